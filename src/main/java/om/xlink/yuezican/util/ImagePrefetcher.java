/*
 * Each call starts one new thread that fetches the urls in order and decodes each one. Failures
 * are logged and skipped, so the listener hears only of images that decoded, and always on that
 * background thread.
 */
package om.xlink.yuezican.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.aldevia.yuezican.callback.AppDataListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Loads images off the main thread and hands each decoded one to the listener. */
public class ImagePrefetcher
{
	public static void prefetch(Context context, AppDataListener listener, String[] urls)
	{
		new Thread(() -> {
			for (String url : urls) {
				// try-with-resources closes the stream even when decoding fails or the listener
				// throws.
				try (InputStream in = new URL(url).openStream()) {
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					// decodeStream returns null for data it cannot decode, which is logged here
					// instead of being passed on.
					if (bitmap != null) listener.onImageLoaded(url, bitmap);
					else Log.w("ImagePrefetcher", "cannot decode " + url);
				} catch (IOException e) {
					Log.w("ImagePrefetcher", "cannot load " + url, e);
				}
			}
		}).start();
	}
}

// Stand-in for the offer SDK's download manager, serving no offers from a server: an offer is the AppDetail its caller sets.
package ads.offer.sdk.download.apps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AppDownloadManager
{
	public interface DetailCallback
	{
		void onLoaded(AppDetail detail);

		void onFailed(String error);
	}

	private interface Event
	{
		void send(AppDownloadListener listener);
	}

	private static final AppDownloadManager instance = new AppDownloadManager();

	private final List<AppDownloadListener> listeners = new ArrayList<AppDownloadListener>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static AppDownloadManager getInstance(Context context)
	{
		return instance;
	}

	public void addListener(AppDownloadListener listener)
	{
		listeners.add(listener);
	}

	public void removeListener(AppDownloadListener listener)
	{
		listeners.remove(listener);
	}

	public void loadDetail(AppItem item, DetailCallback callback)
	{
		if (item instanceof AppDetail) callback.onLoaded((AppDetail) item);
		else callback.onFailed("no detail");
	}

	public void downloadOrOpen(Activity activity, AppDetail detail)
	{
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(detail.getPackageName());
		if (launch != null) {
			activity.startActivity(launch);
			return;
		}
		File file = new File(activity.getCacheDir(), detail.getId() + ".apk");
		new Thread(() -> download(detail.getId(), detail.getUrl(), file)).start();
	}

	private void download(int pid, String url, File file)
	{
		long start = System.currentTimeMillis();
		try {
			URLConnection conn = new URL(url).openConnection();
			long size = conn.getContentLengthLong();
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				long done = 0;
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
					long progress = done += n;
					int percent = size > 0 ? (int) (progress * 100 / size) : 0;
					long speed = progress * 1000 / Math.max(1, System.currentTimeMillis() - start);
					post(l -> l.onDownloadProgress(pid, progress, size, percent, speed));
				}
			}
			post(l -> l.onDownloadCompleted(pid));
		} catch (IOException e) {
			post(l -> l.onDownloadFailed(pid));
		}
	}

	private void post(Event event)
	{
		handler.post(() -> {
			for (AppDownloadListener l : listeners) event.send(l);
		});
	}
}

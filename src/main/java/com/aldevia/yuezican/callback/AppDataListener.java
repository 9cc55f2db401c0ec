/*
 * ImagePrefetcher calls it on its worker thread, once per decoded image, along with that image's
 * source url.
 */
package com.aldevia.yuezican.callback;

import android.graphics.Bitmap;

/** Receives each image that ImagePrefetcher loaded. */
public interface AppDataListener
{
	void onImageLoaded(String url, Bitmap bitmap);
}

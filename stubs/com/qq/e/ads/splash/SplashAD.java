// Stand-in for the GDT ad SDK's splash ad: every request answers onNoAD on the main thread.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener mListener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        mListener = listener;
    }

    /**
     * Leaves the container empty, where the GDT SDK shows the splash.
     */
    public void fetchAndShowIn(ViewGroup container) {
        AdError error = new AdError();
        new Handler(Looper.getMainLooper()).post(() -> mListener.onNoAD(error));
    }
}

// Stand-in for the GDT ad SDK's banner view: an empty view whose every load answers onNoAD on the
// main thread.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Ignores posId, which the GDT SDK uses to request ads for that placement.
     */
    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mListener = listener;
    }

    public void loadAD() {
        AdError error = new AdError();
        mHandler.post(() -> mListener.onNoAD(error));
    }

    // Drops an answer still pending.
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}

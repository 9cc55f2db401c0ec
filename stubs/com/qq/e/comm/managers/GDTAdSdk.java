// Stand-in for the GDT (Tencent) ad SDK, which is not rebuilt here: it records the initialisation
// and serves no ads.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static boolean sInitialized;

    /**
     * Ignores appId, which the GDT SDK initialises with.
     */
    public static void init(Context context, String appId) {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}

// Stand-in for the GDT ad SDK's error: the stand-in serves no ads, and its error says whether the
// SDK was initialised.
package com.qq.e.comm.util;

import com.qq.e.comm.managers.GDTAdSdk;

public class AdError {
    private final String mErrorMsg = GDTAdSdk.isInitialized()
            ? "no ad: this GDT stand-in serves none"
            : "no ad: GDTAdSdk.init was not called";

    public String getErrorMsg() {
        return mErrorMsg;
    }
}

/*
 * Reads this app's first signing certificate from the package manager, hashes it with SHA-1 and
 * writes the digest as colon-separated hex, then compares that text with the fingerprint given at
 * construction. Any lookup failure yields null, and since equals never matches null, check then
 * returns false.
 */
package com.aldevia.yuezican.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Compares the SHA-1 fingerprint of the app's signing certificate with the expected one.
 */
public class SignCheck {
    private final Context mContext;
    private final String mRealCer;

    public SignCheck(Context context, String realCer) {
        mContext = context;
        mRealCer = realCer;
    }

    /**
     * The SHA-1 of the first signing certificate as upper-case hex pairs joined by ':', or null
     * when the app has none.
     */
    public String getCertificateSHA1Fingerprint() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            // A SHA-1 digest is 20 bytes, which gives 20 hex pairs and 19 colons, 59 characters in
            // all.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The colon goes before every pair except the first, so none trails at the end.
                if (hex.length() > 0) {
                    hex.append(':');
                }
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    public boolean check() {
        // The match is exact, case included, and the computed text is always upper-case hex.
        return mRealCer.equals(getCertificateSHA1Fingerprint());
    }
}

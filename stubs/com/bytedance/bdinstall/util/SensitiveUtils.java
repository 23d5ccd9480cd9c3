// Stand-in for the device-register SDK (bdinstall): region values for the device-register header.
package com.bytedance.bdinstall.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.bytedance.bdinstall.InstallOptions;

import java.util.Locale;

public final class SensitiveUtils {
    private SensitiveUtils() {}

    /** The region set in the options, else the default locale's country. */
    public static String getRegion(InstallOptions options) {
        if (options != null && options.getRegion() != null) {
            return options.getRegion();
        }
        return Locale.getDefault().getCountry();
    }

    /** The SIM's country code, or null when unknown. */
    public static String getSimRegion(InstallOptions options) {
        Context context = options == null ? null : options.getContext();
        if (context == null) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getSimCountryIso();
    }
}

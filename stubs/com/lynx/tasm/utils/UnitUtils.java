// Stand-in for the Lynx engine's length parsing (engine not available here): "12px", "12rpx"
// (750 rpx to the screen width) and plain numbers as dp.
package com.lynx.tasm.utils;

import android.content.res.Resources;

public class UnitUtils {
    public static float toPx(String value, float rootFontSize, float curFontSize, float rootWidth,
                             float rootHeight, float defaultValue) {
        if (value == null) return defaultValue;
        String v = value.trim();
        try {
            float density = Resources.getSystem().getDisplayMetrics().density;
            if (v.endsWith("rpx")) {
                return Float.parseFloat(v.substring(0, v.length() - 3))
                    * Resources.getSystem().getDisplayMetrics().widthPixels / 750f;
            }
            if (v.endsWith("px")) return Float.parseFloat(v.substring(0, v.length() - 2)) * density;
            return Float.parseFloat(v) * density;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}

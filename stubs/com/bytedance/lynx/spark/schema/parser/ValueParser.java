// Stand-in for the Spark container: reads one schema query value as a typed setting. A value that
// does not parse gives 0 or false; with `report` set it is also logged.
package com.bytedance.lynx.spark.schema.parser;

import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

import java.util.Map;

public final class ValueParser {
    private static final String TAG = "SparkValueParser";

    private ValueParser() {
    }

    public static String parseString(String key, String value, Map<String, String> params, Uri schema, boolean report) {
        return value == null ? "" : value;
    }

    public static int parseInt(String key, String value, Map<String, String> params, Uri schema, boolean report) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return invalid(key, value, schema, report, 0);
        }
    }

    /** "1" and "true" (any case) are true; "0" and "false" are false. */
    public static boolean parseBoolean(String key, String value, Map<String, String> params, Uri schema, boolean report) {
        String v = value == null ? "" : value.trim();
        if (v.equals("1") || v.equalsIgnoreCase("true")) return true;
        if (v.equals("0") || v.equalsIgnoreCase("false")) return false;
        return invalid(key, value, schema, report, false);
    }

    /** Colours come as RRGGBB or RRGGBBAA, with or without "#"; the result is an Android ARGB int. */
    public static int parseColor(String key, String value, Map<String, String> params, Uri schema, boolean report) {
        String hex = value == null ? "" : value.trim();
        if (hex.startsWith("#")) hex = hex.substring(1);
        try {
            if (hex.length() == 8) hex = hex.substring(6) + hex.substring(0, 6);
            else if (hex.length() != 6) throw new IllegalArgumentException(hex);
            return Color.parseColor("#" + hex);
        } catch (RuntimeException e) {
            return invalid(key, value, schema, report, 0);
        }
    }

    private static <T> T invalid(String key, String value, Uri schema, boolean report, T fallback) {
        if (report) Log.w(TAG, "invalid " + key + "=" + value + " in " + schema);
        return fallback;
    }
}

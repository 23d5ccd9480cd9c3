// Stand-in for the device-register SDK (bdinstall): JSON helper used by the header loaders.
package com.bytedance.bdinstall;

import org.json.JSONException;
import org.json.JSONObject;

public final class Utils {
    private Utils() {}

    /** Puts the value unless it is null or empty. */
    public static void putJson(JSONObject json, String key, String value) throws JSONException {
        if (value != null && !value.isEmpty()) {
            json.put(key, value);
        }
    }
}

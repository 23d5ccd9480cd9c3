// Stand-in for the passport (account) SDK: the token SDK: its monitor, logging each event.
package com.ss.android.token;

import android.util.Log;

import org.json.JSONObject;

public final class TTTokenMonitor {
    private TTTokenMonitor() {}

    public static void onEvent(String name, JSONObject params) {
        Log.i("TTTokenMonitor", name + " " + params);
    }
}

// Stand-in for the passport (account) SDK: the configuration that the app hands to the SDK.
package com.ss.android;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface TTAccountConfig {
    Context getApplicationContext();

    /** Base URL of the passport server, e.g. https://127.0.0.1:8443 */
    String host();

    /** where the SDK reports its events */
    IMonitor getMonitor();

    /** where the SDK reports failures it recovers from */
    IExceptionReporter getExceptionReporter();

    /** whether a login that cannot be routed to its region is answered locally instead of sent */
    boolean enforceLoginAssurance();

    interface IMonitor {
        void onEvent(String event, JSONObject params);
    }

    interface IExceptionReporter {
        void reportBizException(String name, Throwable throwable, String message, Map<String, String> info, boolean upload);
    }
}

// Stand-in for the captcha / risk-verification SDK (BdTuring, not rebuilt): its entry point.
package com.bytedance.bdturing;

import android.app.Activity;

import com.bytedance.bdturing.verify.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class BdTuring {
    private static final BdTuring INSTANCE = new BdTuring();
    private volatile BdTuringConfig config;

    private BdTuring() {}

    /** the instance */
    public static BdTuring e() {
        return INSTANCE;
    }

    /** init */
    public void f(BdTuringConfig config) {
        this.config = config;
    }

    /** the configuration, or null before init */
    public BdTuringConfig d() {
        return config;
    }

    /**
     * Runs a verification. The captcha service is not rebuilt: no check is shown, the event is
     * reported to the config's event client and the callback is told the request passed (code 0).
     */
    public void i(Activity activity, AbstractRequest request, BdTuringCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("region", config == null ? null : config.getRegion());
            params.put("language", config == null ? null : config.getLanguage());
        } catch (JSONException ignored) {
        }
        if (config != null && config.eventClient != null) {
            config.eventClient.onEvent("turing_verify", params);
        }
        if (callback != null) {
            callback.a(0, params);
        }
    }
}

// Stand-in for the captcha / risk-verification SDK (BdTuring, not rebuilt): the configuration of the verification SDK.
package com.bytedance.bdturing;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public class BdTuringConfig {
    public interface EventClient {
        void onEvent(String name, JSONObject params);
    }

    public interface ActivityProvider {
        Activity getActivity();
    }

    public final Context context;
    public final String appId;
    public final String appName;
    public final String appVersion;
    public final String channel;
    public final String installId;
    public final String userId;
    public final EventClient eventClient;
    public final ActivityProvider activityProvider;
    private String language;
    private String region;
    private String deviceId;

    private BdTuringConfig(Builder b, Context context) {
        this.context = context;
        appId = b.appId;
        appName = b.appName;
        appVersion = b.appVersion;
        channel = b.channel;
        installId = b.installId;
        userId = b.userId;
        eventClient = b.eventClient;
        activityProvider = b.activityProvider;
        language = b.language;
        region = b.region;
        deviceId = b.deviceId;
    }

    public void setLanguage(String language) { this.language = language; }
    public void setRegion(String region) { this.region = region; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getLanguage() { return language; }
    public String getRegion() { return region; }
    public String getDeviceId() { return deviceId; }

    public static class Builder {
        private String appId;
        private String appName;
        private String appVersion;
        private String language;
        private String channel;
        private String region;
        private String deviceId;
        private String installId;
        private String userId;
        private EventClient eventClient;
        private ActivityProvider activityProvider;

        /** app id */
        public Builder a(String v) { appId = v; return this; }
        /** app name */
        public Builder b(String v) { appName = v; return this; }
        /** app version */
        public Builder c(String v) { appVersion = v; return this; }
        /** current activity */
        public Builder d(ActivityProvider v) { activityProvider = v; return this; }
        /** channel */
        public Builder f(String v) { channel = v; return this; }
        /** device id */
        public Builder g(String v) { deviceId = v; return this; }
        /** event client */
        public Builder h(EventClient v) { eventClient = v; return this; }
        /** install id */
        public Builder i(String v) { installId = v; return this; }
        /** language */
        public Builder j(String v) { language = v; return this; }
        /** region */
        public Builder k(String v) { region = v; return this; }
        /** user id */
        public Builder l(String v) { userId = v; return this; }

        /** build */
        public BdTuringConfig e(Context context) {
            return new BdTuringConfig(this, context);
        }
    }
}

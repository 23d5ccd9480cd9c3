// Stand-in for the JS-bridge SDK's deferred config (SDK not available here): app id, version, new-auth
// switch, device id and access key, as the app's BridgeService hands them in.
package com.bytedance.sdk.bridge;

public final class BridgeLazyConfig {
    public final String appId;
    public final String appVersion;
    public final boolean enableNewAuth;
    public final String deviceId;
    public final String accessKey;

    private BridgeLazyConfig(Builder b) {
        appId = b.appId;
        appVersion = b.appVersion;
        enableNewAuth = b.enableNewAuth;
        deviceId = b.deviceId;
        accessKey = b.accessKey;
    }

    public static final class Builder {
        private String appId;
        private String appVersion;
        private boolean enableNewAuth;
        private String deviceId;
        private String accessKey;

        /** App id. */
        public Builder b(int appId) {
            this.appId = String.valueOf(appId);
            return this;
        }

        /** App version. */
        public Builder c(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /** Whether the new auth is on. */
        public Builder f(boolean enableNewAuth) {
            this.enableNewAuth = enableNewAuth;
            return this;
        }

        /** Device id. */
        public Builder e(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /** Access key. */
        public Builder a(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        /** Builds the config. */
        public BridgeLazyConfig d() {
            return new BridgeLazyConfig(this);
        }
    }
}

// Stand-in for the JS-bridge SDK's start-up config (SDK not available here): the debug flag, the
// application context, the bridge host and the auth host, as the app's BridgeService hands them in.
package com.bytedance.sdk.bridge;

import android.content.Context;

public final class BridgeConfig {
    public final boolean debug;
    public final Context context;
    public final String host;
    public final String jsAuthHost;

    private BridgeConfig(Builder b) {
        debug = b.debug;
        context = b.context;
        host = b.host;
        jsAuthHost = b.jsAuthHost;
    }

    public static final class Builder {
        private boolean debug;
        private Context context;
        private String host;
        private String jsAuthHost;

        /** Debug flag. */
        public Builder c(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Application context. */
        public Builder e(Context context) {
            this.context = context;
            return this;
        }

        /** The bridge host. */
        public Builder g(String host) {
            this.host = host;
            return this;
        }

        /** The host that answers auth-config requests. */
        public Builder f(String jsAuthHost) {
            this.jsAuthHost = jsAuthHost;
            return this;
        }

        /** Builds the config. */
        public BridgeConfig a() {
            return new BridgeConfig(this);
        }
    }
}

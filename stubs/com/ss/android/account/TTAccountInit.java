// Stand-in for the passport (account) SDK: holds the configuration given at start.
package com.ss.android.account;

import com.ss.android.TTAccountConfig;

public final class TTAccountInit {
    private static volatile TTAccountConfig config;

    private TTAccountInit() {}

    public static void init(TTAccountConfig c) {
        config = c;
    }

    public static TTAccountConfig getConfig() {
        if (config == null) {
            throw new IllegalStateException("TTAccountInit.init was not called");
        }
        return config;
    }

    public static TTAccountConfig getConfigMayNull() {
        return config;
    }
}

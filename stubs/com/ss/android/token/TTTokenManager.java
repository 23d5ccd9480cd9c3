// Stand-in for the passport (account) SDK: the token SDK: session drops and token updates.
package com.ss.android.token;

import android.util.Log;

import com.bytedance.sdk.account.impl.BDAccountManager;
import com.ss.android.account.TTAccountInit;

import java.util.List;

public final class TTTokenManager {
    private static volatile boolean updating;

    private TTTokenManager() {}

    /** A dropped session signs the user out on this device. */
    public static void onSessionDrop(String ticket, List<TTTokenHeader> extraHeaders, boolean fromServer) {
        Log.w("TTTokenManager", "session dropped, ticket " + ticket + ", headers " + (extraHeaders == null ? 0 : extraHeaders.size()));
        BDAccountManager.getInstance(TTAccountInit.getConfig().getApplicationContext()).onLogout();
    }

    /** Token updates run again; this stand-in keeps no timer, it only records the state. */
    public static void startUpdateToken() {
        updating = true;
    }

    public static boolean isUpdating() {
        return updating;
    }
}

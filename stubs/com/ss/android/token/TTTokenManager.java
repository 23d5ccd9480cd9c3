// Stand-in for the passport (account) SDK: the token SDK: session drops and token updates.
package com.ss.android.token;

import android.util.Log;

import com.bytedance.android.sdk.ticketguard.INetwork;
import com.bytedance.sdk.account.impl.BDAccountManager;
import com.bytedance.sdk.account.ticketguard.TicketGuardNetwork;
import com.ss.android.account.TTAccountInit;

import java.util.List;

public final class TTTokenManager {
    private TTTokenManager() {}

    /** A dropped session signs the user out on this device. */
    public static void onSessionDrop(String ticket, List<TTTokenHeader> extraHeaders, boolean fromServer) {
        Log.w("TTTokenManager", "session dropped, ticket " + ticket + ", headers " + (extraHeaders == null ? 0 : extraHeaders.size()));
        BDAccountManager.getInstance(TTAccountInit.getConfig().getApplicationContext()).onLogout();
    }

    /** Token updates run again; this stand-in keeps no update timer. */
    public static void startUpdateToken() {
        Log.i("TTTokenManager", "token update restarted");
    }

    /** The signed-in session's token, "" when signed out. */
    public static String getXTTToken() {
        return BDAccountManager.getInstance(TTAccountInit.getConfig().getApplicationContext()).getSessionKey();
    }

    /** The token settings that the server sends; none have come in this stand-in. */
    public static org.json.JSONObject getSettings() {
        return null;
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static INetwork getTicketNetwork() {
        return new TicketGuardNetwork();
    }
}

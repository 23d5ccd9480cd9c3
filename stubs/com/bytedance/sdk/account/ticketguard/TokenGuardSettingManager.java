// Stand-in for the passport (account) SDK: the ticket-guard settings.
package com.bytedance.sdk.account.ticketguard;

import org.json.JSONObject;

public final class TokenGuardSettingManager {
    private TokenGuardSettingManager() {}

    /** The events to report: none are switched off by this stand-in. */
    public static JSONObject getEventConfig() {
        return new JSONObject();
    }
}

// Stand-in for the passport (account) SDK: the ticket-guard SDK (request signing, not rebuilt): its event settings.
package com.bytedance.android.sdk.ticketguard;

import org.json.JSONObject;

public final class TicketGuardEventHelper {
    /** the instance */
    public static final TicketGuardEventHelper a = new TicketGuardEventHelper();

    private volatile JSONObject eventConfig;

    private TicketGuardEventHelper() {}

    /** sets which events are reported */
    public void x(JSONObject config) {
        eventConfig = config;
    }
}

// Stand-in for the passport (account) SDK: the ticket-guard SDK (request signing, not rebuilt): its monitor.
package com.bytedance.android.sdk.ticketguard;

import org.json.JSONObject;

public interface IMonitor {
    void onEvent(String name, JSONObject category);
}

// Stand-in for the passport (account) SDK: the ticket-guard SDK (request signing, not rebuilt): what it is started with.
package com.bytedance.android.sdk.ticketguard;

import android.content.Context;

public interface TicketGuardInitParam {
    Context getApplicationContext();

    ILogger getLogger();

    IMonitor getMonitor();

    long getAppStartTimeMs();

    INetwork getNetwork();
}

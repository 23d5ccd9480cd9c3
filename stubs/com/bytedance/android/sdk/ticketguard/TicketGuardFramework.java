// Stand-in for the passport (account) SDK: the ticket-guard SDK (request signing is not rebuilt): keeps its start parameters.
package com.bytedance.android.sdk.ticketguard;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TicketGuardFramework {
    private static volatile TicketGuardInitParam param;

    private TicketGuardFramework() {}

    /** Keeps the parameters and reports success once; a second call reports false. */
    public static synchronized void tryInit(TicketGuardInitParam initParam, Function1<Boolean, Unit> callback) {
        boolean first = param == null;
        if (first) {
            param = initParam;
            initParam.getLogger().log("TicketGuard", "init");
        }
        if (callback != null) {
            callback.invoke(first);
        }
    }
}

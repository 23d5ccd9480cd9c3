// Stand-in for the passport (account) SDK: the ticket-guard SDK (request signing, not rebuilt): its logger.
package com.bytedance.android.sdk.ticketguard;

public interface ILogger {
    void log(String tag, String msg);
}

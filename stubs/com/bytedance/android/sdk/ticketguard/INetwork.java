// Stand-in for the passport (account) SDK: the ticket-guard SDK (request signing, not rebuilt): the network it is given.
package com.bytedance.android.sdk.ticketguard;

import java.util.List;
import java.util.Map;

public interface INetwork {
    TTResponse executePost(int networkMethod, String url, Map<String, String> params, List<TTHeader> headers);
}

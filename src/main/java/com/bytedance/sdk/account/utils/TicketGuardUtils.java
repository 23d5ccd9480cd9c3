/*
 * Converts header lists in both directions between the ticket guard TTHeader type and the
 * com.ss.android TTHeader type. Each header's name and value are copied into a new object, and
 * list order is kept. Both directions return null, not an empty list, for null or empty input, so
 * callers such as TicketGuardNetwork put in empty lists themselves.
 */
package com.bytedance.sdk.account.utils;

import com.ss.android.TTHeader;

import java.util.ArrayList;
import java.util.List;

public class TicketGuardUtils {
    public static List<com.bytedance.android.sdk.ticketguard.TTHeader> toTicketGuardHeaders(List<TTHeader> tokenHeaders) {
        if (tokenHeaders != null && !tokenHeaders.isEmpty()) {
            ArrayList<com.bytedance.android.sdk.ticketguard.TTHeader> result = new ArrayList<>();

            for(TTHeader header : tokenHeaders) {
                result.add(new com.bytedance.android.sdk.ticketguard.TTHeader(header.getName(), header.getValue()));
            }

            return result;
        } else {
            return null;
        }
    }

    public static List<TTHeader> toTokenHeaders(List<com.bytedance.android.sdk.ticketguard.TTHeader> ticketGuardHeaders) {
        if (ticketGuardHeaders != null && !ticketGuardHeaders.isEmpty()) {
            ArrayList<TTHeader> result = new ArrayList<>();

            for(com.bytedance.android.sdk.ticketguard.TTHeader header : ticketGuardHeaders) {
                result.add(new TTHeader(header.getName(), header.getValue()));
            }

            return result;
        } else {
            return null;
        }
    }
}

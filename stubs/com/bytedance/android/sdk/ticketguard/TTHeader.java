// Stand-in for the passport (account) SDK: the ticket-guard SDK: a header.
package com.bytedance.android.sdk.ticketguard;

public class TTHeader {
    private final String name;
    private final String value;

    public TTHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }
    public String getValue() { return value; }
}

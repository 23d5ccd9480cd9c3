// Stand-in for the passport (account) SDK: a header of the token SDK.
package com.ss.android.token;

public class TTTokenHeader {
    public final String name;
    public final String value;

    public TTTokenHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}

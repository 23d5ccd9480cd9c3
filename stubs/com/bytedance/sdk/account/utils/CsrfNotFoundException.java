// Stand-in for the passport (account) SDK: no CSRF token was found in the cookies.
package com.bytedance.sdk.account.utils;

public class CsrfNotFoundException extends Exception {
    public CsrfNotFoundException(String message) {
        super(message);
    }
}

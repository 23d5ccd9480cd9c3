// Stand-in for the passport (account) SDK: the answer to a delete of a saved login.
package com.bytedance.sdk.account.save.callback;

public interface DeleteCallback {
    void onSuccess();

    void onError(int code, String message);
}

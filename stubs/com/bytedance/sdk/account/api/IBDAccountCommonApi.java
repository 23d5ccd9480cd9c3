// Stand-in for the passport (account) SDK: the common account calls.
package com.bytedance.sdk.account.api;

public interface IBDAccountCommonApi {
}

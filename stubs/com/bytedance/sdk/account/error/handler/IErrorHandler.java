// Stand-in for the passport (account) SDK: a handler of failed passport responses.
package com.bytedance.sdk.account.error.handler;

public interface IErrorHandler {
}

// Stand-in for the passport (account) SDK: a handler of failed passport responses.
package com.bytedance.sdk.account.error.handler;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public interface IErrorHandler {
    boolean handle(BaseApiResponse response);
}

// Stand-in for the passport (account) SDK: a generic passport request.
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.response.CommonRequestResponse;

import java.util.Map;

public interface ICommonRequestApi {
    void request(String url, Map<String, String> params, AbsApiCall<CommonRequestResponse> callback);

    void requestWithHeaders(String url, Map<String, String> headers, Map<String, String> extraParams, boolean retryIfFail, AbsApiCall<CommonRequestResponse> callback);
}

// Stand-in for the passport (account) SDK: a generic passport request.
package com.bytedance.sdk.account.job;

import android.content.Context;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.response.CommonRequestResponse;

import java.util.Map;

public final class CommonRequestJob {
    private CommonRequestJob() {}

    public static PassportJob<CommonRequestResponse> create(Context context, String url, Map<String, String> headers, Map<String, String> extraParams, AbsApiCall<CommonRequestResponse> callback) {
        return createWithRetry(context, url, headers, extraParams, false, callback);
    }

    /** Headers are not sent by this stand-in; a failed request is run once more when retryIfFail is set. */
    public static PassportJob<CommonRequestResponse> createWithRetry(Context context, String url, Map<String, String> headers, Map<String, String> extraParams, final boolean retryIfFail, AbsApiCall<CommonRequestResponse> callback) {
        return new PassportJob<CommonRequestResponse>(context, url, PassportJob.params(extraParams), "passport_common_request", false,
                success -> new CommonRequestResponse(success, 10070), callback) {
            @Override
            public CommonRequestResponse execute() {
                CommonRequestResponse response = super.execute();
                return response.c || !retryIfFail ? response : super.execute();
            }
        };
    }
}

/*
 * Sends generic requests to a caller-given URL through CommonRequestJob, using a shared instance
 * that holds the application context. A plain request carries no headers. The header variant uses
 * the job's retry factory and passes the caller's retry flag along.
 */
package com.bytedance.sdk.account.impl;

import android.content.Context;

import com.bytedance.sdk.account.api.ICommonRequestApi;
import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.response.CommonRequestResponse;
import com.bytedance.sdk.account.job.CommonRequestJob;
import com.ss.android.account.TTAccountInit;

import java.util.Map;

public class CommonRequestImpl implements ICommonRequestApi {

    public Context context;

    /**
     * Volatile for double-checked creation in getInstance.
     */
    public static volatile ICommonRequestApi instance = null;

    public CommonRequestImpl() {
        // Needs TTAccountInit's config to be present when the instance is created.
        context = TTAccountInit.getConfig().getApplicationContext();
    }

    /**
     * The first null test avoids locking once the instance exists; the second stops two threads
     * from both creating one.
     */
    public static ICommonRequestApi getInstance() {
        if (instance == null) {
            synchronized (CommonRequestImpl.class) {
                if (instance == null) {
                    instance = new CommonRequestImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void request(String url, Map<String, String> params, AbsApiCall<CommonRequestResponse> callback) {
        // Passes null headers, so only the URL and params reach the job.
        doRequest(url, null, params, callback);
    }

    public void doRequest(String url, Map<String, String> headers, Map<String, String> extraParams, AbsApiCall<CommonRequestResponse> callback) {
        // Uses the plain factory, not the retry one.
        CommonRequestJob.create(context, url, headers, extraParams, callback).start();
    }

    @Override
    public void requestWithHeaders(String url, Map<String, String> headers, Map<String, String> extraParams, boolean retryIfFail, AbsApiCall<CommonRequestResponse> callback) {
        // The retryIfFail flag goes to createWithRetry; retry behaviour depends on that job.
        CommonRequestJob.createWithRetry(context, url, headers, extraParams, retryIfFail, callback).start();
    }
}

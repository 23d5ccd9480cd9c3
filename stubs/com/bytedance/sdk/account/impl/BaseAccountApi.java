// Stand-in for the passport (account) SDK: the base of each passport request job: posts the request to the passport server and hands the parsed reply to the job.
package com.bytedance.sdk.account.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.execute.ApiRequest;
import com.bytedance.sdk.account.execute.ApiResponse;

import org.json.JSONObject;

public abstract class BaseAccountApi<T extends BaseApiResponse> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Context context;
    public final ApiRequest request;
    public final AbsApiCall callback;
    /** raw outcome of the last run */
    public ApiResponse e;

    public BaseAccountApi(Context context, ApiRequest request, AbsApiCall callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    /** success: the whole reply and its data */
    public abstract void t(JSONObject whole, JSONObject data) throws Exception;

    /** failure: the reply's data and the whole reply */
    public abstract void r(JSONObject data, JSONObject whole) throws Exception;

    /** builds the response */
    public abstract T z(boolean success, ApiResponse result);

    /** reports the response */
    public abstract void q(T response);

    /** Runs the request off the main thread and answers the callback on the main thread. */
    public void start() {
        new Thread(() -> {
            final T response = execute();
            if (callback != null) {
                MAIN.post(() -> callback.onResponse(response));
            }
        }, "passport-api").start();
    }

    /** Runs the request on this thread. */
    public T execute() {
        ApiResponse result = new ApiResponse();
        boolean success = false;
        try {
            JSONObject whole = PassportHttp.post(request.url, request.params);
            JSONObject data = whole.optJSONObject("data");
            if (data == null) {
                data = new JSONObject();
            }
            if ("0".equals(whole.optString("ret"))) {
                t(whole, data);
                success = true;
            } else {
                try {
                    result.b = Integer.parseInt(whole.optString("ret"));
                } catch (NumberFormatException ex) {
                    result.b = -1;
                }
                result.c = whole.optString("errmsg");
                result.e = whole.optString("errmsg");
                r(data, whole);
            }
        } catch (Exception ex) {
            result.b = -1;
            result.c = String.valueOf(ex.getMessage());
        }
        e = result;
        T response = z(success, result);
        q(response);
        return response;
    }
}

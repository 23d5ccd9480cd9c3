// Stand-in for the passport (account) SDK: one passport request job, the shared body of the jobs that the SDK starts.
package com.bytedance.sdk.account.job;

import android.content.Context;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.execute.ApiRequest;
import com.bytedance.sdk.account.execute.ApiResponse;
import com.bytedance.sdk.account.impl.BDAccountManager;
import com.bytedance.sdk.account.impl.BaseAccountApi;
import com.bytedance.sdk.account.monitor.AccountMonitorUtil;
import com.bytedance.sdk.account.user.BDAccountUserEntity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class PassportJob<T extends BaseApiResponse> extends BaseAccountApi<T> {
    public interface Factory<T> {
        T create(boolean success);
    }

    private final String event;
    private final boolean login;
    private final Factory<T> factory;
    private JSONObject whole;
    private JSONObject data;

    /** login: a successful reply carries the user that is now signed in */
    public PassportJob(Context context, String path, Map<String, String> params, String event, boolean login,
                       Factory<T> factory, AbsApiCall callback) {
        super(context, new ApiRequest.Builder().i(path).f(params).h(), callback);
        this.event = event;
        this.login = login;
        this.factory = factory;
    }

    @Override
    public void t(JSONObject whole, JSONObject data) throws Exception {
        this.whole = whole;
        this.data = data;
        if (login) {
            BDAccountManager.getInstance(context).onLogin(BDAccountUserEntity.fromJson(data));
        }
    }

    @Override
    public void r(JSONObject data, JSONObject whole) {
        this.whole = whole;
        this.data = data;
    }

    @Override
    public T z(boolean success, ApiResponse result) {
        T response = factory.create(success);
        response.result = whole;
        if (success) {
            if (response instanceof UserApiResponse && data != null) {
                ((UserApiResponse) response).l = BDAccountUserEntity.fromJson(data);
            }
        } else {
            response.error = result.b;
            response.errorMsg = result.c;
        }
        return response;
    }

    @Override
    public void q(T response) {
        AccountMonitorUtil.e(event, null, null, response, e);
    }

    public static Map<String, String> params(Map<String, String> extra, String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                map.put(pairs[i], pairs[i + 1]);
            }
        }
        if (extra != null) {
            map.putAll(extra);
        }
        return map;
    }
}

package com.bytedance.webx.seclink.base;

import org.json.JSONObject;

/**
 * The app's network stack, handed in through CheckUrlSecManager.setNetApi.
 */
public interface INetApi {
    void post(String url, JSONObject jsonObject, NetListener listener);

    String postSync(String url, JSONObject jsonObject);

    interface NetListener {
        void onSuccess(String response);

        void onFail(String message);
    }
}

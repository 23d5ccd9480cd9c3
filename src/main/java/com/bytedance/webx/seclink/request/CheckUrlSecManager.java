package com.bytedance.webx.seclink.request;

import com.bytedance.webx.seclink.SecLinkFacade;
import com.bytedance.webx.seclink.base.INetApi;
import com.bytedance.webx.seclink.cache.UrlSecLinkCache;
import com.bytedance.webx.seclink.config.AppSecConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the link-check server whether a url is safe, through the app's network stack.
 */
public class CheckUrlSecManager {
    private static volatile INetApi netApi;

    public interface Callback {
        void onResult(boolean secure);
    }

    public static void setNetApi(INetApi api) {
        netApi = api;
    }

    /**
     * Posts {"url", "aid", "local_id", "scene"} to the host's "check"; the answer's "safe" field is
     * cached and handed to the callback. Without a network stack or on failure the url counts as
     * not checked, and the callback is not called.
     */
    public static void checkUrl(final String url, String scene, final Callback callback) {
        INetApi api = netApi;
        AppSecConfig config = SecLinkFacade.getConfig();
        if (api == null || config == null) return;
        JSONObject body = new JSONObject();
        try {
            body.put("url", url).put("aid", config.getAid()).put("local_id", config.getLocalId()).put("scene", scene);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        api.post(config.getHost() + "check", body, new INetApi.NetListener() {
            @Override
            public void onSuccess(String response) {
                boolean secure;
                try {
                    secure = new JSONObject(response).getBoolean("safe");
                } catch (JSONException | NullPointerException e) {
                    onFail(String.valueOf(e));
                    return;
                }
                UrlSecLinkCache.getInstance().put(url, secure);
                callback.onResult(secure);
            }

            @Override
            public void onFail(String message) {
                if (SecLinkFacade.getExceptionHandler() != null) {
                    SecLinkFacade.getExceptionHandler().handle(new IllegalStateException(message));
                }
            }
        });
    }
}

// Stand-in for the passport (account) SDK: a passport request: path and form parameters.
package com.bytedance.sdk.account.execute;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiRequest {
    public final String url;
    public final Map<String, String> params;

    ApiRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public static class Builder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        /** url */
        public Builder i(String url) {
            this.url = url;
            return this;
        }

        /** one parameter; a null value is left out */
        public Builder e(String key, String value) {
            if (value != null) {
                params.put(key, value);
            }
            return this;
        }

        /** more parameters */
        public Builder f(Map<String, String> extra) {
            if (extra != null) {
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    e(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        /** build */
        public ApiRequest h() {
            return new ApiRequest(url, params);
        }
    }
}

// Stand-in for the passport (account) SDK: parses users and login records out of replies.
package com.bytedance.sdk.account.impl;

import com.bytedance.sdk.account.user.BDAccountUserEntity;
import com.bytedance.sdk.account.user.IBDAccountUserEntity;
import com.bytedance.sdk.account.user.LoginInfoEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiHelper {
    private ApiHelper() {}

    public static final class UserApiHelper {
        private UserApiHelper() {}

        /** the saved login records of this device, keyed by their slot (1..3) */
        public static Map<Integer, LoginInfoEntity> d(JSONObject apiJson) {
            Map<Integer, LoginInfoEntity> map = new HashMap<>();
            JSONArray list = apiJson == null ? null : apiJson.optJSONArray("login_info");
            if (list != null) {
                for (int index = 0; index < list.length(); index++) {
                    JSONObject item = list.optJSONObject(index);
                    if (item != null) {
                        map.put(index + 1, new LoginInfoEntity(item.optInt("login_type"),
                                item.optString("mobile"), item.optString("email")));
                    }
                }
            }
            return map;
        }

        /** the user in a login reply */
        public static IBDAccountUserEntity g(JSONObject whole, JSONObject data) throws CloneNotSupportedException, JSONException {
            return BDAccountUserEntity.fromJson(data);
        }
    }
}

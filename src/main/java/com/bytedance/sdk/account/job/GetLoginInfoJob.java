/*
 * Fetches saved login entries for the device and, when needFilter is set, checks each one against
 * local DBService records before returning it. t parses the API JSON into loginInfoMap, r does
 * nothing, and z builds the LoginInfoResponse with code 10041, filtering first if needed.
 * Filtering drops entries with no local match and fills in full values for the rest. A map left
 * empty by filtering becomes error -7.
 */
package com.bytedance.sdk.account.job;

import com.bytedance.sdk.account.api.response.LoginInfoResponse;
import com.bytedance.sdk.account.execute.ApiResponse;
import com.bytedance.sdk.account.impl.ApiHelper;
import com.bytedance.sdk.account.impl.BaseAccountApi;
import com.bytedance.sdk.account.monitor.AccountMonitorUtil;
import com.bytedance.sdk.account.save.database.DBService;
import com.bytedance.sdk.account.save.entity.LoginInfo;
import com.bytedance.sdk.account.save.entity.LoginType;
import com.bytedance.sdk.account.user.LoginInfoEntity;

import java.util.Map;

import org.json.JSONObject;

public class GetLoginInfoJob extends BaseAccountApi<LoginInfoResponse> {
    public boolean needFilter;
    /**
     * filterLoginInfos examines only keys 1 to 3; the map is null until t runs.
     */
    public Map<Integer, LoginInfoEntity> loginInfoMap;

    public final void filterLoginInfos() {
        if (loginInfoMap == null)
            return;
        // Looping by key rather than with an iterator means remove(i) inside the body cannot break
        // the loop.
        for (int i = 1; i <= 3; i++) {
            LoginInfoEntity infoEntity = loginInfoMap.get(i);
            if (infoEntity == null)
                continue;
            if (!LoginType.a(infoEntity.c())) {
                loginInfoMap.remove(i);
                continue;
            }
            int loginType = infoEntity.c();
            if (loginType == 2 || loginType == 3) {
                String anticipant = infoEntity.e();
                // Looks up the local record by type and the entry's e() value; no match removes
                // the entry.
                LoginInfo loginInfo = DBService.k().p(loginType, anticipant);
                if (loginInfo != null) {
                    String realValue = loginInfo.c();
                    if (anticipant == null || anticipant.equals("")) {
                        continue;
                    }
                    // Example: anticipant "138****5678" gives arr[0] "138". A stored
                    // "+8613800005678" is then split on "138", used as a regex, which sets
                    // f("+86") and h("13800005678").
                    String[] arr = anticipant.split("\\*");
                    // With a leading '+', arr[0] is the prefix, and a stored value lacking '+'
                    // drops the entry.
                    if (anticipant.charAt(0) == '+') {
                        infoEntity.f(arr[0]);
                        if (realValue.charAt(0) == '+') {
                            infoEntity.h(realValue.replace(arr[0], ""));
                        } else {
                            loginInfoMap.remove(i);
                            continue;
                        }
                    } else {
                        if (realValue.charAt(0) == '+') {
                            String[] realValues = realValue.split(arr[0]);
                            infoEntity.f(realValues[0]);
                            infoEntity.h(realValue.replace(realValues[0], ""));
                        } else {
                            // Neither value has '+', so "+86" becomes the prefix and the stored
                            // value is used whole.
                            infoEntity.f("+86");
                            infoEntity.h(realValue);
                        }
                    }
                } else {
                    loginInfoMap.remove(i);
                }
            } else if (loginType == 4) {
                // Type 4 looks up by d() and copies the stored value into g(); other types
                // accepted by LoginType.a pass through unchanged.
                String anticipant = infoEntity.d();
                LoginInfo loginInfo = DBService.k().p(loginType, anticipant);
                if (loginInfo != null) {
                    infoEntity.g(loginInfo.c());
                } else {
                    loginInfoMap.remove(i);
                }
            }
        }
    }

    @Override
    public void q(LoginInfoResponse resp) {
        AccountMonitorUtil.g("passport_device_login_info", resp, null);
    }

    @Override
    public void t(JSONObject extraData, JSONObject apiJson) {
        loginInfoMap = ApiHelper.UserApiHelper.d(apiJson);
    }

    @Override
    public void r(JSONObject extraData, JSONObject apiJson) {
    }

    @Override
    public LoginInfoResponse z(boolean isSuccess, ApiResponse bDAccountApiResult) {
        LoginInfoResponse resp = new LoginInfoResponse(isSuccess, 10041);
        if (isSuccess) {
            if (needFilter) {
                filterLoginInfos();
                if (loginInfoMap != null && loginInfoMap.size() != 0) {
                    resp.l = loginInfoMap;
                } else {
                    // A successful request whose filtered map is empty or null is reported as
                    // failed with error -7, and no map is attached.
                    resp.c = false;
                    resp.error = -7;
                    resp.errorMsg = "Matches nothing";
                }
            } else {
                resp.l = loginInfoMap;
            }
        } else {
            resp.error = bDAccountApiResult.b;
            resp.errorMsg = bDAccountApiResult.c;
        }
        return resp;
    }

    protected GetLoginInfoJob() {
        super(null, null, null);
    }
}

// Stand-in for the passport (account) SDK: the outcome of binding a platform account.
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.call.UserApiResponse;

public interface IPlatformBindAdapter {
    /** bound */
    void j(UserApiResponse response);

    /** bind failed */
    void n(UserApiResponse response);

    /** the platform account is bound to another user: the caller decides through the controller */
    void d(UserApiResponse response, String m, String n, String o, BindController controller);

    interface BindController {
    }
}

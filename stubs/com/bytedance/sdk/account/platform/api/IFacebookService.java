// Stand-in for the passport (account) SDK: the Facebook sign-in service.
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;

import java.util.List;

public interface IFacebookService {
    /** starts the sign-in with the given permissions */
    CallbackHandler e(Activity activity, List<String> permissions, AuthorizeCallback callback);

    interface CallbackHandler extends ActivityResultHandler {
    }
}

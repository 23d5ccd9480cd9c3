// Stand-in for the passport (account) SDK: the TikTok sign-in service.
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;

import java.util.List;

public interface ITikTokService {
    /** starts the sign-in with the given scopes */
    CallbackHandler authorize(Activity activity, List<String> scopes, AuthorizeCallback callback);

    interface CallbackHandler extends ActivityResultHandler {
    }
}

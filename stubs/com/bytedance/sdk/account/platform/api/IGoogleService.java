// Stand-in for the passport (account) SDK: the Google sign-in service.
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;

public interface IGoogleService {
    /** whether Google sign-in can run on this device */
    boolean f();

    /** starts the sign-in */
    CallbackHandler c(Activity activity, int flags, AuthorizeCallback callback);

    interface CallbackHandler extends ActivityResultHandler {
    }
}

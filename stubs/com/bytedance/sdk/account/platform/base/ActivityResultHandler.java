// Stand-in for the passport (account) SDK: takes the activity result that a sign-in screen returns.
package com.bytedance.sdk.account.platform.base;

import android.content.Intent;

public interface ActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}

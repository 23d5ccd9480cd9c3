// Stand-in for the passport (account) SDK: the answer of a third-party sign-in.
package com.bytedance.sdk.account.platform.base;

import android.os.Bundle;

public interface AuthorizeCallback {
    /** success, with the platform's token bundle */
    void i(Bundle bundle);

    /** failure */
    void m(AuthorizeErrorResponse response);
}

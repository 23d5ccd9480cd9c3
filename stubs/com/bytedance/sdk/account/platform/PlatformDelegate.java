// Stand-in for the passport (account) SDK: a platform's handling of its token bundle.
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

public interface PlatformDelegate {
    /** handles the platform's token bundle */
    void c(Bundle bundle);

    interface IFactory {
        PlatformDelegate b(BaseAccountAdapter adapter);
    }
}

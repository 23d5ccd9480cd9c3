// Stand-in for the passport (account) SDK: the paths of the third-party calls.
package com.bytedance.sdk.account;

public final class ThirdPartyNetConstants {
    private ThirdPartyNetConstants() {}

    /** path of the authorize-info update */
    public static String p() {
        return "/passport/auth/update_authorize_info/";
    }
}

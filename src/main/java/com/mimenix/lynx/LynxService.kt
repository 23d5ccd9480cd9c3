package com.mimenix.lynx

/** What the Lynx pages need to know of the app's user and device; the host registers it with the Broker. */
interface LynxService {
    fun isLogin(): Boolean

    /** The signed-in user's id; 0 when signed out. */
    fun getUserId(): Long

    fun isVip(): Boolean

    fun isNewUser(): Boolean

    fun isFromInstagram(): Boolean

    fun isHarmonyOS(): Boolean

    fun isNewArch(): Boolean
}

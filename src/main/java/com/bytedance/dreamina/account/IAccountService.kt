package com.bytedance.dreamina.account

import android.app.Activity
import android.content.Context
import com.bytedance.dreamina.cc.entity.PlatFormEntity
import org.json.JSONObject

/**
 * The signed-in account, looked up through the Broker.
 */
interface IAccountService {
    val userName: String
    val avatarUrl: String

    fun isLogin(): Boolean

    /** The signed-in user's id, or 0 when signed out. */
    fun getUserId(): Long

    /** The user as the web pages read it. */
    fun getUserInfo(): JSONObject

    /**
     * Runs [onLogin] at once when signed in; otherwise opens the login screen and runs it once
     * the user has signed in there.
     */
    fun checkLogin(activity: Activity, enterForm: String, enterFromMerge: String, onLogin: () -> Unit)

    /** Whether the user is signed in, with the user's info, after a login screen if needed. */
    suspend fun checkLoginState(context: Context?, enterFrom: String?): Pair<Boolean, JSONObject>

    /** The sign-in platform [platform] as bound to this account, or null. */
    fun getPlatformEntity(platform: String): PlatFormEntity?

    fun showThirdEmailGuide(platformName: String)
}

/*
 * Checks how AccountCacheManager builds the cached account for the signed-in user from the saved
 * login record and the stored login method. It also checks that cached JSON reads back and that
 * the login method falls back to the migrated current-platform key.
 */
package com.bytedance.dreamina.account.cc.account.privacy

import com.bytedance.dreamina.account.cc.account.AccountFacade
import com.bytedance.dreamina.account.utils.DreaminaAccountStorage
import com.bytedance.sdk.account.PassportTestServer
import com.bytedance.sdk.account.PassportTestServer.waitFor
import com.bytedance.sdk.account.save.BDSaveImpl
import com.bytedance.sdk.account.save.SaveService
import com.bytedance.sdk.account.save.callback.QueryCallback
import com.bytedance.sdk.account.save.entity.LoginInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountCacheManagerTest {

    @Before
    fun setUp() = PassportTestServer.start()

    @Test
    fun signedInAccountIsCachedWithItsLoginMethodAndSavedLoginTime() {
        // Starts a saved login record before the sign-in, so queryLatest has an entry whose time
        // the cache should copy.
        SaveService.beginSave(4, "hal@example.com")
        val uid = PassportTestServer.signIn("hal")
        var saved: LoginInfo? = null
        BDSaveImpl.getInstance().queryLatest(object : QueryCallback {
            override fun onSuccess(loginInfo: LoginInfo) { saved = loginInfo }
            override fun onError(i: Int, msg: String) = Unit
        })
        AccountCacheManager.cacheCurrentAccountLoginMethod("email")
        // Sets the uid's entry to null, so the cache checked below is the one built after init.
        AccountCacheManager.accountUidCacheStorage.putString("$uid", null)
        AccountFacade.init(org.robolectric.RuntimeEnvironment.getApplication())
        // The cache is ready once its loginTms matches the saved record's time.
        waitFor { AccountCacheManager.getAccountCache()?.loginTms == saved!!.time }
        val cache = AccountCacheManager.getAccountCache()!!
        assertEquals("$uid", cache.uid)
        assertEquals("hal", cache.userName)
        assertEquals("email", cache.loginMethod)
        assertEquals("email", AccountCacheManager.getLoginMethod())

        DreaminaAccountStorage.saveLastLoginMethod("email")
        assertEquals("email", DreaminaAccountStorage.lastLoginMethod)
    }

    @Test
    fun storedJsonIsReadBackAndBrokenJsonIsDropped() {
        // The JSON has no secUid or bindInfo, so they are expected to default to an empty string
        // and an empty map.
        val cache = AccountCacheManager.deserializeAccountCache("""{"uid":"9","avatar":"","userName":"ivy","updateTime":1,"loginMethod":"google","loginTms":5}""")!!
        assertEquals("ivy", cache.userName)
        assertEquals("", cache.secUid)
        assertEquals(emptyMap<String, String>(), cache.bindInfo)
        assertNull(AccountCacheManager.deserializeAccountCache("{not json"))
    }

    @Test
    fun loginMethodFallsBackToTheMigratedCurrentPlatform() {
        PassportTestServer.signIn("jo")
        AccountCacheManager.currentLoginInfo.putString("key_current_login_platform_name", "tiktok")
        // With the move marker at 0, asking for uid 42 returns the current platform and writes it
        // under 42 in the per-uid login method storage.
        AccountCacheManager.loginInfoStorage.putInt("key_current_login_platform_name_move", 0)
        assertEquals("tiktok", AccountCacheManager.getLoginMethod("42"))
        assertEquals("tiktok", AccountCacheManager.accountLoginMethodCacheStorage.getString("42", ""))
    }
}

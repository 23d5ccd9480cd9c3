/*
 * Keeps a snapshot of each logged-in account in key-value storage, keyed by uid, and holds the
 * latest one in memory in cacheRef. The snapshot holds uid, name, avatar, login method, login
 * time, secUid and bound-platform nicknames. init runs only while logged in. With no stored
 * snapshot it asks BDSaveImpl for the latest saved login and writes a snapshot with that time on
 * the IO dispatcher; otherwise it rewrites the snapshot at once. getAccountCache loads the
 * snapshot lazily, and cacheCurrentAccount builds a new one and writes it to both storage and
 * cacheRef.
 */
package com.bytedance.dreamina.account.cc.account.privacy

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.account.cc.account.AccountFacade
import com.bytedance.dreamina.account.cc.account.privacy.cache.AccountCache
import com.bytedance.dreamina.cc.entity.Platform
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.ext.gson
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.utils.storage.sp.KvStorage
import com.bytedance.dreamina.utils.storage.sp.getNonNullString
import com.bytedance.dreamina.utils.storage.sp.saveString
import com.bytedance.sdk.account.save.BDSaveImpl
import com.bytedance.sdk.account.save.callback.QueryCallback
import com.bytedance.sdk.account.save.entity.LoginInfo

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AccountCacheManager {
    /**
     * Shared by getCachedLoginTms, getAccountCache and cacheCurrentAccount; getAccountCache resets
     * it to null whenever the user is not logged in.
     */
    private val cacheRef = AtomicReference<AccountCache?>()

    val accountUidCacheStorage: KvStorage by lazy {
        KvStorage(ModuleCommon.getApplication(), "account_uid_cache")
    }

    val accountLoginMethodCacheStorage: KvStorage by lazy {
        KvStorage(ModuleCommon.getApplication(), "account_login_method_uid_cache")
    }
    val loginInfoStorage: KvStorage by lazy {
        KvStorage(ModuleCommon.getApplication(), "cc_ug_login_info_sp")
    }

    val currentLoginInfo: KvStorage by lazy {
        KvStorage(ModuleCommon.getApplication(), "cc_currentLoginInfo_sp")
    }

    /**
     * Fills cacheRef through getAccountCache only when it is empty, and returns 0 when there is no
     * snapshot or the user is logged out.
     */
    fun getCachedLoginTms(): Long {
        if (cacheRef.get() == null) {
            cacheRef.set(getAccountCache())
        }
        return cacheRef.get()?.loginTms ?: 0L
    }


    val currentLoginPlatformName: String
        get() {
            // One-time move: while the flag is 0, the name is copied from the currentLoginInfo
            // store into loginInfoStorage and the flag is set to 1. After that only
            // loginInfoStorage is read, and the result is "" when nothing is stored.
            if (loginInfoStorage.getInt("key_current_login_platform_name_move", 0) == 0) {
                loginInfoStorage.putString("key_current_login_platform_name",
                    currentLoginInfo.getString("key_current_login_platform_name", "") ?: "")
                loginInfoStorage.putInt("key_current_login_platform_name_move", 1)
            }
            return loginInfoStorage.getString("key_current_login_platform_name", "") ?: ""

        }

    fun init() {
        if (!(AccountFacade.isLogin())) {
            return
        }
        BLog.error("AccountCacheManager", "AccountCacheManager init...")
        // Without a stored snapshot, the login time comes from the latest saved login; with one,
        // cacheCurrentAccount() keeps the cached loginTms.
        if (getAccountCache() == null) {
            // 先查缓存中存在的uid
            BLog.error("AccountCacheManager", "start queryLatest...")

            BDSaveImpl.getInstance().queryLatest(object : QueryCallback {
                override fun onSuccess(loginInfo: LoginInfo) {
                    BLog.error(
                        "AccountCacheManager",
                        "queryLatest success: uid=${loginInfo.userId} time=${loginInfo.time}"
                    )
                    GlobalScope.launch(Dispatchers.IO) {
                        // A saved login that belongs to a different uid than the current user
                        // writes nothing.
                        if (loginInfo.userId == AccountFacade.getUserId()) {
                            cacheCurrentAccount(loginInfo.time)
                        }
                    }

                }

                override fun onError(i: Int, msg: String) {
                    BLog.error("AccountCacheManager", "queryLatest error: code=$i msg=$msg")
                }

            })
        } else {
            cacheCurrentAccount()
        }
    }

    fun getBindInfoMap(): MutableMap<String, String> {
        val cacheBindInfo = mutableMapOf<String, String>()
        // Only bound platforms are added, keyed by their Platform.platformName with the nickname
        // as value; a null platformName skips that entry. For example, a bound google account with
        // nickname "A" gives one entry: GOOGLE's platformName to "A".
        for (platform in listOf("tiktok", "google", "facebook", "email")) {
            (Broker.get().with(IAccountService::class.java).get() as IAccountService).getPlatformEntity(platform)?.let { bindInfo ->
                if (bindInfo.isBound) {
                    toPlatform(platform)?.let {
                        cacheBindInfo[it.platformName ?: return@let] =
                            bindInfo.nickName
                    }
                }
            }
        }
        BLog.error("AccountCacheManager", "getBindInfo ${cacheBindInfo}")
        return cacheBindInfo
    }

    fun getAccountCache(): AccountCache? {

        if (!(AccountFacade.isLogin())) {
            cacheRef.set(null)
            return null
        }
        // Storage is read only when cacheRef is empty, under the current uid; an empty stored
        // string or a failed parse leaves cacheRef null.
        if (cacheRef.get() == null) {
            val cached = accountUidCacheStorage.getNonNullString(AccountFacade.getUserId().toString(), "")
            if (cached.isNotEmpty()) {
                runCatching {
                    cacheRef.set(deserializeAccountCache(cached))
                }.getOrNull()
            }
        }
        return cacheRef.get()
    }

    fun saveAccountCache(cache: AccountCache) {
        // Stored under cache.uid, which matches the uid string getAccountCache uses as its key.
        accountUidCacheStorage.saveString(cache.uid, gson.toJson(cache))
    }

    fun cacheCurrentAccountLoginMethod(platform: String) {
        if (!(AccountFacade.isLogin())) {
            return
        }
        val uid = AccountFacade.getUserId().toString()
        BLog.debug(
            "AccountCacheManager",
            "cacheCurrentAccountLoginMethod, uid = $uid, platform = $platform"
        )
        accountLoginMethodCacheStorage.putString(uid, platform)
    }

    fun getLoginMethod(uid: String? = null): String {
        val targetUid = uid ?: AccountFacade.getUserId().toString()
        var loginMethod = accountLoginMethodCacheStorage.getString(targetUid, "")
        // Falls back to currentLoginPlatformName and stores it under the uid, so later calls read
        // it directly.
        if (loginMethod.isNullOrEmpty()) {
            loginMethod = currentLoginPlatformName
            accountLoginMethodCacheStorage.putString(targetUid, loginMethod)
        }
        return loginMethod ?: ""
    }

    @JvmStatic
    fun toPlatform(platform: String): Platform? {
        return when (platform) {
            "google" -> Platform.GOOGLE
            "tiktok" -> Platform.TIKTOK
            "email" -> Platform.EMAIL
            "facebook" -> Platform.FACEBOOK
            else -> null
        }
    }

    /**
     * loginTime replaces the login time. When loginTime is null, the previously cached time is kept, or 0 if there
     * is none.
     */
    fun cacheCurrentAccount(loginTime: Long? = null) {
        if (!(AccountFacade.isLogin())) {
            return
        }
        val uid = AccountFacade.getUserId().toString()
        val userName = AccountFacade.getUserName(true)
        val avatar = AccountFacade.getAvatarUrl(true)
        // Read before cacheRef is replaced, so with a null loginTime the previous login time
        // carries over.
        val loginTms = getCachedLoginTms()
        val secUid = AccountFacade.getSecUid()
        val cacheBindInfo: MutableMap<String, String> = getBindInfoMap()

        // The fourth field is the current time in whole seconds.
        val account = AccountCache(
            uid,
            avatar,
            userName,
            System.currentTimeMillis() / 1000,
            getLoginMethod(),
            loginTime ?: loginTms,
            secUid,
            "",
            cacheBindInfo
        )
        // Written to storage before cacheRef is set, so later lazy loads and in-memory reads see
        // the same snapshot.
        saveAccountCache(account)
        cacheRef.set(account)
        BLog.error("AccountCacheManager", "cacheCurrentAccount:${cacheRef.get()}")

    }

    fun deserializeAccountCache(value: String?): AccountCache? {
        // Gson can leave non-null Kotlin fields null, so the copy replaces null secUid,
        // storageRegion and bindInfo with empty defaults. Null input returns null, and a parse
        // failure is logged and also returns null.
        return value?.runCatching {
            val jsonCache = gson.fromJson(
                this,
                AccountCache::class.java
            )
            jsonCache.copy(
                secUid = jsonCache.secUid ?: "",
                storageRegion = jsonCache.storageRegion ?: "",
                bindInfo = jsonCache.bindInfo ?: mapOf()
            )
        }?.getOrElse { throwable ->
            BLog.error("AccountCacheManager", "deserializeAccountCache error", throwable)
            null
        }
    }


}

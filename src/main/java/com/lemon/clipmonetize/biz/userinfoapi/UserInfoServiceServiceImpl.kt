/*
 * Routes user-info requests to the BusinessManager singleton, offering suspend queries for
 * coroutine callers and callback variants for others. The callback variants launch on a shared
 * background scope, await the fetch, then call onSuccess with a non-null result or onError with
 * code 10010 otherwise. Vip state and listener registration pass straight through.
 */
package com.lemon.clipmonetize.biz.userinfoapi

import com.lemon.lv.clipmonetize.data.UserDetailInfo
import com.lemon.lv.clipmonetize.data.UserLiteInfo
import com.lemon.lv.clipmonetize.data.VipState
import com.lemon.lv.clipmonetize.user.EntrancesConfigsChangeListener
import com.lemon.lv.clipmonetize.wrapper.BusinessManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object UserInfoServiceServiceImpl : IUserInfoService {

    override suspend fun queryUserDetailInfo(): UserDetailInfo? {
        return BusinessManager.getInstance().fetchUserDetailInfo("UserInfoServiceImpl")
    }

    override suspend fun queryLocalUserDetailInfo(): UserDetailInfo? {
        return BusinessManager.getInstance().userDetailInfo
    }

    override fun getVipState(): VipState {
        return BusinessManager.getInstance().getUserVipState()
    }

    override fun addEntrancesConfigsChangeListener(listener: EntrancesConfigsChangeListener) {
        BusinessManager.getInstance().addEntrancesConfigsChangeListener(listener)
    }


    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later requests;
     * callbacks run on a Default-dispatcher thread, not the caller's.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    fun queryUserDetailInfo(
        onSuccess: (UserDetailInfo) -> Unit,
        onError: (Int, String) -> Unit,
    ) {
        scope.launch {
            // Resolves to the no-argument suspend override, so both query styles share one fetch
            // path.
            val info = queryUserDetailInfo()
            if (info != null) {
                onSuccess(info)
                return@launch
            }
            onError(10010, "info null")
        }
    }

    fun queryUserLiteInfo(
        from: String?,
        onSuccess: (UserLiteInfo) -> Unit,
        onError: (Int, String) -> Unit,
    ) {
        scope.launch {
            // A null from falls back to the same tag queryUserDetailInfo passes.
            val info = BusinessManager.getInstance().fetchUserLiteInfo(from ?: "UserInfoServiceImpl")
            if (info != null) {
                onSuccess(info)
                return@launch
            }
            onError(10010, "info null")
        }
    }

}

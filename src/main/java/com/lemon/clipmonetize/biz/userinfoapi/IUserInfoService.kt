/*
 * Declares the suspending user-info queries, the synchronous VIP state, and the registration of
 * listeners for entrance config changes.
 */
package com.lemon.clipmonetize.biz.userinfoapi

import com.lemon.lv.clipmonetize.data.UserDetailInfo
import com.lemon.lv.clipmonetize.data.VipState
import com.lemon.lv.clipmonetize.user.EntrancesConfigsChangeListener

/**
 * The user's subscription as the commerce pages read it.
 */
interface IUserInfoService {
    suspend fun queryUserDetailInfo(): UserDetailInfo?
    suspend fun queryLocalUserDetailInfo(): UserDetailInfo?
    fun getVipState(): VipState
    fun addEntrancesConfigsChangeListener(listener: EntrancesConfigsChangeListener)
}

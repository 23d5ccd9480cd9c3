/*
 * A suspending action that passes a stored user detail record to the manager's user view model.
 */
package com.lemon.lv.clipmonetize.wrapper

import com.lemon.lv.clipmonetize.data.UserDetailInfo

class UpdateUserDetailInfoAction(
    private val manager: BusinessManager,
    private val info: UserDetailInfo,
) {
    suspend fun run() {
        manager.userViewModel.updateUserDetailInfo(info)
    }
}

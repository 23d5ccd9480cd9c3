package com.bytedance.dreamina.account.cc.account

/**
 * Paths of the account requests on the app's API host.
 */
internal object Constants {
    fun getUpdateUserApi(): String = "/mweb/v1/update_user"
}

package com.bytedance.dreamina

import androidx.activity.ComponentActivity
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService

/**
 * Runs [action] with true at once when signed in; otherwise opens the login screen and runs it once
 * the user has signed in there.
 */
fun ComponentActivity.launchLogin(
    fromPage: String,
    enterMethod: String,
    map: Map<String, String>? = null,
    action: (Boolean) -> Unit
) {
    (Broker.get().with(IAccountService::class.java).get() as IAccountService)
        .checkLogin(this, fromPage, enterMethod) { action(true) }
}

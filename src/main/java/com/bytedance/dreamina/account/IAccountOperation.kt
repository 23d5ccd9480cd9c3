package com.bytedance.dreamina.account

import android.app.Activity
import android.content.Intent
import com.bytedance.dreamina.cc.entity.LogOutResult

/**
 * The account actions: log out, take a sign-in screen's result, cancel a requested deletion.
 * Looked up through the Broker.
 */
interface IAccountOperation {

    suspend fun logout(event: String? = null): LogOutResult

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        onBirthdayRequired: (() -> Unit)?,
        onCancel: (() -> Unit)?,
        onFailure: ((String) -> Unit)?,
        onSuccess: ((String) -> Unit)?
    )

    fun cancelDeleteAccount(
        activity: Activity,
        cancelToken: String,
        onSuccess: () -> Unit?,
        onFailed: (Int) -> Unit?
    )
}

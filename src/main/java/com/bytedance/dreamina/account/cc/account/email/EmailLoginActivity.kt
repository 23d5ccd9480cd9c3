/*
 * Builds its four views in code and drives two passport calls. Send asks the passport to mail a
 * code to the trimmed address, and Confirm passes the code field's trimmed text to emailLogin. A
 * successful login records e-mail as the platform in LoginInfoMemory, then picks the result from
 * the birthday in the reply's data. Errors from either call only show a toast and leave the screen
 * open for another try. A result is set only when a login succeeds.
 */
package com.bytedance.dreamina.account.cc.account.email

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import com.bytedance.dreamina.account.cc.account.LoginInfoMemory
import com.bytedance.dreamina.account.cc.account.email.widget.ClipboardCopySensitiveEditText
import com.bytedance.dreamina.account.cc.account.email.widget.OnTextCopiedListener
import com.bytedance.dreamina.account.cc.entity.AccountLoginInfo
import com.bytedance.dreamina.cc.entity.Platform
import com.bytedance.dreamina.ui.activity.DreaminaActivity
import com.bytedance.dreamina.ui.utils.ViewUtils
import com.bytedance.sdk.account.AccountSdkCallback
import com.bytedance.sdk.account.AccountSdkResponse
import com.bytedance.sdk.account.api.call.UserApiResponse
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl
import com.bytedance.sdk.account.impl.BDAccountCommonApiImpl
import com.bytedance.sdk.account.mobile.thread.call.EmailLoginQueryCallback
import com.bytedance.sdk.account.response.SendCodeResponseData
import com.lemon.dreamina.R

/**
 * The e-mail login, opened by the login screen for request 10003 (ThirdAccount.onActivityResult):
 * the passport mails a login code to the address, and the code typed or pasted in is the ticket of
 * the e-mail login. It closes with is_login_suc, or with login_fail_reason "login_fail_birthday"
 * when the account has no birthday yet.
 */
class EmailLoginActivity : DreaminaActivity() {

    /**
     * Both fields are assigned in onCreate before the buttons are wired, so the click handlers can
     * read them.
     */
    private lateinit var address: EditText
    private lateinit var code: ClipboardCopySensitiveEditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        address = EditText(this).apply {
            id = R.id.email_login_address
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setHint(R.string.email_login_address)
        }
        code = ClipboardCopySensitiveEditText(this).apply {
            id = R.id.email_login_code
            setHint(R.string.email_login_code)
        }
        // A paste hands the copied text here instead of inserting it.
        code.onTextCopyListener = OnTextCopiedListener { code.setText(it.trim()) }
        val send = Button(this).apply { id = R.id.email_login_send; setText(R.string.email_login_send) }
        val confirm = Button(this).apply { id = R.id.email_login_confirm; setText(R.string.email_login_confirm) }
        ViewUtils.onClick(send) { sendCode() }
        ViewUtils.onClick(confirm) { login() }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // From top to bottom: address, Send, code field, Confirm.
            listOf(address, send, code, confirm).forEach { addView(it) }
        })
    }

    private fun email() = address.text.toString().trim()

    private fun sendCode() {
        BDAccountCommonApiImpl().sendEmailCode(email(), object : AccountSdkCallback<SendCodeResponseData> {
            override fun onSuccess(response: AccountSdkResponse<SendCodeResponseData>) {
                // Once the code is mailed, focus moves to the code field for typing or pasting.
                code.requestFocus()
            }

            override fun onError(response: AccountSdkResponse<SendCodeResponseData>) {
                Toast.makeText(this@EmailLoginActivity, response.response.errorMsg, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun login() {
        // Read before the asynchronous call, so LoginInfoMemory stores the address as it was when
        // Confirm was tapped, even if the field changes while the request runs.
        val email = email()
        BDAccountAPIV3Impl.getInstance().emailLogin(code.text.toString().trim(), "email", null, null, object : EmailLoginQueryCallback() {
            override fun onSuccess(response: UserApiResponse) {
                LoginInfoMemory.updateFromAccountLoginInfo(AccountLoginInfo(Platform.EMAIL, email))
                val result = Intent()
                // A missing data object, a missing birthday and an empty one all count as no
                // birthday. Both outcomes return RESULT_OK, so callers must read is_login_suc and
                // login_fail_reason rather than the result code.
                if (response.result?.optJSONObject("data")?.optString("birthday").isNullOrEmpty()) {
                    result.putExtra("is_login_suc", false).putExtra("login_fail_reason", "login_fail_birthday")
                } else {
                    result.putExtra("is_login_suc", true)
                }
                setResult(RESULT_OK, result)
                finish()
            }

            override fun onError(response: UserApiResponse?, error: Int) {
                // With no response, the numeric error code is shown as text.
                Toast.makeText(this@EmailLoginActivity, response?.errorMsg ?: "$error", Toast.LENGTH_SHORT).show()
            }
        })
    }
}

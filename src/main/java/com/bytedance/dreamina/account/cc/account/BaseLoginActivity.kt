package com.bytedance.dreamina.account.cc.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountOperation
import com.bytedance.dreamina.account.cc.account.view.LoginBtnViewHolder
import com.bytedance.dreamina.account.cc.account.view.OnLoginBtnClickedListener
import com.bytedance.dreamina.account.cc.impl.step.auth.NeoAccountAuthActivity
import com.bytedance.dreamina.account.cc.account.email.EmailLoginActivity
import com.bytedance.dreamina.cc.entity.LoginResultStatus
import com.bytedance.dreamina.cc.entity.Platform
import com.bytedance.dreamina.mainimpl.MainActivity
import com.bytedance.sdk.account.api.call.UserApiResponse
import com.bytedance.dreamina.ui.activity.DreaminaActivity
import com.bytedance.dreamina.utils.launch.privacy.PrivacyManager

/**
 * The login screens' frame: lays out getLayoutResId, lets the subclass find its views in
 * initView, and keeps the login buttons so they can be turned off while a sign-in runs.
 */
abstract class BaseLoginActivity : DreaminaActivity(), OnLoginBtnClickedListener {

    private val loginBtnViewHolders = mutableListOf<LoginBtnViewHolder>()

    abstract fun getLayoutResId(): Int

    abstract fun initView()

    abstract fun showLoading()

    abstract fun hideLoading()

    fun getLoginBtnViewHolders(): MutableList<LoginBtnViewHolder> = loginBtnViewHolders

    /** A screen opened with can_close=false must be signed in through; close is ignored. */
    fun canClose(): Boolean = intent?.getBooleanExtra(KEY_CAN_CLOSE, true) ?: true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        initView()
    }

    /**
     * Continuing past the policy statement agrees to it; the tapped platform's sign-in runs with
     * the buttons off and the loading shown until it answers. A granted authorization signs in to
     * the passport (ThirdAccount.login), which may first ask for the birthday.
     */
    override fun onLoginBtnClicked(loginId: String) {
        PrivacyManager.agree()
        loginBtnViewHolders.forEach { it.setEnabled(false) }
        showLoading()
        if (loginId == Platform.EMAIL.platformName) {
            // ThirdAccount.onActivityResult takes the e-mail login's answer under this request code.
            startActivityForResult(Intent(this, EmailLoginActivity::class.java), REQUEST_EMAIL_LOGIN)
            return
        }
        NeoAccountAuthActivity.start(this, loginId) { auth ->
            if (auth.status == LoginResultStatus.SUCCESS) {
                account().login(this, auth, ::onLoginResult)
            } else {
                runOnUiThread { endLoading() }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        account().onActivityResult(requestCode, resultCode, data,
            onBirthdayRequired = { account().startFirstLogin(this, Platform.EMAIL.platformName, ::onLoginResult) },
            onCancel = null,
            onFailure = { endLoading() },
            onSuccess = {
                AccountFacade.notifyLoginStatusChanged(true)
                onLoginSuccess()
            })
    }

    private fun account() = Broker.get().with(IAccountOperation::class.java).get() as ThirdAccount

    private fun onLoginResult(success: Boolean, errorCode: String?, errorMsg: String?, response: UserApiResponse?) {
        runOnUiThread { if (success) onLoginSuccess() else endLoading() }
    }

    private fun endLoading() {
        hideLoading()
        loginBtnViewHolders.forEach { it.setEnabled(true) }
    }

    /** Signed in: the screen closes with is_login_suc. */
    private fun onLoginSuccess() {
        hideLoading()
        setResult(Activity.RESULT_OK, Intent().putExtra("is_login_suc", true))
        // the app's first screen goes on to the main page; a login asked for by another page returns to it
        if (isTaskRoot) startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    companion object {
        const val KEY_CAN_CLOSE = "can_close"
        const val REQUEST_EMAIL_LOGIN = 10003
    }
}

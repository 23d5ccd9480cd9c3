package com.bytedance.dreamina.account.cc.account

import android.os.Bundle
import com.bytedance.dreamina.account.cc.account.view.LoginBtnViewHolder
import com.bytedance.dreamina.account.cc.account.view.OnLoginBtnClickedListener
import com.bytedance.dreamina.account.cc.impl.step.auth.NeoAccountAuthActivity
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
     * the buttons off and the loading shown until it answers.
     */
    override fun onLoginBtnClicked(loginId: String) {
        PrivacyManager.agree()
        loginBtnViewHolders.forEach { it.setEnabled(false) }
        showLoading()
        NeoAccountAuthActivity.start(this, loginId) {
            runOnUiThread {
                hideLoading()
                loginBtnViewHolders.forEach { it.setEnabled(true) }
            }
        }
    }

    companion object {
        const val KEY_CAN_CLOSE = "can_close"
    }
}

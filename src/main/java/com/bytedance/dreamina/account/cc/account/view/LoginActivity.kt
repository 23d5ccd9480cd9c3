/*
 * Runs the login screen on top of BaseLoginActivity, supplying its layout id, view setup and
 * loading hooks. initView binds the views, adds one button per entity from
 * DreaminaLoginSettings.loginEntities, fills the policy text and wires the clicks. Each button
 * holder gets this activity as its click listener and is stored in getLoginBtnViewHolders for the
 * base class. The close icon ends the screen with a cancel result.
 */
package com.bytedance.dreamina.account.cc.account.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.dreamina.accountTag
import com.bytedance.dreamina.account.cc.account.BaseLoginActivity
import com.bytedance.dreamina.account.cc.account.utils.LoginUiUtils
import com.bytedance.dreamina.account.cc.impl.utils.DreaminaLoginSettings
import com.bytedance.dreamina.ui.font.setFont
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.ui.popup.builder.loading.DreaminaLoading
import com.bytedance.dreamina.ui.utils.DialogUtils
import com.bytedance.dreamina.ui.utils.ViewUtils
import com.bytedance.dreamina.ui.utils.getNavigationHeightLiveData
import com.bytedance.dreamina.ui.utils.getStatusBarHeight
import com.bytedance.dreamina.ui.utils.setBottomMargin
import com.bytedance.dreamina.ui.utils.setTopMargin
import com.bytedance.dreamina.utils.SizeUtil
import com.bytedance.nativesettings.utils.NativeSettingsUtils
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.lemon.dreamina.R

class LoginActivity: BaseLoginActivity() {

    companion object {
        val TAG = accountTag("LoginActivity")
    }

    val layoutId = R.layout.activity_login

    /**
     * Built lazily, so the popup is created on the first showLoading or hideLoading call, even if
     * hideLoading comes first.
     */
    val loadingDialog : DreaminaLoading by lazy {
        DreaminaPopup.loadingBuilder().build(this).apply {
            DialogUtils.attach(this, this@LoginActivity)
        }
    }

    lateinit var ivClose: ImageView
    lateinit var ivSettings: View

    lateinit var loginBtnContainer: LinearLayout

    lateinit var rootContainer: View

    lateinit var tvLoginTips: TextView
    lateinit var tvTitle: TextView

    override fun getLayoutResId(): Int {
        return layoutId
    }

    fun showPolicyStatement() {
        showGeneralPolicyStatement()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    fun initTopViews() {
        ivClose = findViewById(R.id.ivClose)
        // The status bar height becomes each icon's top margin, which keeps the icons below the
        // bar.
        ivClose.setTopMargin(getStatusBarHeight())

        ivSettings = findViewById(R.id.ivSettings)
        ivSettings.setTopMargin(getStatusBarHeight())
    }

    /**
     * The order matters because each lateinit view must be assigned before addLoginButtons,
     * showPolicyStatement or initEvent reads it, or an UninitializedPropertyAccessException is
     * thrown.
     */
    override fun initView() {
        initTopViews()
        loginBtnContainer = findViewById(R.id.login_btn_container)
        rootContainer = findViewById(R.id.rootContainer)
        tvLoginTips = findViewById(R.id.tv_login_tip)
        tvTitle = findViewById(R.id.id_app_title)
        setFont(tvTitle, "font/FZYASHJW_Demibold_used.ttf")
        addLoginButtons()
        showPolicyStatement()
        initEvent()
    }

    fun initEvent() {
        ViewUtils.onClick(ivSettings) {
            SmartRouter.buildRoute(this, "//settings").open()
        }

        ViewUtils.onClick(ivClose) {
            // When canClose reports false, the tap is ignored and the screen stays open.
            if (!canClose()) {
                return@onClick
            }
            // The result code is RESULT_OK even on cancel, so callers tell outcomes apart by the
            // is_login_suc and login_status extras.
            val i = Intent()
            i.putExtra("is_login_suc", false)
            i.putExtra("login_status", "cancel")
            setResult(Activity.RESULT_OK, i)
            finish()
        }

        // Observed with this activity as lifecycle owner, and each navigation bar height it emits
        // becomes the root's bottom margin.
        getNavigationHeightLiveData().observe(this) {
            rootContainer.setBottomMargin(it)
        }
    }

    fun addLoginButtons() {
        DreaminaLoginSettings.loginEntities().forEachIndexed { index, entity ->
            val holder = LoginBtnViewHolder(entity)
            loginBtnContainer.addView(holder.createView(loginBtnContainer, this))
            // Only the gaps between buttons get spacing, so three entities get top margins of 0,
            // 12dp and 12dp. The cast yields LinearLayout params because the row was inflated
            // against this LinearLayout container.
            val topMargin = if (index == 0) 0 else SizeUtil.dp(12f)
            (holder.viewRoot.layoutParams as? LinearLayout.LayoutParams)?.topMargin = topMargin
            getLoginBtnViewHolders().add(holder)
        }
    }

    fun showGeneralPolicyStatement() {
        // Tapping a link in the span passes its value and this activity to
        // NativeSettingsUtils.openLink.
        var span = LoginUiUtils.createPolicySpan(ContextCompat.getColor(this, 2131034388)) {
            NativeSettingsUtils.openLink(this, it)
        }
        tvLoginTips.text = span
        // LinkMovementMethod lets the clickable spans receive taps, and the transparent highlight
        // hides the tap highlight.
        tvLoginTips.movementMethod = LinkMovementMethod.getInstance()
        tvLoginTips.highlightColor = Color.TRANSPARENT
    }

    override fun onStop() {
        super.onStop()
        // Dispatch pending pre-draw callbacks while the enter-transition optimizer is active
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // Any Throwable from the dispatch is caught and dropped, so onStop finishes normally.
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (t: Throwable) {
            }
        }
    }
}

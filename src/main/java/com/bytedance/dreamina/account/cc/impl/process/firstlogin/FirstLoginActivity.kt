/*
 * Runs the screen that hosts the first-login flow. A static start() stores a callback and launches
 * the activity. After onCreate inflates the layout and applies insets, the callback receives the
 * activity so outside code can fill it. Steps report back through the container interface: setStep
 * installs the handler for back presses, and the title and action calls are moved onto the main
 * thread. The callback lives in the companion, so all instances share it, and destroying any
 * instance clears it.
 */
package com.bytedance.dreamina.account.cc.impl.process.firstlogin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.account.cc.impl.step.IFirstLoginContainer
import com.bytedance.dreamina.account.cc.impl.step.IFirstLoginStep
import com.bytedance.dreamina.account.cc.impl.utils.FirstLoginAction
import com.bytedance.dreamina.ui.activity.DreaminaActivity
import com.bytedance.dreamina.ui.utils.ViewUtils
import com.bytedance.dreamina.ui.utils.getNavigationHeightLiveData
import com.bytedance.dreamina.ui.utils.getStatusBarHeight
import com.bytedance.dreamina.ui.utils.setBottomInset
import com.bytedance.dreamina.ui.utils.setTopInset
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R

internal class FirstLoginActivity : DreaminaActivity(), IFirstLoginContainer {
    companion object {

        // Invoked with the activity once its views are set up; cleared on destroy.
        private var initCallback: ((activity: FragmentActivity) -> Unit)? = null

        /**
         * Call this before the activity is created, because initView reads initCallback during
         * onCreate; a second call before then replaces the first callback.
         */
        fun start(context: Context, callback: (activity: FragmentActivity) -> Unit) {
            initCallback = callback
            context.startActivity(Intent(context, FirstLoginActivity::class.java))
        }
    }

    private val layoutId: Int = R.layout.activity_first_login

    private lateinit var rootContainer: ViewGroup
    private lateinit var ivBack: View
    private lateinit var titleTv: TextView
    private var step: IFirstLoginStep? = null
    private var feedbackText: String? = null

    override fun onDestroy() {
        super.onDestroy()
        initCallback = null
    }

    /**
     * Yields null when no step is set, and onBackPressed relies on that to fall back to the
     * default behaviour.
     */
    fun onBackClick() = step?.onBackPressed()

    /** System back is the back icon's: with a step set, the step handles it. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The default back handling runs only when onBackClick yields null.
        onBackClick() ?: super.onBackPressed()
    }

    override fun finish() {
        BLog.debug("FirstLoginActivity", "finish")
        super.finish()
    }

    private fun initView() {
        ivBack = findViewById(R.id.ivBack)
        rootContainer = findViewById(R.id.rootContainer)
        rootContainer.setTopInset(getStatusBarHeight())

        titleTv = findViewById(R.id.titleTv)

        ViewUtils.onClick(ivBack) {
            onBackClick()
        }

        // Runs after the views are looked up, so the callback may rely on titleTv and ivBack, but
        // before the navigation-height observer is registered.
        initCallback?.invoke(this)

        // The observer is bound to this activity's lifecycle, so inset updates stop once it is
        // destroyed.
        getNavigationHeightLiveData().observe(this) {
            rootContainer.setBottomInset(it)
        }
    }

    override fun setStep(step: IFirstLoginStep?) {
        this.step = step
    }

    override fun setTitleRes(titleRes: Int) {
        // A resource id of 0 counts as no title and leaves the current text unchanged.
        if (titleRes == 0) return
        // runOnUiThread runs the block at once on the main thread and posts it otherwise, so steps
        // may call this from any thread.
        runOnUiThread {
            setTitleText(titleRes)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        initView()
    }

    private fun setTitleText(titleRes: Int) {
        titleTv.text = getString(titleRes)
    }

    override fun enableActionButton(action: FirstLoginAction, text: String?) {
        BLog.error("FirstLoginActivity", "enableActionButton() action = $action")
        runOnUiThread {
            applyActionText(action, text)
        }
    }

    private fun applyActionText(action: FirstLoginAction, text: String?) {
        // Only FEEDBACK has an effect: its text, possibly null, replaces feedbackText, and every
        // other action is ignored.
        when(action) {
            FirstLoginAction.FEEDBACK -> {
                feedbackText = text
            }
            else -> {

            }
        }
    }
}

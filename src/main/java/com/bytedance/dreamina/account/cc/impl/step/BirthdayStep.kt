package com.bytedance.dreamina.account.cc.impl.step

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountOperation
import com.bytedance.dreamina.account.cc.account.ThirdAccount
import com.bytedance.dreamina.account.cc.impl.process.firstlogin.FirstLoginActivity
import com.bytedance.dreamina.ui.utils.ViewUtils
import com.lemon.dreamina.R
import kotlinx.coroutines.launch

/**
 * The first-login step for a sign-in that answered login_fail_birthday: asks for the birthday and
 * saves it with the account's profile, then closes the first-login screen.
 */
internal class BirthdayStep(private val activity: FragmentActivity, private val platform: String) : IFirstLoginStep {

    companion object {
        /** Opens the first-login screen on this step. */
        fun start(context: Context, platform: String) {
            FirstLoginActivity.start(context) { BirthdayStep(it, platform).show() }
        }
    }

    private lateinit var picker: DatePicker

    fun show() {
        val container = activity as IFirstLoginContainer
        container.setTitleRes(R.string.first_login_birthday_title)
        val root = activity.findViewById<ViewGroup>(R.id.rootContainer)
        picker = DatePicker(activity).apply { id = R.id.first_login_birthday }
        root.addView(picker)
        val confirm = Button(activity).apply {
            id = R.id.first_login_confirm
            setText(R.string.first_login_birthday_confirm)
        }
        ViewUtils.onClick(confirm) { save() }
        root.addView(confirm)
        container.setStep(this)
    }

    /** The birthday goes out as yyyy-MM-dd. */
    private fun save() {
        val day = "%04d-%02d-%02d".format(picker.year, picker.month + 1, picker.dayOfMonth)
        activity.lifecycleScope.launch {
            // The app's account operation: it holds the callback of the sign-in that asked for this step.
            (Broker.get().with(IAccountOperation::class.java).get() as ThirdAccount)
                .updateAfterRegister(day, null, platform) { activity.finish() }
        }
    }

    /** Leaving the step leaves the first login; the birthday stays unset. */
    override fun onBackPressed() {
        activity.finish()
    }
}

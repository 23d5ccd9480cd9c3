package com.bytedance.dreamina.account.cc.impl.step

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountOperation
import com.bytedance.dreamina.account.cc.account.ThirdAccount
import com.bytedance.dreamina.account.cc.impl.process.firstlogin.FirstLoginActivity
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeCheckRequestConfig
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeCheckStatus
import com.lemon.clipmonetize.compliancemp.api.age_service.Birthday
import com.lemon.clipmonetize.compliancemp.api.base.DependencyService
import com.lemon.clipmonetize.compliancemp.ui.UIDependencyService
import com.lemon.dreamina.R
import kotlinx.coroutines.launch

/**
 * The first-login step for a sign-in that answered login_fail_birthday: the birthday is asked by
 * the age check, which saves it at the age gate and, for an under-age birthday, bans the account
 * and locks this device for a day. A passed check saves the birthday with the account's profile
 * and closes the first-login screen; a refused or locked one, or leaving the step, leaves the sign-in.
 */
internal class BirthdayStep(private val activity: FragmentActivity, private val platform: String) : IFirstLoginStep {

    companion object {
        /** Opens the first-login screen on this step. */
        fun start(context: Context, platform: String) {
            FirstLoginActivity.start(context) { BirthdayStep(it, platform).show() }
        }
    }

    private val account get() = Broker.get().with(IAccountOperation::class.java).get() as ThirdAccount

    /** The birthday that the age check screen last handed on. */
    private var birthday: Birthday? = null

    fun show() {
        val container = activity as IFirstLoginContainer
        container.setTitleRes(R.string.first_login_birthday_title)
        container.setStep(this)
        activity.lifecycleScope.launch {
            UIDependencyService.getInstance().getAgeCheckResultFlow().collect { birthday = it.birthday ?: birthday }
        }
        val ageService = DependencyService.getInstance().getAgeService()
        ageService.checkDeviceLock(activity) { allowed ->
            if (!allowed) return@checkDeviceLock leave()
            val region = ContextExtHelper.get().appContext().getCountryCode()
            ageService.createAgeCheckRequest()
                .setConfig(AgeCheckRequestConfig(triggerBan = true, region = region))
                .setCallback { result ->
                    when (result.status) {
                        AgeCheckStatus.SUCCEEDED -> save()
                        else -> leave()
                    }
                }
                .startAndLockIfNeeded(activity)
        }
    }

    /** The birthday goes out as yyyy-MM-dd. */
    private fun save() {
        activity.lifecycleScope.launch {
            // The account operation holds the callback of the sign-in that asked for this step.
            account.updateAfterRegister(birthday?.toString(), null, platform) { activity.finish() }
        }
    }

    /** A refused, locked or left check signs the account out again and ends the sign-in unsigned. */
    private fun leave() {
        activity.lifecycleScope.launch {
            account.endFirstLogin()
            activity.finish()
        }
    }

    /** Leaving the step leaves the first login unsigned; the birthday stays unset. */
    override fun onBackPressed() = leave()
}

package com.bytedance.sdk.account

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.bytedance.dreamina.account.cc.account.AccountFacade
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import com.bytedance.dreamina.stubserver.PassportRoutes
import com.bytedance.sdk.account.impl.BDAccountManager
import com.bytedance.sdk.account.user.BDAccountUserEntity
import com.lemon.clipmonetize.compliancemp.ui.age_service.AgeCheckActivity
import com.lemon.clipmonetize.compliancemp.ui.age_service.AgeCheckViewModel
import com.lemon.clipmonetize.compliancemp.ui.datetime.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Points the passport SDK at the app server on this machine and signs users in there. */
object PassportTestServer {
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE).edit()
            .putString(ContextExt.KEY_API_HOST, AppServer.start()).commit()
        AccountFacade.init(app)
    }

    /** A new user on the server, signed in on this device; returns the uid. */
    fun signIn(name: String): Long {
        val user = PassportRoutes.signUp(name)
        BDAccountManager.getInstance(RuntimeEnvironment.getApplication()).onLogin(BDAccountUserEntity.fromJson(user))
        return user.getLong("user_id")
    }

    /** Runs the main looper until [done] holds, for answers that come back from the SDK's threads. */
    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        check(done()) { "no answer in time" }
    }

    /**
     * Answers the age check that the first login opened over [firstLogin] with [birthday] (yyyy-MM-dd),
     * going on past the confirmation that an unusual age asks for.
     */
    fun answerAgeCheck(firstLogin: Activity, birthday: String) {
        val day = java.time.LocalDate.parse(birthday)
        val screen = Robolectric.buildActivity(AgeCheckActivity::class.java, shadowOf(firstLogin).nextStartedActivity).setup().get()
        val model = ViewModelProvider(screen)[AgeCheckViewModel::class.java]
        model.updateDate(LocalDate(2000, day.monthValue, day.dayOfMonth))
        model.onYearChanged(day.year.toString())
        CoroutineScope(Dispatchers.Default).launch {
            model.onContinueClicked()
            model.dialogModel?.triggerPrimaryAction()
        }
    }
}

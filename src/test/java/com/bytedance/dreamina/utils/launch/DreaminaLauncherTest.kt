/*
 * Checks that a launch with an empty task list still reports both completion flags. The test runs
 * with a plain Application, set in the Config annotation, instead of the app's own. It polls the
 * flags while pumping the main looper.
 */
package com.bytedance.dreamina.utils.launch

import android.app.Application
import android.os.Looper
import com.bytedance.dreamina.utils.launch.core.TaskListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DreaminaLauncherTest {

    @Test
    fun aLaunchWithNoTasksLeftCompletesAtOnce() {
        // An empty task list plus a listener that ignores callbacks; the listener's methods are
        // never expected to fire.
        DreaminaLauncher.launch(RuntimeEnvironment.getApplication(), true, emptyList(), object : TaskListener {
            override fun onStart(task: LaunchTask) {}
            override fun onComplete(task: LaunchTask, durationMillis: Long, throwable: Throwable?) {}
        })
        val end = System.currentTimeMillis() + 5_000
        // `!= true` also covers a null value before the first post. The loop idles the main
        // looper, where the flag updates may be posted, and after 5000 ms stops waiting and lets
        // the asserts fail.
        while (DreaminaLauncher.allTasksComplete.value != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(true, DreaminaLauncher.beforePrivacyTasksComplete.value)
        assertEquals(true, DreaminaLauncher.allTasksComplete.value)
    }
}

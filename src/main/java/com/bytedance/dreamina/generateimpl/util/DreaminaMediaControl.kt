/*
 * Holds a process-wide flag that says whether media may play, and turns it off while an activity
 * shows a panel. handleDialogFragmentMediaControl hooks into the activity's fragment lifecycle.
 * Each fragment creation or destruction re-checks for a panel, sets enabled to its opposite and
 * tells the stored listener. Both the flag and the listener are shared by every activity. The
 * latest call replaces the listener, and the activity's destruction unregisters its callbacks.
 */
package com.bytedance.dreamina.generateimpl.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.dreamina.ui.dialog.panel.hasPanel
import com.bytedance.dreamina.utils.log.BLog

/**
 * <B>类描述：</B>控制媒体播放的类
 */
object DreaminaMediaControl {
    private var enabled = true
    private var panelListener: DreaminaPanelListener? = null

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun handleDialogFragmentMediaControl(
        activity: FragmentActivity,
        callback: DreaminaPanelListener
    ) {
        // This overwrites any listener from an earlier activity, so that activity's
        // still-registered callbacks will now notify this callback.
        panelListener = callback
        val fragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
            /**
             * 存在面板时关闭媒体播放
             */
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentDestroyed(fm, f)
                // If hasPanel throws, it counts as no panel, which re-enables media.
                val hasPanel = runCatching { activity.hasPanel() }.getOrDefault(false)
                BLog.error("DreaminaMediaControl", "onFragmentDestroyed hasPanel : $hasPanel")
                setEnabled(!hasPanel)
                panelListener?.onPanelChanged(hasPanel)
            }

            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                super.onFragmentCreated(fm, f, savedInstanceState)
                val hasPanel = runCatching { activity.hasPanel() }.getOrDefault(false)
                BLog.error("DreaminaMediaControl", "onFragmentCreated hasPanel : $hasPanel")
                setEnabled(!hasPanel)
                panelListener?.onPanelChanged(hasPanel)
            }
        }
        // Passing false means only fragments managed directly by this activity trigger the check.
        // Child fragments do not.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false)

        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(
                    fragmentLifecycleCallbacks
                )
                // This clears the shared listener only if no later activity has replaced it.
                if (DreaminaMediaControl.panelListener === callback) {
                    DreaminaMediaControl.panelListener = null
                }
            }
        })
    }
}

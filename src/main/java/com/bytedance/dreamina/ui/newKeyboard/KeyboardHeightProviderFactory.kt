package com.bytedance.dreamina.ui.newKeyboard

import android.app.Activity
import java.util.WeakHashMap

/** One keyboard height provider per activity, listening from its first use until released. */
object KeyboardHeightProviderFactory {

    private val providers = WeakHashMap<Activity, KeyboardHeightProviderV2>()

    fun get(activity: Activity): KeyboardHeightProvider = synchronized(providers) {
        providers.getOrPut(activity) { KeyboardHeightProviderV2(activity).apply { initDecorView() } }
    }

    fun release(activity: Activity) {
        synchronized(providers) { providers.remove(activity) }
    }
}

/** The provider over window insets that the factory hands out. */
class KeyboardHeightProviderV2(activity: Activity) : BaseKeyboardHeightProviderV2(activity)

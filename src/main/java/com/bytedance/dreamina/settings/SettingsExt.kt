package com.bytedance.dreamina.settings

import com.bytedance.dreamina.obtain.SettingsObtainer
import kotlin.reflect.KClass

/**
 * The current value of the settings [clazz] names: the config that its getter returns, parsed
 * from the server's settings, or the config's default when the server sent none. A settings class
 * is an interface with one getter whose return type is the config, for example
 * `interface PickImageLimitSettings { fun getConfig(): PickImageLimitConfig }`; the config type's
 * settings key is the one AllSettingsProvider lists for it.
 */
fun getSettings(clazz: KClass<*>): Any {
    val settings = SettingsObtainer.obtain(clazz.java)
    val getter = SettingsObtainer.getters(clazz.java).single()
    return getter.invoke(settings)!!
}

/** [getSettings] as the config type that the caller reads. */
@Suppress("UNCHECKED_CAST")
fun <T> getSetting(clazz: KClass<*>): T = getSettings(clazz) as T

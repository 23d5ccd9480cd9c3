package com.bytedance.dreamina.obtain

import com.bytedance.dreamina.settings.IConfig
import com.bytedance.news.common.settings.AllSettingsProvider
import com.bytedance.news.common.settings.SettingItemInfo
import com.google.gson.Gson
import com.lm.components.settings.ISettingsUpdateListener
import com.lm.components.settings.SettingsManager
import com.lm.components.settings.SettingsValues
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import org.json.JSONObject

/**
 * Gives a settings interface whose getters read the server's settings: each getter's return type
 * names its settings key (AllSettingsProvider), and the value under that key is parsed into it.
 * A key the server did not send gives the type's default (IConfig.createDefault, else a new
 * instance). The values are the latest that the settings update brought.
 */
object SettingsObtainer : ISettingsUpdateListener {
    private val gson = Gson()

    @Volatile
    private var appSettings: JSONObject = JSONObject()

    private val keysByType: Map<String, String> by lazy {
        val all = HashMap<String, SettingItemInfo>()
        AllSettingsProvider.copyAllSettings(all)
        all.values.associate { it.typeDescriptor to it.key }
    }

    override fun onSettingsUpdate(values: SettingsValues?) {
        appSettings = values?.getAppSettings() ?: JSONObject()
        SettingsManager.markReady()
    }

    /** The getters of a settings interface, or of a config class that stands for itself. */
    fun getters(clazz: Class<*>): List<Method> =
        clazz.methods.filter { it.parameterCount == 0 && it.declaringClass == clazz && it.returnType != Void.TYPE }

    @Suppress("UNCHECKED_CAST")
    fun <T> obtain(clazz: Class<T>): T = Proxy.newProxyInstance(clazz.classLoader, arrayOf(clazz)) { proxy, method, args ->
        when (method.name) {
            "toString" -> clazz.name
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            else -> valueOf(method.returnType)
        }
    } as T

    private fun valueOf(type: Class<*>): Any? {
        val key = keysByType["L" + type.name.replace('.', '/') + ";"]
        val raw = key?.let { appSettings.opt(it) }
        if (raw != null && raw != JSONObject.NULL) return gson.fromJson(raw.toString(), type)
        val instance = runCatching { type.getDeclaredConstructor().newInstance() }.getOrNull()
            ?: gson.fromJson("{}", type)
        return if (instance is IConfig<*>) instance.createDefault() ?: instance else instance
    }
}

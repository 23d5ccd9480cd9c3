/*
 * Keeps the latest settings values and fans each update out to registered listeners, each one on
 * the dispatcher chosen when it registered. a() converts incoming SettingsData and launches one
 * coroutine per listener, and registration replays the stored values when any exist.
 */
package com.lm.components.settings.impl

import com.bytedance.news.common.settings.SettingsUpdateListener
import com.bytedance.news.common.settings.api.SettingsData
import com.lm.components.settings.ISettingsUpdateListener
import com.lm.components.settings.SettingsValues
import com.lm.components.settings.toSettingsValues
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext

class SettingsUpdateListenerProxy : SettingsUpdateListener {

    private var values: SettingsValues? = null
    private val listeners = ConcurrentHashMap<ISettingsUpdateListener, CoroutineContext>()

    /**
     * A listener registered after an update receives the current values at once. Registering the
     * same listener again replaces its dispatcher.
     */
    fun registerSettingsListener(listener: ISettingsUpdateListener, isUiContext: Boolean) {
        val dispatcher: CoroutineDispatcher = if (isUiContext) Dispatchers.Main else Dispatchers.Default
        val existed = this.values
        if (existed != null) {
            CoroutineScope(dispatcher).launch {
                listener.onSettingsUpdate(existed)
            }
        }
        listeners[listener] = dispatcher
    }

    fun unregisterSettingsListener(listener: ISettingsUpdateListener) {
        listeners.remove(listener)
    }

    override fun a(data: SettingsData) {
        this.values = data.toSettingsValues()
        listeners.forEach {
            CoroutineScope(it.value).launch {
               // The values field is read when the coroutine runs, so a newer update may already
               // be visible.
               it.key.onSettingsUpdate(values)
            }
        }
    }
}

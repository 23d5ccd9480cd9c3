// Stand-in for the vendor settings SDK: fetches the settings through the app's RequestService on a
// background thread and hands each successful answer to the registered listeners.
package com.bytedance.news.common.settings

import android.content.Context
import com.bytedance.news.common.settings.api.RequestService
import com.bytedance.news.common.settings.api.Response
import com.bytedance.news.common.settings.api.SettingsData
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

object SettingsManager {
    @Volatile
    private var requestService: RequestService? = null
    private val listeners = CopyOnWriteArrayList<Pair<SettingsUpdateListener, Boolean>>()
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "settings") }
    @Volatile
    private var latest: Response? = null

    /** The settings of the last successful answer, or null before one. */
    @JvmStatic
    fun h(context: Context?): SettingsData? = latest?.b

    /** The vid info of the last successful answer. */
    @JvmStatic
    fun vidInfo(): JSONObject? = latest?.c

    /** Fetches the settings now, updating the cache. */
    @JvmStatic
    fun c(context: Context?) = m(true)

    @JvmStatic
    fun setRequestService(service: RequestService) {
        requestService = service
    }

    /** Registers [listener]; a listener registered [once] is dropped after its first update. */
    @JvmStatic
    fun j(listener: SettingsUpdateListener, once: Boolean) {
        listeners.add(listener to once)
    }

    /** Fetches the settings now; listeners hear of a successful answer. */
    @JvmStatic
    fun m(isUpdateCache: Boolean) {
        val service = requestService ?: return
        executor.execute {
            val response = service.request()
            val data = response.b
            if (!response.a || data == null) return@execute
            latest = response
            listeners.forEach { entry ->
                entry.first.a(data)
                if (entry.second) listeners.remove(entry)
            }
        }
    }
}

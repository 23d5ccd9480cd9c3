package com.mimenix.lynx.kit.debug.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.debug.widget.IFilter
import java.util.concurrent.ConcurrentHashMap

/**
 * The filters of each key as live data: read from the host's storage as the config stores them,
 * or the config's defaults; each update is stored again.
 */
class FilterDataSource<K : Any>(private val config: FilterConfig<K>) {
    private val filters = ConcurrentHashMap<K, MutableLiveData<List<IFilter>>>()

    fun getFilterLiveData(key: K): LiveData<List<IFilter>>? = liveData(key)

    /** Sets the key's filters to what [function] makes of them; call on the main thread. */
    fun updateFilter(key: K, function: (List<IFilter>) -> List<IFilter>) {
        val liveData = liveData(key)
        val updated = function(liveData.value ?: emptyList())
        YxLynxModule.ctx.kvStorage.putValue(key.toString(), config.listToString(updated), STORAGE, "string")
        liveData.value = updated
    }

    private fun liveData(key: K): MutableLiveData<List<IFilter>> = filters.getOrPut(key) {
        val stored = YxLynxModule.ctx.kvStorage.getValue(key.toString(), STORAGE, "string")
        MutableLiveData(stored?.let(config::stringToList) ?: config.defaultFilters(key))
    }

    private companion object {
        const val STORAGE = "lynx_debug_filters"
    }
}

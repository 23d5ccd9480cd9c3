// Stand-in for the hybrid monitor SDK's per-container data: each container id gets its timing
// namespace and, once attached, its view.
package com.bytedance.android.monitorV2.standard

import android.view.View
import com.bytedance.android.monitorV2.timing.TimingNS
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object ContainerDataCache {
    class ContainerData {
        private val timing = TimingNS()
        var viewRef: WeakReference<View>? = null
        fun timing(): TimingNS = timing
        fun view(): View? = viewRef?.get()
    }

    private val containers = ConcurrentHashMap<String, ContainerData>()

    fun getOrCreate(containerId: String): ContainerData = containers.getOrPut(containerId) { ContainerData() }

    fun getContainerType(containerId: String): ContainerData? = containers[containerId]
}

// Stand-in for the hybrid monitor SDK's per-container data: each container id gets its timing
// namespace and, once attached, its view. Timing written before the page's view is attached is
// held in a pending trace context and joins the container's trace when the view is attached.
package com.bytedance.android.monitorV2.standard

import android.view.View
import com.bytedance.android.monitorV2.timing.PendingTraceContext
import com.bytedance.android.monitorV2.timing.TimingNS
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object ContainerDataCache {
    class ContainerData(containerId: String) {
        private val trace = TimingNS(containerId)
        private val timing = PendingTraceContext()
        var viewRef: WeakReference<View>? = null
            set(value) {
                field = value
                if (value != null) timing.attach(trace)
            }
        fun timing(): TimingNS = timing
        fun view(): View? = viewRef?.get()
    }

    private val containers = ConcurrentHashMap<String, ContainerData>()

    fun getOrCreate(containerId: String): ContainerData = containers.getOrPut(containerId) { ContainerData(containerId) }

    fun getContainerType(containerId: String): ContainerData? = containers[containerId]
}

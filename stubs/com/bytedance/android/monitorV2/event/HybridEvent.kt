// Stand-in for the hybrid monitor SDK's event base (no upload service here): a created event is
// handed to HybridMultiMonitor, which keeps it in memory.
package com.bytedance.android.monitorV2.event

import com.bytedance.android.monitorV2.HybridMultiMonitor
import org.json.JSONObject

abstract class HybridEvent(private val eventType: String) {
    enum class TransferTarget { Slardar, Tea }

    class NativeBase(val createTime: Long = System.currentTimeMillis()) {
        fun toJson(): JSONObject = JSONObject().put("create_time", createTime)
    }

    private var transferTarget: TransferTarget = TransferTarget.Slardar
    private val nativeBase = NativeBase()
    private var containerId: String = ""
    private var jsBase: JSONObject? = null
    private val extraMap = mutableMapOf<String, Any?>()
    var containerBase: com.bytedance.android.monitorV2.entity.ContainerInfo? = null

    fun getEventType() = eventType
    fun getContainerId() = containerId
    fun getNativeBase() = nativeBase
    fun getJsBase() = jsBase
    fun getExtraMap(): Map<String, Any?> = extraMap
    fun getTransferTarget() = transferTarget
    fun setTransferTarget(target: TransferTarget?) { transferTarget = target ?: TransferTarget.Slardar }

    open fun resolveBid(): String = HybridMultiMonitor.getInstance().hybridSettingManager.getBidInfo().defaultBid

    abstract fun toJsonObject(): JSONObject

    fun onEventCreated() {
        HybridMultiMonitor.getInstance().onEvent(this)
    }
}

package com.lemon.lv.clipmonetize.util

import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.platform.HttpResponse
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.ResourcePayConfig

/**
 * Analytics of the benefit checks and of the commerce server calls, through the platform.
 */
object Reporter {

    fun report(status: String, config: ResourcePayConfig, duration: Long?, fields: Map<String, String?>) {
        val params = LinkedHashMap<String, Any?>()
        params["status"] = status
        params["entry_point"] = config.entryPoint
        params["scene"] = config.checkMode.scene.value
        params["resources"] = config.resources.joinToString(",") { "${it.type.label}:${it.resourceId}" }
        if (duration != null) params["duration"] = duration
        params.putAll(fields)
        PlatformDelegate.getInstance().reportEvent("commerce_authentication", params)
    }

    fun reportApiCall(
        status: String,
        message: String,
        url: String,
        scene: String,
        duration: Long,
        response: HttpResponse,
        resources: List<BenefitResource>,
    ) {
        PlatformDelegate.getInstance().reportEvent(
            "commerce_api_call",
            linkedMapOf(
                "status" to status,
                "message" to message,
                "url" to url,
                "scene" to scene,
                "duration" to duration,
                "code" to response.code,
                "resources" to resources.joinToString(",") { "${it.type.label}:${it.resourceId}" },
            )
        )
    }
}

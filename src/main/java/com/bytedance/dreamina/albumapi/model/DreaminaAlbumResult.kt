/*
 * Serializable final album result: the resources on success or the exception on failure, plus each
 * processor's cost keyed by its class.
 */
package com.bytedance.dreamina.albumapi.model

import com.bytedance.dreamina.albumapi.DreaminaAlbumException
import com.bytedance.dreamina.albumapi.mediaprocess.MediaProcessor
import java.io.Serializable

/**
 * The defaults describe an unsuccessful result with no resources, no costs and no exception.
 */
data class DreaminaAlbumResult(
    val isSuccess: Boolean = false,
    val mediaResources: List<MediaResource>? = null,
    //各MediaProcessor的处理耗时
    val eachProcessCost: Map<Class<out MediaProcessor>, Long> = emptyMap(),
    val errorException: DreaminaAlbumException? = null
) : Serializable

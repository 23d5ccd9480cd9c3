/*
 * Holds mutexList, a list of lists of option entries read from mutex_list; the outer list, each
 * inner list and each entry may be null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 模型参数互斥配置
 */
data class ModelOptionMutexConf(
    @SerializedName("mutex_list")
    val mutexList: List<List<ModelOptionMutexConfMeta>>? = null,        // 互斥配置信息列表
) : Serializable {
    override fun toString(): String = javaClass.name
}

/*
 * Records how entering the agent page went: the elapsed time, three integer flags and a status
 * string. Gson serializes each one under its SerializedName key as a Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class AgentPageEnterStatusReporter protected constructor(
    /**
     * 处理的总时间
     */
    @SerializedName("cost_time")
    var costTime: Long,

    /**
     * 是否加载成功
     */
    @SerializedName("has_load")
    var hasLoad: Int,

    /**
     * 是否展示近期记录
     */
    @SerializedName("has_record")
    var hasRecord: Int,

    /**
     * 是否登录
     */
    @SerializedName("is_login")
    var isLogin: Int,

    @SerializedName("status")
    var status: String,
) : Reportable() {
    /**
     * Like the other nested annotations here, HasLoad takes no parameters and its companion object
     * is empty.
     */
    annotation class HasLoad {
        companion object
    }

    annotation class HasRecord {
        companion object
    }

    annotation class IsLogin {
        companion object
    }

    annotation class Status {
        companion object
    }
}

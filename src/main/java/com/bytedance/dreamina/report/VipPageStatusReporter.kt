/*
 * Carries a membership page status event with seven Gson-mapped fields assigned after
 * construction: action, enter_id and scene are lateinit, cost_time, extra and result are nullable,
 * and time defaults to 0. equals, hashCode and toString cover all seven fields in one order, and
 * null is passed to Reportable as the event name.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 会员页面状态埋点
 */
class VipPageStatusReporter protected constructor(): Reportable(
    null
){

    /**
     * action, enterId and scene must all be assigned before equals, hashCode or toString runs;
     * otherwise UninitializedPropertyAccessException is thrown.
     */
    @SerializedName("action")
    lateinit var action : String

    @SerializedName("cost_time")
    var costTime : Long? = null

    @SerializedName("enter_id")
    lateinit var enterId : String

    @SerializedName("extra")
    var extra : String? = null

    @SerializedName("result")
    var result : String? = null

    @SerializedName("scene")
    lateinit var scene : String

    @SerializedName("time")
    var time : Long = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VipPageStatusReporter) return false
        if (action != other.action) return false
        if (costTime != other.costTime) return false
        if (enterId != other.enterId) return false
        if (extra != other.extra) return false
        if (result != other.result) return false
        if (scene != other.scene) return false
        return time == other.time
    }

    override fun hashCode(): Int {
        var hash = action.hashCode()
        // A null costTime adds 0, exactly as 0L would, yet equals still tells null apart from 0L.
        hash = hash * 31 + (costTime?.hashCode() ?: 0)
        hash = hash * 31 + enterId.hashCode()
        hash = hash * 31 + (extra?.hashCode() ?: 0)
        hash = hash * 31 + (result?.hashCode() ?: 0)
        hash = hash * 31 + scene.hashCode()
        hash = hash * 31 + time.hashCode()
        return hash
    }

    override fun toString(): String {
        return "VipPageStatusReporter(action=$action, costTime=$costTime, enterId=$enterId, extra=$extra, result=$result, scene=$scene, time=$time)"
    }
}

/*
 * Carries an action and activity name as mutable strings, serialized under the keys set in
 * @SerializedName, with null passed to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class ModelOutsideH5Reporter protected constructor(
    /** 是否点击or曝光 */
    @SerializedName("action")
    var action: String,

    /** 入口哪个运营活动 */
    @SerializedName("activity_name")
    var activityName: String,
) : Reportable(null) {

    annotation class Action {
        companion object
    }
}

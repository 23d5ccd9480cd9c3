/*
 * Carries action, project and notification title as mutable strings serialized under the annotated
 * keys.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Reassigning a var field changes equals and hashCode results.
 */
data class MsgOfficialDetailReporter protected constructor(
    /** 点击/曝光 */
    @SerializedName("action")
    var action: String,

    /** 关联的项目名称 */
    @SerializedName("project")
    var project: String,

    /** 通知标题名称 */
    @SerializedName("title")
    var title: String,
) : Reportable(null) {

    annotation class Action {
        companion object
    }
}

/*
 * Records which action was taken on which landing popup, with both strings mapped by Gson's
 * SerializedName and with hand-written equality, hashing and text form over them.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class TempalteLandingPopupReporter protected constructor() : Reportable(null) {

    /** 弹窗点击action **/
    @SerializedName(value = "action")
    lateinit var action: String

    /** 弹窗类型 **/
    @SerializedName(value = "pop_type")
    lateinit var popType: String

    annotation class Action {
        companion object
    }

    annotation class PopType {
        companion object
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TempalteLandingPopupReporter) return false
        if (action != other.action) return false
        if (popType != other.popType) return false

        return true
    }


    /**
     * Both properties are lateinit, so action and popType must be set before hashing, comparing or
     * printing. Otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + popType.hashCode()

        return result
    }


    override fun toString(): String {
        return "TempalteLandingPopupReporter(action=$action, popType=$popType)"
    }


}

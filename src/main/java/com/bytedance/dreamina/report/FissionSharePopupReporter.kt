/*
 * Models a fission share popup report with two required strings, action and position. Both are
 * lateinit and set after the protected constructor, and Reportable receives null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class FissionSharePopupReporter protected constructor() : Reportable(null) {

    /**
     * 动作
     */
    @SerializedName("action")
    lateinit var action: String

    /**
     * 位置
     */
    @SerializedName("position")
    lateinit var position: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FissionSharePopupReporter) return false
        if (action != other.action) return false
        if (position != other.position) return false
        return true
    }

    override fun hashCode(): Int {
        // This is the two-field form of the 31 fold, so swapping the action and position values
        // generally changes the hash. Reading either field before it is set throws.
        return action.hashCode() * 31 + position.hashCode()
    }

    override fun toString(): String {
        return "FissionSharePopupReporter(action=$action, position=$position)"
    }

    interface Action {
        companion object {

        }
    }

    interface Position {
        companion object {

        }
    }
}

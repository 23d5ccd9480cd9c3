/*
 * Describes a login_page report; loginMethod is nullable but has no default, so every caller must
 * pass it, even as null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class LoginPageReporter(
    @SerializedName("action")
    val action: String,
    @SerializedName("enter_method")
    val enterMethod: String,
    @SerializedName("from_page")
    val fromPage: String,
    @SerializedName("login_method")
    val loginMethod: String?
): Reportable("login_page") {

    /**
     * Each empty companion only gives extension members a place to attach.
     */
    interface Action {
        companion object
    }

    interface EnterMethod {
        companion object
    }

    interface FromPage {
        companion object
    }

    interface LoginMethod {
        companion object
    }
}

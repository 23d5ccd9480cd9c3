/*
 * Holds the birthday_select_page_show event payload: two required strings that Gson writes under
 * enter_method and from_page.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class BirthdaySelectPageShowReporter(

    @SerializedName("enter_method")
    val enterMethod: String,

    @SerializedName("from_page")
    val fromPage: String
) : Reportable("birthday_select_page_show") {

    /**
     * Declares no members; its companion object gives a receiver that extension constants can
     * attach to.
     */
    interface EnterMethod {
        companion object
    }

    interface FromPage {
        companion object
    }
}

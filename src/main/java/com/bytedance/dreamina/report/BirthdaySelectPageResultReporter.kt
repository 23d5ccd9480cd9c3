/*
 * Holds the birthday_select_page_result event payload: the chosen day, month and year, the entry
 * method, the source page and the result. Gson's SerializedName maps each property to its JSON
 * key.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class BirthdaySelectPageResultReporter(

    // 用户选择的生日日
    @SerializedName("birthday_date")
    val birthdayDate: Long?,

    // 用户选择的生日月
    @SerializedName("birthday_month")
    val birthdayMonth: Long?,

    // 用户选择的生日年
    @SerializedName("birthday_year")
    val birthdayYear: Long?,

    @SerializedName("enter_method")
    val enterMethod: String,

    @SerializedName("from_page")
    val fromPage: String,

    @SerializedName("result")
    val result: String
) : Reportable("birthday_select_page_result") {

    interface EnterMethod {
        companion object
    }

    interface FromPage {
        companion object
    }

    interface Result {
        companion object
    }
}

/*
 * Reports a questionnaire submission with two required, mutable career option strings, under a
 * null event name given to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

public data class QuestionnaireSubmitReporter protected constructor(

        @SerializedName(value = "use_career_option")
        public var useCareerOption: String,

        @SerializedName(value = "user_career_option")
        public var userCareerOption: String,
) : Reportable(
        event = null
) {
    /**
     * Declares only an empty companion object.
     */
    public class UseCareerOption {
        public companion object
    }
}

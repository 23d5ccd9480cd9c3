/*
 * Holds the fields of a questionnaire close event, each written under the JSON key in its Gson
 * annotation, and hands Reportable a null event name.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The constructor is protected, and only option may be null.
 */
public data class QuestionnaireCloseReporter protected constructor(

        @SerializedName(value = "option")
        public var option: String?,

        /**
         * 问题
         */
        @SerializedName(value = "question_id")
        public var questionId: String,

        @SerializedName(value = "question_rank")
        public var questionRank: Long,

        @SerializedName(value = "question_title")
        public var questionTitle: String,
) : Reportable(
        event = null
)

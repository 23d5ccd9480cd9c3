/*
 * Describes a questionnaire submission's status: question id, rank and title, a status string and
 * the career option, all required and mutable, sent with a null event name.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Protected, so other classes cannot call this constructor directly.
 */
public data class QuestionnaireSubmitStatusReporter protected constructor(

        /**
         * 问题
         */
        @SerializedName(value = "question_id")
        public var questionId: String,

        @SerializedName(value = "question_rank")
        public var questionRank: Long,

        @SerializedName(value = "question_title")
        public var questionTitle: String,

        @SerializedName(value = "status")
        public var status: String,

        @SerializedName(value = "user_career_option")
        public var userCareerOption: String,
) : Reportable(
        event = null
)

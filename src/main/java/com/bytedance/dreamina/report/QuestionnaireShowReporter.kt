package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 问卷曝光
 */
public data class QuestionnaireShowReporter public constructor(

        /**
         * 问卷ID
         */
        @SerializedName(value = "question_id")
        public val questionId: String,

        @SerializedName(value = "question_rank")
        public val questionRank: Long,

        @SerializedName(value = "question_title")
        public val questionTitle: String,
) : Reportable(
        event = "questionnaire_show"
)

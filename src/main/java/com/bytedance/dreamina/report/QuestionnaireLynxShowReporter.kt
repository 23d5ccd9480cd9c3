package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 问卷 lynx 曝光
 */
public data class QuestionnaireLynxShowReporter public constructor(

        @SerializedName(value = "load_time")
        public val loadTime: Float? = null,

        /**
         * 问卷ID
         */
        @SerializedName(value = "question_id")
        public val questionId: String? = null,

        @SerializedName(value = "question_rank")
        public val questionRank: Long? = null,

        @SerializedName(value = "question_title")
        public val questionTitle: String? = null,

        @SerializedName(value = "timestamp")
        public val timestamp: Long? = null,
) : Reportable(
        event = "questionnaire_lynx_show"
)

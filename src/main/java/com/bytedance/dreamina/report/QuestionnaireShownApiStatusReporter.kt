/*
 * Records the check on whether to show a questionnaire: the API call's cost time, its timeout, the
 * scene, the shown result and whether the request succeeded. Every field is non-null with no
 * default, so each must be passed.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 是否展示问卷的校验结果
 */
public data class QuestionnaireShownApiStatusReporter public constructor(

        /**
         * 接口耗时
         */
        @SerializedName(value = "cost_time")
        public val costTime: Long,

        @SerializedName(value = "question_timeout")
        public val questionTimeout: Long,

        /**
         * 场景
         */
        @SerializedName(value = "scene")
        public val scene: String,

        /**
         * 校验结果
         */
        @SerializedName(value = "shown")
        public val shown: Boolean,

        /**
         * 接口请求是否成功
         */
        @SerializedName(value = "status")
        public val status: Boolean,
) : Reportable(
        event = "questionnaire_shown_api_status"
) {
    /**
     * 场景
     */
    public class Scene {
        /**
         * The companion object is empty, so Scene declares no values of its own.
         */
        public companion object
    }
}

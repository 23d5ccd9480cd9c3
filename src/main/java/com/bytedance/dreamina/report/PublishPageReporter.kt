/*
 * Holds the custom publish-page report as 25 mutable @JvmField properties that Gson serializes
 * under the snake_case keys given in their @SerializedName annotations. Six are required: action,
 * assetId, editType, eventPage and fromPage as strings, and imageCnt as a Long. The rest default
 * to null. Because required parameters sit between defaulted ones, Kotlin callers that skip
 * defaults must pass arguments by name. Like the share and entrance reporters, it passes null to
 * Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 发布_作品发布页_自定义
 *
 * - action：来源上游页面
 * - ai_effect_id：ai特效id
 * - ai_effect_name：ai特效名称
 * - asset_id：唯一id
 * - description：描述
 * - download_permit：是否可下载
 * - edit_type：编辑类型
 * - enter_scenario：内部推广
 * - event_page：发布页面
 * - from_page：页面跳转来源
 * - generate_id：批次id，多图生成时，每一批的id是相同的
 * - generate_process_permit：处理是否可以生图
 * - image_cnt：个数
 * - impression_id：曝光ID
 * - orgin_generate_id：批次id对应跳转页面的生图id
 * - search_id：标识一次搜索
 * - search_keyword：搜索词
 * - search_request_id：请求id，同一次搜索使用同一个id
 * - template_from：模板来源
 * - template_id：模板id
 * - template_type_id：模板类型 id
 * - title：标题
 * - user_subscribe_type：是否是付费用户
 * - video_action_template_id：标识视频模板 id
 * - video_action_template_name：标识视频模板名字
 */
public data class PublishPageReporter protected constructor(
    @JvmField
    @SerializedName("action")
    public var action: String,
    @JvmField
    @SerializedName("ai_effect_id")
    public var aiEffectId: String? = null,
    @JvmField
    @SerializedName("ai_effect_name")
    public var aiEffectName: String? = null,
    @JvmField
    @SerializedName("asset_id")
    public var assetId: String,
    @JvmField
    @SerializedName("description")
    public var description: String? = null,
    @JvmField
    @SerializedName("download_permit")
    public var downloadPermit: String? = null,
    @JvmField
    @SerializedName("edit_type")
    public var editType: String,
    @JvmField
    @SerializedName("enter_scenario")
    public var enterScenario: String? = null,
    @JvmField
    @SerializedName("event_page")
    public var eventPage: String,
    @JvmField
    @SerializedName("from_page")
    public var fromPage: String,
    @JvmField
    @SerializedName("generate_id")
    public var generateId: String? = null,
    @JvmField
    @SerializedName("generate_process_permit")
    public var generateProcessPermit: Int? = null,
    @JvmField
    @SerializedName("image_cnt")
    public var imageCnt: Long,
    @JvmField
    @SerializedName("impression_id")
    public var impressionId: String? = null,
    @JvmField
    @SerializedName("orgin_generate_id")
    public var orginGenerateId: String? = null,
    @JvmField
    @SerializedName("search_id")
    public var searchId: String? = null,
    @JvmField
    @SerializedName("search_keyword")
    public var searchKeyword: String? = null,
    @JvmField
    @SerializedName("search_request_id")
    public var searchRequestId: String? = null,
    @JvmField
    @SerializedName("template_from")
    public var templateFrom: String? = null,
    @JvmField
    @SerializedName("template_id")
    public var templateId: String? = null,
    @JvmField
    @SerializedName("template_type_id")
    public var templateTypeId: String? = null,
    @JvmField
    @SerializedName("title")
    public var title: String? = null,
    @JvmField
    @SerializedName("user_subscribe_type")
    public var userSubscribeType: String? = null,
    @JvmField
    @SerializedName("video_action_template_id")
    public var videoActionTemplateId: String? = null,
    @JvmField
    @SerializedName("video_action_template_name")
    public var videoActionTemplateName: String? = null
) : Reportable(null) {

    /**
     * 来源上游页面
     */
    public annotation class Action {
        /**
         * action is a required non-null String, so each report must name its upstream source page;
         * nothing here checks its content.
         */
        public companion object
    }

    /**
     * 是否可下载（只有图文才有值）
     */
    public annotation class DownloadPermit {
        /**
         * downloadPermit is a nullable String that defaults to null, which matches the note that
         * only image-and-text posts carry a value.
         */
        public companion object
    }

    /**
     * 编辑类型
     */
    public annotation class EditType {
        /**
         * editType is required and is serialized under edit_type, the same key
         * PromptViolationShowReporter uses.
         */
        public companion object
    }

    /**
     * 内部推广
     */
    public annotation class EnterScenario {
        /**
         * enterScenario is optional and is left out of Gson output when null, since Gson skips
         * null fields unless serializeNulls is enabled.
         */
        public companion object
    }

    /**
     * 发布页面
     */
    public annotation class EventPage {
        /**
         * eventPage is a required String serialized as event_page, the same key
         * PublishEnteranceClickReporter uses for its entrance page.
         */
        public companion object
    }

    /**
     * 页面跳转来源
     */
    public annotation class FromPage {
        /**
         * fromPage is also required, so all six required fields must be supplied even when the
         * optional ones stay null.
         */
        public companion object
    }

    /**
     * 处理是否可以生图
     */
    public annotation class GenerateProcessPermit {
        /**
         * generateProcessPermit is an Int? rather than a Boolean, so the permission is sent as a
         * number, or left out when null.
         */
        public companion object
    }

    /**
     * 模板来源
     */
    public annotation class TemplateFrom {
        /**
         * templateFrom, like templateId and templateTypeId, is optional and defaults to null.
         */
        public companion object
    }

    /**
     * 模板类型 id
     */
    public annotation class TemplateTypeId {
        /**
         * Although it is named an id, templateTypeId is a String?, not a number.
         */
        public companion object
    }

    /**
     * 是否是付费用户
     */
    public annotation class UserSubscribeType {
        public companion object
    }
}

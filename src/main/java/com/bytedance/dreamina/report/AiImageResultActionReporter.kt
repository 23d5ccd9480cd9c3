/*
 * Describes one "ai_image_result_action" analytics event as an immutable record whose constructor
 * passes that event name up to Reportable. Each property carries a Gson SerializedName, so when
 * the object is serialized with Gson the snake_case key, not the Kotlin name, appears in the JSON.
 * Sixteen properties have no default and must be supplied by every caller; all the others default
 * to null. The nested annotation classes hold no logic and act only as namespaces whose companion
 * constants list string or integer values meant for the properties of matching names.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The event name is fixed in the superclass call, so every instance reports under the same name
 * and only the action property tells one click from another. As a data class it offers copy, so
 * copy(action = Action.CLICK_ADJUST) yields a new event with every other field kept. With Gson's
 * default settings, properties left null are omitted from the output rather than written as null.
 */
data class AiImageResultActionReporter(
    @SerializedName("ab_tags")
    val abTags: String? = null,
    /* 按钮点击动作 */
    @SerializedName("action")
    val action: String,
    @SerializedName("actual_request_key")
    val actualRequestKey: String? = null,
    @SerializedName("ai_effect_id")
    val aiEffectId: String? = null,
    @SerializedName("ai_effect_name")
    val aiEffectName: String? = null,
    @SerializedName("ai_feature_model_name")
    val aiFeatureModelName: String? = null,
    @SerializedName("ai_feature_name")
    val aiFeatureName: String? = null,
    @SerializedName("ai_feature_rank")
    val aiFeatureRank: Long? = null,
    @SerializedName("aigc_mode")
    val aigcMode: String? = null,
    /* 创作者id */
    @SerializedName("author_id")
    val authorId: String? = null,
    @SerializedName("card_id")
    val cardId: String? = null,
    @SerializedName("chat_session_id")
    val chatSessionId: String? = null,
    /* 生成的图片清晰度 */
    @SerializedName("definition")
    val definition: String? = null,
    /* 进入入口 */
    @SerializedName("enter_from")
    val enterFrom: String,
    @SerializedName("enter_scenario")
    val enterScenario: String? = null,
    /* 事件页面 */
    @SerializedName("event_page")
    val eventPage: String,
    @SerializedName("face_gan_algo")
    val faceGanAlgo: String? = null,
    /* 来源页面 */
    @SerializedName("from_page")
    val fromPage: String,
    /* 数据生成任务唯一标识 */
    @SerializedName("generate_id")
    val generateId: String,
    /* 生成类型 */
    @SerializedName("generate_type")
    val generateType: String,
    @SerializedName("history_id")
    val historyId: String? = null,
    /* 使用的提示词数量 */
    @SerializedName("image_prompt_cnt")
    val imagePromptCnt: Int,
    @SerializedName("impression_id")
    val impressionId: String? = null,
    @SerializedName("intention_tags")
    val intentionTags: String? = null,
    @SerializedName("is_agent_generate")
    val isAgentGenerate: Long? = null,
    @SerializedName("is_default_reference")
    val isDefaultReference: String? = null,
    /* 是否来源是agent */
    @SerializedName("is_from_agent")
    val isFromAgent: Int? = null,
    /* 是否登录 */
    @SerializedName("is_login")
    val isLogin: Int? = null,
    /* 是否 VIP */
    @SerializedName("is_user_vip")
    val isUserVip: Int? = null,
    @SerializedName("is_within_agent")
    val isWithinAgent: Long? = null,
    @SerializedName("keyword_source")
    val keywordSource: String? = null,
    /* 模型key */
    @SerializedName("model_key")
    val modelKey: String,
    /* 模型name */
    @SerializedName("model_name")
    val modelName: String,
    @SerializedName("model_starling_key")
    val modelStarlingKey: String? = null,
    @SerializedName("orgin_generate_id")
    val orginGenerateId: String,
    @SerializedName("pe_is_group")
    val peIsGroup: Long? = null,
    @SerializedName("pe_target_num")
    val peTargetNum: Long? = null,
    /* 图片的id */
    @SerializedName("picture_id")
    val pictureId: String,
    /* 用户输入的提示词 */
    @SerializedName("prompt")
    val prompt: String,
    /* 提示词数量 */
    @SerializedName("prompt_cnt")
    val promptCnt: Long,
    /* 图片比例 */
    @SerializedName("ratio")
    val ratio: String,
    @SerializedName("reference_level")
    val referenceLevel: Float? = null,
    @SerializedName("reference_level_list")
    val referenceLevelList: String? = null,
    @SerializedName("reference_set")
    val referenceSet: String? = null,
    @SerializedName("reply_message_id")
    val replyMessageId: String? = null,
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("schedule_conf")
    val scheduleConf: String? = null,
    @SerializedName("search_id")
    val searchId: String? = null,
    /* 搜索入口的query，默认为空，非搜索入口为空即可 */
    @SerializedName("search_keyword")
    val searchKeyword: String? = null,
    /* 搜索入口的request_id，默认为空，非搜索入口为空即可 */
    @SerializedName("search_request_id")
    val searchRequestId: String? = null,
    /* 模板id */
    @SerializedName("template_id")
    val templateId: String? = null,
    /* 模板 style_code */
    @SerializedName("template_style_code")
    val templateStyleCode: String? = null,
    @SerializedName("template_type_id")
    val templateTypeId: String? = null,
    /* 标题 */
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("use_pre_llm")
    val usePreLlm: Int,
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String? = null,
    @SerializedName("view_type")
    val viewType: String? = null
): Reportable("ai_image_result_action") {
    // Values for action; the property is a plain String, so the compiler does not restrict it to
    // these constants and any other text is passed through unchanged.
    annotation class Action {
        companion object {
            const val CLICK_GENERATE = "click_generate"
            const val CLICK_ADJUST = "click_adjust"
            const val CLICK_ENHANCE = "click_enhance"
            const val CLICK_IMAGE = "click_image"
            const val CLICK_CHANGE_MODEL = "click_change_model"
            const val PUSH_PAGE = "push_page"
        }
    }

    // Values for the required enterFrom; GENERATE here and FromPage.GENERATE share the text
    // "generate" but land under different JSON keys.
    annotation class EnterFrom {
        companion object {
            const val INPUT_ADJUST = "input_adjust"
            const val SEGMENT_ENHANCE = "segment_enhance"
            const val GENERATE = "generate"
            const val NARRATIVE_PANEL_ADJUST = "narrative_panel_adjust"
        }
    }

    // Values for enterScenario, which is nullable, so omitting it entirely is allowed.
    annotation class EnterScenario {
        companion object {
            const val INPUT_VIEW = "input_view"
            const val SIMILAR_PICTURE = "similar_picture"
            const val NARRATIVE_INPUT_VIEW = "narrative_input_view"
        }
    }

    // Values for fromPage. IMAGE, GENERATE, ADJUST and CHAT have the same strings as the EventPage
    // constants of those names, so using either set gives identical JSON.
    annotation class FromPage {
        companion object {
            const val IMAGE = "image"
            const val GENERATE = "generate"
            const val ADJUST = "adjust"
            const val CHAT = "chat"
        }
    }

    // Values for the required eventPage; besides the four shared with FromPage it adds the
    // image-to-image, expand and chat picture enhance pages.
    annotation class EventPage {
        companion object {
            const val IMAGE = "image"
            const val GENERATE = "generate"
            const val ADJUST = "adjust"

            /**
             * 图生图
             */
            const val IMAGE_TO_IMAGE = "image_to_image"
            const val EXPAND = "expand"
            const val CHAT = "chat"
            const val CHAT_PICTURE_ENHANCE = "chat_picture_enhance"
        }
    }

    // Only one value is named for faceGanAlgo; because the property is nullable it may also be
    // left out.
    annotation class FaceGanAlgo {
        companion object {
            /**
             * 普通模式
             */
            const val NORMAL = "normal"
        }
    }

    // Values for the nullable scheduleConf.
    annotation class ScheduleConf {
        companion object {
            /**
             * 普通模式
             */
            const val NORMAL = "normal"
            /**
             * 提高分辨率模式
             */
            const val HIGH_PIXEL = "high_pixel"
        }
    }

    // Values for the nullable definition property.
    annotation class Definition {
        companion object {
            /**
             * 高清
             */
            const val HD = "hd"
            /**
             * 超清
             */
            const val EXTREME = "extreme"
            /**
             * 普通
             */
            const val NORMAL = "normal"
            /**
             * Kotlin identifiers cannot start with a digit, hence the underscore; the emitted
             * strings are just "2k" and "4k".
             */
            const val _2K = "2k"
            const val _4K = "4k"
        }
    }

    // Values for the nullable templateTypeId.
    annotation class TemplateTypeId {
        companion object {
            /**
             * 图片训练场
             */
            const val GALLERY = "gallery"
            /**
             * 图生图的心情模板
             */
            const val TEMPLATE = "template"
        }
    }

    // Only 1 is named for isFromAgent; the property is Int?, so it may also be left null and then
    // dropped from the JSON under Gson's defaults.
    annotation class IsFromAgent {
        companion object {
            const val FROM_AGENT = 1
        }
    }

    // Integer flags for isLogin; being an Int? property, 0 and 1 are written as JSON numbers, not
    // strings.
    annotation class IsLogin {
        companion object {
            const val UN_LOGIN = 0
            const val LOGIN = 1
        }
    }

    // Same 0/1 integer convention as IsLogin, applied to isUserVip.
    annotation class IsUserVip {
        companion object {
            /**
             * 非付费用户
             */
            const val UN_VIP = 0
            /**
             * 付费用户
             */
            const val VIP = 1
        }
    }

    // Values for viewType; the underscore prefix works as in Definition, so _2X2 emits "2x2" and
    // _1X1 emits "1x1".
    annotation class ViewType {
        companion object {
            const val _2X2 = "2x2"
            const val _1X1 = "1x1"
            const val LIST = "list"
            const val BIG_IMAGE = "big_image"
        }
    }

    // Values for the nullable keywordSource.
    annotation class KeywordSource {
        companion object {
            const val LOCATION = "location"
            const val RECOMMEND = "recommend"
            const val COPY = "copy"
            const val HISTORY = "history"
            const val INPUT = "input"
        }
    }

    // Single named value for referenceSet; any other value must be given as a raw string.
    annotation class ReferenceSet {
        companion object {
            const val MASTER = "master"
        }
    }

    // Single named value for userSubscribeType.
    annotation class UserSubscribeType {
        companion object {
            const val CHAT_AI = "chat_ai"
        }
    }

    // Four counts, zero through three, each held as a String constant.
    annotation class ImagePromptCnt {
        companion object {
            const val POSITION_0 = "0"
            const val POSITION_1 = "1"
            const val POSITION_2 = "2"
            const val POSITION_3 = "3"
        }
    }

    // Only 0 is named for usePreLlm; since that property is a non-null Int without a default,
    // every caller must pass some value explicitly.
    annotation class UsePreLlm {
        companion object {
            /**
             * 不使用优化词
             */
            const val FALSE = 0
        }
    }

}

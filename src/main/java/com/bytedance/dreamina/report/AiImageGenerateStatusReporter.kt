/*
 * Describes the outcome of one generation submission as an event payload. The payload is a single
 * class whose constructor properties each carry a Gson @SerializedName key, and nested interfaces
 * hold groups of string constants for the values some of those properties take. The class hands
 * the fixed event name ai_image_generate_status to Reportable. Nine properties are required and
 * every other one defaults to null. The hand-written equals, hashCode and toString all walk the
 * same property list in the same order, so a property added to the constructor must also be added
 * to all three.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class AiImageGenerateStatusReporter(
  /** A/B实验标签 */
  @SerializedName("ab_tags")
  val abTags: String? = null,
  @SerializedName("action_type")
  val actionType: String,
  /** "实际发给下游的渲染key" */
  @SerializedName("actual_request_key")
  val actualRequestKey: String? = null,
  /** "[agent_origin_prompt]场景下拼接的用户原始输入词" */
  @SerializedName("agent_origin_prompt")
  val agentOriginPrompt: String? = null,
  @SerializedName("ai_effect_id")
  val aiEffectId: String? = null,
  @SerializedName("ai_effect_name")
  val aiEffectName: String? = null,
  /** 生成类型下的模型名 */
  @SerializedName("ai_feature_model_name")
  val aiFeatureModelName: String? = null,
  /** 搜索词上屏，要走到对应不同的Tab。分类：[文生图、图生图、编辑能力:超分/线稿/换背景/跟随重绘等、风格化能力:风格保留/人像风格化等、节点编排能力-web only:智能画布/AI舞台等、智能体创作能力-web only:智能体创作、视频能力-web only:图生视频/文生视频等] */
  @SerializedName("ai_feature_name")
  val aiFeatureName: String? = null,
  /** 对应子Tab下的TabId */
  @SerializedName("ai_feature_rank")
  val aiFeatureRank: Long? = null,
  /** aigc的内容合规mode */
  @SerializedName("aigc_mode")
  val aigcMode: String? = null,
  @SerializedName("author_id")
  val authorId: String? = null,
  @SerializedName("card_id")
  val cardId: String? = null,
  /** 修改前后的亮点关键词提交的词,如鼠标移动到关键词上(a,b,c),最后选中将a->c(a,b,c) */
  @SerializedName("changed_highlight_keywords")
  val changedHighlightKeywords: String? = null,
  /** 创意agent生图前的会话id */
  @SerializedName("chat_session_id")
  val chatSessionId: String? = null,
  @SerializedName("definition")
  val definition: String? = null,
  @SerializedName("enter_from")
  val enterFrom: String,
  /** "进入创作场景，如文生图、画布生图、图转视频  */
  @SerializedName("enter_scenario")
  val enterScenario: String? = null,
  /** 错误code */
  @SerializedName("err_code")
  val errCode: String? = null,
  /** 事件页面, 如创意Agent聊天页: CREATIVE_AGENT_CHAT_PAGE */
  @SerializedName("event_page")
  val eventPage: String? = null,
  /** 人像风格化，表示生图走哪个算法  */
  @SerializedName("face_gan_algo")
  val faceGanAlgo: String? = null,
  /** 如submit失败，返回的err_msg，fail_guide和fail_check也透传过来  */
  @SerializedName("fail_reason")
  val failReason: String? = null,
  /** 需要最终传入到服务端的prompt */
  @SerializedName("final_sug_prompt")
  val finalSugPrompt: String? = null,
  @SerializedName("from_page")
  val fromPage: String,
  /** 生图的全局id，服务端传递过来后，用户端兜底生成 */
  @SerializedName("generate_id")
  val generateId: String? = null,
  /** 生成类型：文生图、图生图、草图生图、节点/图层生图(画布或stage)、编辑、无限画板 + 无限画板的类型(对应StageTypeAI的类型) + 首尾帧展开/收起 + 高级模式参考的模式(1~6) + 对应titleType */
  @SerializedName("generate_type")
  val generateType: String,
  /** 生图历史记录的id */
  @SerializedName("history_id")
  val historyId: String? = null,
  /** 带图生成时带了多少张图 */
  @SerializedName("image_prompt_cnt")
  val imagePromptCnt: Int? = null,
  /** 楼层 ugc曝光上报的id */
  @SerializedName("impression_id")
  val impressionId: String? = null,
  /** 不同标签之间使用【|】分隔 */
  @SerializedName("intention_tags")
  val intentionTags: String? = null,
  /** 是否是agent大tab生图，0非1是 */
  @SerializedName("is_agent_generate")
  val isAgentGenerate: Long? = null,
  /** 亮点关键词是否有被改变  */
  @SerializedName("is_change_highlight_keyword")
  val isChangeHighlightKeyword: Int? = null,
  /** 模板是否有被改变  */
  @SerializedName("is_change_template_prompt")
  val isChangeTemplatePrompt: Int? = null,
  /** 首帧尾帧作为参考，A和B同时存在：0，仅A：1，仅B：2，都不存在：3 */
  @SerializedName("is_default_reference")
  val isDefaultReference: String? = null,
  @SerializedName("is_from_agent")
  val isFromAgent: Int? = null,
  /** 登录状态，如未登录不进入submit接口 */
  @SerializedName("is_login")
  val isLogin: Int? = null,
  /** 用户是否是vip用户 */
  @SerializedName("is_user_vip")
  val isUserVip: Int? = null,
  /** 亮点关键词是否被选中1，0 */
  @SerializedName("is_with_highlight_keywords")
  val isWithHighlightKeywords: String? = null,
  /** 是否是agent内部生图，0非1是 */
  @SerializedName("is_within_agent")
  val isWithinAgent: Long? = null,
  /** 关键词列表展现的来源（与resp中的prompt_sug_list对应）,sug:联想词扩写,history:生图历史记录,last_prompt:上次生图参数,official:官方联想词,template:模板联想词,highlight:临时亮点框 */
  @SerializedName("keyword_source")
  val keywordSource: String? = null,
  /** 图生图模式参考的图片id */
  @SerializedName("last_picture_id")
  val lastPictureId: String? = null,
  /** 图生图模式参考图的last_prompt */
  @SerializedName("last_prompt")
  val lastPrompt: String? = null,
  @SerializedName("model_key")
  val modelKey: String? = null,
  @SerializedName("model_name")
  val modelName: String? = null,
  /** 生图模型 */
  @SerializedName("model_starling_key")
  val modelStarlingKey: String? = null,
  /** 如果同批次的图片是通过多轮重试产生的，需要将首次的原始id传过来 */
  @SerializedName("orgin_generate_id")
  val orginGenerateId: String,
  /** 用户进入click生图按钮之前编辑输入框的亮点关键词 */
  @SerializedName("origin_highlight_keywords")
  val originHighlightKeywords: String? = null,
  /** 是否被pe仓库选中(历史推进仓库，走组): 1是, 0不是 */
  @SerializedName("pe_is_group")
  val peIsGroup: Long? = null,
  /** 使用的pe模版比例,e.g.1:1 */
  @SerializedName("pe_ratio")
  val peRatio: String? = null,
  /** 历史类别的目标成图风格 */
  @SerializedName("pe_target_num")
  val peTargetNum: Long? = null,
  @SerializedName("picture_id")
  val pictureId: String,
  @SerializedName("prompt")
  val prompt: String? = null,
  /** 单次生图cnt,默认1 */
  @SerializedName("prompt_cnt")
  val promptCnt: Long? = null,
  /** 当探索模式传递模板来的的唯一id */
  @SerializedName("prompt_id")
  val promptId: String? = null,
  @SerializedName("prompt_session_id")
  val promptSessionId: String? = null,
  @SerializedName("prompt_sug_type")
  val promptSugType: String,
  @SerializedName("ratio")
  val ratio: String,
  /** 单图不同模式对应的reference_level数据 */
  @SerializedName("reference_level")
  val referenceLevel: Float? = null,
  /** 多图/视频模式下的只是提几参考图，由多个reference_level组成,用","分隔  */
  @SerializedName("reference_level_list")
  val referenceLevelList: String? = null,
  /** 带图生成时，参考图的集合，如风格化构图，一个分区的参考数据侧称之为set */
  @SerializedName("reference_set")
  val referenceSet: String? = null,
  /** 创意Agent生图时的回复消息id */
  @SerializedName("reply_message_id")
  val replyMessageId: String? = null,
  @SerializedName("request_id")
  val requestId: String? = null,
  /** 单图步骤的模式配置，pe/自动比例/vid */
  @SerializedName("schedule_conf")
  val scheduleConf: String? = null,
  /** sug联想词生成阶段的遍历, 为空说明没用到联想词 */
  @SerializedName("search_id")
  val searchId: String? = null,
  /** sug联想词联想时的输入词,为空说明没用到联想词 */
  @SerializedName("search_keyword")
  val searchKeyword: String? = null,
  /** 本次需要sug联想的查询id（一个 sug 对应多次搜索）,为空说明没用到联想词 */
  @SerializedName("search_request_id")
  val searchRequestId: String? = null,
  @SerializedName("status")
  val status: String,
  /** 本次提交的id，为空可以用于和generate_id做匹配  */
  @SerializedName("submit_id")
  val submitId: String? = null,
  /** 如联想词:rag/reftext/refimg */
  @SerializedName("sug_mode")
  val sugMode: String? = null,
  /** 如果调用方式是rag生图的方式。会带的title词参考rag_prompt字段的字段 */
  @SerializedName("sug_title")
  val sugTitle: String? = null,
  /** 模版唯一id */
  @SerializedName("template_id")
  val templateId: String? = null,
  /** 上屏的模板prompt */
  @SerializedName("template_prompt")
  val templatePrompt: String? = null,
  /** 模板的style_code */
  @SerializedName("template_style_code")
  val templateStyleCode: String? = null,
  /** 其各自的模板类型，web先添加1 */
  @SerializedName("template_type_id")
  val templateTypeId: String? = null,
  /** 文字框停留时间，TimeDuration毫秒 */
  @SerializedName("text_box_stay_duration")
  val textBoxStayDuration: Long? = null,
  /** 生成的总耗时,从前端submit起始到生成确定结束,如果失败则以错误为终点(正常流程generate->result),单位：ms，paint埋点也有 */
  @SerializedName("time_cost")
  val timeCost: Long,
  /** 创意agent生图前消息的title */
  @SerializedName("title")
  val title: String? = null,
  /** 模型是查询用什么推理，0是rag, 1是prellm */
  @SerializedName("use_pre_llm")
  val usePreLlm: Int? = null,
  @SerializedName("user_subscribe_type")
  val userSubscribeType: String? = null,
  /** 玩法的功能名称 */
  @SerializedName("wheel_function_name")
  val wheelFunctionName: String? = null
) : Reportable("ai_image_generate_status") {
  /**
   * 生图质量分档定义
   */
  interface Definition {
    /**
     * Each constant group is an interface whose companion object holds const vals. Callers read
     * them as, for example, AiImageGenerateStatusReporter.Status.SUCCEED, and the compiler inlines
     * the string at each use. Here the two quality tiers are strings equal to their own constant
     * names, and the definition property is a nullable String, so they can be passed straight in.
     */
    companion object {
      const val NORMAL_QUALITY = "NORMAL_QUALITY"
      const val HIGH_QUALITY = "HIGH_QUALITY"
    }
  }

  /**
   * 需要细分场景sug can like highlight rewirte, 辅助指标
   */
  interface SugMode {
    /**
     * These suggestion modes are all upper case. Kotlin string equality is case-sensitive, so a
     * value compares equal to one of these constants only when it is written with exactly this
     * casing.
     */
    companion object {
      const val CHAT = "CHAT"
      const val RAG = "RAG"
      const val PRELLM = "PRELLM"
      const val REFTEXT = "REFTEXT"
      const val REFIMG = "REFIMG"
    }
  }

  // This group holds a single constant, the string "1".
  interface IsFromAgent {
    companion object {
      const val ONE = "1"
    }
  }

  /**
   * 请求submit的状态
   */
  interface Status {
    /**
     * The required status property takes one of these values. SUCCEED is the only success value.
     * The three failure values let a report separate an unexpected error from the two expected
     * kinds of failure.
     */
    companion object {
      /**
       * All four status values are lower case, unlike upper-case groups such as SugMode, so
       * comparisons against them must use this casing.
       */
      const val SUCCEED = "succeed"
      /**
       * 非预期错误失败
       */
      const val FAIL = "fail"
      /**
       * 预期的合规失败
       */
      const val FAIL_GUIDE = "fail_guide"
      /**
       * 预期的校验失败
       */
      const val FAIL_CHECK = "fail_check"
    }
  }

  /**
   * 请求submit的来源
   */
  interface EventPage {
    /**
     * Naming styles are mixed here: one constant is an upper-case page key and the other a
     * lower-case snake_case key. eventPage is nullable, so a report may carry neither value.
     */
    companion object {
      const val CREATIVE_AGENT_CHAT_PAGE = "CREATIVE_AGENT_CHAT_PAGE"
      const val DREAMINA_GENERATE = "dreamina_generate"
    }
  }

  interface EnterFrom {
    companion object
  }

  // fromPage is required but has only this one constant. Any other source page has to be passed as
  // a literal string.
  interface FromPage {
    companion object {
      const val CREATIVE_AGENT_VIDEO_PAGE = "CREATIVE_AGENT_VIDEO_PAGE"
    }
  }

  /**
   * 玩法页进入生图的来源
   */
  interface EnterScenario {
    /**
     * These are snake_case scenario values. The doc comment above each constant names the entry
     * point it labels. Pairs such as TEXT_TO_IMAGE_TEXT and TEXT_TO_IMAGE_CHAT share a stem and
     * differ only in the suffix that tells the page apart, so matching by prefix alone would merge
     * them.
     */
    companion object {
      /**
       * 主生图页图生图
       */
      const val IMAGE_TO_VIDEO_TEXT = "image_to_video_text"
      /**
       * 首尾帧（图生视频）
       */
      const val HEAD_TAIL_FRAME = "head_tail_frame"
      /**
       * 主生图页文生图
       */
      const val TEXT_TO_IMAGE_TEXT = "text_to_image_text"
      /**
       * 智能画布
       */
      const val CANVAS_CREATION = "canvas_creation"
      /**
       * 主生视频页视频生视频
       */
      const val VIDEO_TO_VIDEO = "video_to_video"
      /**
       * 创意Agent对话页图生图
       */
      const val IMAGE_TO_VIDEO_CHAT = "image_to_video_chat"
      /**
       * 玩法页面费曼板块点击输入
       */
      const val FEYNMAN_INPUT = "feynman_input"
      /**
       * 无限画布
       */
      const val CANVAS_TEXT_TO_IMAGE = "canvas_text_to_image"
      /**
       * 创意Agent对话页文生图
       */
      const val TEXT_TO_IMAGE_CHAT = "text_to_image_chat"
      /**
       * 玩法页面费曼板块点击联想画图，上不会上报
       */
      const val FEYNMAN_KEYWORD = "feynman_keyword"
      /**
       * 图片放大工具
       */
      const val ENLARGE_TOOL = "enlarge_tool"
      /**
       * 玩法页进入
       */
      const val PLAN = "plan"
      /**
       * 玩法页面费曼板块点击母版图
       */
      const val FEYNMAN_MASTER = "feynman_master"
    }
  }

  /**
   * sug关键期词的来源，发起人侧会有对应的id作为区分
   */
  interface KeywordSource {
    /**
     * These are five of the sources listed in the keywordSource property's comment. The highlight
     * source listed there has no constant in this group, although PromptSugType.HIGHLIGHT holds
     * the same string.
     */
    companion object {
      const val SUG = "sug"
      const val HISTORY = "history"
      const val LAST_PROMPT = "last_prompt"
      const val OFFICIAL = "official"
      const val TEMPLATE = "template"
    }
  }

  /**
   * 用户没登录不发起请求
   */
  interface IsLogin {
    /**
     * Login state is given as the strings "1" and "0".
     */
    companion object {
      const val LOGIN = "1"
      const val NOT_LOGIN = "0"
    }
  }

  /**
   * 渠道上的付费会员信息
   */
  interface UserSubscribeType {
    /**
     * Most of these subscription labels follow VIP_LEVEL_ plus a level from 1 to 3 and a billing
     * term, such as MONTHLY, SEASON, WEEKLY, NORMAL, YEARLY or PREMIUM_YEAR. USER_TEAM and
     * USER_BACKUP break that pattern: they carry no level, and their string values are lower case.
     */
    companion object {
      const val VIP_LEVEL_1_MONTHLY = "VIP_LEVEL_1_MONTHLY"
      const val VIP_LEVEL_2_NORMAL = "VIP_LEVEL_2_NORMAL"
      const val VIP_LEVEL_2_YEARLY = "VIP_LEVEL_2_YEARLY"
      const val VIP_LEVEL_1_YEARLY_DISCOUNT = "VIP_LEVEL_1_YEARLY_DISCOUNT"
      const val VIP_LEVEL_3_MONTHLY = "VIP_LEVEL_3_MONTHLY"
      /**
       * The stored string is lower case even though the constant name is upper case, so reports
       * carry user_team.
       */
      const val USER_TEAM = "user_team"
      const val VIP_LEVEL_2_MONTHLY = "VIP_LEVEL_2_MONTHLY"
      const val VIP_LEVEL_1_PREMIUM_YEAR = "VIP_LEVEL_1_PREMIUM_YEAR"
      const val VIP_LEVEL_2_PREMIUM_YEAR = "VIP_LEVEL_2_PREMIUM_YEAR"
      const val VIP_LEVEL_2_SEASON = "VIP_LEVEL_2_SEASON"
      const val VIP_LEVEL_2_WEEKLY = "VIP_LEVEL_2_WEEKLY"
      const val VIP_LEVEL_3_SEASON = "VIP_LEVEL_3_SEASON"
      const val VIP_LEVEL_3_WEEKLY = "VIP_LEVEL_3_WEEKLY"
      const val USER_BACKUP = "user_backup"
      const val VIP_LEVEL_1_NORMAL = "VIP_LEVEL_1_NORMAL"
      const val VIP_LEVEL_3_NORMAL = "VIP_LEVEL_3_NORMAL"
      const val VIP_LEVEL_3_YEARLY = "VIP_LEVEL_3_YEARLY"
    }
  }

  /**
   * 一方收费能力渠道定义用户是否是付费用户
   */
  interface IsUserVip {
    /**
     * Membership has three states rather than two. UNKNOWN ("-1") lets a report record that
     * membership could not be determined, instead of falling back to NON_VIP.
     */
    companion object {
      const val IS_VIP = "1"
      const val NON_VIP = "0"
      const val UNKNOWN = "-1"
    }
  }

  /**
   * 模板是否有被改变
   */
  interface IsChangeTemplatePrompt {
    /**
     * Two-state flag given as the strings "0" and "1".
     */
    companion object {
      const val ZERO = "0"
      const val ONE = "1"
    }
  }

  /**
   * 人像风格化，表示生图走哪个算法
   */
  interface FaceGanAlgo {
    /**
     * These algorithm labels are case-sensitive and mix styles: SDXL_template keeps an upper-case
     * prefix, while old_template is all lower case.
     */
    companion object {
      const val SDXL_TEMPLATE = "SDXL_template"
      const val OLD_TEMPLATE = "old_template"
    }
  }

  /**
   * 模型是查询用什么推理，prellm为1，rag为0
   */
  interface UsePreLlm {
    /**
     * Two-state flag given as the strings "0" and "1".
     */
    companion object {
      const val ZERO = "0"
      const val ONE = "1"
    }
  }

  /**
   * 亮点关键词是否有被改变
   */
  interface IsChangeHighlightKeyword {
    /**
     * Two-state flag given as the strings "0" and "1".
     */
    companion object {
      const val ZERO = "0"
      const val ONE = "1"
    }
  }

  interface ImagePromptCnt {
    companion object {
      const val ZERE = "0"
    }
  }

  // These are the two interaction kinds for the required actionType property: an exposure, meaning
  // something was shown, or a click.
  interface ActionType {
    companion object {
      const val EXPOSURE = "exposure"
      const val CLICK = "click"
    }
  }

  /**
   * sub唯一的亮点框(联想词)
   */
  interface PromptSugType {
    /**
     * promptSugType is required, yet this group offers only the highlight value. Any other
     * suggestion type must be passed as a literal string.
     */
    companion object {
      /**
       * sub唯一的亮点框(联想词)
       */
      const val HIGHLIGHT = "highlight"
    }
  }

  // This group holds a single constant, the string "1".
  interface TemplateTypeId {
    companion object {
      const val ONE = "1"
    }
  }

  /**
   * 单图步骤的模式配置，pe目前先留id
   */
  interface ScheduleConf {
    /**
     * Reports carry each constant's string value, not its Kotlin name. Anyone reading stored
     * reports has to match the strings "PE_varity" and "AUTO".
     */
    companion object {
      /**
       * PEstylevid
       */
      const val PE_VAREITY = "PE_varity"
      /**
       * 单图自动选图尺寸
       */
      const val AUTO = "AUTO"
    }
  }

  // These are two reference-set labels for the nullable referenceSet property: a material
  // reference set, and one that references the top two PE results at once.
  interface ReferenceSet {
    companion object {
      /**
       * 素材参考集
       */
      const val MATERIAL = "material"
      /**
       * PE top2同时参考
       */
      const val PE_REFER_TOP2 = "style_reference_pe_refer_top2"
    }
  }

  // Equality is by value across every constructor property, checked in the same order that
  // hashCode folds them. Two separately built reports with identical arguments are therefore
  // equal, and equal reports always hash alike. The check returns false at the first property that
  // differs. A nullable property matches when both sides are null, and differs when only one side
  // is null.
  override fun equals(other: Any?): Boolean {
    // If both references point to the same object, this returns at once and skips all the property
    // comparisons.
    if (this === other) return true
    // The class is final, so only reports of exactly this type pass this check. A null argument
    // fails it as well.
    if (other !is AiImageGenerateStatusReporter) return false

    // Each line uses Kotlin's !=, which goes through equals. String properties compare by content,
    // and boxed Int and Long properties compare by numeric value rather than by reference.
    if (abTags != other.abTags) return false
    if (actionType != other.actionType) return false
    if (actualRequestKey != other.actualRequestKey) return false
    if (agentOriginPrompt != other.agentOriginPrompt) return false
    if (aiEffectId != other.aiEffectId) return false
    if (aiEffectName != other.aiEffectName) return false
    if (aiFeatureModelName != other.aiFeatureModelName) return false
    if (aiFeatureName != other.aiFeatureName) return false
    if (aiFeatureRank != other.aiFeatureRank) return false
    if (aigcMode != other.aigcMode) return false
    if (authorId != other.authorId) return false
    if (cardId != other.cardId) return false
    if (changedHighlightKeywords != other.changedHighlightKeywords) return false
    if (chatSessionId != other.chatSessionId) return false
    if (definition != other.definition) return false
    // enterFrom is non-null on both sides, so this comparison never involves null. The same holds
    // for actionType, fromPage, generateType, orginGenerateId, pictureId, promptSugType, ratio and
    // status.
    if (enterFrom != other.enterFrom) return false
    if (enterScenario != other.enterScenario) return false
    if (errCode != other.errCode) return false
    if (eventPage != other.eventPage) return false
    if (faceGanAlgo != other.faceGanAlgo) return false
    if (failReason != other.failReason) return false
    if (finalSugPrompt != other.finalSugPrompt) return false
    if (fromPage != other.fromPage) return false
    if (generateId != other.generateId) return false
    if (generateType != other.generateType) return false
    if (historyId != other.historyId) return false
    if (imagePromptCnt != other.imagePromptCnt) return false
    if (impressionId != other.impressionId) return false
    if (intentionTags != other.intentionTags) return false
    if (isAgentGenerate != other.isAgentGenerate) return false
    if (isChangeHighlightKeyword != other.isChangeHighlightKeyword) return false
    if (isChangeTemplatePrompt != other.isChangeTemplatePrompt) return false
    if (isDefaultReference != other.isDefaultReference) return false
    if (isFromAgent != other.isFromAgent) return false
    if (isLogin != other.isLogin) return false
    if (isUserVip != other.isUserVip) return false
    if (isWithHighlightKeywords != other.isWithHighlightKeywords) return false
    if (isWithinAgent != other.isWithinAgent) return false
    if (keywordSource != other.keywordSource) return false
    if (lastPictureId != other.lastPictureId) return false
    if (lastPrompt != other.lastPrompt) return false
    if (modelKey != other.modelKey) return false
    if (modelName != other.modelName) return false
    if (modelStarlingKey != other.modelStarlingKey) return false
    if (orginGenerateId != other.orginGenerateId) return false
    if (originHighlightKeywords != other.originHighlightKeywords) return false
    if (peIsGroup != other.peIsGroup) return false
    if (peRatio != other.peRatio) return false
    if (peTargetNum != other.peTargetNum) return false
    if (pictureId != other.pictureId) return false
    if (prompt != other.prompt) return false
    if (promptCnt != other.promptCnt) return false
    if (promptId != other.promptId) return false
    if (promptSessionId != other.promptSessionId) return false
    if (promptSugType != other.promptSugType) return false
    if (ratio != other.ratio) return false
    if (referenceLevel != other.referenceLevel) return false
    if (referenceLevelList != other.referenceLevelList) return false
    if (referenceSet != other.referenceSet) return false
    if (replyMessageId != other.replyMessageId) return false
    if (requestId != other.requestId) return false
    if (scheduleConf != other.scheduleConf) return false
    if (searchId != other.searchId) return false
    if (searchKeyword != other.searchKeyword) return false
    if (searchRequestId != other.searchRequestId) return false
    if (status != other.status) return false
    if (submitId != other.submitId) return false
    if (sugMode != other.sugMode) return false
    if (sugTitle != other.sugTitle) return false
    if (templateId != other.templateId) return false
    if (templatePrompt != other.templatePrompt) return false
    if (templateStyleCode != other.templateStyleCode) return false
    if (templateTypeId != other.templateTypeId) return false
    if (textBoxStayDuration != other.textBoxStayDuration) return false
    // timeCost is a non-null Long, so this compares two plain numbers. For example, 1500 and 1500
    // match, and 1500 and 1501 make the reports unequal.
    if (timeCost != other.timeCost) return false
    if (title != other.title) return false
    if (usePreLlm != other.usePreLlm) return false
    if (userSubscribeType != other.userSubscribeType) return false
    if (wheelFunctionName != other.wheelFunctionName) return false
    // This point is reached only when every property matched.
    return true
  }

  // Builds the hash with the usual multiply-by-31-and-add scheme, one step per property, in the
  // same order equals checks them. That keeps hashCode consistent with equals, so reports can be
  // used as HashMap keys or HashSet members. Int arithmetic wraps silently on overflow, which only
  // changes the hash value and never throws.
  override fun hashCode(): Int {
    // Starting from 0 means the first property adds its hash unchanged. With abTags null the
    // result stays 0, and after the next line it equals actionType.hashCode() exactly.
    var result = 0
    // A null property adds 0, the same as a value whose own hash happens to be 0. This can cause a
    // collision but never breaks consistency with equals.
    result = 31 * result + (abTags?.hashCode() ?: 0)
    result = 31 * result + actionType.hashCode()
    result = 31 * result + (actualRequestKey?.hashCode() ?: 0)
    result = 31 * result + (agentOriginPrompt?.hashCode() ?: 0)
    result = 31 * result + (aiEffectId?.hashCode() ?: 0)
    result = 31 * result + (aiEffectName?.hashCode() ?: 0)
    result = 31 * result + (aiFeatureModelName?.hashCode() ?: 0)
    result = 31 * result + (aiFeatureName?.hashCode() ?: 0)
    // A boxed Long hashes as (value xor (value ushr 32)).toInt(). A rank of 5 therefore adds 5,
    // while large values fold their high half into the low half.
    result = 31 * result + (aiFeatureRank?.hashCode() ?: 0)
    result = 31 * result + (aigcMode?.hashCode() ?: 0)
    result = 31 * result + (authorId?.hashCode() ?: 0)
    result = 31 * result + (cardId?.hashCode() ?: 0)
    result = 31 * result + (changedHighlightKeywords?.hashCode() ?: 0)
    result = 31 * result + (chatSessionId?.hashCode() ?: 0)
    result = 31 * result + (definition?.hashCode() ?: 0)
    result = 31 * result + enterFrom.hashCode()
    result = 31 * result + (enterScenario?.hashCode() ?: 0)
    result = 31 * result + (errCode?.hashCode() ?: 0)
    result = 31 * result + (eventPage?.hashCode() ?: 0)
    result = 31 * result + (faceGanAlgo?.hashCode() ?: 0)
    result = 31 * result + (failReason?.hashCode() ?: 0)
    result = 31 * result + (finalSugPrompt?.hashCode() ?: 0)
    result = 31 * result + fromPage.hashCode()
    result = 31 * result + (generateId?.hashCode() ?: 0)
    result = 31 * result + generateType.hashCode()
    result = 31 * result + (historyId?.hashCode() ?: 0)
    // An Int hashes to its own value, so a count of 3 adds exactly 3 at this step.
    result = 31 * result + (imagePromptCnt?.hashCode() ?: 0)
    result = 31 * result + (impressionId?.hashCode() ?: 0)
    result = 31 * result + (intentionTags?.hashCode() ?: 0)
    result = 31 * result + (isAgentGenerate?.hashCode() ?: 0)
    result = 31 * result + (isChangeHighlightKeyword?.hashCode() ?: 0)
    result = 31 * result + (isChangeTemplatePrompt?.hashCode() ?: 0)
    result = 31 * result + (isDefaultReference?.hashCode() ?: 0)
    result = 31 * result + (isFromAgent?.hashCode() ?: 0)
    result = 31 * result + (isLogin?.hashCode() ?: 0)
    result = 31 * result + (isUserVip?.hashCode() ?: 0)
    result = 31 * result + (isWithHighlightKeywords?.hashCode() ?: 0)
    result = 31 * result + (isWithinAgent?.hashCode() ?: 0)
    result = 31 * result + (keywordSource?.hashCode() ?: 0)
    result = 31 * result + (lastPictureId?.hashCode() ?: 0)
    result = 31 * result + (lastPrompt?.hashCode() ?: 0)
    result = 31 * result + (modelKey?.hashCode() ?: 0)
    result = 31 * result + (modelName?.hashCode() ?: 0)
    result = 31 * result + (modelStarlingKey?.hashCode() ?: 0)
    result = 31 * result + orginGenerateId.hashCode()
    result = 31 * result + (originHighlightKeywords?.hashCode() ?: 0)
    result = 31 * result + (peIsGroup?.hashCode() ?: 0)
    result = 31 * result + (peRatio?.hashCode() ?: 0)
    result = 31 * result + (peTargetNum?.hashCode() ?: 0)
    result = 31 * result + pictureId.hashCode()
    result = 31 * result + (prompt?.hashCode() ?: 0)
    result = 31 * result + (promptCnt?.hashCode() ?: 0)
    result = 31 * result + (promptId?.hashCode() ?: 0)
    result = 31 * result + (promptSessionId?.hashCode() ?: 0)
    result = 31 * result + promptSugType.hashCode()
    result = 31 * result + ratio.hashCode()
    // A Float hashes by its IEEE bit pattern, so a referenceLevel of 1.0f adds 1065353216 here
    // before the next multiply.
    result = 31 * result + (referenceLevel?.hashCode() ?: 0)
    result = 31 * result + (referenceLevelList?.hashCode() ?: 0)
    result = 31 * result + (referenceSet?.hashCode() ?: 0)
    result = 31 * result + (replyMessageId?.hashCode() ?: 0)
    result = 31 * result + (requestId?.hashCode() ?: 0)
    result = 31 * result + (scheduleConf?.hashCode() ?: 0)
    result = 31 * result + (searchId?.hashCode() ?: 0)
    result = 31 * result + (searchKeyword?.hashCode() ?: 0)
    result = 31 * result + (searchRequestId?.hashCode() ?: 0)
    result = 31 * result + status.hashCode()
    result = 31 * result + (submitId?.hashCode() ?: 0)
    result = 31 * result + (sugMode?.hashCode() ?: 0)
    result = 31 * result + (sugTitle?.hashCode() ?: 0)
    result = 31 * result + (templateId?.hashCode() ?: 0)
    result = 31 * result + (templatePrompt?.hashCode() ?: 0)
    result = 31 * result + (templateStyleCode?.hashCode() ?: 0)
    result = 31 * result + (templateTypeId?.hashCode() ?: 0)
    result = 31 * result + (textBoxStayDuration?.hashCode() ?: 0)
    // timeCost is non-null, so its hash is always folded in. A cost of 1500 ms adds 1500 to 31
    // times the running result.
    result = 31 * result + timeCost.hashCode()
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (usePreLlm?.hashCode() ?: 0)
    result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
    result = 31 * result + (wheelFunctionName?.hashCode() ?: 0)
    // The result can be negative after overflow wraps the running value.
    return result
  }

  // Lists every property as name=value, in the same order as equals and hashCode, and prints null
  // properties as null. Prompt and keyword text appear verbatim, so the string grows with the
  // prompt length. Because the format is hand-written, a renamed or added property must be updated
  // here as well.
  override fun toString(): String {
    return "AiImageGenerateStatusReporter(abTags=$abTags, actionType=$actionType, actualRequestKey=$actualRequestKey, agentOriginPrompt=$agentOriginPrompt, aiEffectId=$aiEffectId, aiEffectName=$aiEffectName, aiFeatureModelName=$aiFeatureModelName, aiFeatureName=$aiFeatureName, aiFeatureRank=$aiFeatureRank, aigcMode=$aigcMode, authorId=$authorId, cardId=$cardId, changedHighlightKeywords=$changedHighlightKeywords, chatSessionId=$chatSessionId, definition=$definition, enterFrom=$enterFrom, enterScenario=$enterScenario, errCode=$errCode, eventPage=$eventPage, faceGanAlgo=$faceGanAlgo, failReason=$failReason, finalSugPrompt=$finalSugPrompt, fromPage=$fromPage, generateId=$generateId, generateType=$generateType, historyId=$historyId, imagePromptCnt=$imagePromptCnt, impressionId=$impressionId, intentionTags=$intentionTags, isAgentGenerate=$isAgentGenerate, isChangeHighlightKeyword=$isChangeHighlightKeyword, isChangeTemplatePrompt=$isChangeTemplatePrompt, isDefaultReference=$isDefaultReference, isFromAgent=$isFromAgent, isLogin=$isLogin, isUserVip=$isUserVip, isWithHighlightKeywords=$isWithHighlightKeywords, isWithinAgent=$isWithinAgent, keywordSource=$keywordSource, lastPictureId=$lastPictureId, lastPrompt=$lastPrompt, modelKey=$modelKey, modelName=$modelName, modelStarlingKey=$modelStarlingKey, orginGenerateId=$orginGenerateId, originHighlightKeywords=$originHighlightKeywords, peIsGroup=$peIsGroup, peRatio=$peRatio, peTargetNum=$peTargetNum, pictureId=$pictureId, prompt=$prompt, promptCnt=$promptCnt, promptId=$promptId, promptSessionId=$promptSessionId, promptSugType=$promptSugType, ratio=$ratio, referenceLevel=$referenceLevel, referenceLevelList=$referenceLevelList, referenceSet=$referenceSet, replyMessageId=$replyMessageId, requestId=$requestId, scheduleConf=$scheduleConf, searchId=$searchId, searchKeyword=$searchKeyword, searchRequestId=$searchRequestId, status=$status, submitId=$submitId, sugMode=$sugMode, sugTitle=$sugTitle, templateId=$templateId, templatePrompt=$templatePrompt, templateStyleCode=$templateStyleCode, templateTypeId=$templateTypeId, textBoxStayDuration=$textBoxStayDuration, timeCost=$timeCost, title=$title, usePreLlm=$usePreLlm, userSubscribeType=$userSubscribeType, wheelFunctionName=$wheelFunctionName)"
  }

}

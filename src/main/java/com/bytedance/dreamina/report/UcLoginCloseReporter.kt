/*
 * Holds five Gson-mapped report strings. paramsForSpecial, ucEnterFrom and ucEnterMethod are
 * lateinit and must be assigned after construction, while loginPanelType and userSubscribeType may
 * stay null. equals compares all five in declaration order, and hashCode folds them in the same
 * order with multiplier 31, treating null as 0. Both throw until the three lateinit fields are
 * set. The nested enums list, through @SerializedName, the exact strings Gson writes for panel
 * type, special parameter, entry page, entry method and subscribe type.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The constructor is protected, so unrelated code cannot call it directly; null is handed to
 * Reportable.
 */
class UcLoginCloseReporter protected constructor() : Reportable(null) {

  /**
   * Nullable, unlike the three lateinit strings that follow. The LoginPanelType enum gives its
   * wire values, email and platform.
   */
  @SerializedName("login_panel_type")
  var loginPanelType: String? = null

  /**
   * Must be assigned before equals, hashCode or toString, each of which reads it directly.
   */
  @SerializedName("params_for_special")
  lateinit var paramsForSpecial: String

  @SerializedName("uc_enter_from")
  lateinit var ucEnterFrom: String

  @SerializedName("uc_enter_method")
  lateinit var ucEnterMethod: String

  @SerializedName("user_subscribe_type")
  var userSubscribeType: String? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other !is UcLoginCloseReporter) {
      return false
    }

    if (loginPanelType != other.loginPanelType) {
      return false
    }

    if (paramsForSpecial != other.paramsForSpecial) {
      return false
    }

    if (ucEnterFrom != other.ucEnterFrom) {
      return false
    }

    if (ucEnterMethod != other.ucEnterMethod) {
      return false
    }

    if (userSubscribeType != other.userSubscribeType) {
      return false
    }

    return true
  }

  override fun hashCode(): Int {
    // Begins at 0 when loginPanelType is null. For example, if paramsForSpecial then hashes to h,
    // the next line gives 31*0+h = h.
    var result = loginPanelType?.hashCode() ?: 0
    result = 31 * result + paramsForSpecial.hashCode()
    result = 31 * result + ucEnterFrom.hashCode()
    result = 31 * result + ucEnterMethod.hashCode()
    result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
    return result
  }


  override fun toString(): String {
    return("""UcLoginCloseReporter(loginPanelType=$loginPanelType, paramsForSpecial=$paramsForSpecial, ucEnterFrom=$ucEnterFrom, ucEnterMethod=$ucEnterMethod, userSubscribeType=$userSubscribeType)""")
  }

  enum class LoginPanelType {
    @SerializedName("email")
    LoginViaEmailPhone,
    @SerializedName("platform")
    LoginViaPlatform,
    ;

    companion object
  }

  enum class ParamsForSpecial {
    @SerializedName("aigc")
    Aigc,
    @SerializedName("fanqie")
    Fanqie,
    @SerializedName("media")
    Media,
    @SerializedName("pic_fan_dad_twitter_global")
    PicFanDadTwitterGlobal,
    @SerializedName("pic_fan_fb_community_global")
    PicFanFbCommunityGlobal,
    @SerializedName("pic_fan_fb_slideshow_global")
    PicFanFbSlideshowGlobal,
    @SerializedName("pic_fan_fb_story_global")
    PicFanFbStoryGlobal,
    @SerializedName("pic_fan_fb_toopl_global")
    PicFanFbToooplGlobal,
    @SerializedName("pic_fan_gateio_douyin")
    PicFanGateioDouyin,
    @SerializedName("pic_fan_creator_twitter_global")
    PicFanCreatorTwitterGlobal,
    @SerializedName("pic_fan_partner_twitter_global")
    PicFanPartnerTwitterGlobal,
    @SerializedName("pic_ton")
    PicTon,
    @SerializedName("pic_zmj")
    PicZmj,
    @SerializedName("yqin")
    Yqin,
    ;

    companion object
  }

  /**
   * Most values here begin with a slash, while a few, such as account_menu, do not; Gson emits
   * each one exactly as annotated.
   */
  enum class UcEnterFrom {
    @SerializedName("/aigc_landing")
    AigcLanding,
    @SerializedName("/")
    Index,
    @SerializedName("/canvas")
    Canvas,
    @SerializedName("/generate")
    GeneratePage,
    @SerializedName("/layer_canvas")
    LayerCanvas,
    @SerializedName("/work_detail")
    WorkDetal,
    @SerializedName("account_manage_page")
    AccountManagePage,
    @SerializedName("account_menu")
    AccountMenu,
    @SerializedName("new_local_setting")
    FreeUsesSettingEntry,
    @SerializedName("/generate_landing")
    GenerateLanding,
    @SerializedName("pikaso_homepage")
    PikasoHomepage,
    @SerializedName("/special_canvas")
    SpecialCanvas,
    ;

    companion object
  }

  /**
   * Seven constants, each written by Gson under its annotated snake_case string, for example
   * ClickClose as click_close.
   */
  enum class UcEnterMethod {
    @SerializedName("click_close")
    ClickClose,
    @SerializedName("continue_edit")
    ContinueEdit,
    @SerializedName("default")
    Default,
    @SerializedName("enter_pikaso")
    EnterPikaso,
    @SerializedName("go_to_home_page")
    GoToHomePage,
    @SerializedName("login_or_register_success")
    LoginOrRegisterSuccess,
    @SerializedName("skip")
    Skip,
    ;

    companion object
  }

  /**
   * Uses the same default and ultravip strings as the subscribe-type enums in the other reporters,
   * but it is a separate type.
   */
  enum class UserSubscribeType {
    @SerializedName("default")
    Default,
    @SerializedName("ultravip")
    Ultravip,
    ;

    companion object
  }
}

/*
 * Records an invoice-page event as a mutable set of properties that Gson serializes under their
 * @SerializedName keys, with null passed to the Reportable base constructor. action, enterFrom and
 * subPage are lateinit and must be set before equals, hashCode or toString runs, or an
 * UninitializedPropertyAccessException is thrown; the other nine are nullable and start as null.
 * equals and hashCode cover all twelve properties, and the nested annotation classes only group
 * the string constants meant for action, enterFrom, status and subPage.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

public class InvoicePageReporter protected constructor() : Reportable(null) {
  // 行为埋点
  @SerializedName(value = "action")
  public lateinit var action: String

  // 公司名
  @SerializedName(value = "company")
  public var company: String? = null

  // 公司/个人
  @SerializedName(value = "company_type")
  public var companyType: String? = null

  // 接收邮箱
  @SerializedName(value = "email")
  public var email: String? = null

  // 进入页面来源
  @SerializedName(value = "enter_from")
  public lateinit var enterFrom: String

  // 税号
  @SerializedName(value = "id_no")
  public var idNo: String? = null

  // 发票金额
  @SerializedName(value = "money")
  public var money: Long? = null

  // 失败原因
  @SerializedName(value = "msg")
  public var msg: String? = null

  // 订单 name
  @SerializedName(value = "order_name")
  public var orderName: String? = null

  /**
   * This property is named other, the same as the parameter of equals, which is why equals
   * compares it in qualified form.
   */
  @SerializedName(value = "other")
  public var other: String? = null

  // 状态
  @SerializedName(value = "status")
  public var status: String? = null

  // 发票详情二级页
  @SerializedName(value = "sub_page")
  public lateinit var subPage: String

  /**
   * Compares all twelve properties with ==; a nullable pair matches when both sides are null.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InvoicePageReporter) return false

    if (action != other.action) return false
    if (company != other.company) return false
    if (companyType != other.companyType) return false
    if (email != other.email) return false
    if (enterFrom != other.enterFrom) return false
    if (idNo != other.idNo) return false
    if (money != other.money) return false
    if (msg != other.msg) return false
    if (orderName != other.orderName) return false
    // The qualifier this is needed because the parameter other shadows the property here. Without
    // it, the left side would be the compared object itself rather than this report's field.
    if (this.other != other.other) return false
    if (status != other.status) return false
    if (subPage != other.subPage) return false

    return true
  }

  public override fun hashCode(): Int {
    var result = action.hashCode()
    result = 31 * result + (company?.hashCode() ?: 0)
    result = 31 * result + (companyType?.hashCode() ?: 0)
    result = 31 * result + (email?.hashCode() ?: 0)
    result = 31 * result + enterFrom.hashCode()
    result = 31 * result + (idNo?.hashCode() ?: 0)
    result = 31 * result + (money?.hashCode() ?: 0)
    result = 31 * result + (msg?.hashCode() ?: 0)
    result = 31 * result + (orderName?.hashCode() ?: 0)
    // hashCode has no parameter, so other here is the property itself; a null value contributes 0.
    result = 31 * result + (other?.hashCode() ?: 0)
    result = 31 * result + (status?.hashCode() ?: 0)
    result = 31 * result + subPage.hashCode()
    return result
  }

  public override fun toString(): String =
      "InvoicePageReporter(action=$action, company=$company, companyType=$companyType, email=$email, enterFrom=$enterFrom, idNo=$idNo, money=$money, msg=$msg, orderName=$orderName, other=$other, status=$status, subPage=$subPage)"

  public annotation class Action {
    public companion object {
      // 按钮点击
      public const val BUTTON_CLICK: String = "button_click"

      // 页面初始化
      public const val PAGE_INIT: String = "page_init"
    }
  }

  /**
   * Values for enterFrom. KAI_PIAO_ZHONG_XIN sends "kaipiaozhongxin", with no underscores, unlike
   * its constant name.
   */
  public annotation class EnterFrom {
    public companion object {
      // 右上角
      public const val ASSET_PAGE_HEADER: String = "asset_page_header"

      // 开票记录
      public const val INVOICE_LIST: String = "invoice_list"

      // 开票中心
      public const val KAI_PIAO_ZHONG_XIN: String = "kaipiaozhongxin"

      // 底部
      public const val PROFILE_PAGE_TAB: String = "profile_page_tab"

      // 客服
      public const val SERVICE: String = "service"

      // 确认页
      public const val TO_CONFIRM: String = "to_confirm"
    }
  }

  public annotation class Status {
    public companion object {
      // 失败
      public const val FAILED: String = "failed"

      // 成功
      public const val SUCCESS: String = "success"
    }
  }

  /**
   * Values for subPage. subPage is lateinit, so it needs one of these strings, or another string,
   * before the object is compared or printed.
   */
  public annotation class SubPage {
    public companion object {
      // 提交信息二级页
      public const val COMMIT_CONFIRM: String = "commit_confirm"

      // 基本信息二级页
      public const val COMMON_INFO: String = "common_info"

      // 寄送方式二级页
      public const val SEND_TYPE: String = "send_type"

      // 提交结果二级页
      public const val SUBMIT_RESULT: String = "submit_result"

      // 联系方式二级页
      public const val USER_INFO: String = "user_info"
    }
  }
}

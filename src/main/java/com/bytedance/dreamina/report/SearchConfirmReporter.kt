/*
 * Records a confirmed search as five mutable, non-null strings that SerializedName maps to
 * snake_case keys, and it builds on a no-argument Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equality and copy() cover all five constructor properties, so two confirms
 * with identical values compare equal.
 */
data class SearchConfirmReporter(
  /**
   * 进入方式
   */
  @SerializedName("enter_from")
	var enterFrom: String,
  /**
   * 事件落地页
   */
  @SerializedName("event_page")
	var eventPage: String,
  /**
   * 来源页面
   */
  @SerializedName("from_page")
	var fromPage: String,
  /**
   * 关键词来源
   */
  @SerializedName("keyword_source")
	var keywordSource: String,
  /**
   * 搜索关键词
   */
  @SerializedName("search_keyword")
	var searchKeyword: String
) : Reportable() {

  annotation class EnterFrom {
	companion object
  }

  annotation class EventPage {
	companion object
  }

  annotation class FromPage {
	companion object
  }

  annotation class KeywordSource {
	companion object
  }
}

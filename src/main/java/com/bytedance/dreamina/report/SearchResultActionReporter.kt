/*
 * Records an action on search results as mutable fields with SerializedName keys. It ties the
 * action to the search page id, the request id, the keyword and its source, and a template id.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Every field is a non-null String except wordPosition, which is a nullable Int, so callers may
 * pass null for it.
 */
data class SearchResultActionReporter(
  /**
   * 点击行为
   */
  @SerializedName("action")
	var action: String,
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
   * 搜索页面id
   */
  @SerializedName("search_id")
	var searchId: String,
  /**
   * 搜索关键词
   */
  @SerializedName("search_keyword")
	var searchKeyword: String,
  /**
   * 搜索接口id
   */
  @SerializedName("search_request_id")
	var searchRequestId: String,
  /**
   * 模板ID
   */
  @SerializedName("template_id")
	var templateId: String,
  /**
   * 第几个推荐词
   */
  @SerializedName("word_position")
	var wordPosition: Int?
) : Reportable() {

  annotation class Action {
	companion object
  }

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

  /**
   * WordPosition is the only annotation here whose matching field is not a String.
   */
  annotation class WordPosition {
	companion object
  }
}

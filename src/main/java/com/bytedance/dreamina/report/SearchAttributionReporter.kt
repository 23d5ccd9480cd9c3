/*
 * Carries an attribution type and a search keyword as two mutable, non-null strings, each
 * serialized under a snake_case key through Gson's SerializedName.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class SearchAttributionReporter(
  /**
   * 归因类型
   */
  @SerializedName("attribution_type")
	var attributionType: String,
  /**
   * 搜索关键词
   */
  @SerializedName("search_keyword")
	var searchKeyword: String
) : Reportable() {

  annotation class AttributionType {
	companion object
  }
}

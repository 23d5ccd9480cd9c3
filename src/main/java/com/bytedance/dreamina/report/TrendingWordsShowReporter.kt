/*
 * Holds ten Gson-mapped report values: seven lateinit strings assigned after construction, plus a
 * nullable Int isHot, a nullable rawQuery and a nullable Long wordPosition. equals checks all ten
 * in declaration order, and hashCode folds them in the same order with multiplier 31. Both read
 * every lateinit field, so they throw until all seven are set. The nested enums supply the wire
 * strings, and here keyword source has recent_search as its only value.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class TrendingWordsShowReporter protected constructor() : Reportable(null) {

  /**
   * Must be set before equals, hashCode or toString, since each reads it without a null check.
   */
  @SerializedName("enter_from")
  lateinit var enterFrom: String

  @SerializedName("event_page")
  lateinit var eventPage: String

  @SerializedName("from_page")
  lateinit var fromPage: String

  @SerializedName("group_id")
  lateinit var groupId: String

  @SerializedName("impr_id")
  lateinit var imprId: String

  @SerializedName("is_hot")
  var isHot: Int? = null

  @SerializedName("keyword_source")
  lateinit var keywordSource: String

  @SerializedName("raw_query")
  var rawQuery: String? = null

  @SerializedName("remc_keyword")
  lateinit var remcKeyword: String

  /**
   * A Long here, while isHot is an Int. Long.hashCode xors the high and low 32 bits, so 3L hashes
   * to 3.
   */
  @SerializedName("word_position")
  var wordPosition: Long? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other !is TrendingWordsShowReporter) {
      return false
    }

    if (enterFrom != other.enterFrom) {
      return false
    }

    if (eventPage != other.eventPage) {
      return false
    }

    if (fromPage != other.fromPage) {
      return false
    }

    if (groupId != other.groupId) {
      return false
    }

    if (imprId != other.imprId) {
      return false
    }

    // The comparison is structural on nullable boxed values: equal numbers match, and null matches
    // only null.
    if (isHot != other.isHot) {
      return false
    }

    if (keywordSource != other.keywordSource) {
      return false
    }

    if (rawQuery != other.rawQuery) {
      return false
    }

    if (remcKeyword != other.remcKeyword) {
      return false
    }

    if (wordPosition != other.wordPosition) {
      return false
    }

    return true
  }

  override fun hashCode(): Int {
    var result = enterFrom.hashCode()
    result = 31 * result + eventPage.hashCode()
    result = 31 * result + fromPage.hashCode()
    result = 31 * result + groupId.hashCode()
    result = 31 * result + imprId.hashCode()
    // A null isHot adds 0. For example, a running result of 2 becomes 31*2+0 = 62.
    result = 31 * result + (isHot?.hashCode() ?: 0)
    result = 31 * result + keywordSource.hashCode()
    result = 31 * result + (rawQuery?.hashCode() ?: 0)
    result = 31 * result + remcKeyword.hashCode()
    result = 31 * result + (wordPosition?.hashCode() ?: 0)
    return result
  }


  override fun toString(): String {
    return("""TrendingWordsShowReporter(enterFrom=$enterFrom, eventPage=$eventPage, fromPage=$fromPage, groupId=$groupId, imprId=$imprId, isHot=$isHot, keywordSource=$keywordSource, rawQuery=$rawQuery, remcKeyword=$remcKeyword, wordPosition=$wordPosition)""")
  }

  enum class EnterFrom {
    @SerializedName("mine")
    MineEntrance,
    @SerializedName("other_user")
    OtherUserEntrance,
    @SerializedName("others")
    OtherEntrance,
    @SerializedName("work_detail")
    WorkEntrance,
    ;

    companion object
  }

  enum class EventPage {
    @SerializedName("/home")
    PageHome,
    @SerializedName("/others")
    PageOthers,
    ;

    companion object
  }

  enum class FromPage {
    @SerializedName("/")
    PageIndex,
    @SerializedName("/generate_landing")
    PageGenerateLanding,
    ;

    companion object
  }

  enum class IsHot {
    False,
    True,
    ;

    companion object
  }

  /**
   * Has one constant only, written by Gson as recent_search.
   */
  enum class KeywordSource {
    @SerializedName("recent_search")
    RecentSearch,
    ;

    companion object
  }
}

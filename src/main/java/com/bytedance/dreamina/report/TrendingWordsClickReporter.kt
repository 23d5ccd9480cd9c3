/*
 * Holds ten Gson-mapped report values: seven lateinit strings that must be assigned after
 * construction, and the nullable isHot, rawQuery and wordPosition, which may stay null. equals
 * compares all ten in declaration order, and hashCode folds them in the same order with multiplier
 * 31. Because both read every lateinit field, they throw until all seven are set. The nested enums
 * give, through @SerializedName, the wire strings each value may take.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class TrendingWordsClickReporter protected constructor() : Reportable(null) {

  /**
   * Read directly by equals, hashCode and toString, so it must be assigned before any of them is
   * called.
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
   * Nullable Int; the WordPosition enum below maps its five constants to the strings "1" through
   * "5".
   */
  @SerializedName("word_position")
  var wordPosition: Int? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other !is TrendingWordsClickReporter) {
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

    // Kotlin's != on nullable boxed values is structural, so two equal Ints match and two nulls
    // also match.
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
    // A null optional field contributes 0 before the next multiply. For example, a running result
    // of 5 with isHot null gives 31*5+0 = 155.
    result = 31 * result + (isHot?.hashCode() ?: 0)
    result = 31 * result + keywordSource.hashCode()
    result = 31 * result + (rawQuery?.hashCode() ?: 0)
    result = 31 * result + remcKeyword.hashCode()
    result = 31 * result + (wordPosition?.hashCode() ?: 0)
    return result
  }


  override fun toString(): String {
    return("""TrendingWordsClickReporter(enterFrom=$enterFrom, eventPage=$eventPage, fromPage=$fromPage, groupId=$groupId, imprId=$imprId, isHot=$isHot, keywordSource=$keywordSource, rawQuery=$rawQuery, remcKeyword=$remcKeyword, wordPosition=$wordPosition)""")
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
    PageOtherTab,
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

  enum class KeywordSource {
    @SerializedName("search_bar")
    SearchBar,
    ;

    companion object
  }

  /**
   * Serialized as the digit strings "1" to "5", not as JSON numbers.
   */
  enum class WordPosition {
    @SerializedName("1")
    GrouppositionOneDimensional,
    @SerializedName("2")
    GrouppositionBidimensional,
    @SerializedName("3")
    GrouppositionThreeDimensional,
    @SerializedName("4")
    GrouppositionFourDimensional,
    @SerializedName("5")
    GrouppositionFiveDimensional,
    ;

    companion object
  }
}

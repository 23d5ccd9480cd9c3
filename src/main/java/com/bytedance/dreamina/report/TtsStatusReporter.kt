/*
 * Holds an immutable Gson-mapped record of a required status string and four optional strings, all
 * set through the constructor. The string "tts_status" is passed to Reportable. Because every
 * property is a constructor val, equals, hashCode and toString are safe to call straight after
 * construction. The nested enums give the status wire strings fail, success and try, and the
 * subscribe-type strings.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class TtsStatusReporter(
  @SerializedName("error_code")
  val errorCode: String? = null,
  @SerializedName("status")
  val status: String,
  @SerializedName("tone_id")
  val toneId: String? = null,
  @SerializedName("tone_name")
  val toneName: String? = null,
  @SerializedName("user_subscribe_type")
  val userSubscribeType: String? = null
) : Reportable("tts_status") {

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other !is TtsStatusReporter) {
      return false
    }

    if (errorCode != other.errorCode) {
      return false
    }

    if (status != other.status) {
      return false
    }

    if (toneId != other.toneId) {
      return false
    }

    if (toneName != other.toneName) {
      return false
    }

    if (userSubscribeType != other.userSubscribeType) {
      return false
    }

    return true
  }

  override fun hashCode(): Int {
    // Starts at 0 when errorCode is null, so with a status hash h the next step gives 31*0+h = h.
    var result = errorCode?.hashCode() ?: 0
    result = 31 * result + status.hashCode()
    result = 31 * result + (toneId?.hashCode() ?: 0)
    result = 31 * result + (toneName?.hashCode() ?: 0)
    result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
    return result
  }


  override fun toString(): String {
    return("""TtsStatusReporter(errorCode=$errorCode, status=$status, toneId=$toneId, toneName=$toneName, userSubscribeType=$userSubscribeType)""")
  }

  enum class Status {
    @SerializedName("fail")
    Fail,
    @SerializedName("success")
    Success,
    @SerializedName("try")
    Try,
    ;

    companion object
  }

  enum class UserSubscribeType {
    @SerializedName("default")
    Default,
    @SerializedName("ultravip")
    Ultravip,
    ;

    companion object
  }
}

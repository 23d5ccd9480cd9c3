/*
 * Collects Lynx SDK fluency measurements as mutable properties that are assigned one by one after
 * construction, each mapped by Gson's @SerializedName to a snake_case JSON key. Unlike
 * LynxTemplateShowCacheReporter, it passes null rather than an event name to the Reportable base
 * constructor. equals, hashCode and toString are written by hand over the same fields in
 * declaration order, which gives value semantics like a data class. All three read the five
 * lateinit strings, so those strings must be assigned before any of the three is called.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * This is a plain class with var properties rather than a data class, so there is no copy().
 * Instances start with the defaults below and are filled in field by field.
 */
public class LynxsdkFluencyEventReporter protected constructor() : Reportable(null) {
  @SerializedName("enable_ssr")
  public var enableSsr: Boolean? = null

  @SerializedName("lynx_dsl")
  public var lynxDsl: String? = null

  @SerializedName("lynx_lepus_type")
  public var lynxLepusType: String? = null

  @SerializedName("lynx_page_version")
  public var lynxPageVersion: String? = null

  /**
   * Reading a lateinit property before it is assigned throws UninitializedPropertyAccessException.
   * Gson reads the backing field reflectively, though, so it sees an unassigned one as null
   * instead of throwing.
   */
  @SerializedName("lynx_sdk_version")
  public lateinit var lynxSdkVersion: String

  @SerializedName("lynx_target_sdk_version")
  public var lynxTargetSdkVersion: String? = null

  /**
   * The non-null counters and rates default to 0 or 0.0, so a report that never sets them still
   * serializes the key with a zero value rather than omitting it.
   */
  @SerializedName("lynxsdk_fluency_drop1_count")
  public var lynxsdkFluencyDrop1Count: Long = 0L

  @SerializedName("lynxsdk_fluency_drop1_count_per_second")
  public var lynxsdkFluencyDrop1CountPerSecond: Float = 0.0F

  /**
   * The drop25 pair, the hitch fields and maximum frames are nullable, so they are omitted under
   * Gson's default null handling until assigned. The per-second rate here is a Long, whereas the
   * drop1, drop3 and drop7 rates are Float.
   */
  @SerializedName("lynxsdk_fluency_drop25_count")
  public var lynxsdkFluencyDrop25Count: Long? = null

  @SerializedName("lynxsdk_fluency_drop25_count_per_second")
  public var lynxsdkFluencyDrop25CountPerSecond: Long? = null

  @SerializedName("lynxsdk_fluency_drop3_count")
  public var lynxsdkFluencyDrop3Count: Long = 0L

  @SerializedName("lynxsdk_fluency_drop3_count_per_second")
  public var lynxsdkFluencyDrop3CountPerSecond: Float = 0.0F

  @SerializedName("lynxsdk_fluency_drop7_count")
  public var lynxsdkFluencyDrop7Count: Long = 0L

  @SerializedName("lynxsdk_fluency_drop7_count_per_second")
  public var lynxsdkFluencyDrop7CountPerSecond: Float = 0.0F

  @SerializedName("lynxsdk_fluency_dur")
  public var lynxsdkFluencyDur: Float = 0.0F

  @SerializedName("lynxsdk_fluency_fps")
  public var lynxsdkFluencyFps: Float = 0.0F

  @SerializedName("lynxsdk_fluency_frames_number")
  public var lynxsdkFluencyFramesNumber: Long = 0L

  @SerializedName("lynxsdk_fluency_hitch_dur")
  public var lynxsdkFluencyHitchDur: Float? = null

  @SerializedName("lynxsdk_fluency_hitch_ratio")
  public var lynxsdkFluencyHitchRatio: Float? = null

  @SerializedName("lynxsdk_fluency_maximum_frames")
  public var lynxsdkFluencyMaximumFrames: Float? = null

  /**
   * Scene, tag, relative path and url are lateinit like lynxSdkVersion, and each of them must be
   * set before equals, hashCode or toString is used.
   */
  @SerializedName("lynxsdk_fluency_scene")
  public lateinit var lynxsdkFluencyScene: String

  @SerializedName("lynxsdk_fluency_tag")
  public lateinit var lynxsdkFluencyTag: String

  @SerializedName("relative_path")
  public lateinit var relativePath: String

  @SerializedName("thread_mode")
  public var threadMode: Long = 0L

  @SerializedName("url")
  public lateinit var url: String

  /**
   * Compares the same fields in the same order as hashCode, so equal objects always hash alike. It
   * returns at the first mismatch, which means later lateinit fields are never read when an
   * earlier field already differs.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LynxsdkFluencyEventReporter) return false
    if (enableSsr != other.enableSsr) return false
    if (lynxDsl != other.lynxDsl) return false
    if (lynxLepusType != other.lynxLepusType) return false
    if (lynxPageVersion != other.lynxPageVersion) return false
    if (lynxSdkVersion != other.lynxSdkVersion) return false
    if (lynxTargetSdkVersion != other.lynxTargetSdkVersion) return false
    if (lynxsdkFluencyDrop1Count != other.lynxsdkFluencyDrop1Count) return false
    // compareTo on non-null Float treats NaN as equal to NaN and 0.0F as different from -0.0F.
    // That matches Float.hashCode below, so two reports with NaN rates compare equal and hash
    // identically.
    if (lynxsdkFluencyDrop1CountPerSecond.compareTo(other.lynxsdkFluencyDrop1CountPerSecond) != 0) return false
    if (lynxsdkFluencyDrop25Count != other.lynxsdkFluencyDrop25Count) return false
    if (lynxsdkFluencyDrop25CountPerSecond != other.lynxsdkFluencyDrop25CountPerSecond) return false
    if (lynxsdkFluencyDrop3Count != other.lynxsdkFluencyDrop3Count) return false
    if (lynxsdkFluencyDrop3CountPerSecond.compareTo(other.lynxsdkFluencyDrop3CountPerSecond) != 0) return false
    if (lynxsdkFluencyDrop7Count != other.lynxsdkFluencyDrop7Count) return false
    if (lynxsdkFluencyDrop7CountPerSecond.compareTo(other.lynxsdkFluencyDrop7CountPerSecond) != 0) return false
    if (lynxsdkFluencyDur.compareTo(other.lynxsdkFluencyDur) != 0) return false
    if (lynxsdkFluencyFps.compareTo(other.lynxsdkFluencyFps) != 0) return false
    if (lynxsdkFluencyFramesNumber != other.lynxsdkFluencyFramesNumber) return false
    if (lynxsdkFluencyHitchDur != other.lynxsdkFluencyHitchDur) return false
    if (lynxsdkFluencyHitchRatio != other.lynxsdkFluencyHitchRatio) return false
    if (lynxsdkFluencyMaximumFrames != other.lynxsdkFluencyMaximumFrames) return false
    if (lynxsdkFluencyScene != other.lynxsdkFluencyScene) return false
    if (lynxsdkFluencyTag != other.lynxsdkFluencyTag) return false
    if (relativePath != other.relativePath) return false
    if (threadMode != other.threadMode) return false
    if (url != other.url) return false
    return true
  }

  /**
   * Folds each field into the result in declaration order as result * 31 + fieldHash, using 0 for
   * a null field, and lets Int overflow wrap. For example, with enableSsr = true (hash 1231) and
   * lynxDsl null, the result after the second step is 1231 * 31 + 0 = 38161.
   */
  override fun hashCode(): Int {
    var result = enableSsr?.hashCode() ?: 0
    result = result * 31 + (lynxDsl?.hashCode() ?: 0)
    result = result * 31 + (lynxLepusType?.hashCode() ?: 0)
    result = result * 31 + (lynxPageVersion?.hashCode() ?: 0)
    // Like equals and toString, this call reads the lateinit field directly, so it throws if
    // lynxSdkVersion was never assigned.
    result = result * 31 + lynxSdkVersion.hashCode()
    result = result * 31 + (lynxTargetSdkVersion?.hashCode() ?: 0)
    result = result * 31 + lynxsdkFluencyDrop1Count.hashCode()
    result = result * 31 + lynxsdkFluencyDrop1CountPerSecond.hashCode()
    result = result * 31 + (lynxsdkFluencyDrop25Count?.hashCode() ?: 0)
    result = result * 31 + (lynxsdkFluencyDrop25CountPerSecond?.hashCode() ?: 0)
    result = result * 31 + lynxsdkFluencyDrop3Count.hashCode()
    result = result * 31 + lynxsdkFluencyDrop3CountPerSecond.hashCode()
    result = result * 31 + lynxsdkFluencyDrop7Count.hashCode()
    result = result * 31 + lynxsdkFluencyDrop7CountPerSecond.hashCode()
    result = result * 31 + lynxsdkFluencyDur.hashCode()
    result = result * 31 + lynxsdkFluencyFps.hashCode()
    result = result * 31 + lynxsdkFluencyFramesNumber.hashCode()
    result = result * 31 + (lynxsdkFluencyHitchDur?.hashCode() ?: 0)
    result = result * 31 + (lynxsdkFluencyHitchRatio?.hashCode() ?: 0)
    result = result * 31 + (lynxsdkFluencyMaximumFrames?.hashCode() ?: 0)
    result = result * 31 + lynxsdkFluencyScene.hashCode()
    result = result * 31 + lynxsdkFluencyTag.hashCode()
    result = result * 31 + relativePath.hashCode()
    result = result * 31 + threadMode.hashCode()
    result = result * 31 + url.hashCode()
    return result
  }

  /**
   * Lists every field in declaration order using string templates. Because it reads the lateinit
   * fields, it throws when any of them is unassigned, so it should not be used for logging
   * half-filled instances. The label for lynxsdkFluencyMaximumFrames is split across two
   * concatenated literals, and its "=" must stay directly before the value when the text is
   * edited.
   */
  override fun toString(): String =
    "LynxsdkFluencyEventReporter(enableSsr=$enableSsr, lynxDsl=$lynxDsl, lynxLepusType=$lynxLepusType" +
      ", lynxPageVersion=$lynxPageVersion, lynxSdkVersion=$lynxSdkVersion, lynxTargetSdkVersion=$lynxTargetSdkVersion" +
      ", lynxsdkFluencyDrop1Count=$lynxsdkFluencyDrop1Count, lynxsdkFluencyDrop1CountPerSecond=$lynxsdkFluencyDrop1CountPerSecond" +
      ", lynxsdkFluencyDrop25Count=$lynxsdkFluencyDrop25Count, lynxsdkFluencyDrop25CountPerSecond=$lynxsdkFluencyDrop25CountPerSecond" +
      ", lynxsdkFluencyDrop3Count=$lynxsdkFluencyDrop3Count, lynxsdkFluencyDrop3CountPerSecond=$lynxsdkFluencyDrop3CountPerSecond" +
      ", lynxsdkFluencyDrop7Count=$lynxsdkFluencyDrop7Count, lynxsdkFluencyDrop7CountPerSecond=$lynxsdkFluencyDrop7CountPerSecond" +
      ", lynxsdkFluencyDur=$lynxsdkFluencyDur, lynxsdkFluencyFps=$lynxsdkFluencyFps, lynxsdkFluencyFramesNumber=$lynxsdkFluencyFramesNumber" +
      ", lynxsdkFluencyHitchDur=$lynxsdkFluencyHitchDur, lynxsdkFluencyHitchRatio=$lynxsdkFluencyHitchRatio, lynxsdkFluencyMaximumFrames=" +
      "$lynxsdkFluencyMaximumFrames, lynxsdkFluencyScene=$lynxsdkFluencyScene, lynxsdkFluencyTag=$lynxsdkFluencyTag, relativePath=$relativePath" +
      ", threadMode=$threadMode, url=$url)"
}

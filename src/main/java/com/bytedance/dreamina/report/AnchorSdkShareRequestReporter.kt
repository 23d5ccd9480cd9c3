/*
 * Holds four optional fields, each serialized under its SerializedName key, and passes
 * "anchor_sdk_share_request" to Reportable's constructor. equals, hashCode and toString compare,
 * hash and print the four fields in declaration order.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a call with no arguments is allowed. It
 * yields an instance equal to any other all-null instance.
 */
public class AnchorSdkShareRequestReporter(
    /**
     * 失败原因
     */
    @SerializedName("err_msg")
    public val errMsg: String? = null,
    /**
     * 作品id
     */
    @SerializedName("item_ids")
    public val itemIds: String? = null,
    /**
     * 是否成功
     */
    @SerializedName("success")
    public val success: Boolean? = null,
    /**
     * 模板id
     */
    @SerializedName("template_id")
    public val templateId: String? = null,
    ) : Reportable("anchor_sdk_share_request") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnchorSdkShareRequestReporter) return false
        if (errMsg != other.errMsg) return false
        if (itemIds != other.itemIds) return false
        if (success != other.success) return false
        if (templateId != other.templateId) return false
        return true
    }

    /**
     * success is a Boolean?, whose hash on the JVM is 1231 for true and 1237 for false, while null
     * adds 0, so the three states hash apart. Example with only success = true: errMsg and itemIds
     * give 0, success gives 1231, and templateId gives 31 * 1231 = 38161.
     */
    override fun hashCode(): Int {
        var result = errMsg?.hashCode() ?: 0
        result = 31 * result + (itemIds?.hashCode() ?: 0)
        result = 31 * result + (success?.hashCode() ?: 0)
        result = 31 * result + (templateId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AnchorSdkShareRequestReporter(errMsg=$errMsg, itemIds=$itemIds, success=$success, templateId=$templateId)"
    }
}

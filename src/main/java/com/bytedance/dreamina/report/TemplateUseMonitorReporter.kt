/*
 * Carries one template-use report as ten read-only, nullable String properties, each mapped by a
 * Gson @SerializedName to a snake_case JSON key. It passes the string template_use_monitor to the
 * Reportable constructor. Every argument defaults to null, so callers can name any subset of them.
 * equals, hashCode and toString cover the same ten properties in the same order.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Every property is a val holding a String, so an instance does not change after construction and
 * its hashCode stays stable while it sits in a hash-based collection.
 */
class TemplateUseMonitorReporter(
    appAigcVersion: String? = null,
    appUnsupportFeatures: String? = null,
    enterFrom: String? = null,
    eventPage: String? = null,
    fromPage: String? = null,
    reason: String? = null,
    status: String? = null,
    templateAigcVersion: String? = null,
    templateId: String? = null,
    templateMinFeatures: String? = null
) : Reportable("template_use_monitor") {
    /**
     * The type is inferred as String? from the argument, so a value left at its default stays null
     * for the object's lifetime.
     */
    @SerializedName("app_aigc_version")
    val appAigcVersion = appAigcVersion

    @SerializedName("app_unsupport_features")
    val appUnsupportFeatures = appUnsupportFeatures

    @SerializedName("enter_from")
    val enterFrom = enterFrom

    @SerializedName("event_page")
    val eventPage = eventPage

    @SerializedName("from_page")
    val fromPage = fromPage

    @SerializedName("reason")
    val reason = reason

    @SerializedName("status")
    val status = status

    @SerializedName("template_aigc_version")
    val templateAigcVersion = templateAigcVersion

    @SerializedName("template_id")
    val templateId = templateId

    @SerializedName("template_min_features")
    val templateMinFeatures = templateMinFeatures

    /**
     * Compares the ten properties with null-safe != in declaration order and stops at the first
     * difference. Nothing from Reportable is compared, including the string passed to its
     * constructor.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TemplateUseMonitorReporter) {
            return false
        }
        if (this.appAigcVersion != other.appAigcVersion) {
            return false
        }
        if (this.appUnsupportFeatures != other.appUnsupportFeatures) {
            return false
        }
        if (this.enterFrom != other.enterFrom) {
            return false
        }
        if (this.eventPage != other.eventPage) {
            return false
        }
        if (this.fromPage != other.fromPage) {
            return false
        }
        if (this.reason != other.reason) {
            return false
        }
        if (this.status != other.status) {
            return false
        }
        if (this.templateAigcVersion != other.templateAigcVersion) {
            return false
        }
        if (this.templateId != other.templateId) {
            return false
        }
        if (this.templateMinFeatures != other.templateMinFeatures) {
            return false
        }
        return true
    }

    /**
     * Worked case: TemplateUseMonitorReporter() with all defaults gives 0 at every step (31*0+0),
     * so its hash is 0, and any two such instances are also equal.
     */
    override fun hashCode(): Int {
        var result = appAigcVersion?.hashCode() ?: 0
        result = 31 * result + (appUnsupportFeatures?.hashCode() ?: 0)
        result = 31 * result + (enterFrom?.hashCode() ?: 0)
        result = 31 * result + (eventPage?.hashCode() ?: 0)
        result = 31 * result + (fromPage?.hashCode() ?: 0)
        result = 31 * result + (reason?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (templateAigcVersion?.hashCode() ?: 0)
        result = 31 * result + (templateId?.hashCode() ?: 0)
        result = 31 * result + (templateMinFeatures?.hashCode() ?: 0)
        return result
    }

    /**
     * A null property prints as the text null.
     */
    override fun toString(): String {
        return "TemplateUseMonitorReporter(appAigcVersion=${this.appAigcVersion}, appUnsupportFeatures=${this.appUnsupportFeatures}, enterFrom=${this.enterFrom}, eventPage=${this.eventPage}, fromPage=${this.fromPage}, reason=${this.reason}, status=${this.status}, templateAigcVersion=${this.templateAigcVersion}, templateId=${this.templateId}, templateMinFeatures=${this.templateMinFeatures})"
    }
}

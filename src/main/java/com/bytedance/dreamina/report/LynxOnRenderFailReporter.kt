/*
 * Holds the fields of a Lynx render-failure report as a Gson-mapped object built on Reportable,
 * with value equality over all nine fields. Each JSON key comes from its SerializedName
 * annotation, so renaming a property leaves the wire key unchanged, including gecko_verison. The
 * six lateinit strings must be assigned before equals, hashCode or toString runs, because reading
 * an unset lateinit throws UninitializedPropertyAccessException.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class LynxOnRenderFailReporter protected constructor() : Reportable() {
    @SerializedName("container_schema")
    lateinit var containerSchema: String

    /**
     * Nullable, unlike the render-start report's duration, so a failure can be reported with no
     * timing, and null stays distinct from 0 in equals.
     */
    @SerializedName("duration")
    var duration: Long? = null

    @SerializedName("error_code")
    var errorCode: Long = 0

    @SerializedName("gecko_provider")
    lateinit var geckoProvider: String

    @SerializedName("gecko_source")
    lateinit var geckoSource: String

    @SerializedName("gecko_verison")
    lateinit var geckoVersion: String

    @SerializedName("lynx_bundle")
    lateinit var lynxBundle: String

    @SerializedName("lynx_channel")
    lateinit var lynxChannel: String

    @SerializedName("msg")
    var msg: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LynxOnRenderFailReporter) return false

        if (containerSchema != other.containerSchema) return false
        if (duration != other.duration) return false
        if (errorCode != other.errorCode) return false
        if (geckoProvider != other.geckoProvider) return false
        if (geckoSource != other.geckoSource) return false
        if (geckoVersion != other.geckoVersion) return false
        if (lynxBundle != other.lynxBundle) return false
        if (lynxChannel != other.lynxChannel) return false
        if (msg != other.msg) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order as result = 31 * result + field hash. A null
        // duration or msg adds 0, and an errorCode of 0 also hashes to 0, which stays consistent
        // with equals.
        var result = containerSchema.hashCode()
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + errorCode.hashCode()
        result = 31 * result + geckoProvider.hashCode()
        result = 31 * result + geckoSource.hashCode()
        result = 31 * result + geckoVersion.hashCode()
        result = 31 * result + lynxBundle.hashCode()
        result = 31 * result + lynxChannel.hashCode()
        result = 31 * result + (msg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LynxOnRenderFailReporter(containerSchema=$containerSchema, duration=$duration, errorCode=$errorCode, geckoProvider=$geckoProvider, geckoSource=$geckoSource, geckoVerison=$geckoVersion, lynxBundle=$lynxBundle, lynxChannel=$lynxChannel, msg=$msg)"
    }
}

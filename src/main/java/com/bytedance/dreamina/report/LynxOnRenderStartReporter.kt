/*
 * Holds the fields of a Lynx render-start report as a Gson-mapped Reportable, with value equality
 * over its seven fields. Property names differ from the JSON keys set by SerializedName, so the
 * wire keys, gecko_verison included, change only when the annotation changes. All five lateinit
 * strings must be set before equals, hashCode or toString runs, or reading them throws
 * UninitializedPropertyAccessException.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class LynxOnRenderStartReporter protected constructor() : Reportable() {
    @SerializedName("container_schema")
    lateinit var containerSchema: String

    /**
     * Non-null with a default of 0, so a duration that is never assigned serializes and compares
     * as 0 rather than being absent.
     */
    @SerializedName("duration")
    var duration: Long = 0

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

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LynxOnRenderStartReporter) return false

        if (containerSchema != other.containerSchema) return false
        if (duration != other.duration) return false
        if (geckoProvider != other.geckoProvider) return false
        if (geckoSource != other.geckoSource) return false
        if (geckoVersion != other.geckoVersion) return false
        if (lynxBundle != other.lynxBundle) return false
        if (lynxChannel != other.lynxChannel) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same 31-multiplier fold and the same field order as equals. A duration of 0
        // hashes to 0, so with containerSchema hash h the running result is just 31*h before
        // geckoProvider is added.
        var result = containerSchema.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + geckoProvider.hashCode()
        result = 31 * result + geckoSource.hashCode()
        result = 31 * result + geckoVersion.hashCode()
        result = 31 * result + lynxBundle.hashCode()
        result = 31 * result + lynxChannel.hashCode()
        return result
    }

    override fun toString(): String {
        return "LynxOnRenderStartReporter(containerSchema=$containerSchema, duration=$duration, geckoProvider=$geckoProvider, geckoSource=$geckoSource, geckoVerison=$geckoVersion, lynxBundle=$lynxBundle, lynxChannel=$lynxChannel)"
    }
}

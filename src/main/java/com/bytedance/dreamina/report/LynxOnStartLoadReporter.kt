/*
 * Holds the fields of a Lynx start-load report: a Gson-mapped Reportable that carries only string
 * fields for the container, the gecko resource and the bundle, with no timing or error data.
 * Equality and hashing cover all six fields. Every field is lateinit, so each must be assigned
 * before equals, hashCode or toString runs, since those read all of them and would otherwise throw
 * UninitializedPropertyAccessException.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class LynxOnStartLoadReporter protected constructor() : Reportable() {
    @SerializedName("container_schema")
    lateinit var containerSchema: String

    @SerializedName("gecko_provider")
    lateinit var geckoProvider: String

    @SerializedName("gecko_source")
    lateinit var geckoSource: String

    /**
     * The JSON key is gecko_verison as annotated, the same as in both render reports, so consumers
     * read that key and not gecko_version.
     */
    @SerializedName("gecko_verison")
    lateinit var geckoVersion: String

    @SerializedName("lynx_bundle")
    lateinit var lynxBundle: String

    @SerializedName("lynx_channel")
    lateinit var lynxChannel: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LynxOnStartLoadReporter) return false

        if (containerSchema != other.containerSchema) return false
        if (geckoProvider != other.geckoProvider) return false
        if (geckoSource != other.geckoSource) return false
        if (geckoVersion != other.geckoVersion) return false
        if (lynxBundle != other.lynxBundle) return false
        if (lynxChannel != other.lynxChannel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = containerSchema.hashCode()
        result = 31 * result + geckoProvider.hashCode()
        result = 31 * result + geckoSource.hashCode()
        result = 31 * result + geckoVersion.hashCode()
        result = 31 * result + lynxBundle.hashCode()
        result = 31 * result + lynxChannel.hashCode()
        return result
    }

    override fun toString(): String {
        return "LynxOnStartLoadReporter(containerSchema=$containerSchema, geckoProvider=$geckoProvider, geckoSource=$geckoSource, geckoVerison=$geckoVersion, lynxBundle=$lynxBundle, lynxChannel=$lynxChannel)"
    }
}

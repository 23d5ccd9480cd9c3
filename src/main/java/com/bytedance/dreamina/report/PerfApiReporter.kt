/*
 * Holds one API-performance report of 15 properties, each tagged with the JSON key Gson uses for
 * it. Six are Long timings and counters that default to 0, one is the nullable env, and eight are
 * lateinit Strings with no value until assigned. equals, hashCode and toString read every
 * property, so all eight lateinit fields must be set first or the call throws. equals and hashCode
 * walk the fields in the same order, so equal reports give equal hashes.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class PerfApiReporter protected constructor() : Reportable(null) {

    /**
     * Primitive Long defaulting to 0, so an unset value cannot be told apart from a measured zero;
     * the same holds for the other five Long fields.
     */
    @SerializedName("client_cost")
    public var clientCost: Long = 0

    @SerializedName("code")
    public lateinit var code: String

    /**
     * The only nullable property here; it may stay null and still compares with == and hashes as
     * 0.
     */
    @SerializedName("env")
    public var env: String? = null

    @SerializedName("errmsg")
    public lateinit var errmsg: String

    @SerializedName("index")
    public var index: Long = 0

    @SerializedName("log_id")
    public lateinit var logId: String

    @SerializedName("lynx_sdk_version")
    public lateinit var lynxSdkVersion: String

    @SerializedName("network_cost")
    public var networkCost: Long = 0

    @SerializedName("page")
    public lateinit var page: String

    @SerializedName("scm_version")
    public lateinit var scmVersion: String

    @SerializedName("server_cost")
    public var serverCost: Long = 0

    @SerializedName("since_session")
    public var sinceSession: Long = 0

    @SerializedName("status")
    public lateinit var status: String

    @SerializedName("total_cost")
    public var totalCost: Long = 0

    @SerializedName("url")
    public lateinit var url: String

    /**
     * Compares all 15 properties and returns false at the first difference; Long fields compare as
     * primitives and Strings by content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PerfApiReporter) return false

        if (this.clientCost != other.clientCost) return false
        if (this.code != other.code) return false
        if (this.env != other.env) return false
        if (this.errmsg != other.errmsg) return false
        if (this.index != other.index) return false
        if (this.logId != other.logId) return false
        if (this.lynxSdkVersion != other.lynxSdkVersion) return false
        if (this.networkCost != other.networkCost) return false
        if (this.page != other.page) return false
        if (this.scmVersion != other.scmVersion) return false
        if (this.serverCost != other.serverCost) return false
        if (this.sinceSession != other.sinceSession) return false
        if (this.status != other.status) return false
        if (this.totalCost != other.totalCost) return false
        if (this.url != other.url) return false

        return true
    }

    /**
     * Uses the same 31-multiplier fold and the same field order as equals. Example: clientCost = 5
     * gives hash 5 after the first step, then 155 + code.hashCode() after the second. A null env
     * adds 0 before the next multiplication. For a small non-negative Long the hash is the value
     * itself, because Long.hashCode XORs the high and low 32 bits.
     */
    override fun hashCode(): Int {
        var hash = 0
        hash = 31 * hash + clientCost.hashCode()
        hash = 31 * hash + code.hashCode()
        hash = 31 * hash + env.hashCode()
        hash = 31 * hash + errmsg.hashCode()
        hash = 31 * hash + index.hashCode()
        hash = 31 * hash + logId.hashCode()
        hash = 31 * hash + lynxSdkVersion.hashCode()
        hash = 31 * hash + networkCost.hashCode()
        hash = 31 * hash + page.hashCode()
        hash = 31 * hash + scmVersion.hashCode()
        hash = 31 * hash + serverCost.hashCode()
        hash = 31 * hash + sinceSession.hashCode()
        hash = 31 * hash + status.hashCode()
        hash = 31 * hash + totalCost.hashCode()
        hash = 31 * hash + url.hashCode()
        return hash
    }

    /**
     * Lists every property in equals order; it throws if any lateinit String is still unset, and a
     * null env prints as null.
     */
    override fun toString(): String {
        return "PerfApiReporter(clientCost=$clientCost, " +
                "code=$code, " +
                "env=$env, " +
                "errmsg=$errmsg, " +
                "index=$index, " +
                "logId=$logId, " +
                "lynxSdkVersion=$lynxSdkVersion, " +
                "networkCost=$networkCost, " +
                "page=$page, " +
                "scmVersion=$scmVersion, " +
                "serverCost=$serverCost, " +
                "sinceSession=$sinceSession, " +
                "status=$status, " +
                "totalCost=$totalCost, " +
                "url=$url)"
    }
}

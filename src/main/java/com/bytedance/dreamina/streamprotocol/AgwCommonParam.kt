/*
 * Aggregates eleven nullable nested results, such as session, device, installation, location,
 * antispam and A/B test version, into one serializable object mapped by Gson. Unlike the other
 * classes here, its JSON keys are PascalCase, so a renamed or added key must match that casing in
 * the payload.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AgwCommonParam(
    @SerializedName("Session") val session: Session? = null,
    @SerializedName("OdinInfo") val odinInfo: OdinInfo? = null,
    @SerializedName("UnifyArgs") val unifyArgs: UnifyArgs? = null,
    @SerializedName("CommonArgs") val commonArgs: CommonArgs? = null,
    @SerializedName("DidCheckResult") val didCheckResult: DidCheckResult? = null,
    @SerializedName("WhaleResult") val whaleResult: WhaleResult? = null,
    @SerializedName("Device") val device: Device? = null,
    @SerializedName("Installation") val installation: Installation? = null,
    @SerializedName("LocationInfo") val locationInfo: GetLocationInfoResponse? = null,
    @SerializedName("SharkMultiResult") val sharkMultiResult: MultiAntispamResponse? = null,
    @SerializedName("AbtestVersionRsp") val abtestVersionRsp: VersionRsp? = null
): Serializable {
    /**
     * Returns only the class name rather than dumping all eleven nested objects.
     */
    override fun toString(): String {
        return AgwCommonParam::class.java.name
    }
}

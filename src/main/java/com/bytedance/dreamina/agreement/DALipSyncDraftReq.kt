/*
 * Carries the inputs for a lip-sync draft: the five overridden DADraftBuildReq fields, plus
 * lipSyncInfo and the seed, video, image and audio that DALipSyncDraftBuilder copies into the
 * ability.
 */
package com.bytedance.dreamina.agreement

data class DALipSyncDraftReq(
    override var aigcGenType: DAAIGCGenerateType? = null,
    override var aigcMode: DAAIGCMode? = null,
    override var metaData: DADraftMetadata? = null,
    override var refInfo: DARefInfo? = null,
    override var localMockData: DADraftMockData? = null,
    val lipSyncInfo: DALipSyncInfo? = null,
    val seed: String? = null,
    val video: DAVideoResource? = null,
    val image: DAImageResource? = null,
    val audio: DAAudioResource? = null,
    ) : DADraftBuildReq

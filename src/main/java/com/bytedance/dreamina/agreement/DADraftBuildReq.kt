package com.bytedance.dreamina.agreement

/**
 * What every draft build request carries besides its own inputs.
 */
interface DADraftBuildReq {
    var aigcGenType: DAAIGCGenerateType?
    var aigcMode: DAAIGCMode?
    var metaData: DADraftMetadata?
    var refInfo: DARefInfo?
    var localMockData: DADraftMockData?
}

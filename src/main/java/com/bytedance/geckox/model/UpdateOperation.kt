/*
 * Carries one channel's update state for an access key: the local and target versions and the
 * server package. It also holds statistics fields. copyStatistic writes the values these fields
 * hold at call time onto an UpdatePackage, so they need setting before the copy.
 */
package com.bytedance.geckox.model

class UpdateOperation(
    val accessKey: String,
    val groupName: String?,
    val channel: String
) {

    var localVersion: Long? = null
    var updateVersion: Long? = null
    var serverUpdatePackage: UpdatePackage? = null

    //for statistic
    var timeUpdateStart: Long = 0
    var preAccessChannel: String? = null
    var preTriggerChannel: String? = null

    var skipSmartDownload: Boolean = false

    override fun toString(): String {
        return "{" +
                "accessKey:" + accessKey + "," +
                "channel:" + channel
    }

    /***
     * copy statistic info in UpdateOperation into UpdatePackage
     */
    fun copyStatistic(updatePackage: UpdatePackage) {
        updatePackage.timeUpdateStart = timeUpdateStart
        updatePackage.preAccessChannel = preAccessChannel
        updatePackage.preTriggerChannel = preTriggerChannel
    }
}

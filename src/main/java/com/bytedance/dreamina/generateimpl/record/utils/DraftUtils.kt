/*
 * Checks whether a draft's lip sync can use an image reference on a given platform version. The
 * check needs the image reference type, a version inside a configured range, and no excluded mode
 * code. compareVersions compares the dotted version strings that this range check needs.
 */
package com.bytedance.dreamina.generateimpl.record.utils

import com.bytedance.dreamina.agreement.DADraft
import com.bytedance.dreamina.agreement.DALipSyncReferenceType
import com.bytedance.dreamina.agreement.FeaturesMinVersion
import com.bytedance.dreamina.generateimpl.linesact.model.modeCode
import com.bytedance.dreamina.repository.ext.lipSyncAbility

/**
 * 判断draft是否支持图片lipsync
 */
object DraftUtils {
    /**
     * 判断draft是否支持图片lipsync
     */
    fun isImageLipSyncSupported(draft: DADraft?, platformVersion: String?): Boolean {
        val referenceType = draft?.lipSyncAbility()?.referenceType
        // Any other reference type, a null draft or a draft with no lip sync ability returns
        // false.
        if (referenceType == DALipSyncReferenceType.image) {
            val supportedModes = draft?.lipSyncAbility()?.supportedModes?.map { it.modeCode } ?: emptyList()
            val start = FeaturesMinVersion.lipSyncImageStartVersion()
            val end = FeaturesMinVersion.lipSyncImageEndVersion()
            // The range is half-open: with start "1.2" and end "2.0", "1.2.0" passes and "2.0"
            // fails. A null platformVersion compares as -1 against start and so fails. A mode code
            // of 2 in the supported modes rejects the draft even when the version fits.
            return compareVersions(platformVersion, start) >= 0 && compareVersions(platformVersion, end) < 0 && !supportedModes.contains(2)
        }
        return false
    }

    // Compares dotted versions part by part; a missing version1 counts as lower.
    fun compareVersions(version1: String?, version2: String): Int {
        // A null version counts as lower than any version, including "0", and never as equal.
        if (version1 == null) return -1
        val version1Parts = version1.split(".").map { it.toIntOrNull() }
        val version2Parts = version2.split(".").map { it.toIntOrNull() }
        // Missing trailing parts count as 0, so "1.2" against "1.2.5" gives -1. Parts that are not
        // numbers count as 0, so "1.x" equals "1.0".
        for (i in 0 until maxOf(version1Parts.size, version2Parts.size)) {
            // Each part compares as an integer, so "1.10" is higher than "1.9".
            val v1 = version1Parts.getOrNull(i) ?: 0
            val v2 = version2Parts.getOrNull(i) ?: 0
            if (v1 > v2) return 1
            if (v1 < v2) return -1
        }
        return 0
    }
}

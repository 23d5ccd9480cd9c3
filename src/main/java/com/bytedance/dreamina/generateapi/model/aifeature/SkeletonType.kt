/*
 * Pose skeleton detection: UNKNOWN is ControlNetData's default, HAS or NONE once known.
 */
package com.bytedance.dreamina.generateapi.model.aifeature

enum class SkeletonType {
    UNKNOWN,
    HAS,
    NONE,
}

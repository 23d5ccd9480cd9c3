/*
 * One value per step kind; an executor's log tag is built from it.
 */
package com.bytedance.dreamina.generateimpl.preflow.core

enum class GenPreFlowType {
    UPLOAD_IMAGE,
    UPLOAD_VIDEO,
    UPLOAD_AUDIO,
    FACE_RECOGNIZE,
    SKELETON_DETECT,
    CONTROL_NET_PREVIEW,
    IP_CHECK,
}

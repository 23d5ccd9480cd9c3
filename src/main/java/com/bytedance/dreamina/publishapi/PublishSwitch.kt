package com.bytedance.dreamina.publishapi

/** Whether a record's images and videos may be published. */
data class PublishSwitch(val image: Boolean, val video: Boolean)

package com.bytedance.dreamina.generateimpl.imageref

/** The events a reference ability reports: the click that picks it and its strength level. */
data class RefImageReportEntity(val clickEvent: String, val levelEvent: String)

/** How long the steps before a reference's request took, in ms; a step that did not run stays null. */
data class TimeCostData(
    val imageUploadCost: Long? = null,
    val controlNetPreviewCost: Long? = null,
    val skeletonDetectCost: Long? = null,
)

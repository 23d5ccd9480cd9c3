/*
 * Gson maps the TaskStatus, HistoryID and TaskScore JSON keys onto these nullable fields, leaving
 * any absent key null.
 */
package com.bytedance.dreamina.generateimpl.manager

import com.google.gson.annotations.SerializedName

data class TaskMeta(
    @SerializedName("TaskStatus") val taskStatus: Int? = null,
    @SerializedName("HistoryID") val historyId: String? = null,
    @SerializedName("TaskScore") val taskScore: Double? = null,
)

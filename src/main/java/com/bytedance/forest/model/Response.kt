package com.bytedance.forest.model

/** Where a requested resource was found. */
class Response(private val filePath: String?, private val from: ResourceFrom?) {
    fun getFilePath(): String? = filePath

    fun getFrom(): ResourceFrom? = from
}

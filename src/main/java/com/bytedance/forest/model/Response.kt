/*
 * Records the result of one resource lookup: the file found, its source, status flags, event times
 * and an optional in-memory buffer. Bytes come from the buffer when it has them, else from the
 * file. copy makes a new record that carries the request, flags, buffer and events.
 */
package com.bytedance.forest.model

import java.io.File

/** Where a requested resource was found. */
class Response(filePath: String?, from: ResourceFrom?) {
    /**
     * The JvmName on the accessors makes Java see filePath() and filePath(value), so the explicit
     * getFilePath() below does not clash with a generated getter.
     */
    @get:JvmName("filePath") @set:JvmName("filePath")
    var filePath: String? = filePath
    @get:JvmName("from") @set:JvmName("from")
    var from: ResourceFrom? = from
    var originFrom: ResourceFrom? = null
    lateinit var request: Request
    /**
     * Only set at construction: a later change to filePath leaves it as it was. For example,
     * Response(request) starts with no path, so it starts false.
     */
    var isSucceed = filePath != null
    var isCache = false
    var isRequestReused = false
    var dataType: String? = null
    var version = 0L
    var charset: String? = null
    /** No image is decoded here. */
    val image: Any? = null
    var forestBuffer: ForestBuffer? = null
    val errorInfo = ErrorInfo()
    val eventHistory: MutableMap<String, Long> = LinkedHashMap()

    /**
     * Gives a record with no file and no source yet, so isSucceed starts false.
     */
    constructor(request: Request) : this(null, null) {
        this.request = request
    }

    fun getFilePath(): String? = filePath

    fun getFrom(): ResourceFrom? = from

    fun recordEvent(name: String, timestamp: Long = System.currentTimeMillis()) {
        eventHistory[name] = timestamp
    }

    /** Reads the found file into a buffer. */
    fun loadToMemory() {
        // A buffer that already reports a cache is kept. Otherwise a fresh ForestBuffer replaces
        // it and is handed this response through cache.
        if (forestBuffer?.hasCache() != true) forestBuffer = ForestBuffer().also { it.cache(this) }
    }

    /**
     * Falls back to the file when there is no buffer or the buffer has no bytes. It gives null
     * when filePath is null or does not name a regular file.
     */
    fun provideBytes(): ByteArray? = forestBuffer?.bytes ?: filePath?.let { File(it).takeIf(File::isFile)?.readBytes() }

    fun copy(): Response = Response(filePath, from).also {
        it.request = request
        it.originFrom = originFrom
        it.isSucceed = isSucceed
        it.isCache = isCache
        it.isRequestReused = isRequestReused
        it.dataType = dataType
        it.version = version
        it.charset = charset
        it.forestBuffer = forestBuffer
        it.eventHistory.putAll(eventHistory)
    }

    /**
     * request is lateinit and Response(filePath, from) never sets it, so it is checked first;
     * reading it unset would throw.
     */
    override fun toString() = "Response(url=${if (::request.isInitialized) request.url else null}, succeed=$isSucceed, from=$from, filePath=$filePath, error=$errorInfo)"
}

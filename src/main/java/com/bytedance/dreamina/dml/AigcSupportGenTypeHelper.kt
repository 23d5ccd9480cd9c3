package com.bytedance.dreamina.dml

/**
 * The generate types that this client can show and make, as the generation features register them.
 */
object AigcSupportGenTypeHelper {
    private val supportTypes = mutableMapOf<Int, List<Int>>()

    fun registerSupportTypes(type: Int, types: List<Int>) {
        supportTypes[type] = types
    }

    /** A registered type, or one that a registered feature lists as supported. */
    fun isSupported(type: Int?): Boolean =
        type != null && (supportTypes.containsKey(type) || supportTypes.values.any { type in it })

    /** A type registered as a feature of its own. */
    fun isRegistered(type: Int?): Boolean = supportTypes.containsKey(type)

    /** A type that makes one result per submit (HD upscale, videos) rather than a batch of images. */
    fun isSingleResultType(type: Int?): Boolean = type == 13 || AigcGenTypeHelper.isVideoType(type)
}

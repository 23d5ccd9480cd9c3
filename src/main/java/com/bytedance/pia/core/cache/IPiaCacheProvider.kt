/*
 * Describes what a cache source supplies: a source, a cache key and a CacheConfig. CacheConfig
 * holds the max age, version, meta object, expiry and a marked flag, and Gson maps these by field
 * name. toJsonObject writes the same keys by hand and leaves out any that are null. toString uses
 * toJsonObject, so logged output matches that JSON.
 */
package com.bytedance.pia.core.cache

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

interface IPiaCacheProvider {
    fun getSource(): String?

    fun getCacheKey(): String

    fun getCacheConfig(): CacheConfig

    /**
     * Only expire and marked are var, so they alone can be changed after construction.
     */
    class CacheConfig(
        @field:SerializedName("maxAge") val maxAge: Number? = null,
        @field:SerializedName("version") val version: String? = null,
        @field:SerializedName("meta") val meta: JsonObject? = null,
        @field:SerializedName("expire") var expire: Number? = null,
        @field:SerializedName("marked") var marked: Boolean? = null
    ) {
        override fun toString(): String {
            return toJsonObject().toString()
        }

        /**
         * An all-null config yields an empty object "{}". meta is added as the JsonObject itself
         * rather than a number or string property.
         */
        fun toJsonObject(): JsonObject {
            val jsonObject = JsonObject()
            if (maxAge != null) {
                jsonObject.addProperty("maxAge", maxAge)
            }
            if (version != null) {
                jsonObject.addProperty("version", version)
            }
            if (expire != null) {
                jsonObject.addProperty("expire", expire)
            }
            if (meta != null) {
                jsonObject.add("meta", meta)
            }
            if (marked != null) {
                jsonObject.addProperty("marked", marked)
            }
            return jsonObject
        }

        companion object
    }
}

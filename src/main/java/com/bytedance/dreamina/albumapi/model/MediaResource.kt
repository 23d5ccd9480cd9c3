/*
 * Describes one local or asset media item; helpers derive its format, material type and source
 * label, and look up AIGC data through AigcDataProxy keyed by assetId.
 */
package com.bytedance.dreamina.albumapi.model

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.albumapi.AlbumApi
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.repository.ext.containsRefImage
import com.bytedance.dreamina.repository.ext.findEffectItem
import java.io.Serializable

data class MediaResource(
    val id: String = "",
    val coverPath: String = "",
    val path: String = "",
    val uri: String? = null, //ASSET
    val type: MediaType = MediaType.IMAGE,
    val mimeType: String = "",
    val name: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val size: Long = 0,
    val durationMs: Long? = null,
    val modifyTime: Long = 0,
    val categoryId: String = "",
    val categoryName: String = "",
    val source: AlbumDataSource = AlbumDataSource.LOCAL,
    val isFavorite: Boolean = false,
    val assetId: String = "",
): Serializable {
    fun getMaterialType(): String {
        return if (isImage) "image" else "video"
    }

    fun isGif(): Boolean {
        return mimeType == "image/gif"
    }

    val isImage get() = type == MediaType.IMAGE

    val isVideo get() = type == MediaType.VIDEO

    fun getAigcData(): AigcData? {
        return AigcDataProxy.findProxy(assetId)?.value
    }

    /**
     * Both lookups return null when no proxy exists for assetId; the effect item is then matched
     * by id.
     */
    fun getEffectItem(): EffectItem? {
        return AigcDataProxy.findProxy(assetId)?.value?.findEffectItem(id)
    }

    /**
     * LOCAL items whose path starts with https count as not local.
     */
    val isLocalMedia get() = source == AlbumDataSource.LOCAL && !path.startsWith("https")

    /**
     * Takes the text after the last slash: image/jpeg gives jpeg, and a mimeType without a slash
     * gives null.
     */
    fun getFormat(): String? {
        return if (mimeType.contains('/')) return runCatching {
            mimeType.substring(1 + mimeType.lastIndexOf('/'), mimeType.length)
        }.getOrNull() else null
    }

    /**
     * Recent use wins over source, so a recently used asset reports recent_use.
     */
    fun getMaterialSource(): String {
        return when {
            isRecentUsed() -> "recent_use"
            else -> {
                when (source) {
                    AlbumDataSource.LOCAL -> "album"
                    AlbumDataSource.ASSET -> "assets"
                }
            }
        }
    }

    /**
     * False when assetId has no AIGC data; otherwise checks the effect item matching id.
     */
    fun hasRefImage(): Boolean {
        val aigcData = AigcDataProxy.findProxy(assetId)?.value
        return aigcData != null && aigcData.containsRefImage(
            aigcData.findEffectItem(
                id
            )
        )
    }

    /**
     * Resolves AlbumApi through Broker on every call.
     */
    fun isRecentUsed(): Boolean {
        return (Broker.get().with(AlbumApi::class.java).get() as AlbumApi).isRecentUsed(id)
    }
}

/*
 * Converts a media resource into the DreaminaImageInfo its image display needs; JvmName makes Java
 * see it as a static method of MediaResourceKt.
 */
@file:JvmName("MediaResourceKt")

package com.bytedance.dreamina.albumapi.model

import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.repository.ext.findImageInfo

/**
 * 转化为DreaminaImage需要的对象
 */
fun MediaResource.toDreaminaImageInfo(): DreaminaImageInfo {
    return when (this.source) {
        AlbumDataSource.LOCAL -> {
            DreaminaImageInfo(
                null,
                this.path,
                this.width,
                this.height,
                this.getFormat()
            )
        }

        AlbumDataSource.ASSET -> {
            val aigcData = AigcDataProxy.findProxy(this.assetId)?.value
            // Asset image info stored under id wins; without it, info is built from the resource's
            // own uri, path, size and format.
            aigcData?.findImageInfo(this.id) ?: DreaminaImageInfo(
                this.uri,
                this.path,
                this.width,
                this.height,
                this.getFormat()
            )
        }
    }
}

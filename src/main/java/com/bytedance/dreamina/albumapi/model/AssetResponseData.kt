/*
 * A page of asset results with a paging offset, a more-pages flag and error info.
 */
package com.bytedance.dreamina.albumapi.model

data class AssetResponseData(
    val offset: Long = 0,
    val hasMore: Boolean = true,
    val errorCode: Int? = 0,
    val errorMsg: String? = "",
    val data: List<MediaResource> = emptyList()
) {
    /**
     * True only when errorCode is exactly 0; a null code counts as failure.
     */
    val isSuccess
        get() = errorCode != null && errorCode == 0
}

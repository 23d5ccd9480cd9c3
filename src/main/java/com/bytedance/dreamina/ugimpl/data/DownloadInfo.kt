package com.bytedance.dreamina.ugimpl.data

import com.bytedance.dreamina.repository.utils.DownloadInfoHelper
import com.bytedance.dreamina.ugapi.bean.PublishEffectItemInfo

/** A file to download and the item it shares. */
data class DownloadInfo(
    val downloadData: DownloadInfoHelper.Data,
    val itemInfo: PublishEffectItemInfo,
)

/*
 * Album disable rule for lip sync: local media is never disabled, while a remote video is disabled
 * when its AIGC record's generate type is a lip-sync type; toastTips shows the matching hint.
 */
package com.bytedance.dreamina.generateimpl.linesact.util

import com.bytedance.dreamina.albumapi.model.MediaResource
import com.bytedance.dreamina.albumapi.strategy.DisableStrategy
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.repository.ext.isLipSyncType
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.lemon.dreamina.R

class LipSyncDisableStrategy : DisableStrategy {
    override fun toastTips() {
        DreaminaPopup.toast().show(R.string.dreamina_album_choose_lip_sync_tips)
    }

    override fun disable(resource: MediaResource): Boolean {
        val isLocalMedia = resource.isLocalMedia
        // 本地素材不禁用
        if (isLocalMedia) {
            return false
        }
        // A missing proxy or value passes null to isLipSyncType.
        val supportCondition = AigcDataProxy.findProxy(resource.assetId)?.value?.generateType.isLipSyncType()
        return resource.isVideo && supportCondition
    }
}

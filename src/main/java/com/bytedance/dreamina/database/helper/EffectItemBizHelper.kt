/*
 * Runs follow, like and remove-from-homepage actions on effect items: each sends a network request
 * first and changes local state through EffectItemHelper only after the server accepts it. Follow
 * and like read the item through EffectItemProxy to get the author's secUid or the effectId, and
 * throw before any request when it is missing. A ret other than "0" raises IOException, except
 * that follow and like also pass when the ret is a risk-control code.
 */
package com.bytedance.dreamina.database.helper

import com.bytedance.dreamina.network.request.RequestListener
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.protocol.api.FollowReq
import com.bytedance.dreamina.protocol.api.MarkFavoriteReq
import com.bytedance.dreamina.protocol.api.RemoveFromHomepageReq
import com.bytedance.dreamina.repository.ext.effectId
import com.bytedance.dreamina.repository.network.NetRiskControl
import com.bytedance.dreamina.repository.network.toRequester
import java.io.IOException

object EffectItemBizHelper {
    suspend fun followEffectItem(resId: String, follow: Boolean, requestListener: RequestListener?): Boolean {
        // Throws before any request when there is no proxy for resId or the proxy holds no value.
        val item = EffectItemProxy.findProxy(resId)?.value ?: throw IllegalArgumentException("Invalid resId: $resId")
        val uid = item.author?.secUid ?: throw IllegalStateException("Invalid author uid")

        // 1 asks to follow and 2 to unfollow; the same codes are used for like and unlike below.
        val op = if (follow) 1 else 2
        // The listener is attached only when one was passed.
        val response = ProtocolApi.instance.followContract.toRequester().apply {
            requestListener?.let { withListener(it) }
        }.request(FollowReq(uid, op)).getOrNull()

        // A risk-control response is not treated as a failure
        if (response?.ret != "0" && !NetRiskControl.isRiskControlError(response?.ret)) {
            // The message falls back to fixed text when getOrNull produced no response.
            throw IOException(response?.toString() ?: "followEffectItem failed")
        }

        // The local follow state is updated only after an accepted or risk-controlled response,
        // and its result is returned.
        return EffectItemHelper.followEffectItem(resId, follow)
    }

    suspend fun likeEffectItem(resId: String, like: Boolean, requestListener: RequestListener?): Boolean {
        val item = EffectItemProxy.findProxy(resId)?.value ?: throw IllegalArgumentException("Invalid resId: $resId")
        val groupId = item.effectId

        // 1 marks the item as a favorite and 2 removes the mark.
        val op = if (like) 1 else 2
        val response = ProtocolApi.instance.markFavoriteContract.toRequester().apply {
            requestListener?.let { withListener(it) }
        }.request(MarkFavoriteReq(groupId, op)).getOrNull()

        if (response?.ret != "0" && !NetRiskControl.isRiskControlError(response?.ret)) {
            throw IOException(response?.toString() ?: "likeEffectItem failed")
        }

        return EffectItemHelper.likeEffectItem(resId, like)
    }

    suspend fun deleteEffectItem(resId: String, markRemote: Boolean, requestListener: RequestListener?): Boolean {
        val response = ProtocolApi.instance.removeFromHomepageContract.toRequester().apply {
            requestListener?.let { withListener(it) }
        }.request(RemoveFromHomepageReq(resId)).getOrNull()

        // Unlike follow and like, a risk-control ret is treated as a failure here.
        if (response?.ret != "0") {
            throw IOException(response?.toString() ?: "deleteEffectItem failed")
        }

        // When markRemote is true, the local record is left as it is and the call reports success.
        return if (markRemote) {
            true
        } else {
            EffectItemHelper.deleteEffectItem(resId)
        }
    }
}

/*
 * Describes a selectable voice tone: either the bundled audio-origin entry with local resources,
 * or a remote tone built from a lip-sync ability or an effect item.
 */
package com.bytedance.dreamina.generateimpl.linesact.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.bytedance.dreamina.agreement.DALipSyncAbility
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.lemon.dreamina.R
import java.io.Serializable
import java.util.UUID

data class LinesActTone(
    val resId: String,
    val isRemote: Boolean,
    val label: String? = null,
    @StringRes val labelResId: Int = 0,
    val coverUrl: String? = null,
    @DrawableRes val coverResId: Int = 0,
    val lokiEffectId: String? = null
) : Serializable {
    /**
     * Made on each construction outside the constructor, so equals ignores it and copy() gives a
     * new one.
     */
    val uuid = UUID.randomUUID().toString()

    companion object {
        private val AUDIO_ORIGIN = LinesActTone(
            resId = "",
            isRemote = false,
            labelResId = R.string.dreamina_lines_act_tone_label_audio_origin,
            coverResId = R.drawable.od
        )

        // Always returns one shared instance, so its uuid stays stable.
        val audioOrigin get() = AUDIO_ORIGIN

        // Returns null as soon as the resource, tone or effect id is null.
        fun fromLipSyncAbility(ability: DALipSyncAbility): LinesActTone? {
            return LinesActTone(
                resId = ability.audioResourceId ?: return null,
                isRemote = true,
                label = ability.audioToneId ?: return null,
                lokiEffectId = ability.audioEffectId ?: return null
            )
        }

        // Returns null only without commonAttr; a null id becomes an empty resId.
        fun fromEffectItem(item: EffectItem): LinesActTone? {
            val metaData = item.commonAttr ?: return null
            return LinesActTone(
                resId = metaData.id.orEmpty(),
                isRemote = true,
                label = metaData.title,
                coverUrl = metaData.coverUrl,
                lokiEffectId = metaData.lokiEffectId
            )
        }
    }
}

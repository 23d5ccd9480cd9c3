/*
 * Models a video length in milliseconds with a display label, and builds the selectable lengths
 * for a model from its "fps" and "frames" options. When those options are missing, it falls back
 * to four fixed entries of 3, 6, 9 and 12 seconds. Every lookup helper matches entries by the
 * millisecond duration only, never by label.
 */
package com.bytedance.dreamina.generateapi.model

import android.content.res.Resources
import androidx.annotation.StringRes
import com.bytedance.dreamina.protocol.api.VideoModelConfig
import com.bytedance.dreamina.utils.formatString
import com.lemon.dreamina.R
import java.io.Serializable

class VideoDurationEntity(
    val duration: Int,
    private val label: String,
    @StringRes private val labelResId: Int
) : Serializable {
    /**
     * Integer division truncates, so 3500 ms returns 3.
     */
    fun toSecond(): Int {
        return duration / 1000
    }

    /**
     * A nonzero resource id takes priority; model-derived entries pass 0, so their preformatted
     * label is returned instead.
     */
    fun getLabel(res: Resources): String {
        return if (labelResId != 0) {
            res.getString(labelResId)
        } else {
            label
        }
    }

    companion object {
        val THREE_SECONDS = VideoDurationEntity(
            duration = 3000,
            label = "3秒",
            labelResId = R.string.aag
        )
        val SIX_SECONDS = VideoDurationEntity(
            duration = 6000,
            label = "6秒",
            labelResId = R.string.aah
        )
        val NINE_SECONDS = VideoDurationEntity(
            duration = 9000,
            label = "9秒",
            labelResId = R.string.aai
        )
        val TWELVE_SECONDS = VideoDurationEntity(
            duration = 12000,
            label = "12秒",
            labelResId = R.string.aaf
        )
        val defaultList = listOf(THREE_SECONDS, SIX_SECONDS, NINE_SECONDS, TWELVE_SECONDS)

        // Builds one entry per "frames" option value at the model's default fps.
        fun getDurationsForModel(model: VideoModelConfig): List<VideoDurationEntity> {
            // The fps value is taken at the fps option's default index, or index 0 when no default
            // index is given.
            val defaultFpsIdx =
                model.options?.firstOrNull { it.key == "fps" }?.enumVal?.defaultValIdx ?: 0
            val fps =
                model.options?.firstOrNull { it.key == "fps" }?.enumVal?.intValue?.get(defaultFpsIdx)
            val frames = model.options?.firstOrNull { it.key == "frames" }?.enumVal?.intValue
            // If the fps value or the frames list is absent, the fixed list is used instead.
            if (fps == null || frames == null) return defaultList
            // Whole seconds come from integer division, e.g. 121 frames at 24 fps gives 5 s and a
            // duration of 5000. Different frame counts may therefore yield equal durations. An
            // empty frames list also falls back to defaultList.
            return frames.map { frame ->
                val seconds = frame / fps
                VideoDurationEntity(
                    duration = seconds * 1000,
                    label = formatString(
                        R.string.aaj,
                        seconds
                    ),
                    labelResId = 0
                )
            }.ifEmpty { defaultList }
        }

        fun findDurationForModel(model: VideoModelConfig): VideoDurationEntity? {
            val defaultFpsIdx =
                model.options?.firstOrNull { it.key == "fps" }?.enumVal?.defaultValIdx ?: 0
            val fps =
                model.options?.firstOrNull { it.key == "fps" }?.enumVal?.intValue?.get(defaultFpsIdx)
            val defaultFramesIdx =
                model.options?.firstOrNull { it.key == "frames" }?.enumVal?.defaultValIdx
                    ?: 0
            val frames =
                model.options?.firstOrNull { it.key == "frames" }?.enumVal?.intValue?.get(defaultFramesIdx)
            if (fps == null || frames == null) return null
            // Uses the frames option's default value, e.g. 96 frames at 24 fps gives 4000.
            // Matching against the derived list returns an entry that carries its formatted label.
            val duration = (frames / fps) * 1000
            return getDurationsForModel(model).firstOrNull { it.duration == duration }
        }

        fun findByDuration(
            duration: Int?,
            list: List<VideoDurationEntity>?
        ): VideoDurationEntity? {
            // A null list gives null, and so does a duration that no entry matches.
            return list?.firstOrNull { it.duration == duration }
        }

        fun containsDurationEntity(
            entity: VideoDurationEntity,
            list: List<VideoDurationEntity>
        ): Boolean {
            // Only durations are compared, so entries with different labels still count as equal.
            return list.any { it.duration == entity.duration }
        }

        fun containsDurationValue(duration: Int?, list: List<VideoDurationEntity>): Boolean {
            return list.any { it.duration == duration }
        }
    }
}

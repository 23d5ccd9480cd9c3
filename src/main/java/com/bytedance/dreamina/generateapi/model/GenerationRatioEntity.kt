/*
 * Defines the aspect ratios offered for generation, each with unselected and selected cover
 * drawables, a display label, a report string, a numeric width/height ratio and its integer sides.
 * Companion lists choose which ratios image and video modes offer. Mappings in both directions
 * convert entries to and from integer image codes and VideoAspectRatioType values. A video model's
 * "video_aspect_ratio" option narrows the video list. Membership checks and config matching
 * compare the label strings.
 */
package com.bytedance.dreamina.generateapi.model

import android.content.res.Resources
import com.bytedance.dreamina.agreement.DAImageRatioTypeUtils
import com.bytedance.dreamina.protocol.api.MModelOption
import com.bytedance.dreamina.protocol.api.VideoModelConfig
import com.bytedance.dreamina.utils.getStringRes
import com.lemon.dreamina.R
import java.io.Serializable

enum class GenerationRatioEntity(
    val unselectedCoverResId: Int, // 未选中封面
    val selectedCoverResId: Int, // 选中封面
    val label: String,
    private val labelResId: Int,
    val reportAspectRatio: String,
    val ratio: Double, // 宽高比
    val width: Int, // 宽
    val height: Int // 高
) : Serializable {
    /**
     * RATIO_RAW has an empty report string, ratio 0.0 and zero sides, and resolves its label
     * through getStringRes when the enum initialises. It appears in no public list, and imageRatio
     * and videoRatio both map it to null.
     */
    RATIO_RAW(
        R.drawable.j8,
        R.drawable.j7,
        getStringRes(R.string.aa3), R.string.aa3, "", 0.0, 0, 0
    ), // 原图比例
    RATIO_9_16(
        R.drawable.j4,
        R.drawable.j3,
        "9:16",
        R.string.aa0,
        "9:16",
        9.0 / 16,
        9,
        16
    ),
    /**
     * ratio is width divided by height, e.g. 2.0 / 3 ≈ 0.667, so values below 1 are portrait.
     */
    RATIO_2_3(R.drawable.jw, R.drawable.jv, "2:3", R.string.aaw, "2:3", 2.0 / 3, 2, 3),
    RATIO_3_4(R.drawable.j0, R.drawable.jz, "3:4", R.string.aay, "3:4", 3.0 / 4, 3, 4),
    RATIO_1_1(R.drawable.js, R.drawable.jr, "1:1", R.string.aau, "1:1", 1.0, 1, 1),
    RATIO_4_3(R.drawable.j2, R.drawable.j1, "4:3", R.string.aaz, "4:3", 4.0 / 3, 4, 3),
    RATIO_3_2(R.drawable.jy, R.drawable.jx, "3:2", R.string.aax, "3:2", 3.0 / 2, 3, 2),
    RATIO_16_9(R.drawable.jq, R.drawable.jp, "16:9", R.string.aat, "16:9", 16.0 / 9, 16, 9),
    RATIO_21_9(R.drawable.ju, R.drawable.jt, "21:9", R.string.aav, "21:9", 21.0 / 9, 21, 9);

    companion object {
        val defaultImage = RATIO_9_16
        val defaultVideo = RATIO_9_16
        private val defaultLipSync = RATIO_1_1

        val imageList = listOf(
            defaultImage,
            RATIO_3_4,
            RATIO_2_3,
            RATIO_1_1,
            RATIO_3_2,
            RATIO_4_3,
            RATIO_16_9,
            RATIO_21_9
        )

        /**
         * The video list omits 2:3 and 3:2, matching the ratios videoRatio can map.
         */
        val videoList = listOf(
            defaultVideo,
            RATIO_3_4,
            RATIO_1_1,
            RATIO_4_3,
            RATIO_16_9,
            RATIO_21_9
        )
        private val lipSyncList = listOf(
            defaultLipSync,
            RATIO_3_4,
            RATIO_2_3,
            RATIO_9_16,
            RATIO_4_3,
            RATIO_3_2,
            RATIO_16_9
        )

        /**
         * Codes 1 to 8 are the inverse of imageRatio, e.g. 3 gives RATIO_16_9. A null or unknown
         * code falls back to 9:16.
         */
        fun fromImageRatio(integer: Int?): GenerationRatioEntity {
            return when (integer) {
                1 -> RATIO_1_1
                2 -> RATIO_3_4
                3 -> RATIO_16_9
                4 -> RATIO_4_3
                5 -> RATIO_9_16
                6 -> RATIO_2_3
                7 -> RATIO_3_2
                8 -> RATIO_21_9
                else -> defaultImage
            }
        }

        /**
         * A null type, or any unlisted type, falls back to 9:16.
         */
        fun fromVideoRatio(type: VideoAspectRatioType?): GenerationRatioEntity {
            return when (type) {
                VideoAspectRatioType.RATIO_1_1 -> RATIO_1_1
                VideoAspectRatioType.RATIO_3_4 -> RATIO_3_4
                VideoAspectRatioType.RATIO_16_9 -> RATIO_16_9
                VideoAspectRatioType.RATIO_4_3 -> RATIO_4_3
                VideoAspectRatioType.RATIO_9_16 -> RATIO_9_16
                VideoAspectRatioType.RATIO_21_9 -> RATIO_21_9
                else -> defaultVideo
            }
        }

        /**
         * Matches by label text, not identity, so a null entity gives false.
         */
        fun containsEntity(entity: GenerationRatioEntity?, list: List<GenerationRatioEntity>): Boolean {
            entity ?: return false
            return containsLabel(entity.label, list)
        }

        fun containsLabel(label: String?, list: List<GenerationRatioEntity>): Boolean {
            return list.any { label == it.label }
        }

        /**
         * Keeps each config label that equals a videoList label, in the config's order. The break
         * stops at the first match, and labels outside videoList are dropped. Duplicate config
         * labels give duplicate entries. Returns null when the option, its enum value or its
         * string list is missing, or when nothing matches.
         */
        fun getRatiosFromModel(model: VideoModelConfig): List<GenerationRatioEntity>? {
            val option: MModelOption? = model.options
                ?.firstOrNull { it.key == "video_aspect_ratio" }
            val enumVal = option?.enumVal ?: return null
            val list = mutableListOf<GenerationRatioEntity>()
            for (label in enumVal.stringValue ?: return null) {
                for (entity in videoList) {
                    if (entity.label == label) {
                        list.add(entity)
                        break
                    }
                }
            }
            return list.takeIf { it.isNotEmpty() }
        }

        fun getDefaultFromModel(model: VideoModelConfig): GenerationRatioEntity? {
            val option: MModelOption? = model.options
                ?.firstOrNull { it.key == "video_aspect_ratio" }
            // The default index applies to the filtered list, and a missing index counts as 0. For
            // example, labels ["2:3","16:9"] with index 0 filter to [16:9], which gives 16:9. An
            // index beyond the list gives null.
            val enumVal  : Int = option?.enumVal?.defaultValIdx?:0
            val list = getRatiosFromModel(model)
            return list?.getOrNull(enumVal)
        }

        /** The ratio a draft's ratio type names (e.g. "ImageRatioType_169" or "16:9"); null for none. */
        fun fromValue(value: String?): GenerationRatioEntity? = DAImageRatioTypeUtils.fromRatio(value)
            ?.let { type -> values().firstOrNull { it.label == DAImageRatioTypeUtils.toRatioString(type) } }
    }

    /**
     * Inverse of fromImageRatio for codes 1 to 8.
     */
    val imageRatio: Int?
        get() = when (this) {
            RATIO_1_1 -> 1
            RATIO_3_4 -> 2
            RATIO_16_9 -> 3
            RATIO_4_3 -> 4
            RATIO_9_16 -> 5
            RATIO_2_3 -> 6
            RATIO_3_2 -> 7
            RATIO_21_9 -> 8
            else -> null
        }

    /**
     * 2:3 and 3:2 have no video type and give null.
     */
    val videoRatio: VideoAspectRatioType?
        get() = when (this) {
            RATIO_1_1 -> VideoAspectRatioType.RATIO_1_1
            RATIO_3_4 -> VideoAspectRatioType.RATIO_3_4
            RATIO_16_9 -> VideoAspectRatioType.RATIO_16_9
            RATIO_4_3 -> VideoAspectRatioType.RATIO_4_3
            RATIO_9_16 -> VideoAspectRatioType.RATIO_9_16
            RATIO_21_9 -> VideoAspectRatioType.RATIO_21_9
            else -> null
        }

    /**
     * Every entry has a nonzero labelResId, so the label is read from resources at call time. The
     * stored label is used only when the id is 0.
     */
    fun getLabel(res : Resources): String {
        return if (labelResId != 0) res.getString(labelResId) else label
    }
}

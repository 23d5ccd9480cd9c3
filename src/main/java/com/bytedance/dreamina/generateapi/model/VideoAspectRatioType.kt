/*
 * Enumerates video aspect ratios as "w:h" strings that Gson also uses as JSON values, and converts
 * between those strings, constants and float width-over-height values.
 */
package com.bytedance.dreamina.generateapi.model

import com.google.gson.annotations.SerializedName

enum class VideoAspectRatioType(val ratio: String) {
    @SerializedName(value = "1:1")
    RATIO_1_1("1:1"),

    @SerializedName(value = "3:4")
    RATIO_3_4("3:4"),

    @SerializedName(value = "16:9")
    RATIO_16_9("16:9"),

    @SerializedName(value = "4:3")
    RATIO_4_3("4:3"),

    @SerializedName(value = "9:16")
    RATIO_9_16("9:16"),

    @SerializedName(value = "21:9")
    RATIO_21_9("21:9"),

    @SerializedName(value = "3:2")
    RATIO_3_2("3:2"),

    @SerializedName(value = "2:3")
    RATIO_2_3("2:3");

    companion object {
        /**
         * Matches only exact strings, so "16:10" or " 16:9" give null.
         */
        fun String.fromRatio(): VideoAspectRatioType? {
            return when (this) {
                RATIO_1_1.ratio -> RATIO_1_1
                RATIO_3_4.ratio -> RATIO_3_4
                RATIO_16_9.ratio -> RATIO_16_9
                RATIO_4_3.ratio -> RATIO_4_3
                RATIO_3_2.ratio -> RATIO_3_2
                RATIO_2_3.ratio -> RATIO_2_3
                RATIO_9_16.ratio -> RATIO_9_16
                RATIO_21_9.ratio -> RATIO_21_9
                else -> null
            }
        }
    }

    fun toFloat(): Float {
        val split = ratio.split(":")
        // A ratio without exactly one colon falls back to 1.
        if (split.size != 2) {
            return 1f
        }
        // For example, RATIO_16_9 gives 16 / 9 ≈ 1.778 and RATIO_9_16 gives 0.5625.
        return split[0].toFloat() / split[1].toFloat()
    }

}

/** The type whose width over height is within 0.01 of this ratio; null when none is. */
fun Float.toAspectRatioType(): VideoAspectRatioType? =
    VideoAspectRatioType.values().firstOrNull { kotlin.math.abs(it.toFloat() - this) < 0.01f }

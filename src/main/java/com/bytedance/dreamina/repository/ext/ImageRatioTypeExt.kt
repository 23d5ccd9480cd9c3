/*
 * Converts integer ratio codes 1 through 8 to DAImageRatioType values and back, each function
 * undoing the other over those eight codes. Any other input maps to null rather than throwing.
 */
package com.bytedance.dreamina.repository.ext

import com.bytedance.dreamina.agreement.DAImageRatioType

/**
 * Example: 3 gives ImageRatioType_169, while 0 or 9 give null.
 */
internal fun Int.toImageRatioType(): DAImageRatioType? {
    return when (this) {
        1 -> DAImageRatioType.ImageRatioType_11
        2 -> DAImageRatioType.ImageRatioType_34
        3 -> DAImageRatioType.ImageRatioType_169
        4 -> DAImageRatioType.ImageRatioType_43
        5 -> DAImageRatioType.ImageRatioType_916
        6 -> DAImageRatioType.ImageRatioType_23
        7 -> DAImageRatioType.ImageRatioType_32
        8 -> DAImageRatioType.ImageRatioType_219
        else -> null
    }
}

/**
 * Any enum value not listed falls to else and yields null, so toImageRatioType(5)?.toRatioInt()
 * returns 5.
 */
internal fun DAImageRatioType.toRatioInt(): Int? {
    return when (this) {
        DAImageRatioType.ImageRatioType_11 -> 1
        DAImageRatioType.ImageRatioType_34 -> 2
        DAImageRatioType.ImageRatioType_169 -> 3
        DAImageRatioType.ImageRatioType_43 -> 4
        DAImageRatioType.ImageRatioType_916 -> 5
        DAImageRatioType.ImageRatioType_23 -> 6
        DAImageRatioType.ImageRatioType_32 -> 7
        DAImageRatioType.ImageRatioType_219 -> 8
        else -> null
    }
}

/*
 * Turns an image style type into an integer code, with Customize coded apart from every other
 * type.
 */
package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.agreement.DAImageStyleStyleType

internal fun DAImageStyleStyleType.styleTypeCode(): Int {
    return when (this) {
        DAImageStyleStyleType.Customize -> 214
        else -> 109
    }
}

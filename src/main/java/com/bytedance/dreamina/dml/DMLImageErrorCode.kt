package com.bytedance.dreamina.dml

/**
 * Error codes of image records: a failure of the service itself, and the risk checks that a
 * regeneration cannot pass.
 */
object DMLImageErrorCode {
    const val INTERNAL_ERROR = -1
    const val textRiskCode = 2038
    const val imageRiskCode = 2039
    const val promptRiskCode = 2040
    const val outputRiskCode = 2041
    const val inputImageRiskCode = 2042
    const val faceRiskCode = 2043
    const val copyrightRiskCode = 2044
    const val accountRiskCode = 2045
}

/**
 * Error codes of video records that a regeneration cannot pass.
 */
object DMLVideoErrorCode {
    const val textRiskCode = 3038
    const val imageRiskCode = 3039
    const val outputRiskCode = 3041
    const val audioRiskCode = 3046
}

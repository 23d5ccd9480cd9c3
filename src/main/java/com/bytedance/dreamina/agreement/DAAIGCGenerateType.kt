package com.bytedance.dreamina.agreement

/**
 * Each value is its own name.
 */
enum class DAAIGCGenerateType(val value: String) {
    text2image("text2image"),
    blend("blend"),
    inPainting("inPainting"),
    outPainting("outPainting"),
    inPaintingAndOutPainting("inPaintingAndOutPainting"),
    inPaintingRemove("inPaintingRemove"),
    superResolution("superResolution"),
    normalHD("normalHD"),
    byteEditPainting("byteEditPainting"),
    lipSync("lipSync"),
    videoTemplate("videoTemplate"),
    aIEffectWorkImage("aIEffectWorkImage"),
    aIEffectWorkVideo("aIEffectWorkVideo"),
}

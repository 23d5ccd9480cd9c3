/*
 * Names each AIGC generation type by a string that the draft components match their JSON against;
 * generateTypeValue maps a type to the server's number.
 */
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

/**
 * The server's number for this generation type, the key under which generation features register.
 */
fun DAAIGCGenerateType.generateTypeValue(): Int = when (this) {
    // The when is exhaustive, so a new enum constant does not compile until it gets a branch here.
    DAAIGCGenerateType.text2image -> 1
    DAAIGCGenerateType.inPainting -> 7
    DAAIGCGenerateType.inPaintingRemove -> 9
    // outPainting, inPaintingAndOutPainting and byteEditPainting share 27, and superResolution and
    // normalHD share 13, so a number cannot be turned back into a single type.
    DAAIGCGenerateType.outPainting,
    DAAIGCGenerateType.inPaintingAndOutPainting,
    DAAIGCGenerateType.byteEditPainting -> 27
    DAAIGCGenerateType.blend -> 12
    DAAIGCGenerateType.superResolution,
    DAAIGCGenerateType.normalHD -> 13
    DAAIGCGenerateType.lipSync -> 24
    DAAIGCGenerateType.videoTemplate -> 29
    DAAIGCGenerateType.aIEffectWorkImage -> 30
    DAAIGCGenerateType.aIEffectWorkVideo -> 31
}

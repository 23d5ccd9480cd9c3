package com.bytedance.dreamina.agreement

/**
 * The generate types of legacy image metadata. Each value is its own name.
 */
enum class TMAIGCGenerateType(val value: String) {
    Text2Image("Text2Image"),
    NormalHd("NormalHd"),
    SuperResolution("SuperResolution"),
    InPainting("InPainting"),
    InPaintingRemove("InPaintingRemove"),
    OutPainting("OutPainting"),
    Blend("Blend"),
    InPaintAndOutPaint("InPaintAndOutPaint"),
    ByteEditPainting("ByteEditPainting"),
}

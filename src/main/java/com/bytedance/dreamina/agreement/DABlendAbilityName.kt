package com.bytedance.dreamina.agreement

/**
 * The abilities of a blend. Each value is its own name.
 */
enum class DABlendAbilityName(val value: String) {
    T2I("T2I"),
    I2I("I2I"),
    ControlNet("ControlNet"),
    FaceGan("FaceGan"),
    BgPaint("BgPaint"),
    IpKeep("IpKeep"),
    StyleReference("StyleReference"),
    StyleCode("StyleCode"),
    ByteEdit("ByteEdit"),
    Unknown("Unknown"),
}

fun DABlendAbilityName.blendAbilityNameValue(): String = value

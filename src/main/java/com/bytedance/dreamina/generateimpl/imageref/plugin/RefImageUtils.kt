package com.bytedance.dreamina.generateimpl.imageref.plugin

/** Rules about reference image abilities. */
object RefImageUtils {

    /** Face abilities keep a person's likeness; they are the portrait references. */
    fun isPortraitRef(ability: String?): Boolean = ability == "face_gan" || ability == "ip_keep"

    /** The prompt with a style code after it, once. */
    fun applyStyleCode(prompt: String, code: String): String = if (prompt.contains(code)) prompt else "$prompt $code".trim()
}

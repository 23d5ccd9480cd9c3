/*
 * Maps feature keys to AnchorPop handlers and looks up the handler for a key. normalizeFeature
 * turns a raw feature, suffix and fallback into a key string. Any feature containing "ai_effect"
 * becomes "ai_effect" plus the suffix, which matches the form of the suffixed keys in the map.
 * resolvePop then looks up that key.
 */
package com.bytedance.dreamina.generateimpl.anchor

import com.bytedance.dreamina.generateimpl.anchor.popimpl.LipSyncAnchorPop
import com.bytedance.dreamina.generateimpl.anchor.popimpl.VideoTemplateAnchorPop
import com.bytedance.dreamina.generateimpl.anchor.popimpl.aieffect.AIEffectDollAnchorPop
import com.bytedance.dreamina.generateimpl.anchor.popimpl.aieffect.AIEffectDreamAnchorPop
import com.bytedance.dreamina.generateimpl.anchor.popimpl.aieffect.AIEffectPaperAnchorPop
import com.bytedance.dreamina.generateimpl.anchor.popimpl.image.ImageAnchorPop
import com.bytedance.dreamina.generateimpl.anchor.popimpl.image.TextEnhanceAnchorPop
import com.bytedance.dreamina.generateimpl.anchor.popimpl.ref.HumanFace2AnchorPop
import com.bytedance.dreamina.generateimpl.anchor.popimpl.ref.HumanFaceAnchorPop
import com.bytedance.dreamina.generateimpl.anchor.popimpl.ref.IpKeepAnchorPop
import com.bytedance.dreamina.generateimpl.anchor.popimpl.ref.SmartReferenceAnchorPop
import com.bytedance.dreamina.generateimpl.anchor.popimpl.ref.StyleReferenceAnchorPop
import com.bytedance.dreamina.generateimpl.anchor.popimpl.video.VideoAnchorPop

/**
 * As an object, the map is built once, so every lookup of a registered key returns the same shared
 * instance.
 */
object PopRegister {
    /**
     * Lookups need an exact, case-sensitive key match.
     */
    private val pops: Map<String, AnchorPop> = mapOf(
        "image" to ImageAnchorPop(),
        "video" to VideoAnchorPop(),
        "video_template" to VideoTemplateAnchorPop(),
        "lip_sync" to LipSyncAnchorPop(),

        "smart_reference" to SmartReferenceAnchorPop(),
        "ip_keep" to IpKeepAnchorPop(),
        "human_face" to HumanFaceAnchorPop(),
        "double_face_swap" to HumanFace2AnchorPop(),
        "style_reference" to StyleReferenceAnchorPop(),
        "ai_effect7455601384046464296" to AIEffectDreamAnchorPop(),
        "ai_effect7455159682546650383" to AIEffectDollAnchorPop(),
        "ai_effect7452999382804221236" to AIEffectPaperAnchorPop(),

        "text_enhance" to TextEnhanceAnchorPop(),
    )

    // Unknown features fall back to the image pop
    fun resolvePop(aiFeature: String): AnchorPop {
        val pop = pops[aiFeature]
        // A miss returns a new ImageAnchorPop each call, not the shared "image" entry.
        return pop ?: ImageAnchorPop()
    }

    /**
     * For example, ("image", x, y) gives "image", (null, x, "video") gives "video", and
     * ("ai_effect", "42", null) gives "ai_effect42".
     */
    fun normalizeFeature(feature: String?, suffix: String?, fallback: String?): String {
        // An empty string counts as missing, just like null.
        val targetFeature = if (feature.isNullOrEmpty()) {
            fallback
        } else if (feature.contains("ai_effect")) {
            "ai_effect$suffix"
        } else {
            // Features without "ai_effect" pass through unchanged, and the suffix is ignored.
            feature
        }
        // When both feature and fallback are missing, the result is an empty string.
        return targetFeature ?: ""
    }

}

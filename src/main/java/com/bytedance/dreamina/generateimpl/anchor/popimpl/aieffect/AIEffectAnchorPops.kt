package com.bytedance.dreamina.generateimpl.anchor.popimpl.aieffect

import com.bytedance.dreamina.generateimpl.anchor.popimpl.image.ImageAnchorPop
import com.lemon.dreamina.R

// AI effects on a picture: the panel opens with the album, to pick the picture.

class AIEffectDreamAnchorPop : ImageAnchorPop() {
    override val titleRes: Int = R.string.anchor_ai_effect_dream_title
    override val descRes: Int = R.string.anchor_ai_effect_dream_desc
    override val autoOpenAlbum: Boolean = true
}

class AIEffectDollAnchorPop : ImageAnchorPop() {
    override val titleRes: Int = R.string.anchor_ai_effect_doll_title
    override val descRes: Int = R.string.anchor_ai_effect_doll_desc
    override val autoOpenAlbum: Boolean = true
}

class AIEffectPaperAnchorPop : ImageAnchorPop() {
    override val titleRes: Int = R.string.anchor_ai_effect_paper_title
    override val descRes: Int = R.string.anchor_ai_effect_paper_desc
    override val autoOpenAlbum: Boolean = true
}

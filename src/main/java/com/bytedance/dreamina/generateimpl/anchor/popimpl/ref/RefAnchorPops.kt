/*
 * Five ImageAnchorPop subclasses that set their own strings and turn autoOpenAlbum on. Everything
 * else, including the image generation type and the anchor's model key, comes from
 * ImageAnchorPop.openInputPanel.
 */
package com.bytedance.dreamina.generateimpl.anchor.popimpl.ref

import com.bytedance.dreamina.generateimpl.anchor.popimpl.image.ImageAnchorPop
import com.lemon.dreamina.R

// Reference features: the panel opens with the album, to pick the picture to refer to.

class SmartReferenceAnchorPop : ImageAnchorPop() {
    override val titleRes: Int = R.string.anchor_smart_reference_title
    override val descRes: Int = R.string.anchor_smart_reference_desc
    /**
     * Overriding the property is enough, because ImageAnchorPop reads autoOpenAlbum when it builds
     * the panel param.
     */
    override val autoOpenAlbum: Boolean = true
}

class IpKeepAnchorPop : ImageAnchorPop() {
    override val titleRes: Int = R.string.anchor_ip_keep_title
    override val descRes: Int = R.string.anchor_ip_keep_desc
    override val autoOpenAlbum: Boolean = true
}

class HumanFaceAnchorPop : ImageAnchorPop() {
    override val titleRes: Int = R.string.anchor_human_face_title
    override val descRes: Int = R.string.anchor_human_face_desc
    override val autoOpenAlbum: Boolean = true
}

class HumanFace2AnchorPop : ImageAnchorPop() {
    override val titleRes: Int = R.string.anchor_double_face_swap_title
    override val descRes: Int = R.string.anchor_double_face_swap_desc
    override val autoOpenAlbum: Boolean = true
}

class StyleReferenceAnchorPop : ImageAnchorPop() {
    override val titleRes: Int = R.string.anchor_style_reference_title
    override val descRes: Int = R.string.anchor_style_reference_desc
    override val autoOpenAlbum: Boolean = true
}

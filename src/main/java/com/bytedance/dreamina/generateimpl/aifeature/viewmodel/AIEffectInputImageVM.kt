/*
 * Binds an image input entry to AIEffectInputImageView and carries two callbacks, each taking a
 * String.
 */
package com.bytedance.dreamina.generateimpl.aifeature.viewmodel

import com.bytedance.dreamina.generateimpl.aifeature.widget.AIEffectInputImageView

class AIEffectInputImageVM(
    override val data: AIEffectInputImageData,
    val onItemBackgroundClick: (String) -> Unit,
    val onImageClose: (String) -> Unit
) : AIEffectInputBaseVM(data) {

    /**
     * Overrides the base lookup, so the inherited viewClass field is never read for this type.
     */
    override fun getViewClass(): Class<out AIEffectInputImageView> {
        // A view instance is created before its class is returned
        AIEffectInputImageView()
        return AIEffectInputImageView::class.java
    }
}

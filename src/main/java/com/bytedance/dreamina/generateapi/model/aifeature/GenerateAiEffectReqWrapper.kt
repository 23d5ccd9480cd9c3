package com.bytedance.dreamina.generateapi.model.aifeature

import com.bytedance.dreamina.agreement.AigcRetResourceType
import com.bytedance.dreamina.utils.ext.hasContent

val InputParams.isImageInput: Boolean
    get() = this.resourceType == AigcRetResourceType.IMAGE

val InputParams.isTextInput: Boolean
    get() = this.resourceType == AigcRetResourceType.TEXT

// Only the first entry is looked at; it must have an image source.
val AIEffectParams.hasImageInput: Boolean
    get() = this.inputParamsMap?.entries?.firstOrNull()?.value?.hasImageSource == true

/**
 * Needs the IMAGE type plus a non-empty url or uri.
 */
val InputParams.hasImageSource: Boolean
    get() = resourceType == AigcRetResourceType.IMAGE && (hasContent(imageUrl) || hasContent(imageUri))

/**
 * Whitespace-only text does not count as input.
 */
val InputParams.hasInputText: Boolean
    get() = resourceType == AigcRetResourceType.TEXT && hasContent(inputText?.trim())


// Uses the effect's work size if set, else the size of the first image input that belongs to the effect.
val AIEffectParams.getImageSize: Pair<Int, Int>
    get() {
        val workWidth = aiEffect.workWidth
        val workHeight = aiEffect.workHeight
        // Work size wins only when both sides are positive.
        if (workWidth != null && workWidth > 0 && workHeight != null && workHeight > 0) return workWidth to workHeight
        // Entries whose key matches no effect input uuid, or that are not images, are skipped.
        inputParamsMap?.forEach { entry ->
            aiEffect.inputs?.find { entry.key == it.uuid }?.also {
                val input = entry.value
                if (input.resourceType == AigcRetResourceType.IMAGE) {
                    val width = input.width
                    val height = input.height
                    if (width != null && width > 0 && height != null && height > 0) return width to height
                    // The first matching image input decides; if its size is missing or not
                    // positive, later inputs are never tried.
                    return 0 to 0
                }
            }
        }
        return 0 to 0
    }

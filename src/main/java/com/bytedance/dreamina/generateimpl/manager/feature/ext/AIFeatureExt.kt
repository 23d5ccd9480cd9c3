/*
 * Helpers for AI feature generation: a check that throws only outside release builds, lookups of
 * model configs by request key, a log-tag prefix, analytics parameters read from a draft's AI
 * effect component, and mapping of request image info into target image info. The model lookups
 * all read ModelConfigManager.getModelConfigList(), and each treats a null list like a missing
 * model.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.ext

import com.bytedance.dreamina.agreement.DAAIGCGenerateType
import com.bytedance.dreamina.agreement.DADraft
import com.bytedance.dreamina.agreement.DAImageRatioType
import com.bytedance.dreamina.agreement.DAImageResolutionType
import com.bytedance.dreamina.agreement.DATargetImageInfo
import com.bytedance.dreamina.generateimpl.util.ModelConfigManager
import com.bytedance.dreamina.protocol.api.ModelConfig
import com.bytedance.dreamina.protocol.common.ReqImageInfo
import com.bytedance.dreamina.repository.ext.aiEffectBaseComponent
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.log.BLog

/**
 * Throws only in non-release builds, and only when allow is false. The message lambda runs only at
 * that point, and a null lambda gives an empty message. In release builds this does nothing.
 */
public fun assertFeatureAllowed(allow: Boolean, condition: (() -> String)? = null) {
    if (!ContextExtHelper.get().appContext().isRelease()) {
        if (!allow) {
            throw RuntimeException(condition?.invoke() ?: "")
        }
    }
}

/**
 * Returns null when the config list is null or empty. Otherwise it returns the model whose
 * modelReqKey equals originModelKey, or the first model if none matches. The log comes before that
 * fallback, so it prints null when no key matched.
 */
public fun findGenImageModel(tag: String, originModelKey: String?): ModelConfig? {
    return ModelConfigManager.getModelConfigList()?.let { models ->
        if (models.isEmpty()) {
            return@let null
        }

        models.firstOrNull { it.modelReqKey == originModelKey }.also { model ->
            BLog.info(tag, "getGenImageModel: $model")
        } ?: models.firstOrNull()
    }
}

public fun String.withAIFeaturePrefix(): String {
    return "[AIFeature]$this"
}

/**
 * False for a null key, an unknown model or a model with null feats. True only when feats contains
 * "per_piece".
 */
public fun hasPerPieceFeature(modelKey: String?): Boolean {
    if (modelKey == null) {
        return false
    }
    return ModelConfigManager.getModelConfigList()?.firstOrNull { it.modelReqKey == modelKey }?.feats?.contains(
        "per_piece"
    ) ?: false
}

/**
 * Same lookup as hasPerPieceFeature, but checks for "think_then_draw".
 */
public fun hasThinkThenDrawFeature(modelKey: String?): Boolean {
    if (modelKey == null) {
        return false
    }
    return ModelConfigManager.getModelConfigList()?.firstOrNull { it.modelReqKey == modelKey }?.feats?.contains(
        "think_then_draw"
    ) ?: false
}

/**
 * Returns an empty map when the draft is null or any level of effect component, abilities or
 * generate is missing. Otherwise it returns exactly two keys in insertion order, and either value
 * may be null.
 */
public fun buildAiEffectParams(draft: DADraft?): Map<String, Any?> {
    if (draft == null) {
        return emptyMap()
    }
    val effectWrapper = draft.aiEffectBaseComponent()
    if (effectWrapper == null) {
        return LinkedHashMap()
    }
    val abilities = effectWrapper.abilities
    if (abilities == null) {
        return LinkedHashMap()
    }
    val componentInfo = abilities.generate
    if (componentInfo == null) {
        return LinkedHashMap()
    }
    val params = LinkedHashMap<String, Any?>()
    params["ai_effect_id"] = componentInfo.aiEffectID?.toString()
    params["ai_effect_name"] = componentInfo.aiEffectName
    return params
}

public fun ReqImageInfo.toTargetImageInfo(imageRatioType: DAImageRatioType? = null): DATargetImageInfo {
    // Local copies are needed because inside apply an unqualified width would resolve to the new
    // DATargetImageInfo's own property, not the receiver's.
    val width = width
    val height = height
    val format = format
    val resolutionType = resolutionType
    return DATargetImageInfo().apply {
        this.width = width
        this.height = height
        this.format = format
        // A resolution string that matches no enum value becomes null.
        this.resolutionType = resolutionType?.toImageResolutionType()
        this.ratioType = imageRatioType
    }
}

/**
 * Returns the first enum constant whose value equals this string, or null.
 */
public fun String.toImageResolutionType(): DAImageResolutionType? {
    return DAImageResolutionType.values().firstOrNull {
        it.value == this
    }
}

/**
 * Maps each value to its enum constant; associateBy keeps the last constant if two share a value.
 */
val generateTypesByValue =
    DAAIGCGenerateType.values().associateBy { it.value }

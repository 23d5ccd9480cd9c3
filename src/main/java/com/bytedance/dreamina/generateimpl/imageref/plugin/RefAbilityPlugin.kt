package com.bytedance.dreamina.generateimpl.imageref.plugin

import android.os.Bundle
import com.bytedance.dreamina.agreement.DABlendAbilityName
import com.bytedance.dreamina.agreement.DAImageBlendAbilityItem
import com.bytedance.dreamina.agreement.blendAbilityNameValue
import com.bytedance.dreamina.dml.DMLAigcDataBlendImageModel
import com.bytedance.dreamina.dml.DMLBlendImageAbilityPlugin
import com.bytedance.dreamina.dml.DMLBlendImageAbilityPluginManger
import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateapi.model.aifeature.ControlNetData
import com.bytedance.dreamina.generateapi.model.aifeature.LoadingEntity
import com.bytedance.dreamina.generateimpl.entity.ImageMetaInfo
import com.bytedance.dreamina.generateimpl.imageref.ImageSource
import com.bytedance.dreamina.generateimpl.imageref.RefImageReportEntity
import com.bytedance.dreamina.generateimpl.imageref.TimeCostData
import com.bytedance.dreamina.protocol.api.ReqBlendAbility
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.AigcDraftResource

/** Told of the steps of a reference's pre-flow as they run. */
interface FlowListener

/** A reference after its pre-flow (upload, preview), how the flow ended and what it cost. */
data class PreFlowResult(
    val item: BlendImageItem,
    val loading: LoadingEntity,
    val timeCostData: TimeCostData = TimeCostData(),
)

/** The ability a reference adds to a blend request; null when its pre-flow failed, as [loading] says. */
data class BuildReqAbilityResult(
    val reqAbility: ReqBlendAbility? = null,
    val loading: LoadingEntity,
)

/**
 * One ability a reference image can feed in a blend (byte edit, a ControlNet kind, style): how it
 * is shown, read back from records and drafts, prepared and sent.
 */
interface RefAbilityPlugin {
    val abilityName: DABlendAbilityName

    /** The key the ability is found under: its ability, or the ControlNet kind. */
    val typeName: String
    val title: String
    val reportEntity: RefImageReportEntity
    val eventName: String get() = ""
    val description: String get() = ""
    val featureName: String get() = ""
    val iconUrl: String get() = ""
    val styleReferenceKey: String get() = ""
    val previewUrl: String get() = ""

    fun createBlendAbilityPlugin(): DMLBlendImageAbilityPlugin?

    fun isAvailable(): Boolean = true

    fun isApplicable(model: GenerationModelEntity?): Boolean = model != null

    /** The reference that a record's blend image model shows, or null when it is not this ability's. */
    fun extractBlendImageItem(blendImageModel: DMLAigcDataBlendImageModel): BlendImageItem?

    /** The reference that a draft's ability item holds, its images looked up in the record's resources. */
    fun buildFromDraft(draft: AigcData?, metas: List<AigcDraftResource>?, ability: DAImageBlendAbilityItem): BlendImageItem?

    /** Called when the ability is picked for an image; false when the image can't take it. */
    suspend fun prepareBlendItem(from: String, traceId: String, item: BlendImageItem): Pair<Boolean, BlendImageItem> =
        Pair(true, item.copy(imageAbility = typeName))

    suspend fun checkFeatureAdd(reportName: String, typeValue: String, item: BlendImageItem): Pair<Boolean, BlendImageItem> =
        Pair(true, item.copy(imageAbility = reportName, type = typeValue))

    suspend fun executePreFlow(item: BlendImageItem, dslData: Bundle?, loadingListener: FlowListener?, traceId: String): PreFlowResult

    suspend fun buildReqAbility(imageIndex: Int, item: BlendImageItem, traceId: String, submitId: String): BuildReqAbilityResult
}

private val plugins: Map<String, RefAbilityPlugin> by lazy {
    listOf(ByteEditPlugin(), ControlNetPlugin("canny"), ControlNetPlugin("depth"), ControlNetPlugin("pose"), StyleReferencePlugin())
        .associateBy { it.typeName }
}

/** The plugins under their keys: the ability's name, or the ControlNet kind. */
fun refAbilityPluginMap(): Map<String, RefAbilityPlugin> = plugins

/** Lets records read their references: each plugin's reader under its ability, a ControlNet's under its kind. */
fun registerRefAbilityPlugins() = plugins.values.forEach { plugin ->
    val key = if (plugin.abilityName == DABlendAbilityName.ControlNet) plugin.typeName else plugin.abilityName.blendAbilityNameValue()
    plugin.createBlendAbilityPlugin()?.let { DMLBlendImageAbilityPluginManger.instance.registerPlugin(key, it) }
}

/** A ControlNet reference is keyed by its kind, any other by its ability. */
fun BlendImageItem.toAbilityName(): String? = if (imageAbility == "control_net") controlNetName else imageAbility

fun BlendImageItem.controlNetData(cnName: String?): ControlNetData? = when (cnName) {
    "canny" -> cannyData
    "depth" -> depthData
    "pose" -> poseData
    else -> null
}

fun BlendImageItem.toControlNetData(cnName: String?): ControlNetData? = controlNetData(cnName)

fun BlendImageItem.findControlNetData(cnName: String?): ControlNetData? = controlNetData(cnName)

/** The ControlNet kind whose effect image the reference shows. */
fun BlendImageItem.getControlNetRefImage(): String? = controlNetName

fun BlendImageItem.controlNetPreviewImage(cnName: String?): DreaminaImageInfo? = controlNetData(cnName)?.previewImage

/** The strength a reference is sent with when none was picked: a ControlNet's 0.8, else 0.5. */
fun BlendImageItem.defaultStrength(draftVersion: String): Double = if (imageAbility == "control_net") 0.8 else 0.5

fun DreaminaImageInfo.mergeMetaInfo(meta: ImageMetaInfo?): DreaminaImageInfo = if (meta == null) this else
    copy(imageUri = meta.imageUri, imageWidth = meta.imageWidth, imageHeight = meta.imageHeight, imageFormat = meta.imageFormat)

fun BlendImageItem.updateOriginImage(meta: ImageMetaInfo?): BlendImageItem = copy(originImage = originImage.mergeMetaInfo(meta))

fun BlendImageItem.withImageMetaInfo(imageInfo: ImageMetaInfo): BlendImageItem = updateOriginImage(imageInfo)

/** Where the image is read from for a check: the device until it has a url. */
fun DreaminaImageInfo.toCropData(): ImageSource =
    if (imageUrl?.startsWith("http") == true) ImageSource.NET else ImageSource.LOCAL

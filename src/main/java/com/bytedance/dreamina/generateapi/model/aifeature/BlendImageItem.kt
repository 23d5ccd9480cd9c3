package com.bytedance.dreamina.generateapi.model.aifeature

import com.bytedance.dreamina.protocol.api.StyleReference
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.streamprotocol.ByteEdit
import com.bytedance.dreamina.streamprotocol.FaceRecognize
import com.bytedance.dreamina.streamprotocol.IpKeepParam
import com.bytedance.dreamina.streamprotocol.MCommonAssets
import java.io.Serializable
import java.util.UUID

/**
 * One reference image of a multi-reference (blend) generation: the ability it feeds
 * ("byte_edit", "control_net", "style_reference", "face_gan", "ip_keep", ...), its image and the
 * ability's own parameters.
 */
data class BlendImageItem(
    val imageAbility: String? = null,
    val originImage: DreaminaImageInfo = DreaminaImageInfo(),
    val controlNetName: String? = null,
    val strength: Double? = null,
    val cannyData: ControlNetData = ControlNetData("canny"),
    val depthData: ControlNetData = ControlNetData("depth"),
    val poseData: ControlNetData = ControlNetData("pose"),
    val outlineStrength: Double? = null,
    val byteEdit: ByteEdit? = null,
    val styleReference: StyleReference? = null,
    val faceData: List<FaceRecognize>? = null,
    val ipKeepData: List<IpKeepParam>? = null,
    val assetsData: MCommonAssets? = null,
    val faceGanImageUrl: String? = null,
    val showSpecificationIcon: Boolean = false,
    val isShowIconTitle: Boolean = false,
    val mixIpKeepByteEdit: Boolean? = null,
    val needReplace: Boolean = false,
    val hideMode: Boolean = false,
    val id: String = UUID.randomUUID().toString(),
    /** The ControlNet kind picked for the image, and whether its effect image came from the cache. */
    val type: String? = null,
    val hitPreviewCacheStatus: GenPreFlowHitCacheStatus? = null,
    /** The size in bytes of the uploaded origin image. */
    val originImageWidth: Long? = null,
) : Serializable

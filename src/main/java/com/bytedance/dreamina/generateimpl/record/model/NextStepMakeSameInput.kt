package com.bytedance.dreamina.generateimpl.record.model

import com.bytedance.dreamina.generateapi.model.ImageItem
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActRef
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo

/**
 * What a record's next step hands to the make-same flow: the record it continues from, the id of
 * the chosen result, and the input taken from that result (a reference image, a blend ability or
 * a lip-sync face). Each next step fills one kind of input, under the names its caller uses.
 */
class NextStepMakeSameInput(
    val recordData: IGenRecordData? = null,
    val parentGenerateId: String? = null,
    val imageInfo: DreaminaImageInfo? = null,
    val blendImageItem: BlendImageItem? = null,
    val linesActRef: LinesActRef? = null,
) {
    constructor(faceRes: LinesActRef?, record: IGenRecordData?, characterId: String?) :
        this(record, characterId, linesActRef = faceRes)

    constructor(blendImageItem: BlendImageItem?, originRecordData: IGenRecordData?, originImageId: String?) :
        this(originRecordData, originImageId, blendImageItem = blendImageItem)

    constructor(cvImageInfo: DreaminaImageInfo?, recordModel: IGenRecordData?, targetRecordId: String?) :
        this(recordModel, targetRecordId, imageInfo = cvImageInfo)

    /** The chosen result among the image record's results; null for other records or an unknown id. */
    val imageItem: ImageItem?
        get() = (recordData as? ImageGenRecordData)?.imageItems?.firstOrNull { it.id != null && it.id == parentGenerateId }
}

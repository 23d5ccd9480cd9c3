package com.bytedance.dreamina.generateimpl.option.imagedetail

import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.generateimpl.manager.feature.RecordFeedUIConverter
import com.bytedance.dreamina.generateimpl.option.imagedetail.model.ImageItemData
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.videoaction.bean.RefImageDetectResult
import com.bytedance.dreamina.repository.ext.findImageInfo
import com.bytedance.dreamina.utils.mvi.BaseMviViewModel
import com.bytedance.dreamina.utils.mvi.MviUiEvent
import java.util.concurrent.ConcurrentHashMap

/**
 * The image detail page: the record opened, its images and the selected one, and whether each
 * image's data has arrived. Shared by the page's delegates.
 */
class ImageDetailViewModel : BaseMviViewModel<ImageDetailState, ImageDetailIntent, MviUiEvent>() {

    private val dataStatusMap = ConcurrentHashMap<String, DataStatus>()

    /** The last action taken on the page (download, edit, ...), for its reports. */
    var action: String? = null
        private set

    override fun createInitialState() = ImageDetailState()

    override fun handleIntent(uiIntent: ImageDetailIntent) {
        when (uiIntent) {
            is ImageDetailIntent.Init -> init(uiIntent)
            is ImageDetailIntent.UpdateSelection -> setState {
                copy(selectedIndex = uiIntent.position, selectedItemId = itemIds.getOrNull(uiIntent.position))
            }
            is ImageDetailIntent.SetDataStatus -> dataStatusMap[uiIntent.itemId] = uiIntent.status
            is ImageDetailIntent.SetBackgroundColor -> setState { copy(bgColorMap = bgColorMap + (uiIntent.itemId to uiIntent.color)) }
            is ImageDetailIntent.SetCachedImageInputParam -> setState { copy(cachedImageInputParam = uiIntent.param) }
            is ImageDetailIntent.SetCachedVideoInputParam -> setState { copy(cachedVideoInputParam = uiIntent.param) }
            is ImageDetailIntent.CancelRefImageDetect,
            is ImageDetailIntent.ResetRefImageState -> setState { copy(refImageDetectResult = RefImageDetectResult()) }
            // No page in the tree asks for these yet.
            is ImageDetailIntent.HD, is ImageDetailIntent.RefImageDetectFace -> Unit
        }
    }

    /** The record is the cached one; the images that it does not hold have failed. */
    private fun init(intent: ImageDetailIntent.Init) {
        val aigcData = AigcDataProxy.findProxy(intent.recordId)?.value
        val recordData = aigcData?.let { DMLAigcData.fromAigcData(it) }?.let {
            ImageGenRecordData(it, reportData = intent.reportData, dmlReportModel = RecordFeedUIConverter.toReportModel(it))
        }
        val dataMap = intent.itemIds.associateWith { itemId ->
            val imageInfo = aigcData?.findImageInfo(itemId)
            dataStatusMap[itemId] = if (imageInfo != null) DataStatus.SUCCEED else DataStatus.FAILED
            ImageItemData(intent.recordId, itemId, intent.defaultCoverUrl, intent.reportData, recordData, imageInfo)
        }
        setState {
            copy(
                recordId = intent.recordId,
                itemIds = intent.itemIds,
                aigcData = aigcData,
                selectedItemId = intent.selectedId,
                selectedIndex = intent.itemIds.indexOf(intent.selectedId).coerceAtLeast(0),
                dataMap = dataMap,
                indicatorVisible = intent.itemIds.size > 1,
            )
        }
    }

    /** The page has a record and a selected image to act on. */
    fun isReady(): Boolean = currentState().aigcData != null && selectedItem() != null

    /** Whether the selected image's data has arrived; loading until it is told. */
    fun dataStatus(): DataStatus = currentState().selectedItemId?.let { dataStatusMap[it] } ?: DataStatus.LOADING

    fun selectedItem(): ImageItemData? = currentState().let { state -> state.selectedItemId?.let { state.dataMap[it] } }

    fun setAction(action: String) {
        this.action = action
    }
}

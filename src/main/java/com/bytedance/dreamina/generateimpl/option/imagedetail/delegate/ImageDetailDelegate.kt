/*
 * Serves as the base for delegates on the image-detail screen. It reads the shared detail state
 * from ImageDetailViewModel and holds actions back until the data has loaded or the large image
 * has finished loading. Downloads go out as intents to ImageDownloadViewModel. Both view models
 * are scoped to the host fragment, so delegates on the same host share one instance of each. The
 * input panel opened here reports back through onPanelResult, which stores the panel's cached
 * parameters by panel type and closes the host once a send is confirmed.
 */
package com.bytedance.dreamina.generateimpl.option.imagedetail.delegate

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.generateapi.model.DownloadType
import com.bytedance.dreamina.generateimpl.entity.InputsFragmentType
import com.bytedance.dreamina.generateimpl.option.GeneratePanelRouter
import com.bytedance.dreamina.generateimpl.option.detail.DownloadIntent
import com.bytedance.dreamina.generateimpl.option.detail.DownloadParams
import com.bytedance.dreamina.generateimpl.videoaction.detail.delegate.CommonDetailDelegate
import com.bytedance.dreamina.generateimpl.option.imagedetail.DataStatus
import com.bytedance.dreamina.generateimpl.option.imagedetail.ImageDetailIntent
import com.bytedance.dreamina.generateimpl.option.imagedetail.ImageDetailViewModel
import com.bytedance.dreamina.generateimpl.option.imagedetail.ImageDownloadViewModel
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.record.utils.extractReportModel
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.repository.custom.ResolutionLevel
import com.bytedance.dreamina.repository.ext.getCoverUrlByLevel
import com.bytedance.dreamina.repository.ext.effectId
import com.bytedance.dreamina.repository.ext.getImageInfoAt
import com.bytedance.dreamina.ui.dialog.panel.DreaminaNavFragment
import com.bytedance.dreamina.ui.fresco.awaitImageLoad
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.ui.popup.core.PopupStatus
import com.bytedance.dreamina.ui.utils.DialogUtils
import com.bytedance.dreamina.ui.utils.FragmentUtils
import com.bytedance.dreamina.utils.HardwareUtils
import com.bytedance.dreamina.utils.coroutine.launchSafely
import com.bytedance.dreamina.utils.ext.getAny
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R

abstract class ImageDetailDelegate(
    host: DreaminaNavFragment
) : CommonDetailDelegate(host) {

    /** 详情关联的 [ImageDetailViewModel] **/
    val detailViewModel: ImageDetailViewModel by host.viewModels()

    /** 下载 [ImageDownloadViewModel] **/
    val downloadViewModel: ImageDownloadViewModel by host.viewModels()

    /**
     * Resolved from the Broker registry on first access, not when the delegate is built.
     */
    val businessApi by lazy {
        Broker.get().with(BusinessApi::class.java).get() as BusinessApi
    }

    /** 详情是否可以执行某些操作 **/
    fun isDetailReady(): Boolean = detailViewModel.isReady()

    /** 详情数据是否可以执行某些操作 **/
    fun checkDataReady(): Boolean {
        val dataStatus = detailViewModel.dataStatus()
        // This is a reference comparison, so every status other than the SUCCEED instance, such as
        // loading or failed, shows the loading toast and returns false.
        return if (dataStatus !== DataStatus.SUCCEED) {
            showToast(R.string.dreamina_app_toast_full_image_loading)
            false
        } else {
            true
        }
    }

    /** 更新行为 **/
    fun updateAction(action: String) {
        detailViewModel.setAction(action)
    }

    /** 展示输入面板 **/
    fun showInputPanel(bundle: Bundle) {
        // The panel is tagged with this delegate's name, placed in the input popup container and
        // pushed onto the "new_stack" back stack, and its result comes back to onPanelResult.
        GeneratePanelRouter.createPanel("ImageDetailDelegate").apply {
            setContainerId(R.id.fragment_input_popup_panel)
            setBackStackName("new_stack")
            setArguments(bundle)
            setResultListener(::onPanelResult)
        }.build(requireContext())
            .also { FragmentUtils.showPanel(it, fragmentManager()) }
    }

    /** 打开输入面板后处理结果 **/
    private fun onPanelResult(requestKey: String, result: Bundle) {
        // A missing or wrongly typed value becomes null through the safe casts. For the image and
        // video types a null cached param is still sent, and any other type is ignored.
        val inputsType = result.getSerializable("inputs_show_type")
            as? InputsFragmentType
        val cachedParam = result.getAny("key_cache_input_param") as? GenInputsViewModel.InputPanelParam
        if (inputsType != null) {
            when (inputsType) {
                InputsFragmentType.GEN_IMAGE ->
                    detailViewModel.sendIntent(ImageDetailIntent.SetCachedImageInputParam(cachedParam))
                InputsFragmentType.GEN_VIDEO ->
                    detailViewModel.sendIntent(ImageDetailIntent.SetCachedVideoInputParam(cachedParam))
                else -> Unit
            }
        }

        // The host closes only after a confirmed send, so if the panel is simply dismissed the
        // detail screen stays open.
        val sendConfirmDone = result.getBoolean("key_send_confirm_done", false)
        if (sendConfirmDone) {
            FragmentUtils.dismissPanel(host)
        }
    }

    /** 大图是否已加载完成，未加载时提示 **/
    suspend fun isLargeImageLoad(): Boolean {
        // When there is no data or no image at the selected index, this returns false without a
        // toast. Only a failed load check shows the toast.
        val currentData = detailViewModel.currentState().aigcData
            ?: return false
        val selectedIndex = detailViewModel.currentState().selectedIndex
        val largeUrl = currentData.getImageInfoAt(selectedIndex)
            ?.imageUrl ?: return false
        // Suspends until the load reports a result, and a result of "none" counts as not loaded.
        val result = awaitImageLoad(largeUrl)
        val isLoad = result != "none"
        if (!isLoad) {
            showToast(R.string.dreamina_app_toast_full_image_loading)
        }
        return isLoad
    }

    /** 下载对应图片 **/
    open fun download(
        item: EffectItem?,
        downloadType: DownloadType,
        loadingContent: CharSequence,
        successfulContent: CharSequence,
        source: String?,
    ) {
        HardwareUtils.vibrate()
        val currentData = detailViewModel.currentState().aigcData
        val imageItemData = detailViewModel.selectedItem()
        val recordData = imageItemData?.recordData
        // Called on a possibly null recordData, and a null report model sends the download to the
        // failure branch below.
        val reportModel = recordData.extractReportModel()
        val itemId = item?.effectId
        // Logged at error level on every attempt, whether or not the download goes ahead.
        BLog.error("ImageDetailDelegate", "[download] picId:$itemId")
        // All five values must be non-null; if any one is missing, the user sees the
        // download-failed tip instead of a download.
        if (currentData != null && item != null
            && recordData != null && itemId != null && reportModel != null
        ) {
            DownloadParams(
                effectItem = item,
                aigcData = currentData,
                downloadType = downloadType,
                dmlModel = reportModel,
                reportData = detailViewModel.selectedItem()?.reportData,
                extras = mapOf("record_data" to recordData),
                content = loadingContent,
                successfulContent = successfulContent,
            ).run {
                // When no activity is available, for example because the host is detached, the
                // download is skipped with no message.
                activityOrNull()
                    ?.let { downloadViewModel.sendIntent(DownloadIntent.Download(it, this)) }
            }
        } else {
            // The failure tip is shown from a coroutine started by launchSafely on this delegate,
            // with the delegate passed as the dialog owner.
            this.launchSafely {
                DialogUtils.show(
                    DreaminaPopup.touchableTips().createTips(requireContext(), requireContext().getString(R.string.image_settings_download_failed), PopupStatus.ERROR),
                    this@ImageDetailDelegate
                )
            }
        }
    }

    companion object
}

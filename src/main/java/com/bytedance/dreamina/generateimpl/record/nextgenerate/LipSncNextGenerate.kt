/*
 * Starts a lip-sync character detection for one record item and, once it succeeds, opens the next
 * make-same generation step. The entry method first launches a collector on a shared flow, then
 * starts an image or video detect job that emits its states into that flow. The collector reacts
 * to each state: it shows a cancellable loading toast, dismisses it, reports the end of detection
 * to the service, and on success passes the detection result on to the make-same flow. The loading
 * dialog and the detect job are kept in fields so that later states and the cancel button can
 * reach them.
 */
package com.bytedance.dreamina.generateimpl.record.nextgenerate

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.generateimpl.linesact.util.LipSyncDetectService
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.NextStepMakeSameInput
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.record.utils.buildMakeSameTemplateInfo
import com.bytedance.dreamina.generateimpl.util.LipSyncDetectUtils
import com.bytedance.dreamina.generateimpl.util.makesame.GenerateSameUtils
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.utils.getString
import com.lemon.dreamina.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class LipSncNextGenerate(val scope: CoroutineScope) {

    /**
     * Single channel shared by the detect job (producer) and the collector (consumer); with no
     * replay, only states emitted while the collector is subscribed reach it.
     */
    private val dataFlow by lazy {
        MutableSharedFlow<LipSyncDetectUtils.DetectResult>()
    }

    /**
     * Kept so the loading toast's cancel button can cancel the running detection.
     */
    private var detectJob: Job? = null

    /**
     * Set on LOADING and dismissed and cleared on SUCCEED, FAILED or when cancel is tapped.
     */
    private var loadingDialog: Dialog? = null

    /**
     * Public entry point that only delegates to the private implementation.
     */
    fun startLipSncGenerate(
        activity: FragmentActivity,
        detail: IGenRecordData,
        position: Int,
        fromPage: String,
        enterFrom: String,
        service: LipSyncDetectService?
    ) {
        gotoLipSncGenerate(activity, detail, position, fromPage, enterFrom, service)
    }

    private fun gotoLipSncGenerate(
        activity: FragmentActivity,
        detail: IGenRecordData,
        position: Int,
        fromPage: String,
        enterFrom: String,
        service: LipSyncDetectService?
    ) {
        // Nothing happens without a service or a next item; the next item is needed both for the
        // video detect call and for the make-same call on success.
        service ?: return
        val oriNextItem = detail.historyProcessInfo?.nextItem ?: return
        // Reacts to the detection states emitted by the detect job started below
        scope.launch {
            dataFlow.collect { detectResult ->
                when (detectResult.state) {
                    LipSyncDetectUtils.LipSyncDetectState.LOADING -> {
                        // The toast is built on the main thread; its callback dismisses the toast,
                        // cancels the detect job and returns true.
                        scope.launch(Dispatchers.Main) {
                            loadingDialog =
                                DreaminaPopup.touchableToastBuilder().showToastWithButton(activity, getString(R.string.app_toast_detecting_characters), getString(R.string.app_common_button_cancel)) {
                                    loadingDialog?.dismiss()
                                    loadingDialog = null
                                    detectJob?.cancel()
                                    true
                                }
                        }
                    }
                    LipSyncDetectUtils.LipSyncDetectState.SUCCEED -> {
                        scope.launch(Dispatchers.Main) {
                            loadingDialog?.dismiss()
                            loadingDialog = null
                            val subImageInfo =
                                (detail as? ImageGenRecordData)?.imageItems?.getOrNull(position)
                            // The service is told detection ended before the make-same flow
                            // starts.
                            service.onDetectEnd()
                            val makeSameTemplateInfo = detail.buildMakeSameTemplateInfo()
                            val nextStepInput = NextStepMakeSameInput(
                                faceRes = detectResult.res,
                                record = detail,
                                characterId = subImageInfo?.id
                            )
                            // Hands the detected face result, the original next item and the
                            // template info to the make-same flow with the "next_generator" tag.
                            GenerateSameUtils.generateMakeSame(
                                activity,
                                false,
                                oriNextItem,
                                "next_generator",
                                null,
                                fromPage,
                                enterFrom,
                                makeSameTemplateInfo,
                                nextStepInput
                            )
                        }
                    }
                    LipSyncDetectUtils.LipSyncDetectState.FAILED -> {
                        // Unlike the SUCCEED branch, this dismissal runs on the collector's own
                        // dispatcher rather than being posted to Main.
                        loadingDialog?.dismiss()
                        loadingDialog = null
                        // A toast is shown only when an error message exists and the activity is
                        // still alive; onDetectEnd is called either way.
                        detectResult.errorMsg?.let {
                            scope.launch(Dispatchers.Main) {
                                if (!activity.isDestroyed) {
                                    DreaminaPopup.toast().show(it)
                                }
                            }
                        }
                        service.onDetectEnd()
                    }
                    // A cancel only notifies the service; the loading toast was already dismissed
                    // by its cancel button.
                    LipSyncDetectUtils.LipSyncDetectState.CANCEL -> {
                        service.onDetectEnd()
                    }
                    else -> {
                    }
                }
            }
        }
        when (detail) {
            is ImageGenRecordData -> {
                // If position is outside imageItems, no detection starts and detectJob keeps its
                // previous value.
                detail.imageItems?.getOrNull(position)?.let {
                    // Detection runs on the large version of the selected image.
                    val imageInfo = DreaminaImageInfo(
                        imageUri = it.largeImageUri,
                        imageUrl = it.largeImageUrl,
                        imageWidth = it.largeImageWidth,
                        imageHeight = it.largeImageHeight,
                        imageFormat = it.format
                    )
                    detectJob = LipSyncDetectUtils.startImageDetect(
                        scope,
                        detail,
                        it.id,
                        fromPage,
                        enterFrom,
                        imageInfo,
                        service,
                        dataFlow
                    )
                }
            }
            is VideoGenRecordData -> {
                // Video records are detected from the record and its next item instead of a single
                // image.
                detectJob = LipSyncDetectUtils.startVideoDetect(
                    scope, detail, oriNextItem, fromPage, enterFrom, service, dataFlow
                )
            }
        }
    }
}

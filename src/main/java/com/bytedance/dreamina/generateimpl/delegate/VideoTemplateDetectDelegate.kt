/*
 * Ties the host fragment's view lifetime to the shared template-detection service and turns its
 * status changes into tip popups over the current top activity. Once the view is created, the
 * delegate prepares the service, registers its listener and starts the service; on destroy it
 * releases the service, unregisters the listener and dismisses both tips. The listener turns local
 * crop start or skip into an action tip showing the entity's image. It turns success into a tip
 * whose button opens the video action page, and failure into a warning tip. Each kind of tip has
 * its own dialog field, so a new tip replaces the previous one of its kind, while a status tip and
 * an action tip can be on screen together.
 */
package com.bytedance.dreamina.generateimpl.delegate

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateimpl.videoaction.VideoActionActivity
import com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect.DetectInfo
import com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect.VideoTemplateDetectService
import com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect.VideoTemplateDetectServiceListener
import com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect.VideoTemplateDetectStatus
import com.bytedance.dreamina.mainapi.MainApi
import com.bytedance.dreamina.ui.delegate.fragment.BaseDelegate
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.ui.popup.core.PopupDuration
import com.bytedance.dreamina.ui.popup.core.PopupStatus
import com.bytedance.dreamina.ui.utils.AppActivityRecorder
import com.bytedance.dreamina.ui.utils.DialogUtils
import com.bytedance.dreamina.utils.coroutine.launchOnMain
import com.bytedance.dreamina.utils.getStringRes
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.utils.mvi.MviView
import com.lemon.dreamina.R

class VideoTemplateDetectDelegate(host: Fragment) : BaseDelegate(host), MviView {
    companion object

    /**
     * Holds the warning tip currently shown; it is replaced on each showStatusToast call and
     * dismissed in onDestroy.
     */
    private var statusToastDialog: Dialog? = null
    private var actionToastDialog: Dialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is added before start is called, and prepare comes first of the three
        // calls.
        detectService.prepare()
        detectService.addListener(detectServiceListener)
        detectService.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // detectService reads the shared instance, so this releases the same service that other
        // holders of that instance use.
        detectService.release()
        detectService.removeListener(detectServiceListener)
        actionToastDialog?.dismiss()
        statusToastDialog?.dismiss()
    }

    private val detectServiceListener: VideoTemplateDetectServiceListener =
        object : VideoTemplateDetectServiceListener {
            override fun onDetectReset() {
                super.onDetectReset()
            }

            override fun onDetectChange(detectInfo: DetectInfo) {
                BLog.debug("VideoTemplateDetectDelegate", "onDetectChange ${detectInfo}")
                // Any status not listed, including a reset, produces no popup.
                when (detectInfo.status) {
                    VideoTemplateDetectStatus.DetectLocalCropStart,
                    VideoTemplateDetectStatus.DetectLocalCropSkip,
                        -> {
                        detectInfo.message?.let {
                            showActionToast(
                                it,
                                1,
                                localPath = detectInfo.entity?.localPath ?: detectInfo.entity?.extractPath
                            )
                        }
                    }

                    VideoTemplateDetectStatus.DetectSuccess -> {
                        // The button label comes from the locate string; the dismiss callback
                        // opens the video action page and returns true.
                        showToast(
                            R.string.dreamina_video_action_template_detect_success,
                            1,
                            R.string.dreamina_video_action_template_locate,
                            dismiss = {
                                openVideoActionPage()
                                true
                            }
                        )
                    }

                    VideoTemplateDetectStatus.DetectFailed -> {
                        detectInfo.message?.let {
                            showStatusToast(it, PopupStatus.WARNING)
                        }
                    }

                    else -> {}
                }
            }

        }

    private fun openVideoActionPage() {
        val intent = Intent(hostActivity(), VideoActionActivity::class.java)
        // Maps the main page's current name to a report source. For example, "message" becomes
        // "msg_center", and any unlisted name becomes "home".
        val source = (Broker.get().with(MainApi::class.java).get() as MainApi)
            .mainViewModel("VideoTemplateDetectDelegate", pageKey()).value.getCurrentPage().let {
                when (it) {
                    "explore" -> "explore"
                    "message" -> "msg_center"
                    "profile" -> "personal_profile"
                    "story" -> "story"
                    else -> "home"
                }
            }
        val reportData = GenerateReportData(
            source,
            "go_to_see",
        )
        intent.putExtra("video_action_report_data", reportData)
        hostActivity()?.startActivity(intent)
    }

    /**
     * A getter rather than a stored field, so each access reads
     * VideoTemplateDetectService.instance afresh.
     */
    private val detectService: VideoTemplateDetectService get() = VideoTemplateDetectService.instance

    /**
     * Null when there is no top activity, or when that activity is finishing, is not a
     * ComponentActivity, or is VideoActionActivity; in each of these cases callers drop the tip
     * silently.
     */
    private val validActivity: ComponentActivity? get() {
        val activity = AppActivityRecorder.getTopActivity() ?: return null
        if (activity.isFinishing) return null
        val componentActivity = (activity as? ComponentActivity) ?: return null
        // No toasts on the video action page itself
        if (activity is VideoActionActivity) return null
        return componentActivity
    }

    private fun showStatusToast(text: String, status: PopupStatus) {
        val validActivity = validActivity ?: return
        // The activity is picked before the coroutine runs, and the dialog is then built and shown
        // on the main thread.
        launchOnMain {
            // The old tip is dismissed before the new one is stored, so only the latest status tip
            // is tracked.
            statusToastDialog?.dismiss()
            val tips = DreaminaPopup.touchableTips().createTips(validActivity, text, status)
            DialogUtils.show(tips, validActivity)
            statusToastDialog = tips
        }
    }

    private fun showToast(
        textRes: Int,
        @PopupDuration duration: Int,
        btnTextRes: Int?,
        dismiss: () -> Boolean,
    ) {
        // Resolves the text resource and passes no image path.
        showActionToast(text = getStringRes(textRes), duration, btnTextRes, dismiss)
    }

    private fun showActionToast(text: String, @PopupDuration duration: Int, btnTextRes: Int? = null, dismiss: (() -> Boolean)? = null, localPath: String? = null) {
        val validActivity = validActivity ?: return
        launchOnMain {
            actionToastDialog?.dismiss()
            // A resource id of 0 is treated like null: no button text, so an empty string is
            // passed to createActionTips.
            val btnText = if (btnTextRes != null && btnTextRes != 0) getStringRes(btnTextRes) else null
            val builder = DreaminaPopup.touchableTips()
            builder.setImagePath(localPath)
            // The click handler runs the optional dismiss lambda, ignores its result and always
            // returns true.
            val tips = builder.createActionTips(validActivity, text, btnText ?: "", duration) {
                dismiss?.invoke()
                true
            }
            DialogUtils.show(tips, validActivity)
            actionToastDialog = tips
        }
    }
}

/*
 * Turns a CommonDownloadViewModel's download events into on-screen feedback for a fragment. Event
 * handlers are registered once the view exists, and the service objects are fetched lazily from
 * Broker on first use. Showing and dismissing share the single loadingDialog field, so a dismiss
 * event updates the toast from the latest show event. If no toast is held, the dismiss event shows
 * a fresh result toast instead. Subclasses supply the view model and the share action.
 */
package com.bytedance.dreamina.generateimpl.option.detail.delegate

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.businessapi.model.exportFeature
import com.bytedance.dreamina.generateapi.GenerateApi
import com.bytedance.dreamina.generateimpl.option.detail.CommonDownloadViewModel
import com.bytedance.dreamina.generateimpl.option.detail.DownloadEvent
import com.bytedance.dreamina.ugapi.spi.IParseDialogService
import com.bytedance.dreamina.ugapi.spi.IUGService
import com.bytedance.dreamina.ui.delegate.fragment.BaseDelegate
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.ui.popup.builder.touchabletoast.DreaminaTouchableToast
import com.bytedance.dreamina.ui.popup.core.PopupStatus
import com.bytedance.dreamina.ui.utils.DialogUtils
import com.bytedance.dreamina.utils.coroutine.launchOnMain
import com.bytedance.dreamina.utils.ext.isNotNullOrEmpty
import com.bytedance.dreamina.utils.mvi.MviView
import com.lemon.lv.clipmonetize.wrapper.Scene

abstract class CommonDownloadDelegate(host: Fragment) : BaseDelegate(host), MviView {
    abstract val viewModel: CommonDownloadViewModel

    val businessApi: BusinessApi by lazy {
        Broker.get().with(BusinessApi::class.java).get() as BusinessApi
    }

    val ugService: IUGService by lazy {
        Broker.get().with(IUGService::class.java).get() as IUGService
    }
    val generateApi: GenerateApi by lazy {
        Broker.get().with(GenerateApi::class.java).get() as GenerateApi
    }

    val parseDialogService: IParseDialogService by lazy {
        Broker.get().with(IParseDialogService::class.java).get() as IParseDialogService
    }

    /**
     * Set by showLoadingDialog and reset to null by every dismissLoadingDialog call that finds it
     * set. A dismiss event that arrives without a prior show therefore takes the standalone-toast
     * branch.
     */
    private var loadingDialog: DreaminaTouchableToast? = null

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
    }


    /**
     * Each DownloadEvent type is routed to exactly one handler, and the dismiss event's fields are
     * passed straight through.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        viewModel.observeEvent(DownloadEvent.ShowLoadingDialog::class.java) {
            showLoadingDialog()
        }
        viewModel.observeEvent(
            DownloadEvent.DismissLoadingDialog::class.java
        ) { it ->
            dismissLoadingDialog(it.status, it.hasPermission, it.hasLevel3Abnormal)
        }

        viewModel.observeEvent(DownloadEvent.ShareToAweme::class.java) {
            shareToAweme(it.path, it.uri)
        }

        viewModel.observeEvent(DownloadEvent.SaveToLocal::class.java) {
            saveToLocal(it.uri)
        }
    }

    fun showLoadingDialog() {
        // If the current state has no params, nothing is shown. Any toast already held is
        // dismissed before the new one replaces it, so only one is tracked.
        viewModel.currentState().params?.let { params ->
            launchOnMain {
                loadingDialog?.dismiss()
                val dreaminaPopup =
                    DreaminaPopup.touchableTips().also { builder ->
                        builder.setContent(params.content)
                    }.create(this@CommonDownloadDelegate.requireContext(), params.tipsType, null, -1).also {
                        DialogUtils.show(it, this@CommonDownloadDelegate)
                    }
                loadingDialog = dreaminaPopup
            }
        }
    }

    fun dismissLoadingDialog(
        status: CharSequence?,
        hasPermission: Boolean,
        hasLevel3Abnormal: Boolean
    ) {
        // Suppose a toast is held and status is non-null: it is re-shown if hidden, then updated
        // with status, SUCCEED or ERROR and duration 0. If status is null, the toast is simply
        // dismissed. Suppose no toast is held: a new toast appears only when status is non-null.
        launchOnMain {
            val curLoadingDialog = loadingDialog
            if (curLoadingDialog != null) {
                if (status != null) {
                    // Permission granted while businessApi has not yet recorded TAG as shown opens
                    // the "home" page when the toast closes. Otherwise a level-3 abnormal status
                    // opens the parse dialog. Both listeners do nothing if the fragment has no
                    // activity at dismiss time.
                    if (hasPermission && businessApi.hasShown(TAG).not()) {
                        loadingDialog?.setOnDismissListener {
                            generateApi.jumpPage(activity ?: return@setOnDismissListener, "home")
                        }
                    } else if (hasLevel3Abnormal) {
                        loadingDialog?.setOnDismissListener {
                            parseDialogService.showDialog(activity ?: return@setOnDismissListener, "")
                        }
                    }
                    val dialog = loadingDialog
                    if (dialog != null && !dialog.isShowing) {
                        dialog.show()
                    }
                    loadingDialog?.update {
                        setContent(status)
                        if (hasPermission) {
                            setStatus(PopupStatus.SUCCEED)
                        } else {
                            setStatus(PopupStatus.ERROR)
                        }
                        setDuration(0)
                    }
                } else {
                    curLoadingDialog.dismiss()
                }
                // Cleared in both branches, so the next dismiss event without a new show falls
                // back to a standalone toast.
                this@CommonDownloadDelegate.loadingDialog = null
            } else {
                if (status != null) {
                    DreaminaPopup.touchableTips().show(
                        status,
                        if (hasPermission) {
                            PopupStatus.SUCCEED
                        } else {
                            PopupStatus.ERROR
                        }
                    )
                }
            }
        }
    }

    /**
     * Each subclass decides how a downloaded file, given by its path and uri, is shared.
     */
    abstract fun shareToAweme(path: String, uri: String)

    /**
     * Export use is recorded under TAG only for a non-null, non-empty uri. A null or empty uri
     * records nothing.
     */
    fun saveToLocal(uri: String?) {
        if (uri.isNotNullOrEmpty()) {
            businessApi.onFeatureUsed(TAG, listOf(exportFeature), Scene.EXPORT)
        }
    }

    companion object {
        private const val TAG = "CommonDownloadDelegate"
    }
}

/*
 * Shows the "more" menu for a generated result and runs the action the user picks from it. In
 * onViewCreated the delegate subscribes to MenuViewModel events: it builds either an action sheet
 * or a floating dialog from a list of integer action ids, and one of the two click listeners maps
 * the same ids back to handler methods. Every handler reads its data (aigcData, effectItem,
 * recordData, reportData, enterFrom, fromPage) from menuViewModel.currentState() rather than
 * holding its own copy. Several handlers require login first, and most work runs in
 * launchWithLifecycle blocks. The shared loadingDialog is shown and hidden around the favorite and
 * delete calls, and a successful delete is sent back to the view model as MenuIntent.DeleteItem.
 */
package com.bytedance.dreamina.generateimpl.menu

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.Size
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.businessapi.model.VipFunctionDetailsParams
import com.bytedance.dreamina.businessapi.model.removeWatermarkFeature
import com.bytedance.dreamina.businessapi.utils.BusinessPageUtils
import com.bytedance.dreamina.database.helper.AigcDataBizHelper
import com.bytedance.dreamina.generateimpl.manager.GenerateAIManager
import com.bytedance.dreamina.generateimpl.record.converter.GenRecordDataConverter
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.utils.GenRecordDebugUtils
import com.bytedance.dreamina.generateimpl.util.GenResultActionReport
import com.bytedance.dreamina.generateimpl.util.GenerateFeedbackUtils
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.publishapi.PublishApi
import com.bytedance.dreamina.publishapi.PublishSwitch
import com.bytedance.dreamina.publishapi.model.CommentRefItem
import com.bytedance.dreamina.publishapi.model.GenerateProduction
import com.bytedance.dreamina.repository.custom.buildModelMap
import com.bytedance.dreamina.repository.ext.canPublishImage
import com.bytedance.dreamina.repository.ext.canPublishRefItem
import com.bytedance.dreamina.repository.ext.canPublishVideo
import com.bytedance.dreamina.repository.ext.effectId
import com.bytedance.dreamina.repository.ext.isPublishAsAigcFlow
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.settings.lynx.LynxSchemaConfig
import com.bytedance.dreamina.settings.lynx.LynxSchemaConfigSettings
import com.bytedance.dreamina.ui.delegate.fragment.BaseDelegate
import com.bytedance.dreamina.ui.dialog.DreaminaFloatingActionDialog
import com.bytedance.dreamina.ui.dialog.compat.CompatClickListener
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.ui.popup.builder.actionsheet.DreaminaActionSheet
import com.bytedance.dreamina.ui.popup.core.PopupStatus
import com.bytedance.dreamina.ui.textview.EmptySpan
import com.bytedance.dreamina.ui.utils.DialogUtils
import com.bytedance.dreamina.ui.utils.DisplayUtils
import com.bytedance.dreamina.ui.utils.appendImage
import com.bytedance.dreamina.ui.utils.appendSpan
import com.bytedance.dreamina.ui.utils.openUrl
import com.bytedance.dreamina.utils.HardwareUtils
import com.bytedance.dreamina.utils.base.getTextRes
import com.bytedance.dreamina.utils.collection.newIdMap
import com.bytedance.dreamina.utils.coroutine.launchWithLifecycle
import com.bytedance.dreamina.utils.getPluralString
import com.bytedance.dreamina.utils.getStringRes
import com.bytedance.dreamina.utils.mvi.MviView
import com.lemon.dreamina.R

/**
 * Holds no menu data of its own; besides lazily built actions and services, its only mutable field
 * is loadingDialog.
 */
class MenuDelegate(
    host: Fragment
) : BaseDelegate(host), MviView {

    companion object {
        /**
         * Built once, when the companion is first used. The cast throws if the settings object is
         * not a LynxSchemaConfig. onInform appends "&asset_id=..." to this value, so it must
         * already contain a query string.
         */
        private val reportUrl: String =
            "${(getSettings(LynxSchemaConfigSettings::class) as LynxSchemaConfig).reportConfig.contentReport.schema}&type=generation&is_report_own_content=1"
    }

    /**
     * The service is looked up through Broker only on first use, and the cast throws if the
     * registered object is not an IAccountService; the same holds for the two services below.
     */
    private val accountService by lazy {
        Broker.get().with(IAccountService::class.java).get() as IAccountService
    }

    private val publishApi: PublishApi by lazy {
        Broker.get().with(PublishApi::class.java).get() as PublishApi
    }

    private val businessApi by lazy {
        Broker.get().with(BusinessApi::class.java).get() as BusinessApi
    }

    /**
     * Scoped to the host fragment, so other code calling host.viewModels<MenuViewModel>() on the
     * same fragment gets this same instance and its events.
     */
    private val menuViewModel by host.viewModels<MenuViewModel>()

    /**
     * Created on first demand in showLoadingDialog and then reused; dismissing it does not reset
     * the field to null.
     */
    private var loadingDialog: Dialog? = null

    /**
     * Title is the watermark label, then a 2 dp empty span as spacing, then a 16x16 dp badge icon.
     * Id 1 must match the branch in actionSheetClickListener and in showActionSheet.
     */
    private val actionSheetRemoveWatermark by lazy {
        val title = SpannableStringBuilder()
            .append(resources.getString(R.string.dre_app_watermark_item))
        appendSpan(title, EmptySpan(DisplayUtils.dpToPx(2)))
        appendImage(
            title,
            resources.getDrawable(R.drawable.ic_business_standard),
            Size(
                DisplayUtils.dpToPx(16),
                DisplayUtils.dpToPx(16)
            )
        )
        DreaminaActionSheet.Action(
            1,
            title,
            resources.getColor(R.color.color_80_C4C8D6)
        )
    }

    /**
     * Collect and cancel-collect both use id 2, so either label routes to onCollect, which decides
     * the direction from the favorite status at click time.
     */
    private val actionSheetCollect by lazy {
        DreaminaActionSheet.Action(
            2,
            getTextRes(R.string.image_settings_more_popup_favorite),
            resources.getColor(R.color.color_80_C4C8D6)
        )
    }

    private val actionSheetCancelCollect by lazy {
        DreaminaActionSheet.Action(
            2,
            getTextRes(R.string.image_settings_more_popup_cancel_favorite),
            resources.getColor(R.color.color_80_C4C8D6)
        )
    }

    private val actionSheetFeedback by lazy {
        DreaminaActionSheet.Action(
            3,
            getTextRes(R.string.app_feed_btn_give_feedback),
            resources.getColor(R.color.color_80_C4C8D6)
        )
    }

    private val actionSheetReport by lazy {
        DreaminaActionSheet.Action(
            4,
            getTextRes(R.string.app_feed_btn_report),
            resources.getColor(R.color.color_80_C4C8D6)
        )
    }

    /**
     * Same pattern as the other sheet actions; delete is the only one drawn in the red color.
     */
    private val actionSheetDelete by lazy {
        DreaminaActionSheet.Action(
            5,
            getTextRes(R.string.app_feed_btn_delete),
            resources.getColor(R.color.color_F53F3F)
        )
    }

    private val actionSheetRecordInfo by lazy {
        DreaminaActionSheet.Action(
            7,
            getTextRes(R.string.image_settings_more_popup_record_info),
            resources.getColor(R.color.color_80_C4C8D6)
        )
    }

    /**
     * One listener instance is shared by every action sheet this delegate shows.
     */
    private val actionSheetClickListener by lazy {
        object : CompatClickListener {
            override fun onClick(dialog: DialogInterface, which: Any): Boolean {
                // Clicks are ignored while the view model is busy
                if (!(menuViewModel.currentState()).interceptedClickEvent) {
                    // `which` is typed Any, so each branch is an equality check against a boxed
                    // Int id; id 6 and unknown ids fall through with no action.
                    if (which == 1) {
                        onRemoveWatermark()
                    } else if (which == 2) {
                        onCollect()
                    } else if (which == 3) {
                        onFeedback()
                    } else if (which == 4) {
                        onInform()
                    } else if (which == 5) {
                        onDelete()
                    } else if (which == 7) {
                        onRecordInfo()
                    }
                }
                // Returns true for every click, including ignored clicks and unhandled ids.
                return true
            }
        }
    }

    /**
     * Floating actions take an id, a label, a string resource, a color and an icon. Ids 3, 5 and 7
     * match the sheet actions so both menus reach the same handlers.
     */
    private val actionSheetFeedbackFloating by lazy {
        DreaminaFloatingActionDialog.Action(
            3,
            "反馈",
            R.string.app_feed_btn_give_feedback,
            R.color.color_80_C4C8D6,
            R.drawable.ic_menu_feedback,
        )
    }

    private val actionSheetDeleteFloating by lazy {
        DreaminaFloatingActionDialog.Action(
            5,
            "删除",
            R.string.app_feed_btn_delete,
            R.color.color_F53F3F,
            R.drawable.ic_menu_delete,
        )
    }

    /**
     * needDivideSpace adds DreaminaFloatingActionDialog.divideSpace() to the height that
     * showFloatingDialog computes for placement.
     */
    private val actionSheetParentRefFloating by lazy {
        DreaminaFloatingActionDialog.Action(
            6,
            "查看参考作品",
            R.string.image_settings_more_popup_parent_ref,
            R.color.color_80_C4C8D6,
            R.drawable.ic_menu_parent_ref,
            needDivideSpace = true
        )
    }

    /**
     * Built without an icon argument, unlike the other floating actions.
     */
    private val actionSheetRecordInfoFloating by lazy {
        DreaminaFloatingActionDialog.Action(
            7,
            "Record Info",
            R.string.image_settings_more_popup_record_info,
            R.color.color_80_C4C8D6,
        )
    }

    /**
     * Unlike the sheet listener, this one does not check interceptedClickEvent before dispatching.
     */
    private val floatingDialogClickListener: (DreaminaFloatingActionDialog.Action) -> Unit = {
        when (it.id) {
            3 -> onFeedback()
            5 -> onDelete()
            6 -> showParentRef()
            7 -> onRecordInfo()
        }
    }

    /**
     * Parent-reference display is left to whoever observes MenuEvent.ShowParentRef on the view
     * model.
     */
    private fun showParentRef() = menuViewModel.sendEvent(MenuEvent.ShowParentRef)

    /**
     * Opens the remove-watermark page and then reports a "click" VIP event; both steps run in
     * order inside one lifecycle-bound block.
     */
    private fun onRemoveWatermark() {
        launchWithLifecycle {
            // The page URL comes from the feature details fetched for removeWatermarkFeature(), so
            // the fetch finishes before the page opens.
            BusinessPageUtils.openPage(requireActivity(), "more_setting", businessApi.fetchVipFunctionDetails(listOf(removeWatermarkFeature())).url)
            businessApi.reportVipFunction(
                VipFunctionDetailsParams(
                    metaResource = removeWatermarkFeature(),
                    action = "click",
                    fromPage = "more_setting",
                    enterFrom = "home",
                    componentName = "remove_watermark_more_setting"
                )
            )
        }
    }

    /**
     * Asks for confirmation before deleting. Nothing is shown if no record can be resolved; the
     * actual deletion happens only in doDelete, from the positive button.
     */
    private fun onDelete() {
        HardwareUtils.dismissKeyboard()
        launchWithLifecycle {
            val aigcData = (menuViewModel.currentState()).aigcData
            val generateReportData = (menuViewModel.currentState()).reportData
            // Prefers recordData from state; otherwise converts aigcData with the report data. If
            // aigcData is null, or the conversion yields null, the block returns without a dialog.
            val genRecordData = (menuViewModel.currentState()).recordData
                ?: (aigcData ?: return@launchWithLifecycle).let {
                    GenRecordDataConverter.convert(
                        aigcData = it,
                        generateReportData = generateReportData
                    )
                }
                ?: return@launchWithLifecycle
            val item = (menuViewModel.currentState()).effectItem
            val list = (genRecordData as? ImageGenRecordData)?.imageItems

            // A batch title is used only when no single effect item is selected and the record is
            // an image record, e.g. 4 imageItems gives the plural title with count 4; any other
            // case uses the single-asset title.
            val title = if (item == null && list != null) {
                getPluralString(R.plurals.app_batch_delete_popup_title, list.size, list.size)
            } else {
                getStringRes(R.string.app_delete_asset_popup_title)
            }

            val builder = DreaminaPopup.createDialogBuilder().apply {
                this.title = title
                contentResId = R.string.app_delete_asset_popup_desc
                positiveTextResId = R.string.app_delete_asset_popup_btn1
                // Captures genRecordData, aigcData and item as resolved now, so a later state
                // change does not alter what gets deleted.
                onPositiveClick = {
                    doDelete(
                        genRecordData = genRecordData,
                        aigcData = aigcData,
                        effectItem = item,
                    )
                    true
                }
                negativeTextResId = R.string.app_delete_asset_popup_btn2
                onNegativeClick = { true }
                dimAmount = 0.6f
            }.createDialog(requireActivity()).also {
                DialogUtils.attach(it, this@MenuDelegate)
            }
            builder.show()

            // Reported as soon as the dialog appears, whatever the user chooses; the confirmed
            // delete is reported separately as "delete_confirm".
            GenResultActionReport.reportAction(
                "delete",
                genRecordData,
                (menuViewModel.currentState()).enterFrom,
                (menuViewModel.currentState()).fromPage,
                item?.effectId
            )
        }

    }


    /**
     * Opens the feedback flow after a login check; without an attached activity it does nothing.
     */
    private fun onFeedback() {
        val activity = activityOrNull() ?: return
        accountService.checkLogin(
            activity = activity, enterForm = "other", enterFromMerge = "other"
        ) {
            launchWithLifecycle {
                val item = (menuViewModel.currentState()).effectItem
                GenerateFeedbackUtils.submitFeedback(
                    context = requireActivity(),
                    record = (menuViewModel.currentState()).recordData,
                    generateId = item?.aigcImageParams?.generateId,
                    effectId = item?.effectId,
                    effectItem = item,
                    enterFrom = if (item == null) "gen_list_item" else "gen_detail"
                )
            }
        }
    }

    /**
     * Toggles the favorite status of the current effect item. reportData is read before the login
     * check, while the rest of the state is read after login succeeds.
     */
    private fun onCollect() {
        val generateReportData = (menuViewModel.currentState()).reportData
        val activity = activityOrNull() ?: return
        accountService.checkLogin(
            activity = activity, enterForm = "other", enterFromMerge = "other"
        ) {
            HardwareUtils.dismissKeyboard()
            launchWithLifecycle {
                val aigcData = (menuViewModel.currentState()).aigcData ?: return@launchWithLifecycle
                // Both aigcData and an effect item are required; without them no loading dialog or
                // request happens.
                val item = (menuViewModel.currentState()).effectItem ?: return@launchWithLifecycle
                showLoadingDialog(isShow = true)
                // The new status is always the inverse of what the view model reports now, e.g. a
                // collected item is sent status false.
                val originFavoriteStatus = menuViewModel.isCollected(item.effectId)
                val newFavoriteStatus = !originFavoriteStatus

                val result = GenerateAIManager.setFavorite(
                    historyId = aigcData.historyRecordId,
                    item = item,
                    status = newFavoriteStatus
                )
                // The loading dialog is hidden in either outcome; the toast text follows the
                // requested new status, not the original one.
                if (result.isSuccess) {
                    showLoadingDialog(isShow = false)
                    showToast(
                        PopupStatus.SUCCEED,
                        getStringRes(if (newFavoriteStatus) R.string.toast_collect_success else R.string.toast_cancel_collect_success)
                    )
                }
                if (result.exceptionOrNull() != null) {
                    showLoadingDialog(isShow = false)
                    showToast(
                        PopupStatus.ERROR,
                        getStringRes(if (newFavoriteStatus) R.string.toast_collect_failed else R.string.toast_cancel_collect_failed)
                    )
                }

                // The event name follows the original status. If no record can be resolved the
                // report is skipped, though the toast has already been shown.
                GenResultActionReport.reportAction(
                    if (originFavoriteStatus) "collect_cancel" else "collect",
                    (menuViewModel.currentState()).recordData
                        ?: GenRecordDataConverter.convert(
                            aigcData = aigcData,
                            generateReportData = generateReportData
                        )
                        ?: return@launchWithLifecycle,
                    (menuViewModel.currentState()).enterFrom,
                    (menuViewModel.currentState()).fromPage,
                    item.effectId
                )

            }
        }
    }

    /**
     * Opens the report page after a login check, then reports a "report" action.
     */
    private fun onInform() {
        val generateReportData = (menuViewModel.currentState()).reportData
        val activity = activityOrNull() ?: return
        accountService.checkLogin(
            activity = activity, enterForm = "other", enterFromMerge = "other"
        ) {
            launchWithLifecycle {
                // Without an effect item the asset id is an empty string, so the URL ends in
                // "&asset_id=".
                val generateId = (menuViewModel.currentState()).effectItem?.effectId ?: ""
                openUrl(requireActivity(), "$reportUrl&asset_id=$generateId")
                // The page is opened even when aigcData is null; only the analytics report needs
                // it.
                val aigcData = (menuViewModel.currentState()).aigcData ?: return@launchWithLifecycle
                GenResultActionReport.reportAction(
                    "report",
                    (menuViewModel.currentState()).recordData
                        ?: GenRecordDataConverter.convert(
                            aigcData = aigcData,
                            generateReportData = generateReportData
                        )
                        ?: return@launchWithLifecycle,
                    (menuViewModel.currentState()).enterFrom,
                    (menuViewModel.currentState()).fromPage,
                    generateId
                )
            }
        }
    }

    /**
     * Needs recordData; aigcData is passed on even when null.
     */
    private fun onRecordInfo() {
        val record = (menuViewModel.currentState()).recordData ?: return
        val aigcData = (menuViewModel.currentState()).aigcData
        launchWithLifecycle {
            GenRecordDebugUtils.showRecordInfo(requireActivity(), record, aigcData)
        }
    }

    /**
     * Starts publishing the current effect item; missing aigcData, effectItem or an attached
     * activity each ends the call silently.
     */
    private fun onPublish() {
        val aigcData = (menuViewModel.currentState()).aigcData ?: return
        val effectItem = (menuViewModel.currentState()).effectItem ?: return
        val parentRefItem = effectItem.refItem
        // The reference shown with the post comes from the item's refItem; missing common
        // attributes become null fields.
        val refItem = if (parentRefItem != null) {
            val refCommon = parentRefItem.commonAttr
            CommentRefItem(
                id = refCommon?.id,
                title = refCommon?.title,
                coverUrl = refCommon?.coverUrl,
                type = refCommon?.effectType?.toInt()
            )
        } else {
            null
        }

        val generateReportData = (menuViewModel.currentState()).reportData
        val activity = activityOrNull() ?: return
        // Checks run in order, so enterFrom "assets" wins even when fromPage also matches a later
        // case.
        val enterFrom = when {
            generateReportData?.enterFrom == "assets" -> "publish_enter_from_assets"
            generateReportData?.fromPage == "jy_template_popup" -> "publish_enter_from_jy_template_popup"
            generateReportData?.fromPage == "dreamina_invite_fission" -> "publish_enter_from_invite_fission"
            else -> "publish_enter_from_generate"
        }

        publishApi.publish(
            activity = activity,
            enterFrom = enterFrom,
            productions = listOf(
                GenerateProduction(
                    effectItemId = effectItem.effectId,
                    generateId = aigcData.historyRecordId ?: ""
                )
            ),
            refItem = refItem,
            addAigcRef = aigcData.canPublishRefItem(effectItem),
            publishSwitch = PublishSwitch(aigcData.canPublishImage(), aigcData.canPublishVideo()),
            aigcFlow = aigcData.isPublishAsAigcFlow(),
        )
    }

    /**
     * Each call queues its own lifecycle-bound block; hiding before any dialog exists is a no-op,
     * and showing reuses the dialog once created.
     */
    private fun showLoadingDialog(isShow: Boolean) {
        launchWithLifecycle {
            if (!isShow) {
                loadingDialog?.dismiss()
            } else {
                if (loadingDialog == null) {
                    DreaminaPopup.loadingBuilder().apply {
                        // Non-cancelable, so only a later showLoadingDialog(false) removes it.
                        cancelable = false
                    }.build(requireActivity()).also {
                        DialogUtils.attach(it, requireActivity())
                        loadingDialog = it
                    }
                }
                loadingDialog?.show()
            }
        }
    }

    /**
     * Tips are built on the activity and attached to its lifecycle through DialogUtils.
     */
    private fun showToast(status: PopupStatus, message: String) {
        launchWithLifecycle {
            DreaminaPopup.touchableTips().createTips(
                requireActivity(),
                message,
                status
            ).also {
                DialogUtils.attach(
                    it, requireActivity()
                )
            }
        }
    }

    /**
     * Event observers are registered here, so menu and publish events only take effect once the
     * view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        menuViewModel.observeEvent(MenuEvent.ShowActionSheetMenu::class.java) {
            showActionSheet(it.actionIds)
        }
        menuViewModel.observeEvent(MenuEvent.ShowFloatingDialogMenu::class.java) {
            showFloatingDialog(it.actionIds, it.touchX, it.touchY, it.safetyY)
        }
        menuViewModel.observeEvent(MenuEvent.Publish::class.java) {
            onPublish()
        }
    }

    /**
     * Deletes either effect items within an aigc record, or the whole generated record when there
     * is no aigcData. runCatching turns any thrown error into the failure branch.
     */
    private fun doDelete(
        genRecordData: IGenRecordData,
        aigcData: AigcData?,
        effectItem: EffectItem?,
    ) {
        launchWithLifecycle {
            showLoadingDialog(isShow = true)
            val result =
                kotlin.runCatching {
                    if (aigcData != null) {
                        // The pair's effect id may be null when no single item is selected;
                        // buildModelMap receives it unchanged.
                        AigcDataBizHelper.deleteEffectItems(
                            buildModelMap(
                                Pair(
                                    aigcData,
                                    effectItem?.effectId,
                                )
                            )
                        )
                    } else {
                        // Keyed by the record id with a null value.
                        GenerateAIManager.deleteRecords(newIdMap<Boolean>().apply {
                            put(genRecordData.recordId, null)
                        })
                    }
                }

            // On success the view model is told which history record and effect item were removed,
            // so it can update its state.
            if (result.isSuccess) {
                showLoadingDialog(isShow = false)
                showToast(PopupStatus.SUCCEED, getStringRes(R.string.app_toast_delete_success))

                menuViewModel.sendIntent(
                    MenuIntent.DeleteItem(aigcData?.historyRecordId, effectItem?.effectId)
                )

            }
            result.exceptionOrNull()?.let {
                showLoadingDialog(isShow = false)
                // A failure shows the exception message, or a generic retry text when the message
                // is null.
                val msg = it.message ?: getStringRes(R.string.app_toast_delete_failed_try_again)
                showToast(PopupStatus.ERROR, msg)
            }
            // Reported after both success and failure.
            GenResultActionReport.reportAction(
                "delete_confirm",
                genRecordData,
                (menuViewModel.currentState()).enterFrom,
                (menuViewModel.currentState()).fromPage,
                effectItem?.effectId
            )
        }
    }

    /**
     * Builds the sheet in the order of actionIds; unknown ids such as 6 are skipped, and duplicate
     * ids add duplicate rows.
     */
    private fun showActionSheet(actionIds: List<Int>) {
        HardwareUtils.dismissKeyboard()
        val actionSheetData = mutableListOf<DreaminaActionSheet.Action>()
        actionIds.forEach {
            when (it) {
                1 -> {
                    actionSheetData.add(actionSheetRemoveWatermark)
                }

                2 -> {
                    actionSheetData.add(
                        if (menuViewModel.isCollected((menuViewModel.currentState()).effectItem?.effectId)) {
                            actionSheetCancelCollect
                        } else {
                            actionSheetCollect
                        }
                    )
                }

                3 -> {
                    actionSheetData.add(actionSheetFeedback)
                }

                4 -> {
                    actionSheetData.add(actionSheetReport)
                }

                5 -> {
                    actionSheetData.add(actionSheetDelete)
                }

                7 -> {
                    actionSheetData.add(actionSheetRecordInfo)
                }
            }
        }
        DreaminaPopup.createActionSheetBuilder().apply {
            withActions(actionSheetData)
        }.createDialog(requireActivity()).apply {
            setClickListener(actionSheetClickListener)
        }.also {
            DialogUtils.attach(it, this)
        }.show()

        // A VIP "show" event is reported only when the remove-watermark row was requested.
        if (actionIds.contains(1)) {
            businessApi.reportVipFunction(
                VipFunctionDetailsParams(
                    metaResource = removeWatermarkFeature(),
                    action = "show",
                    fromPage = "more_setting",
                    enterFrom = "home",
                    componentName = "remove_watermark_more_setting"
                )
            )
        }
    }

    /**
     * Builds the floating menu from ids 3, 5, 6 and 7, sizes it from its items, and moves it up if
     * it would run past safetyY.
     */
    private fun showFloatingDialog(actionIds: List<Int>, touchX: Float, touchY: Float, safetyY: Float) {
        HardwareUtils.dismissKeyboard()
        val data = mutableListOf<DreaminaFloatingActionDialog.Action>()
        actionIds.forEach {
            when (it) {
                3 -> {
                    data.add(actionSheetFeedbackFloating)
                }

                5 -> {
                    data.add(actionSheetDeleteFloating)
                }

                6 -> {
                    data.add(actionSheetParentRefFloating)
                }

                7 -> {
                    data.add(actionSheetRecordInfoFloating)
                }
            }
        }

        // Sum of item heights plus divide spaces, e.g. two items of height 48 with one divider of
        // 8 gives 104.
        var realHeight = 0
        data.forEach {
            realHeight +=  it.itemHeight + if (it.needDivideSpace) DreaminaFloatingActionDialog.divideSpace() else 0
        }
        // Shift the dialog up so that it does not extend below safetyY
        var realTouchY = touchY
        // A safetyY of zero or less turns off the adjustment. Example: touchY 900, height 104,
        // safetyY 950 gives 1004 > 950, so the menu is drawn from 846.
        if (safetyY > 0) {
            if (realTouchY + realHeight.toFloat() > safetyY) {
                realTouchY = safetyY - realHeight.toFloat()
            }
        }
        val builder = DreaminaFloatingActionDialog.Builder().apply {
            setActions(data)
            setTouchX(touchX)
            setTouchY(realTouchY)
            setClickListener(floatingDialogClickListener)
            setDimAmount(0.5f)
        }
        // Nothing is shown when the fragment is no longer attached to an activity.
        activityOrNull()?.let {
            builder.create(it).show()
        }


    }
}

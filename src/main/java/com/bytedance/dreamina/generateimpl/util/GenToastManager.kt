/*
 * Chooses which toast, if any, to show after an image or video generation record reaches success
 * or failure, and then shows it. `createToastResult` is the entry point. Outside credit mode it
 * only separates regenerate success from failure. In credit mode `createStatusToastResult` tries a
 * fixed priority order and returns the first match: HD 2K free uses or the VIP hint, the video pro
 * trial, the human master trial, regenerate counts, then in-painting removal. Counts come from a
 * `QueryTaskUtils` task built for the record and from `businessApi`'s free count. `showToast` only
 * presents `GEN_FAIL` and `RE_GENERATE_SUCCESS`; every other type is returned but nothing here
 * displays it.
 */
package com.bytedance.dreamina.generateimpl.util

import androidx.activity.ComponentActivity
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.agreement.DAImageResolutionType
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.linesact.model.toLinesActEffect
import com.bytedance.dreamina.generateimpl.linesact.model.toLipSyncMode
import com.bytedance.dreamina.generateimpl.linesact.model.linesActText
import com.bytedance.dreamina.generateimpl.manager.feature.ext.hasPerPieceFeature
import com.bytedance.dreamina.generateimpl.manager.feature.ext.hasThinkThenDrawFeature
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.record.utils.resolveBenefitResource
import com.bytedance.dreamina.generateimpl.verify.QueryTaskUtils
import com.bytedance.dreamina.repository.model.RecordGenStatus
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.ui.popup.core.PopupStatus
import com.bytedance.dreamina.ui.utils.DialogUtils
import com.bytedance.dreamina.utils.pluralString
import com.bytedance.dreamina.utils.resString
import com.bytedance.dreamina.utils.formatString
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.utils.storage.sp.ReleaseSP
import com.lemon.dreamina.R

object GenToastManager {

    /**
     * Used as the log tag, and also passed to `isVip`, `benefitStatus` and `remainingCount`.
     */
    private const val TAG = "GenToastManager"
    /**
     * Resolved once, when the object is first initialized.
     */
    private val regenerateImageToastText = resString(R.string.dreamina_regenerate_toast_image)
    private val regenerateVideoToastText = resString(R.string.dreamina_regenerate_toast_video)

    /**
     * Tags each result so `showToast` can pick a presentation; only `GEN_FAIL` and
     * `RE_GENERATE_SUCCESS` have one there.
     */
    enum class GenToastType {
        GEN_FAIL,
        RE_GENERATE_SUCCESS,
        IN_PAINTING_REMOVE_COST_FREE_TIME,
        HD_2K_COST_FREE_TIMES,
        HD_2K_COST_FREE_ZERO_NEED_VIP,
        //限免一次
        VIDEO_PRO_COST_FREE_TIMES,
        //重新生成限免一次
        RE_GENERATE_VIDEO_PRO_COST_FREE_TIMES,
        //vip重新生成限免一次
        RE_GENERATE_VIDEO_PRO_COST_FREE_TIMES_NEED_VIP,
        //数字人限免一次
        HUMAN_MASTER_COST_FREE_TIMES,
        //数字人重新生成限免一次
        RE_GENERATE_HUMAN_MASTER_COST_FREE_TIMES,
        //数字人vip重新生成限免一次
        RE_GENERATE_HUMAN_MASTER_COST_FREE_TIMES_NEED_VIP
    }

    /**
     * Looked up through `Broker` on first use and then reused; the `as` cast throws if the broker
     * returns something that is not a `BusinessApi`.
     */
    private val businessApi by lazy {
        Broker.get().with(BusinessApi::class.java).get() as BusinessApi
    }

    /**
     * Pairs the toast kind with its already resolved and formatted text.
     */
    data class GenToastResult(val type: GenToastType, val toastStr: String)

    /**
     * Returns null when no toast is wanted. Credit mode delegates entirely. Otherwise a null
     * record, any status other than `SUCCESS` or `FAILED`, or a first-time success all give null.
     */
    fun createToastResult(data: IGenRecordData?, isRegenerate: Boolean): GenToastResult? {
        if (businessApi.isCreditMode()) {
            return createStatusToastResult(data, isRegenerate)
        }

        return when (data?.status) {
            RecordGenStatus.SUCCESS -> {
                if (isRegenerate) {
                    GenToastResult(
                        type = GenToastType.RE_GENERATE_SUCCESS,
                        toastStr = resString(R.string.app_m10n_generate_use_consumed))
                } else {
                    null
                }
            }
            RecordGenStatus.FAILED -> {
                GenToastResult(
                    type = GenToastType.GEN_FAIL,
                    toastStr = resString(R.string.app_m10n_generate_failed_use_returned)
                )
            }
            else -> null
        }
    }

    /**
     * Only `SUCCESS` and `FAILED` produce a result, and within `SUCCESS` the branches below are
     * tried in order, so earlier matches hide later ones.
     */
    private fun createStatusToastResult(data: IGenRecordData?, isRegenerate: Boolean): GenToastResult? {
        if (data == null) return null
        return when (data.status) {
            RecordGenStatus.SUCCESS -> {
                // check 2k times use result
                val isHd2kType = isHd2kResolution(data)
                // If `createTaskForRecord` returns null, `checkVip` stays true and only the VIP
                // status decides.
                if (isHd2kType) {
                    val qtUtils = QueryTaskUtils.createTaskForRecord(data)
                    // a negative free count skips the VIP hint below
                    var checkVip = true
                    if (qtUtils != null) {
                        // The free uses left of the first credit.
                        val freeTimes = qtUtils.usageInfo()
                        // Example: 3 free uses returns `HD_2K_COST_FREE_TIMES` formatted with 3,
                        // while 0 keeps `checkVip` true.
                        if (freeTimes > 0) {
                            return GenToastResult(
                                type = GenToastType.HD_2K_COST_FREE_TIMES,
                                toastStr = formatString(R.string.o_, freeTimes)
                            )
                        } else if (freeTimes != 0L) {
                            checkVip = false
                        }
                    }
                    // A non-VIP user with zero free uses gets the need-VIP hint. A VIP falls
                    // through, so a 2K record can still reach the checks below.
                    if (checkVip && !businessApi.isVip(TAG)) {
                        return GenToastResult(
                            type = GenToastType.HD_2K_COST_FREE_ZERO_NEED_VIP,
                            toastStr = resString(R.string.pa)
                        )
                    }
                }


                // video_pro 限免一次
                if (isVideoFreeTrialNeedVip(data)) {
                    // The video pro trial is checked before the human master trial; both checks
                    // need the free count to be zero or below.
                    return videoProCostFreeTimesResult(data, isRegenerate)
                } else if (isHumanMasterFreeTrial(data)) {
                    //数字人限免一次
                    return humanMasterCostFreeTimesResult(data, isRegenerate)
                } else {
                    // A regenerate goes to the count toast, so `generateType` 9 only leads to the
                    // in-painting toast on a first generation.
                    if (isRegenerate) {
                        return regenerateVersionTwo(data)
                    } else if (data.generateType == 9) {
                        return inPaintingRemoveToast()
                    }
                }
                // Any success that matched no branch above ends with no toast.
                null
            }
            RecordGenStatus.FAILED -> {
                // Failure toasts ignore `isRegenerate`.
                genFailToast(data)
            }
            else -> null
        }
    }

    //数字人限免一次
    private fun humanMasterCostFreeTimesResult(data: IGenRecordData, isRegenerate: Boolean): GenToastResult? {
        // A null task counts as 0 free uses. Non-video records return null, but only after the
        // task has been queried.
        val qtUtils = QueryTaskUtils.createTaskForRecord(data)
        val freeTimes = qtUtils?.usageInfo() ?: 0L
        if (data !is VideoGenRecordData) return null
        // Falls back to an empty name when there are no lip-sync params or the effect mapping
        // yields null.
        val modelName = data.inputParams.lipSyncInputParams?.let { inputParams ->
            toLinesActEffect(inputParams.referenceType, inputParams.genMode?.let { toLipSyncMode(it) })?.linesActText() ?: ""
        } ?: ""
       // Stays false when there are no lip-sync params or no benefit resource resolves from them.
       val isAnyVip =  (
                data.inputParams.lipSyncInputParams?.let { inputParams ->
                    inputParams.resolveBenefitResource()
                             }?.let {businessApi.benefitStatus(TAG,it).isAnyVIP()} ?: false )
        BLog.error(TAG, "getVideoProModelCostFreeTimesResult:isRegenerate:$isRegenerate modelName:$modelName freeTimes:$freeTimes isVIP:${businessApi.isVip(TAG)}")
        // Account VIP is checked before benefit VIP. Example: with 0 free uses, a VIP gets null,
        // and a non-VIP with any-VIP benefit gets the need-VIP tip. With 2 free uses, both fall
        // through to the free-time text.
        if (businessApi.isVip(TAG) && freeTimes == 0L) {
            return null
        } else if (isAnyVip && freeTimes == 0L) {
            return GenToastResult(
                type = GenToastType.RE_GENERATE_HUMAN_MASTER_COST_FREE_TIMES_NEED_VIP,
                toastStr = resString(R.string.dreamina_regenerate_free_times_need_vip_tips)
            )
        } else {
            // A first generation and a regenerate share one format string and differ only in type
            // and the extra `freeTimes` argument.
            if (!isRegenerate){
                //首次生成
                return GenToastResult(
                    type = GenToastType.HUMAN_MASTER_COST_FREE_TIMES,
                    toastStr = formatString(R.string.dreamina_generate_success_cost_free_time_tips_with_model_suffix,  modelName)
                )
            }else {
                //重新生成
                return GenToastResult(
                    type = GenToastType.RE_GENERATE_HUMAN_MASTER_COST_FREE_TIMES,
                    toastStr = formatString(R.string.dreamina_generate_success_cost_free_time_tips_with_model_suffix,  modelName,freeTimes)
                )
            }
        }

    }

    //视频生成限免一次
    private fun videoProCostFreeTimesResult(data: IGenRecordData, isRegenerate: Boolean): GenToastResult? {
        // The model name is empty for records that are not video records.
        val modelName = (data as? VideoGenRecordData)?.inputParams?.modelName ?: ""
        val qtUtils = QueryTaskUtils.createTaskForRecord(data)
        val freeTimes = qtUtils?.usageInfo() ?: 0L
        // A first generation always gets the free-time toast, whatever `freeTimes` is.
        if (!isRegenerate) {
            return GenToastResult(
                type = GenToastType.VIDEO_PRO_COST_FREE_TIMES,
                toastStr = formatString(R.string.dreamina_generate_success_cost_free_time_tips, modelName)
            )
        }else {
            //重新生成
            if (businessApi.isVip(TAG) && freeTimes == 0L) {
                // On regenerate, a VIP with 0 free uses gets no toast and a non-VIP with 0 gets
                // the need-VIP tip. Any nonzero count, e.g. 2, is formatted with the model name.
                return null
            } else if (freeTimes == 0L) {
                return GenToastResult(
                    type = GenToastType.RE_GENERATE_VIDEO_PRO_COST_FREE_TIMES_NEED_VIP,
                    toastStr = resString(R.string.dreamina_regenerate_free_times_need_vip_tips)
                )
            } else {
                return GenToastResult(
                    type = GenToastType.RE_GENERATE_VIDEO_PRO_COST_FREE_TIMES,
                    toastStr = formatString(R.string.dreamina_regenerate_success_cost_free_time_tips, modelName, freeTimes)
                )
            }
        }
    }

    private fun inPaintingRemoveToast(): GenToastResult? {
        // A null current count is treated as 0, so no toast is shown.
        val freeTimes = businessApi.freeCount().current() ?: 0
        BLog.error(TAG, "checkInPaintingToast freeCount: $freeTimes")
        if (freeTimes > 0) {
            return GenToastResult(
                type = GenToastType.IN_PAINTING_REMOVE_COST_FREE_TIME,
                toastStr = resString(R.string.dreamina_in_painting_remove_success_tips)
            )
        }
        return null
    }

    /**
     * True only for a video record with free count at or below zero, `generateType` 10 or 29, and
     * `isFreeTrial` set. The free count is read even for image records.
     */
    fun isVideoFreeTrialNeedVip(data: IGenRecordData): Boolean {
        val freeTimes = businessApi.freeCount().current() ?: 0
        return data is VideoGenRecordData && freeTimes <= 0 &&
                (data.generateType == 10 || data.generateType == 29) && data.isFreeTrial
    }

    private fun isHumanMasterFreeTrial(data: IGenRecordData): Boolean {
        val freeTimes = businessApi.freeCount().current() ?: 0
        if (data is VideoGenRecordData && freeTimes <= 0) {
            // Requires lip-sync params, `generateType` 24 and `genMode` 2; missing params give
            // false.
            val isHumanMasterModel = data.inputParams.lipSyncInputParams?.let { inputParams ->
                data.generateType == 24 && inputParams.genMode == 2
            } ?: false
            BLog.error(TAG, "checkHumanMasterModelCostFreeTimes: isHumanMaster:${isHumanMasterModel} isFreeTrialGenerate:${data.isFreeTrial}")
            BLog.error(TAG, "checkHumanMasterModelCostFreeTimes: generateType:${data.generateType} genMode:${data.inputParams.lipSyncInputParams?.genMode}")
            if (isHumanMasterModel && data.isFreeTrial) {
                return true
            }
        }
        return false
    }

    /**
     * Builds the regenerate count toast; callers in this object reach it only for `SUCCESS`
     * records.
     */
    private fun regenerateVersionTwo(data: IGenRecordData): GenToastResult? {
        if (data.status == RecordGenStatus.SUCCESS) {
            val isImageType = data is ImageGenRecordData
            // Record types other than image and video give null, which blocks the toast below.
            val generationType = if (isImageType) GenerationType.IMAGE else if(data is VideoGenRecordData) GenerationType.VIDEO else null
            val qtUtils = QueryTaskUtils.createTaskForRecord(data)
            // Null when no query task can be built for the record, which also blocks the toast.
            val remainCount = qtUtils?.remainingCount(TAG)
            val isVideoType = generationType == GenerationType.VIDEO
            val isPerPicture = hasPerPieceFeature((data as? ImageGenRecordData)?.inputParams?.feature)
            // Any nonzero remaining count passes, negative ones included. Example: an image record
            // with 4 remaining and free count 0 gets the image plural with 4, while free count 1
            // gets the fixed free-image text.
            if (remainCount != null && remainCount != 0
                && generationType != null && !isPerPicture) {
                val freeTimes = businessApi.freeCount().current() ?: 0
                val toastText = if (freeTimes > 0L) {
                    if (isVideoType) {
                        resString(R.string.dreamina_regenerate_free_video)
                    } else {
                        resString(R.string.dreamina_regenerate_free_image)
                    }
                } else {
                    if (isVideoType) {
                        // The count is both the plural quantity and the format argument.
                        pluralString(R.plurals.r, remainCount, remainCount)
                    } else {
                        pluralString(R.plurals.q, remainCount, remainCount)
                    }
                }
                return GenToastResult(
                    type = GenToastType.RE_GENERATE_SUCCESS,
                    toastStr = toastText
                )
            }
        }
        return null
    }

    private fun genFailToast(data: IGenRecordData): GenToastResult? {
        // When no query task can be built, no failure toast is produced.
        QueryTaskUtils.createTaskForRecord(data)?.let { qtUtils ->
            val remainCount = qtUtils.remainingCount(TAG)
            val freeTimes = qtUtils.usageInfo()
            val vipBenefit = businessApi.freeCount().current() ?: 0
            val feature = (data as? ImageGenRecordData)?.inputParams?.feature
            val isPerPiece = hasPerPieceFeature(feature)
            // Branches are tried in order. Example: with 0 free uses and 0 VIP benefit, 2
            // remaining gives the plural with 2 and 0 remaining gives the run-out text. A positive
            // free or VIP count gives `o8`.
            val failToastText = when {
                isPerPiece -> resString(R.string.dreamina_generate_failed_uses_run_out)
                freeTimes <= 0 && vipBenefit <= 0 -> if (remainCount <= 0) resString(R.string.dreamina_generate_failed_uses_run_out) else pluralString(R.plurals.n, remainCount, remainCount)
                else -> {
                    resString(R.string.o8)
                }
            }

            return GenToastResult(
                type = GenToastType.GEN_FAIL,
                toastStr = failToastText
            )
        }
        return null
    }

    /**
     * A missing `imageInfo` makes the resolution check false, as does the think-then-draw feature
     * or a `generateType` other than 1 or 12.
     */
    private fun isHd2kResolution(data: IGenRecordData): Boolean {
        return if (data is ImageGenRecordData) {
            !hasThinkThenDrawFeature(data.inputParams.feature)
                    && (data.generateType == 1 || data.generateType == 12)
                    && data.inputParams.imageInfo?.resolutionType == DAImageResolutionType.ImageResolutionType_2k.value
        } else {
            false
        }
    }

    /**
     * Other result types are ignored here, but every call is still logged.
     */
    fun showToast(activity: ComponentActivity, result: GenToastResult) {
        when (result.type) {
            GenToastType.GEN_FAIL -> {
                showErrorToast(activity, result.toastStr)
            }
            GenToastType.RE_GENERATE_SUCCESS -> {
                showRegenerateSuccessToast(activity, result.toastStr)
            }
            else -> {}
        }
        BLog.log(TAG, "showToast: ${result.type}, ${result.toastStr}")
    }

    /**
     * Shows a touchable tip with `ERROR` status through `DialogUtils`.
     */
    private fun showErrorToast(activity: ComponentActivity, msg: String) {
        val builder = DreaminaPopup.touchableTips()
            .createTips(activity, msg, PopupStatus.ERROR)
        DialogUtils.show(builder, activity)
    }

    /**
     * Resolved once, at object initialization, like the regenerate texts above.
     */
    private val dontShowAgainText = resString(R.string.dreamina_app_btn_dont_show_again)

    private fun showRegenerateSuccessToast(activity: ComponentActivity, msg: String) {
        // This persisted flag is set only by the tip's action button; once it is true, regenerate
        // success tips are never shown again.
        if (ReleaseSP.regenerateSuccessToastFlag().get()) {
            return
        }
        val builder = DreaminaPopup.touchableTips()
            .createActionTips(activity, msg, dontShowAgainText) {
                ReleaseSP.regenerateSuccessToastFlag().set(true)
                true
            }
        DialogUtils.show(builder, activity)
    }
}

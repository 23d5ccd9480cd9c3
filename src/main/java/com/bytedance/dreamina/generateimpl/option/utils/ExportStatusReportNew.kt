package com.bytedance.dreamina.generateimpl.option.utils

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.businessapi.model.extraBenefitResource
import com.bytedance.dreamina.businessapi.model.primaryBenefitResource
import com.bytedance.dreamina.dml.DMLAigcDataReportModel
import com.bytedance.dreamina.download.core.DownloadEvent
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateimpl.manager.feature.report.ExportStatusExtra
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.report.ExportStatusReporter
import com.bytedance.dreamina.report.reportWithContext
import com.bytedance.dreamina.repository.ext.getEffectId
import com.bytedance.dreamina.utils.ext.toIntValue
import com.lemon.lv.clipmonetize.wrapper.BenefitResource

object ExportStatusReportNew {

    fun reportExportStatus(
        status: String,
        benefitResources: List<BenefitResource>,
        sourceTag: String?,
        itemIndex: Int?,
        mixVideoAudioTime: Long?,
        failReason: String?,
        errorCode: Int?,
        effectItem: EffectItem,
        reportData: GenerateReportData?,
        dmlReportModel: DMLAigcDataReportModel,
        downloadResultMetrics: DownloadEvent.SubEvent?,
    ) {
        // If the broker returns something that is not a BusinessApi, or returns null, this cast
        // throws before anything is reported.
        val businessApi = Broker.get().with(BusinessApi::class.java).get() as BusinessApi

        // The order is the extra resource, then the primary one, then the caller's list. Entries
        // are not deduplicated, so a resource that is both added here and passed in appears twice.
        val benefitResourcesSet: MutableList<BenefitResource> = mutableListOf()
        // A null sourceTag never matches. The extra resource is then added only when the
        // "ExportStatusReporterNew" benefit switch is on.
        if (sourceTag?.contains("rwm") == true || businessApi.isBenefitEnabled("ExportStatusReporterNew")) {
            benefitResourcesSet.add(extraBenefitResource())
        }
        // The primary resource is added only when sourceTag contains its own resourceKey. A null
        // sourceTag skips it.
        if (sourceTag?.contains(primaryBenefitResource().resourceKey) == true) {
            benefitResourcesSet.add(primaryBenefitResource())
        }
        benefitResourcesSet.addAll(benefitResources)

        val featureInfo = businessApi.getFeatureReportInfo(benefitResourcesSet)
        // Missing inputs fall back as follows. eventPage becomes "home" and the time becomes -1
        // when there are no download metrics. A null errorCode turns into the string "null"
        // through toString(), not into null.
        val exportStatusExtra = ExportStatusExtra(
            status,
            reportData?.fromPage,
            reportData?.enterFrom,
            reportData?.eventPage ?: "home",
            featureInfo,
            downloadResultMetrics?.totalCost ?: -1L,
            failReason,
            errorCode.toString(),
            mixVideoAudioTime
        )

        // Function-valued fields of dmlReportModel are called with the effect id of effectItem.
        // reference_level and pe_ratio are the exception: they take itemIndex, which is 0 when
        // null. If a function is absent, the field is null, or "" where an elvis default is given.
        // report_flag is read under the same "ExportStatusReporterNew" key used for the benefit
        // check above.
        ExportStatusReporter(
            status = exportStatusExtra.status,
            generate_source = dmlReportModel.generateSource ?: "",
            aigc_act_info_generate_session_id = dmlReportModel.generateSessionId ?: "",
            photo_id = dmlReportModel.photoId ?: "",
            app_time = exportStatusExtra.time,
            ai_effect_name = dmlReportModel.aiEffectName?.invoke(effectItem.getEffectId()) ?: "",
            session_type = dmlReportModel.sessionType?.invoke(effectItem.getEffectId()),
            search_request_id = dmlReportModel.searchRequestId?.invoke(effectItem.getEffectId()),
            action_driver_mode = dmlReportModel.actionDriverMode?.invoke(effectItem.getEffectId()),
            image_prompt_cnt = dmlReportModel.imagePromptCnt.toString(),
            last_picture_id = dmlReportModel.lastPictureId,
            enter_from = exportStatusExtra.enterFrom ?: "",
            from_page = exportStatusExtra.fromPage,
            t2p_text = dmlReportModel.t2pText,
            t2p_text_length = dmlReportModel.t2pTextLength?.toLong() ?: 0L,
            image_cnt = dmlReportModel.imageCount ?: 0,
            taskId = dmlReportModel.taskId,
            task_type = dmlReportModel.taskType,
            t2p_reference_materials = reportData?.defaultReferenceList?.let {
                // Runs only when both reportData and its defaultReferenceList are non-null.
                // Otherwise the reference materials are reported as null.
                dmlReportModel.t2pReferenceMaterials?.invoke(it)
            },
            aigc_act_info_image_prompt_cnt = dmlReportModel.aigcActInfoImagePromptCnt,
            right_trial_limit_left = dmlReportModel.rightTrialLimitLeft,
            saved_cost_time = dmlReportModel.savedCostTime,
            download_cost_time = dmlReportModel.downloadCostTime,
            aigc_t1_t2_session_id = dmlReportModel.aigcT1T2SessionId,
            tts_duration_ms = dmlReportModel.ttsDurationMs,
            aigc_t1_t2_model = dmlReportModel.aigcT1T2Model,
            aigc_type = dmlReportModel.aigcType,
            aigc_motion_information = dmlReportModel.aigcMotionInformation,
            aigc_t2i_act_info_abtest_params = dmlReportModel.abtestParams ?: "",
            error_code = dmlReportModel.errorCode,
            video_speed = dmlReportModel.videoSpeed,
            creation_type = dmlReportModel.creationType,
            finish_time = dmlReportModel.finishTime,
            audio_generate_result = dmlReportModel.audioGenerateResult,
            pre_llm = dmlReportModel.preLlm,
            event_page = exportStatusExtra.eventPage,
            pe_target_num = dmlReportModel.peTargetNum?.invoke(effectItem.getEffectId()),
            right_block_type = dmlReportModel.rightBlockType?.invoke(effectItem.getEffectId()),
            aspect_ratio_type = dmlReportModel.aspectRatioType,
            asset_id = dmlReportModel.assetId,
            author_id = dmlReportModel.authorId?.toLong(),
            audio_vid = dmlReportModel.audioVid,
            authority_cost_time = dmlReportModel.authorityCostTime,
            card_id = dmlReportModel.cardId,
            user_remaining_credits = dmlReportModel.userRemainingCredits,
            right_type = dmlReportModel.rightType,
            aigc_act_info_generate_type = dmlReportModel.aigcActInfoGenerateType,
            feature_type = exportStatusExtra.featureInfo.featureType,
            feature_id = exportStatusExtra.featureInfo.featureId,
            feature_name = exportStatusExtra.featureInfo.featureName,
            feature_source = exportStatusExtra.featureInfo.featureSource,
            feature_status = exportStatusExtra.featureInfo.featureStatus,
            feature_scene = exportStatusExtra.featureInfo.featureScene,
            feature_tag = exportStatusExtra.featureInfo.featureTag,
            feature_count = exportStatusExtra.featureInfo.featureCount,
            feature_limit = exportStatusExtra.featureInfo.featureLimit,
            feature_cost = exportStatusExtra.featureInfo.featureCost,
            feature_pay_type = exportStatusExtra.featureInfo.featurePayType,
            feature_trial_type = exportStatusExtra.featureInfo.featureTrialType,
            feature_extra = exportStatusExtra.featureInfo.featureExtra,
            template_drum_pack_lens_motion_type = dmlReportModel.templateDrumPackLensMotionType ?: "",
            fail_reason = exportStatusExtra.failReason,
            err_code = exportStatusExtra.errorCode,
            dialogue_turn = dmlReportModel.dialogueTurn,
            aigc_act_info_duration = dmlReportModel.aigcActInfoDuration?.toIntValue(),
            model_key = dmlReportModel.modelKey,
            model_name = dmlReportModel.modelName,
            model_version = dmlReportModel.modelVersion,
            model_source = dmlReportModel.modelSource,
            lip_sync_type = dmlReportModel.lipSyncType,
            main_type = dmlReportModel.mainType,
            audio_synthesize_status = dmlReportModel.audioSynthesizeStatus,
            reference_type = dmlReportModel.referenceType,
            search_text = dmlReportModel.searchText,
            search_session_id = dmlReportModel.searchSessionId,
            user_subscribe_type_first = dmlReportModel.userSubscribeTypeFirst,
            action_lip_sync_cnt = dmlReportModel.actionLipSyncCnt,
            aigc_video_duration = dmlReportModel.aigcVideoDuration,
            user_subscribe_type = dmlReportModel.userSubscribeType,
            dep = dmlReportModel.dep,
            aigc_template_id = dmlReportModel.aigcTemplateId,
            reference_level = dmlReportModel.referenceLevel?.invoke(itemIndex ?: 0),
            chat_session_id = dmlReportModel.chatSessionId,
            audio_generate_type = dmlReportModel.audioGenerateType,
            pe_ratio = dmlReportModel.peRatio?.invoke(itemIndex ?: 0),
            mix_video_audio_time = exportStatusExtra.mixVideoAudioTime,
            check_permission_cost = downloadResultMetrics?.checkPermissionCost,
            prep_cost_time = downloadResultMetrics?.createSourcesCost,
            download_cost = downloadResultMetrics?.downloadCost,
            process_cost = downloadResultMetrics?.processCost,
            save_cost = downloadResultMetrics?.saveCost,
            material_type = dmlReportModel.materialType,
            prompt_length = dmlReportModel.promptLength?.toLong(),
            ai_feature_position = dmlReportModel.aiFeaturePosition?.invoke(effectItem.getEffectId()),
            reference_level_tool = dmlReportModel.referenceLevelTool?.toLong(),
            template_source = dmlReportModel.templateSource,
            report_flag = businessApi.getReportFlag("ExportStatusReporterNew")
        ).reportWithContext()
    }
}

/*
 * Catalogues the client's server endpoints as typed Contract constants, each built from a URL
 * path, the HTTP method string and Kotlin class references for its request and response types.
 * Every constant is created once while the class initializes and is then shared through a public
 * static final field, so every reader gets the same Contract object. The singleton also exposes
 * many of these constants through instance getters that return the static field unchanged. No
 * field changes after initialization, and no call order is needed beyond the class being loaded.
 */
package com.bytedance.dreamina.protocol;

import com.bytedance.dreamina.core.Contract;
import com.bytedance.dreamina.protocol.api.AlgoProxyReq;
import com.bytedance.dreamina.protocol.api.AlgoProxyResponse;
import com.bytedance.dreamina.protocol.api.BlendPreviewReq;
import com.bytedance.dreamina.protocol.api.BlendPreviewResponse;
import com.bytedance.dreamina.protocol.api.CheckGenerateNumReq;
import com.bytedance.dreamina.protocol.api.CheckGenerateNumResp;
import com.bytedance.dreamina.protocol.api.CompetitionSubmitArtworkRequest;
import com.bytedance.dreamina.protocol.api.CompetitionSubmitArtworkResponse;
import com.bytedance.dreamina.protocol.api.CreationAgentConversationReq;
import com.bytedance.dreamina.protocol.api.CreationAgentConversationResp;
import com.bytedance.dreamina.protocol.api.CreationAgentResumeReq;
import com.bytedance.dreamina.protocol.api.CreationAgentResumeResp;
import com.bytedance.dreamina.protocol.api.CreationAgentStopStreamReq;
import com.bytedance.dreamina.protocol.api.CreationAgentStopStreamResp;
import com.bytedance.dreamina.protocol.api.DIYClipReportRequest;
import com.bytedance.dreamina.protocol.api.DIYClipReportResponse;
import com.bytedance.dreamina.protocol.api.DownloadIntergenClipRequest;
import com.bytedance.dreamina.protocol.api.DownloadIntergenClipResponse;
import com.bytedance.dreamina.protocol.api.FaceRecognizeReq;
import com.bytedance.dreamina.protocol.api.FaceRecognizeResp;
import com.bytedance.dreamina.protocol.api.FeaturePermissionReq;
import com.bytedance.dreamina.protocol.api.FeaturePermissionResp;
import com.bytedance.dreamina.protocol.api.FetchCreationAgentConversationListReq;
import com.bytedance.dreamina.protocol.api.FetchCreationAgentConversationListResp;
import com.bytedance.dreamina.protocol.api.FetchCreationAgentConversationReq;
import com.bytedance.dreamina.protocol.api.FetchCreationAgentConversationResp;
import com.bytedance.dreamina.protocol.api.FollowReq;
import com.bytedance.dreamina.protocol.api.FollowResp;
import com.bytedance.dreamina.protocol.api.GenerateAccelerateReq;
import com.bytedance.dreamina.protocol.api.GenerateAccelerateResp;
import com.bytedance.dreamina.protocol.api.GenerateByDraftReq;
import com.bytedance.dreamina.protocol.api.GenerateByDraftResp;
import com.bytedance.dreamina.protocol.api.GetAgentConfigRequest;
import com.bytedance.dreamina.protocol.api.GetAgentConfigResponse;
import com.bytedance.dreamina.protocol.api.GetAiCameraRecordInfoReq;
import com.bytedance.dreamina.protocol.api.GetAiCameraRecordInfoResponse;
import com.bytedance.dreamina.protocol.api.GetAiCameraToolsConfigItemResponse;
import com.bytedance.dreamina.protocol.api.GetAiCameraToolsItemConfigReq;
import com.bytedance.dreamina.protocol.api.GetAiCameraToolsTabConfigReq;
import com.bytedance.dreamina.protocol.api.GetAiCameraToolsTabConfigResponse;
import com.bytedance.dreamina.protocol.api.GetAssetByIDsReq;
import com.bytedance.dreamina.protocol.api.GetAssetByIDsResponse;
import com.bytedance.dreamina.protocol.api.GetAssetListReq;
import com.bytedance.dreamina.protocol.api.GetAssetListResponse;
import com.bytedance.dreamina.protocol.api.GetCommonConfigReq;
import com.bytedance.dreamina.protocol.api.GetCommonConfigResponse;
import com.bytedance.dreamina.protocol.api.GetExploreReq;
import com.bytedance.dreamina.protocol.api.GetExploreResponse;
import com.bytedance.dreamina.protocol.api.GetFavoriteListReq;
import com.bytedance.dreamina.protocol.api.GetFavoriteListResponse;
import com.bytedance.dreamina.protocol.api.GetFeedReq;
import com.bytedance.dreamina.protocol.api.GetFeedResponse;
import com.bytedance.dreamina.protocol.api.GetFirstUploadSuggestionsReq;
import com.bytedance.dreamina.protocol.api.GetFirstUploadSuggestionsResponse;
import com.bytedance.dreamina.protocol.api.GetGenerateNumReq;
import com.bytedance.dreamina.protocol.api.GetGenerateNumResp;
import com.bytedance.dreamina.protocol.api.GetHistoryByIdsReq;
import com.bytedance.dreamina.protocol.api.GetHistoryByIdsResponse;
import com.bytedance.dreamina.protocol.api.GetHistoryQueueInfoReq;
import com.bytedance.dreamina.protocol.api.GetHistoryQueueInfoResponse;
import com.bytedance.dreamina.protocol.api.GetHistoryReq;
import com.bytedance.dreamina.protocol.api.GetHistoryResponse;
import com.bytedance.dreamina.protocol.api.GetHomePageReq;
import com.bytedance.dreamina.protocol.api.GetHomePageResponse;
import com.bytedance.dreamina.protocol.api.GetImageDescriptionReq;
import com.bytedance.dreamina.protocol.api.GetImageDescriptionResp;
import com.bytedance.dreamina.protocol.api.GetIntergenPromptRequest;
import com.bytedance.dreamina.protocol.api.GetIntergenPromptResponse;
import com.bytedance.dreamina.protocol.api.GetItemInfoReq;
import com.bytedance.dreamina.protocol.api.GetItemInfoResponse;
import com.bytedance.dreamina.protocol.api.GetLocalItemListReq;
import com.bytedance.dreamina.protocol.api.GetLocalItemListResponse;
import com.bytedance.dreamina.protocol.api.GetPanelInfoReq;
import com.bytedance.dreamina.protocol.api.GetPanelInfoResponse;
import com.bytedance.dreamina.protocol.api.GetProcessInfoReq;
import com.bytedance.dreamina.protocol.api.GetProcessInfoResp;
import com.bytedance.dreamina.protocol.api.GetRecommendPromptReq;
import com.bytedance.dreamina.protocol.api.GetRecommendPromptResp;
import com.bytedance.dreamina.protocol.api.GetSettingsReq;
import com.bytedance.dreamina.protocol.api.GetSettingsResponse;
import com.bytedance.dreamina.protocol.api.GetUnreadCountReq;
import com.bytedance.dreamina.protocol.api.GetUnreadCountResponse;
import com.bytedance.dreamina.protocol.api.GetUploadTokenRequest;
import com.bytedance.dreamina.protocol.api.GetUploadTokenResponse;
import com.bytedance.dreamina.protocol.api.GetUserInfoReq;
import com.bytedance.dreamina.protocol.api.GetUserInfoResp;
import com.bytedance.dreamina.protocol.api.GetUserProfileReq;
import com.bytedance.dreamina.protocol.api.GetUserProfileResp;
import com.bytedance.dreamina.protocol.api.GetVideoCommonConfigReq;
import com.bytedance.dreamina.protocol.api.GetVideoCommonConfigResponse;
import com.bytedance.dreamina.protocol.api.GetWeeklyChallengeListReq;
import com.bytedance.dreamina.protocol.api.GetWeeklyChallengeListResponse;
import com.bytedance.dreamina.protocol.api.GrantCountReq;
import com.bytedance.dreamina.protocol.api.GrantCountResp;
import com.bytedance.dreamina.protocol.api.ImageXAsyncAuditReq;
import com.bytedance.dreamina.protocol.api.ImageXAsyncAuditRsp;
import com.bytedance.dreamina.protocol.api.IntergenQueryRequest;
import com.bytedance.dreamina.protocol.api.IntergenQueryResponse;
import com.bytedance.dreamina.protocol.api.IntergenSubmitRequest;
import com.bytedance.dreamina.protocol.api.IntergenSubmitResponse;
import com.bytedance.dreamina.protocol.api.IntergenUpdateNodeRequest;
import com.bytedance.dreamina.protocol.api.IntergenUpdateNodeResponse;
import com.bytedance.dreamina.protocol.api.MGetItemInfoReq;
import com.bytedance.dreamina.protocol.api.MGetItemInfoResponse;
import com.bytedance.dreamina.protocol.api.MGetVideoGeneratePreProcessResultReq;
import com.bytedance.dreamina.protocol.api.MGetVideoGeneratePreProcessResultResponse;
import com.bytedance.dreamina.protocol.api.MPackImageReq;
import com.bytedance.dreamina.protocol.api.MPackImageResponse;
import com.bytedance.dreamina.protocol.api.MarkFavoriteItemsReq;
import com.bytedance.dreamina.protocol.api.MarkFavoriteItemsResponse;
import com.bytedance.dreamina.protocol.api.MarkFavoriteReq;
import com.bytedance.dreamina.protocol.api.MarkFavoriteResponse;
import com.bytedance.dreamina.protocol.api.MergePromptReq;
import com.bytedance.dreamina.protocol.api.MergePromptResp;
import com.bytedance.dreamina.protocol.api.MixAudioVideoReq;
import com.bytedance.dreamina.protocol.api.MixAudioVideoResponse;
import com.bytedance.dreamina.protocol.api.PathConsumeReportRequest;
import com.bytedance.dreamina.protocol.api.PathConsumeReportResponse;
import com.bytedance.dreamina.protocol.api.PoseDetectReq;
import com.bytedance.dreamina.protocol.api.PoseDetectResponse;
import com.bytedance.dreamina.protocol.api.PublishReq;
import com.bytedance.dreamina.protocol.api.PublishResponse;
import com.bytedance.dreamina.protocol.api.QueryDownloadResultRequest;
import com.bytedance.dreamina.protocol.api.QueryDownloadResultResponse;
import com.bytedance.dreamina.protocol.api.RemoveActionResponse;
import com.bytedance.dreamina.protocol.api.RemoveFromHomepageReq;
import com.bytedance.dreamina.protocol.api.RemoveFromHomepageResponse;
import com.bytedance.dreamina.protocol.api.RemoveHistoryReq;
import com.bytedance.dreamina.protocol.api.SetMessagePayloadReq;
import com.bytedance.dreamina.protocol.api.SetMessagePayloadResp;
import com.bytedance.dreamina.protocol.api.SubmitSurveyRequest;
import com.bytedance.dreamina.protocol.api.SubmitSurveyResponse;
import com.bytedance.dreamina.protocol.api.TTSGenerateReq;
import com.bytedance.dreamina.protocol.api.TTSGenerateResponse;
import com.bytedance.dreamina.protocol.api.UpdateItemRequest;
import com.bytedance.dreamina.protocol.api.UpdateItemResponse;
import com.bytedance.dreamina.protocol.api.UpdateSettingsReq;
import com.bytedance.dreamina.protocol.api.UpdateSettingsResponse;
import com.bytedance.dreamina.protocol.api.UpdateVideoDefaultBGMReq;
import com.bytedance.dreamina.protocol.api.UpdateVideoDefaultBGMResponse;
import com.bytedance.dreamina.protocol.api.VideoGeneratePreProcessReq;
import com.bytedance.dreamina.protocol.api.VideoGeneratePreProcessResponse;

import kotlin.jvm.internal.Reflection;

/**
 * Declares no constructor and no instance fields, so the implicit public constructor builds an
 * empty object and every instance behaves like INSTANCE; each getter below reads only static
 * fields.
 */
public final class ProtocolApi {
    /**
     * Static initializers run in textual order, so INSTANCE is built before any Contract field
     * below is assigned. The implicit constructor reads none of them, so nothing sees a null
     * today, but a constructor added later that read a contract field would get null.
     */
    public static final ProtocolApi INSTANCE = new ProtocolApi();
    /** The same object under the names that Kotlin callers use. */
    public static final ProtocolApi instance = INSTANCE;

    /**
     * Returns the same object held in both INSTANCE and instance, so the three ways of reaching
     * the singleton always agree.
     */
    public static ProtocolApi getInstance() {
        return INSTANCE;
    }
    /**
     * Each constant follows this shape: a path, the method string "POST", and two KClass values
     * made from Java Class objects by Reflection.getOrCreateKotlinClass. When editing, keep the
     * field's two type arguments and the two class references naming the same request and response
     * types, since nothing on this line compares them.
     */
    public static final Contract<AlgoProxyReq, AlgoProxyResponse> ALGO_PROXY = new Contract<>("/mweb/v1/algo_proxy", "POST", Reflection.getOrCreateKotlinClass(AlgoProxyReq.class), Reflection.getOrCreateKotlinClass(AlgoProxyResponse.class));
    /**
     * Reached through getBlendPreviewContract as well as through this field; every getter returns
     * the field itself rather than a new Contract.
     */
    public static final Contract<BlendPreviewReq, BlendPreviewResponse> BLEND_PREVIEW = new Contract<>("/mweb/v1/blend_preview", "POST", Reflection.getOrCreateKotlinClass(BlendPreviewReq.class), Reflection.getOrCreateKotlinClass(BlendPreviewResponse.class));
    /**
     * Shares the /mweb/v1 prefix with GET_GENERATE_NUM below, and the two use separate request and
     * response classes, so a change to one leaves the other untouched.
     */
    public static final Contract<CheckGenerateNumReq, CheckGenerateNumResp> CHECK_GENERATE_NUM = new Contract<>("/mweb/v1/check_generate_num", "POST", Reflection.getOrCreateKotlinClass(CheckGenerateNumReq.class), Reflection.getOrCreateKotlinClass(CheckGenerateNumResp.class));
    /**
     * Uses the /competition/v1 prefix rather than /mweb/v1, so code that rewrites or matches the
     * /mweb/v1 prefix does not cover this path.
     */
    public static final Contract<CompetitionSubmitArtworkRequest, CompetitionSubmitArtworkResponse> COMPETITION_SUBMIT_ARTWORK = new Contract<>("/competition/v1/submit_artwork", "POST", Reflection.getOrCreateKotlinClass(CompetitionSubmitArtworkRequest.class), Reflection.getOrCreateKotlinClass(CompetitionSubmitArtworkResponse.class));
    /**
     * Has no instance getter, so it is read only through this static field; the path carries a v2
     * segment like the other creation_agent constants except the two fetch ones.
     */
    public static final Contract<CreationAgentConversationReq, CreationAgentConversationResp> CREATION_AGENT_CONVERSATION = new Contract<>("/mweb/v1/creation_agent/v2/conversation", "POST", Reflection.getOrCreateKotlinClass(CreationAgentConversationReq.class), Reflection.getOrCreateKotlinClass(CreationAgentConversationResp.class));
    /**
     * The constant is named for a clip report, while its path ends in diy_consume_report under the
     * /intergen prefix with no /mweb/v1 part; no getter returns it.
     */
    public static final Contract<DIYClipReportRequest, DIYClipReportResponse> DIY_CLIP_REPORT = new Contract<>("/intergen/diy_consume_report", "POST", Reflection.getOrCreateKotlinClass(DIYClipReportRequest.class), Reflection.getOrCreateKotlinClass(DIYClipReportResponse.class));
    /**
     * The path ends in submit_download under /intergen, beside /intergen/query_download held by
     * QUERY_DOWNLOAD_RESULT; neither has an instance getter.
     */
    public static final Contract<DownloadIntergenClipRequest, DownloadIntergenClipResponse> DOWNLOAD_INTERGEN_CLIP = new Contract<>("/intergen/submit_download", "POST", Reflection.getOrCreateKotlinClass(DownloadIntergenClipRequest.class), Reflection.getOrCreateKotlinClass(DownloadIntergenClipResponse.class));
    /**
     * Reached through getFaceRecognizeContract as well; the response class uses the Resp suffix,
     * as several classes here do, rather than Response.
     */
    public static final Contract<FaceRecognizeReq, FaceRecognizeResp> FACE_RECOGNIZE = new Contract<>("/mweb/v1/face_recognize", "POST", Reflection.getOrCreateKotlinClass(FaceRecognizeReq.class), Reflection.getOrCreateKotlinClass(FaceRecognizeResp.class));
    public static final Contract<FeaturePermissionReq, FeaturePermissionResp> FEATURE_PERMISSION = new Contract<>("/mweb/v1/feature_permission", "POST", Reflection.getOrCreateKotlinClass(FeaturePermissionReq.class), Reflection.getOrCreateKotlinClass(FeaturePermissionResp.class));
    /**
     * Unlike the other creation_agent paths, this one and the list path below have no v2 segment,
     * so moving the agent endpoints to a new version means editing these two separately.
     */
    public static final Contract<FetchCreationAgentConversationReq, FetchCreationAgentConversationResp> FETCH_CREATION_AGENT_CONVERSATION = new Contract<>("/mweb/v1/creation_agent/fetch_conversation", "POST", Reflection.getOrCreateKotlinClass(FetchCreationAgentConversationReq.class), Reflection.getOrCreateKotlinClass(FetchCreationAgentConversationResp.class));
    /**
     * Read only through this field, as it has no getter; the request and response classes differ
     * from the single-conversation fetch above only by the List part of their names.
     */
    public static final Contract<FetchCreationAgentConversationListReq, FetchCreationAgentConversationListResp> FETCH_CREATION_AGENT_CONVERSATION_LIST = new Contract<>("/mweb/v1/creation_agent/fetch_conversation_list", "POST", Reflection.getOrCreateKotlinClass(FetchCreationAgentConversationListReq.class), Reflection.getOrCreateKotlinClass(FetchCreationAgentConversationListResp.class));
    public static final Contract<FollowReq, FollowResp> FOLLOW = new Contract<>("/mweb/v1/follow", "POST", Reflection.getOrCreateKotlinClass(FollowReq.class), Reflection.getOrCreateKotlinClass(FollowResp.class));
    /**
     * Both aigc_draft constants sit under /mweb/v1/aigc_draft, and each has its own getter,
     * getGenerateAccelerateContract and getGenerateByDraftContract.
     */
    public static final Contract<GenerateAccelerateReq, GenerateAccelerateResp> GENERATE_ACCELERATE = new Contract<>("/mweb/v1/aigc_draft/generate_accelerate", "POST", Reflection.getOrCreateKotlinClass(GenerateAccelerateReq.class), Reflection.getOrCreateKotlinClass(GenerateAccelerateResp.class));
    public static final Contract<GenerateByDraftReq, GenerateByDraftResp> GENERATE_BY_DRAFT = new Contract<>("/mweb/v1/aigc_draft/generate", "POST", Reflection.getOrCreateKotlinClass(GenerateByDraftReq.class), Reflection.getOrCreateKotlinClass(GenerateByDraftResp.class));
    /**
     * Part of the creation_agent v2 group and, like the other agent constants, reachable only
     * through this static field.
     */
    public static final Contract<GetAgentConfigRequest, GetAgentConfigResponse> GET_AGENT_CONFIG = new Contract<>("/mweb/v1/creation_agent/v2/get_agent_config", "POST", Reflection.getOrCreateKotlinClass(GetAgentConfigRequest.class), Reflection.getOrCreateKotlinClass(GetAgentConfigResponse.class));
    /**
     * The three ai_camera constants here have no getters; the tools-item response class is named
     * GetAiCameraToolsConfigItemResponse, with the words in a different order from its request
     * class.
     */
    public static final Contract<GetAiCameraRecordInfoReq, GetAiCameraRecordInfoResponse> GET_AI_CAMERA_RECORD_INFO = new Contract<>("/mweb/v1/ai_camera/record_info", "POST", Reflection.getOrCreateKotlinClass(GetAiCameraRecordInfoReq.class), Reflection.getOrCreateKotlinClass(GetAiCameraRecordInfoResponse.class));
    public static final Contract<GetAiCameraToolsItemConfigReq, GetAiCameraToolsConfigItemResponse> GET_AI_CAMERA_TOOLS_ITEM_CONFIG = new Contract<>("/mweb/v1/ai_camera/tools_item", "POST", Reflection.getOrCreateKotlinClass(GetAiCameraToolsItemConfigReq.class), Reflection.getOrCreateKotlinClass(GetAiCameraToolsConfigItemResponse.class));
    public static final Contract<GetAiCameraToolsTabConfigReq, GetAiCameraToolsTabConfigResponse> GET_AI_CAMERA_TOOLS_TAB_CONFIG = new Contract<>("/mweb/v1/ai_camera/tools_tab", "POST", Reflection.getOrCreateKotlinClass(GetAiCameraToolsTabConfigReq.class), Reflection.getOrCreateKotlinClass(GetAiCameraToolsTabConfigResponse.class));
    /**
     * Returned by getAssetByIdsContract, whose name drops the leading Get and spells Ids rather
     * than IDs, so searching by the class name will not find the getter.
     */
    public static final Contract<GetAssetByIDsReq, GetAssetByIDsResponse> GET_ASSET_BY_IDS = new Contract<>("/mweb/v1/get_asset_by_ids", "POST", Reflection.getOrCreateKotlinClass(GetAssetByIDsReq.class), Reflection.getOrCreateKotlinClass(GetAssetByIDsResponse.class));
    public static final Contract<GetAssetListReq, GetAssetListResponse> GET_ASSET_LIST = new Contract<>("/mweb/v1/get_asset_list", "POST", Reflection.getOrCreateKotlinClass(GetAssetListReq.class), Reflection.getOrCreateKotlinClass(GetAssetListResponse.class));
    public static final Contract<GetCommonConfigReq, GetCommonConfigResponse> GET_COMMON_CONFIG = new Contract<>("/mweb/v1/get_common_config", "POST", Reflection.getOrCreateKotlinClass(GetCommonConfigReq.class), Reflection.getOrCreateKotlinClass(GetCommonConfigResponse.class));
    public static final Contract<GetExploreReq, GetExploreResponse> GET_EXPLORE = new Contract<>("/mweb/v1/get_explore", "POST", Reflection.getOrCreateKotlinClass(GetExploreReq.class), Reflection.getOrCreateKotlinClass(GetExploreResponse.class));
    /**
     * Has no instance getter, unlike MARK_FAVORITE and MARK_FAVORITE_ITEMS, so reads go through
     * this field.
     */
    public static final Contract<GetFavoriteListReq, GetFavoriteListResponse> GET_FAVORITE_LIST = new Contract<>("/mweb/v1/get_favorite_list", "POST", Reflection.getOrCreateKotlinClass(GetFavoriteListReq.class), Reflection.getOrCreateKotlinClass(GetFavoriteListResponse.class));
    /**
     * The path ends in plain feed with no get_ part, even though the constant and classes carry
     * the Get prefix.
     */
    public static final Contract<GetFeedReq, GetFeedResponse> GET_FEED = new Contract<>("/mweb/v1/feed", "POST", Reflection.getOrCreateKotlinClass(GetFeedReq.class), Reflection.getOrCreateKotlinClass(GetFeedResponse.class));
    /**
     * Although named for upload suggestions, the path lies under /mweb/v1/ai_camera, grouping it
     * with the ai_camera constants above; no getter returns it.
     */
    public static final Contract<GetFirstUploadSuggestionsReq, GetFirstUploadSuggestionsResponse> GET_FIRST_UPLOAD_SUGGESTIONS = new Contract<>("/mweb/v1/ai_camera/suggestions", "POST", Reflection.getOrCreateKotlinClass(GetFirstUploadSuggestionsReq.class), Reflection.getOrCreateKotlinClass(GetFirstUploadSuggestionsResponse.class));
    public static final Contract<GetGenerateNumReq, GetGenerateNumResp> GET_GENERATE_NUM = new Contract<>("/mweb/v1/get_generate_num", "POST", Reflection.getOrCreateKotlinClass(GetGenerateNumReq.class), Reflection.getOrCreateKotlinClass(GetGenerateNumResp.class));
    /**
     * GET_HISTORY, GET_HISTORY_BY_IDS and GET_HISTORY_QUEUE_INFO each have their own request and
     * response classes and their own getter, so one change to history fetching does not reach the
     * others.
     */
    public static final Contract<GetHistoryReq, GetHistoryResponse> GET_HISTORY = new Contract<>("/mweb/v1/get_history", "POST", Reflection.getOrCreateKotlinClass(GetHistoryReq.class), Reflection.getOrCreateKotlinClass(GetHistoryResponse.class));
    public static final Contract<GetHistoryByIdsReq, GetHistoryByIdsResponse> GET_HISTORY_BY_IDS = new Contract<>("/mweb/v1/get_history_by_ids", "POST", Reflection.getOrCreateKotlinClass(GetHistoryByIdsReq.class), Reflection.getOrCreateKotlinClass(GetHistoryByIdsResponse.class));
    public static final Contract<GetHistoryQueueInfoReq, GetHistoryQueueInfoResponse> GET_HISTORY_QUEUE_INFO = new Contract<>("/mweb/v1/get_history_queue_info", "POST", Reflection.getOrCreateKotlinClass(GetHistoryQueueInfoReq.class), Reflection.getOrCreateKotlinClass(GetHistoryQueueInfoResponse.class));
    /**
     * The path spells homepage as one word, while the constant and getHomePageContract split it
     * into two.
     */
    public static final Contract<GetHomePageReq, GetHomePageResponse> GET_HOME_PAGE = new Contract<>("/mweb/v1/get_homepage", "POST", Reflection.getOrCreateKotlinClass(GetHomePageReq.class), Reflection.getOrCreateKotlinClass(GetHomePageResponse.class));
    public static final Contract<GetImageDescriptionReq, GetImageDescriptionResp> GET_IMAGE_DESCRIPTION = new Contract<>("/mweb/v1/get_image_description", "POST", Reflection.getOrCreateKotlinClass(GetImageDescriptionReq.class), Reflection.getOrCreateKotlinClass(GetImageDescriptionResp.class));
    /**
     * Sits under /mweb/v1/intergen, while the other intergen constants use a bare /intergen
     * prefix, so the two groups do not share a prefix.
     */
    public static final Contract<GetIntergenPromptRequest, GetIntergenPromptResponse> GET_INTERGEN_PROMPT = new Contract<>("/mweb/v1/intergen/get_prompt", "POST", Reflection.getOrCreateKotlinClass(GetIntergenPromptRequest.class), Reflection.getOrCreateKotlinClass(GetIntergenPromptResponse.class));
    public static final Contract<GetItemInfoReq, GetItemInfoResponse> GET_ITEM_INFO = new Contract<>("/mweb/v1/get_item_info", "POST", Reflection.getOrCreateKotlinClass(GetItemInfoReq.class), Reflection.getOrCreateKotlinClass(GetItemInfoResponse.class));
    public static final Contract<GetLocalItemListReq, GetLocalItemListResponse> GET_LOCAL_ITEM_LIST = new Contract<>("/mweb/v1/get_local_item_list", "POST", Reflection.getOrCreateKotlinClass(GetLocalItemListReq.class), Reflection.getOrCreateKotlinClass(GetLocalItemListResponse.class));
    public static final Contract<GetPanelInfoReq, GetPanelInfoResponse> GET_PANEL_INFO = new Contract<>("/mweb/v1/get_panel_info", "POST", Reflection.getOrCreateKotlinClass(GetPanelInfoReq.class), Reflection.getOrCreateKotlinClass(GetPanelInfoResponse.class));
    public static final Contract<GetProcessInfoReq, GetProcessInfoResp> GET_PROCESS_INFO = new Contract<>("/mweb/v1/get_process_info", "POST", Reflection.getOrCreateKotlinClass(GetProcessInfoReq.class), Reflection.getOrCreateKotlinClass(GetProcessInfoResp.class));
    public static final Contract<GetRecommendPromptReq, GetRecommendPromptResp> GET_RECOMMEND_PROMPT = new Contract<>("/mweb/v1/get_recommend_prompt", "POST", Reflection.getOrCreateKotlinClass(GetRecommendPromptReq.class), Reflection.getOrCreateKotlinClass(GetRecommendPromptResp.class));
    /**
     * Read through getSettingsContract; its write counterpart UPDATE_SETTINGS has its own getter
     * and its own class pair.
     */
    public static final Contract<GetSettingsReq, GetSettingsResponse> GET_SETTINGS = new Contract<>("/mweb/v1/get_settings", "POST", Reflection.getOrCreateKotlinClass(GetSettingsReq.class), Reflection.getOrCreateKotlinClass(GetSettingsResponse.class));
    public static final Contract<GetUnreadCountReq, GetUnreadCountResponse> GET_UNREAD_COUNT = new Contract<>("/mweb/v1/get_unread_count", "POST", Reflection.getOrCreateKotlinClass(GetUnreadCountReq.class), Reflection.getOrCreateKotlinClass(GetUnreadCountResponse.class));
    public static final Contract<GetUploadTokenRequest, GetUploadTokenResponse> GET_UPLOAD_TOKEN = new Contract<>("/mweb/v1/get_upload_token", "POST", Reflection.getOrCreateKotlinClass(GetUploadTokenRequest.class), Reflection.getOrCreateKotlinClass(GetUploadTokenResponse.class));
    /**
     * GET_USER_INFO and GET_USER_PROFILE use separate paths, get_user_info and profile/user, and
     * neither has an instance getter.
     */
    public static final Contract<GetUserInfoReq, GetUserInfoResp> GET_USER_INFO = new Contract<>("/mweb/v1/get_user_info", "POST", Reflection.getOrCreateKotlinClass(GetUserInfoReq.class), Reflection.getOrCreateKotlinClass(GetUserInfoResp.class));
    public static final Contract<GetUserProfileReq, GetUserProfileResp> GET_USER_PROFILE = new Contract<>("/mweb/v1/profile/user", "POST", Reflection.getOrCreateKotlinClass(GetUserProfileReq.class), Reflection.getOrCreateKotlinClass(GetUserProfileResp.class));
    /**
     * Differs from GET_COMMON_CONFIG only by the video_generate segment and the Video part of its
     * class names, so the two are easy to confuse when picking a constant.
     */
    public static final Contract<GetVideoCommonConfigReq, GetVideoCommonConfigResponse> GET_VIDEO_COMMON_CONFIG = new Contract<>("/mweb/v1/video_generate/get_common_config", "POST", Reflection.getOrCreateKotlinClass(GetVideoCommonConfigReq.class), Reflection.getOrCreateKotlinClass(GetVideoCommonConfigResponse.class));
    public static final Contract<GetWeeklyChallengeListReq, GetWeeklyChallengeListResponse> GET_WEEKLY_CHALLENGE_LIST = new Contract<>("/mweb/v1/get_weekly_challenge_list", "POST", Reflection.getOrCreateKotlinClass(GetWeeklyChallengeListReq.class), Reflection.getOrCreateKotlinClass(GetWeeklyChallengeListResponse.class));
    /**
     * Has no getter; it is one of the constants reached only through the static field.
     */
    public static final Contract<GrantCountReq, GrantCountResp> GRANT_COUNT = new Contract<>("/mweb/v1/grant_count", "POST", Reflection.getOrCreateKotlinClass(GrantCountReq.class), Reflection.getOrCreateKotlinClass(GrantCountResp.class));
    /**
     * The three intergen constants on these lines use the bare /intergen prefix and have no
     * getters; callers reach query, submit and update_node through the static fields.
     */
    public static final Contract<IntergenQueryRequest, IntergenQueryResponse> INTERGEN_QUERY = new Contract<>("/intergen/query", "POST", Reflection.getOrCreateKotlinClass(IntergenQueryRequest.class), Reflection.getOrCreateKotlinClass(IntergenQueryResponse.class));
    public static final Contract<IntergenSubmitRequest, IntergenSubmitResponse> INTERGEN_SUBMIT = new Contract<>("/intergen/submit", "POST", Reflection.getOrCreateKotlinClass(IntergenSubmitRequest.class), Reflection.getOrCreateKotlinClass(IntergenSubmitResponse.class));
    public static final Contract<IntergenUpdateNodeRequest, IntergenUpdateNodeResponse> INTERGEN_UPDATE_NODE = new Contract<>("/intergen/update_node", "POST", Reflection.getOrCreateKotlinClass(IntergenUpdateNodeRequest.class), Reflection.getOrCreateKotlinClass(IntergenUpdateNodeResponse.class));
    /**
     * The M-prefixed constant takes its own MGetItemInfoReq and MGetItemInfoResponse classes and
     * the mget_item_info path, apart from GET_ITEM_INFO.
     */
    public static final Contract<MGetItemInfoReq, MGetItemInfoResponse> MGET_ITEM_INFO = new Contract<>("/mweb/v1/mget_item_info", "POST", Reflection.getOrCreateKotlinClass(MGetItemInfoReq.class), Reflection.getOrCreateKotlinClass(MGetItemInfoResponse.class));
    /**
     * Pairs by name with VIDEO_GENERATE_PRE_PROCESS below; both live under /mweb/v1/video_generate
     * and have separate getters.
     */
    public static final Contract<MGetVideoGeneratePreProcessResultReq, MGetVideoGeneratePreProcessResultResponse> MGET_VIDEO_GENERATE_PRE_PROCESS_RESULT = new Contract<>("/mweb/v1/video_generate/mget_pre_process_result", "POST", Reflection.getOrCreateKotlinClass(MGetVideoGeneratePreProcessResultReq.class), Reflection.getOrCreateKotlinClass(MGetVideoGeneratePreProcessResultResponse.class));
    public static final Contract<MPackImageReq, MPackImageResponse> MPACK_IMAGE = new Contract<>("/mweb/v1/mpack_image", "POST", Reflection.getOrCreateKotlinClass(MPackImageReq.class), Reflection.getOrCreateKotlinClass(MPackImageResponse.class));
    public static final Contract<MarkFavoriteReq, MarkFavoriteResponse> MARK_FAVORITE = new Contract<>("/mweb/v1/mark_favorite", "POST", Reflection.getOrCreateKotlinClass(MarkFavoriteReq.class), Reflection.getOrCreateKotlinClass(MarkFavoriteResponse.class));
    public static final Contract<MarkFavoriteItemsReq, MarkFavoriteItemsResponse> MARK_FAVORITE_ITEMS = new Contract<>("/mweb/v1/mark_favorite_items", "POST", Reflection.getOrCreateKotlinClass(MarkFavoriteItemsReq.class), Reflection.getOrCreateKotlinClass(MarkFavoriteItemsResponse.class));
    public static final Contract<MergePromptReq, MergePromptResp> MERGE_PROMPT = new Contract<>("/mweb/v1/merge_prompt", "POST", Reflection.getOrCreateKotlinClass(MergePromptReq.class), Reflection.getOrCreateKotlinClass(MergePromptResp.class));
    public static final Contract<MixAudioVideoReq, MixAudioVideoResponse> MIX_AUDIO_VIDEO = new Contract<>("/mweb/v1/mix_audio_video", "POST", Reflection.getOrCreateKotlinClass(MixAudioVideoReq.class), Reflection.getOrCreateKotlinClass(MixAudioVideoResponse.class));
    /**
     * Another bare /intergen path, like DIY_CLIP_REPORT, and reachable only through this field.
     */
    public static final Contract<PathConsumeReportRequest, PathConsumeReportResponse> PATH_CONSUME_REPORT = new Contract<>("/intergen/path_consume_report", "POST", Reflection.getOrCreateKotlinClass(PathConsumeReportRequest.class), Reflection.getOrCreateKotlinClass(PathConsumeReportResponse.class));
    public static final Contract<PoseDetectReq, PoseDetectResponse> POSE_DETECT = new Contract<>("/mweb/v1/pose_detect", "POST", Reflection.getOrCreateKotlinClass(PoseDetectReq.class), Reflection.getOrCreateKotlinClass(PoseDetectResponse.class));
    public static final Contract<PublishReq, PublishResponse> PUBLISH = new Contract<>("/mweb/v1/publish", "POST", Reflection.getOrCreateKotlinClass(PublishReq.class), Reflection.getOrCreateKotlinClass(PublishResponse.class));
    /**
     * Named QUERY_DOWNLOAD_RESULT, while its path ends in query_download; no getter returns it.
     */
    public static final Contract<QueryDownloadResultRequest, QueryDownloadResultResponse> QUERY_DOWNLOAD_RESULT = new Contract<>("/intergen/query_download", "POST", Reflection.getOrCreateKotlinClass(QueryDownloadResultRequest.class), Reflection.getOrCreateKotlinClass(QueryDownloadResultResponse.class));
    public static final Contract<RemoveFromHomepageReq, RemoveFromHomepageResponse> REMOVE_FROM_HOMEPAGE = new Contract<>("/mweb/v1/remove_from_homepage", "POST", Reflection.getOrCreateKotlinClass(RemoveFromHomepageReq.class), Reflection.getOrCreateKotlinClass(RemoveFromHomepageResponse.class));
    /**
     * The response type is RemoveActionResponse rather than a class named after the history
     * request, so code that handles this reply must use that class.
     */
    public static final Contract<RemoveHistoryReq, RemoveActionResponse> REMOVE_HISTORY = new Contract<>("/mweb/v1/remove_history", "POST", Reflection.getOrCreateKotlinClass(RemoveHistoryReq.class), Reflection.getOrCreateKotlinClass(RemoveActionResponse.class));
    /**
     * These three creation_agent v2 constants sit after REMOVE_HISTORY instead of beside the other
     * agent ones; field order carries no meaning here because no constant refers to another.
     */
    public static final Contract<CreationAgentResumeReq, CreationAgentResumeResp> CREATION_AGENT_RESUME = new Contract<>("/mweb/v1/creation_agent/v2/resume", "POST", Reflection.getOrCreateKotlinClass(CreationAgentResumeReq.class), Reflection.getOrCreateKotlinClass(CreationAgentResumeResp.class));
    public static final Contract<SetMessagePayloadReq, SetMessagePayloadResp> SET_MESSAGE_PAYLOAD = new Contract<>("/mweb/v1/creation_agent/v2/set_message_payload", "POST", Reflection.getOrCreateKotlinClass(SetMessagePayloadReq.class), Reflection.getOrCreateKotlinClass(SetMessagePayloadResp.class));
    public static final Contract<CreationAgentStopStreamReq, CreationAgentStopStreamResp> CREATION_AGENT_STOP_STREAM = new Contract<>("/mweb/v1/creation_agent/v2/stop_stream", "POST", Reflection.getOrCreateKotlinClass(CreationAgentStopStreamReq.class), Reflection.getOrCreateKotlinClass(CreationAgentStopStreamResp.class));
    /**
     * The path ends in submit_audit_job under imagex, and the response class uses the Rsp suffix;
     * getImagexAsyncAuditContract returns it.
     */
    public static final Contract<ImageXAsyncAuditReq, ImageXAsyncAuditRsp> IMAGEX_ASYNC_AUDIT = new Contract<>("/mweb/v1/imagex/submit_audit_job", "POST", Reflection.getOrCreateKotlinClass(ImageXAsyncAuditReq.class), Reflection.getOrCreateKotlinClass(ImageXAsyncAuditRsp.class));
    public static final Contract<SubmitSurveyRequest, SubmitSurveyResponse> SUBMIT_SURVEY = new Contract<>("/mweb/v1/submit_survey", "POST", Reflection.getOrCreateKotlinClass(SubmitSurveyRequest.class), Reflection.getOrCreateKotlinClass(SubmitSurveyResponse.class));
    public static final Contract<TTSGenerateReq, TTSGenerateResponse> TTS_GENERATE = new Contract<>("/mweb/v1/tts_generate", "POST", Reflection.getOrCreateKotlinClass(TTSGenerateReq.class), Reflection.getOrCreateKotlinClass(TTSGenerateResponse.class));
    /**
     * UPDATE_ITEM has no getter, unlike UPDATE_SETTINGS and UPDATE_VIDEO_DEFAULT_BGM, so it is
     * read through this static field.
     */
    public static final Contract<UpdateItemRequest, UpdateItemResponse> UPDATE_ITEM = new Contract<>("/mweb/v1/update_item", "POST", Reflection.getOrCreateKotlinClass(UpdateItemRequest.class), Reflection.getOrCreateKotlinClass(UpdateItemResponse.class));
    public static final Contract<UpdateSettingsReq, UpdateSettingsResponse> UPDATE_SETTINGS = new Contract<>("/mweb/v1/update_settings", "POST", Reflection.getOrCreateKotlinClass(UpdateSettingsReq.class), Reflection.getOrCreateKotlinClass(UpdateSettingsResponse.class));
    public static final Contract<UpdateVideoDefaultBGMReq, UpdateVideoDefaultBGMResponse> UPDATE_VIDEO_DEFAULT_BGM = new Contract<>("/mweb/v1/update_video_default_bgm", "POST", Reflection.getOrCreateKotlinClass(UpdateVideoDefaultBGMReq.class), Reflection.getOrCreateKotlinClass(UpdateVideoDefaultBGMResponse.class));
    /**
     * Last constant assigned during class initialization; by the time any getter can run, every
     * field above already holds its Contract.
     */
    public static final Contract<VideoGeneratePreProcessReq, VideoGeneratePreProcessResponse> VIDEO_GENERATE_PRE_PROCESS = new Contract<>("/mweb/v1/video_generate/pre_process", "POST", Reflection.getOrCreateKotlinClass(VideoGeneratePreProcessReq.class), Reflection.getOrCreateKotlinClass(VideoGeneratePreProcessResponse.class));

    /**
     * Returns the shared static constant instead of building a Contract, so every call yields the
     * same object; the getters below follow the same rule.
     */
    public final Contract<GetUploadTokenRequest, GetUploadTokenResponse> getUploadTokenContract() {
        return GET_UPLOAD_TOKEN;
    }

    /**
     * Returns the video_generate variant; the general config lives behind getCommonConfigContract
     * further down.
     */
    public final Contract<GetVideoCommonConfigReq, GetVideoCommonConfigResponse> getVideoCommonConfigContract() {
        return GET_VIDEO_COMMON_CONFIG;
    }

    /**
     * Returns the M-prefixed multi-item constant, not GET_ITEM_INFO, which getItemInfoContract
     * returns.
     */
    public final Contract<MGetItemInfoReq, MGetItemInfoResponse> getMgetItemInfoContract() {
        return MGET_ITEM_INFO;
    }

    /**
     * Returns the constant for the mget_pre_process_result path;
     * getVideoGeneratePreProcessContract returns the related pre_process constant.
     */
    public final Contract<MGetVideoGeneratePreProcessResultReq, MGetVideoGeneratePreProcessResultResponse> getMgetVideoGeneratePreProcessResultContract() {
        return MGET_VIDEO_GENERATE_PRE_PROCESS_RESULT;
    }

    /**
     * The MPack prefix here matches MPACK_IMAGE and the MPack classes, and the path segment is
     * mpack_image.
     */
    public final Contract<MPackImageReq, MPackImageResponse> getMPackImageContract() {
        return MPACK_IMAGE;
    }

    /**
     * Returns the single-favorite constant; getMarkFavoriteItemsContract below returns the
     * separate items constant with its own class pair.
     */
    public final Contract<MarkFavoriteReq, MarkFavoriteResponse> getMarkFavoriteContract() {
        return MARK_FAVORITE;
    }

    public final Contract<MarkFavoriteItemsReq, MarkFavoriteItemsResponse> getMarkFavoriteItemsContract() {
        return MARK_FAVORITE_ITEMS;
    }

    public final Contract<MergePromptReq, MergePromptResp> getMergePromptContract() {
        return MERGE_PROMPT;
    }

    public final Contract<MixAudioVideoReq, MixAudioVideoResponse> getMixAudioVideoContract() {
        return MIX_AUDIO_VIDEO;
    }

    public final Contract<PoseDetectReq, PoseDetectResponse> getPoseDetectContract() {
        return POSE_DETECT;
    }

    public final Contract<PublishReq, PublishResponse> getPublishContract() {
        return PUBLISH;
    }

    public final Contract<RemoveFromHomepageReq, RemoveFromHomepageResponse> getRemoveFromHomepageContract() {
        return REMOVE_FROM_HOMEPAGE;
    }

    /**
     * Callers get a Contract whose response type is RemoveActionResponse, matching the field's
     * declared type arguments.
     */
    public final Contract<RemoveHistoryReq, RemoveActionResponse> getRemoveHistoryContract() {
        return REMOVE_HISTORY;
    }

    /**
     * The getter writes Imagex in mixed case while the constant is IMAGEX_ASYNC_AUDIT, so a
     * case-sensitive search for ImageX finds the classes but not this method.
     */
    public final Contract<ImageXAsyncAuditReq, ImageXAsyncAuditRsp> getImagexAsyncAuditContract() {
        return IMAGEX_ASYNC_AUDIT;
    }

    public final Contract<SubmitSurveyRequest, SubmitSurveyResponse> getSubmitSurveyContract() {
        return SUBMIT_SURVEY;
    }

    /**
     * The getter spells Tts while the classes spell TTS; both name the tts_generate contract.
     */
    public final Contract<TTSGenerateReq, TTSGenerateResponse> getTtsGenerateContract() {
        return TTS_GENERATE;
    }

    /**
     * Returns the write contract for settings; the matching read is getSettingsContract.
     */
    public final Contract<UpdateSettingsReq, UpdateSettingsResponse> getUpdateSettingsContract() {
        return UPDATE_SETTINGS;
    }

    /**
     * Spells Bgm in the getter name while the constant and classes use BGM.
     */
    public final Contract<UpdateVideoDefaultBGMReq, UpdateVideoDefaultBGMResponse> getUpdateVideoDefaultBgmContract() {
        return UPDATE_VIDEO_DEFAULT_BGM;
    }

    /**
     * Returns the pre_process contract whose results are fetched through
     * getMgetVideoGeneratePreProcessResultContract.
     */
    public final Contract<VideoGeneratePreProcessReq, VideoGeneratePreProcessResponse> getVideoGeneratePreProcessContract() {
        return VIDEO_GENERATE_PRE_PROCESS;
    }

    public final Contract<AlgoProxyReq, AlgoProxyResponse> getAlgoProxyContract() {
        return ALGO_PROXY;
    }

    public final Contract<BlendPreviewReq, BlendPreviewResponse> getBlendPreviewContract() {
        return BLEND_PREVIEW;
    }

    public final Contract<CheckGenerateNumReq, CheckGenerateNumResp> getCheckGenerateNumContract() {
        return CHECK_GENERATE_NUM;
    }

    public final Contract<CompetitionSubmitArtworkRequest, CompetitionSubmitArtworkResponse> getCompetitionSubmitArtworkContract() {
        return COMPETITION_SUBMIT_ARTWORK;
    }

    public final Contract<FaceRecognizeReq, FaceRecognizeResp> getFaceRecognizeContract() {
        return FACE_RECOGNIZE;
    }

    public final Contract<FeaturePermissionReq, FeaturePermissionResp> getFeaturePermissionContract() {
        return FEATURE_PERMISSION;
    }

    public final Contract<FollowReq, FollowResp> getFollowContract() {
        return FOLLOW;
    }

    public final Contract<GenerateAccelerateReq, GenerateAccelerateResp> getGenerateAccelerateContract() {
        return GENERATE_ACCELERATE;
    }

    public final Contract<GenerateByDraftReq, GenerateByDraftResp> getGenerateByDraftContract() {
        return GENERATE_BY_DRAFT;
    }

    /**
     * The name drops the Get prefix, so it reads as getAssetByIds, not getGetAssetByIds, while the
     * constant is GET_ASSET_BY_IDS.
     */
    public final Contract<GetAssetByIDsReq, GetAssetByIDsResponse> getAssetByIdsContract() {
        return GET_ASSET_BY_IDS;
    }

    public final Contract<GetAssetListReq, GetAssetListResponse> getAssetListContract() {
        return GET_ASSET_LIST;
    }

    /**
     * Returns the general config contract under /mweb/v1/get_common_config, not the video_generate
     * one that getVideoCommonConfigContract returns.
     */
    public final Contract<GetCommonConfigReq, GetCommonConfigResponse> getCommonConfigContract() {
        return GET_COMMON_CONFIG;
    }

    public final Contract<GetExploreReq, GetExploreResponse> getExploreContract() {
        return GET_EXPLORE;
    }

    public final Contract<GetFeedReq, GetFeedResponse> getFeedContract() {
        return GET_FEED;
    }

    public final Contract<GetGenerateNumReq, GetGenerateNumResp> getGenerateNumContract() {
        return GET_GENERATE_NUM;
    }

    /**
     * Returns the list-style history contract; the by-ids and queue-info variants have their own
     * getters just below.
     */
    public final Contract<GetHistoryReq, GetHistoryResponse> getHistoryContract() {
        return GET_HISTORY;
    }

    public final Contract<GetHistoryByIdsReq, GetHistoryByIdsResponse> getHistoryByIdsContract() {
        return GET_HISTORY_BY_IDS;
    }

    public final Contract<GetHistoryQueueInfoReq, GetHistoryQueueInfoResponse> getHistoryQueueInfoContract() {
        return GET_HISTORY_QUEUE_INFO;
    }

    public final Contract<GetHomePageReq, GetHomePageResponse> getHomePageContract() {
        return GET_HOME_PAGE;
    }

    public final Contract<GetImageDescriptionReq, GetImageDescriptionResp> getImageDescriptionContract() {
        return GET_IMAGE_DESCRIPTION;
    }

    public final Contract<GetItemInfoReq, GetItemInfoResponse> getItemInfoContract() {
        return GET_ITEM_INFO;
    }

    public final Contract<GetLocalItemListReq, GetLocalItemListResponse> getLocalItemListContract() {
        return GET_LOCAL_ITEM_LIST;
    }

    public final Contract<GetPanelInfoReq, GetPanelInfoResponse> getPanelInfoContract() {
        return GET_PANEL_INFO;
    }

    public final Contract<GetRecommendPromptReq, GetRecommendPromptResp> getRecommendPromptContract() {
        return GET_RECOMMEND_PROMPT;
    }

    /**
     * Returns the read contract for settings, paired with getUpdateSettingsContract for writes.
     */
    public final Contract<GetSettingsReq, GetSettingsResponse> getSettingsContract() {
        return GET_SETTINGS;
    }

    /**
     * Returns the last constant with a getter here; constants with no getter, such as UPDATE_ITEM
     * or the intergen ones, are reached through their static fields.
     */
    public final Contract<GetUnreadCountReq, GetUnreadCountResponse> getUnreadCountContract() {
        return GET_UNREAD_COUNT;
    }
}

/*
 * Prepares a lip-sync request before generation by turning the user's input parameters into
 * uploaded resources: an image or video reference plus one audio track. preProcess skips all work
 * when a regeneration already carries audio and an image or video; otherwise buildLipSyncReq
 * chooses the reference builder by reference type, then chooses local-file audio or TTS audio by
 * whether TTS text is present. Each builder returns a resource paired with a SubFlowResult, and
 * any state other than SUCCESS stops the chain so the raw request goes back with that failure.
 * Uploads go through genPreFlowManager, and audio longer than a video reference is first cropped
 * into a temporary file.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.lipsync

import android.util.Base64
import com.bytedance.dreamina.agreement.DAAudioResource
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.agreement.DAImageResource
import com.bytedance.dreamina.agreement.DALipSyncReferenceType
import com.bytedance.dreamina.agreement.DAResourceSourceFrom
import com.bytedance.dreamina.agreement.DAVideoResource
import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowHitCacheStatus
import com.bytedance.dreamina.generateimpl.entity.SubFlowResult
import com.bytedance.dreamina.generateimpl.entity.SubFlowState
import com.bytedance.dreamina.generateimpl.linesact.util.LipSyncDirManager
import com.bytedance.dreamina.generateimpl.manager.feature.IPreProcessFactory
import com.bytedance.dreamina.generateimpl.manager.feature.PreProcessResult
import com.bytedance.dreamina.generateimpl.manager.feature.ext.withAIFeaturePrefix
import com.bytedance.dreamina.generateimpl.preflow.biz.UploadImageTaskOutput
import com.bytedance.dreamina.generateimpl.preflow.biz.UploadVideoTaskOutput
import com.bytedance.dreamina.generateimpl.preflow.genPreFlowManager
import com.bytedance.dreamina.generateimpl.record.model.video.LipSyncInputParam
import com.bytedance.dreamina.generateimpl.util.BabiUtil
import com.bytedance.dreamina.libve.util.VEAudioUtils
import com.bytedance.dreamina.libve.util.VEVideoUtils
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.protocol.api.TTSGenerateReq
import com.bytedance.dreamina.protocol.common.AudioConfig
import com.bytedance.dreamina.repository.network.toRequester
import com.bytedance.dreamina.settings.disk.isDiskManagerEnabled
import com.bytedance.dreamina.utils.MD5Utils
import com.bytedance.dreamina.utils.disk.DreaminaFileStorageType
import com.bytedance.dreamina.utils.disk.DreaminaFileManager
import com.bytedance.dreamina.utils.ext.asIntOrNull
import com.bytedance.dreamina.utils.ext.isNotEmptyString
import com.bytedance.dreamina.utils.ext.toJson
import com.bytedance.dreamina.utils.ext.toSafeFileName
import com.bytedance.dreamina.utils.log.BLog
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no instance state beyond the companion TAG, so every call works only from the request it
 * is given.
 */
class LipSyncPreProcessFactory : IPreProcessFactory<LipSyncReq> {
    companion object {
        /**
         * Shared log tag for every log line below, with the AI-feature prefix added to the class
         * name.
         */
        val TAG = "LipSyncPreProcessFactory".withAIFeaturePrefix()
    }

    override suspend fun preProcess(req: LipSyncReq): PreProcessResult<LipSyncReq> {
        // True only when the request already holds audio and at least one of image or video, and
        // its source is RE_GEN; a first generation with the same fields still goes through
        // buildLipSyncReq.
        val draft = req.audio != null && (req.image != null || req.video != null) && req.genTrackParams.source == DAGenSource.RE_GEN

        // 重走生成，且有草稿（音频和图片/视频），直接生成
        if (draft) {
            BLog.info(TAG, "preProcess reGenerate with draft: $draft")
            // Returns the request unchanged with a SUCCESS state, so no upload, TTS call or cache
            // status is produced on this path.
            return PreProcessResult(req, SubFlowResult(SubFlowState.SUCCESS))
        }
        // Destructures the pair from buildLipSyncReq into the request to use and the summary that
        // carries either the failure or the reference step's cache status.
        return buildLipSyncReq(req).let { (lipSyncReq, commonSummary) ->
            PreProcessResult(lipSyncReq, commonSummary)
        }
    }

    /**
     * Runs on the IO dispatcher because the builders probe media files, crop audio and upload. The
     * reference step always runs before the audio step. On any failure the untouched raw request
     * is returned, so callers must check the summary's state rather than the request's fields.
     */
    suspend fun buildLipSyncReq(rawLipSyncReq: LipSyncReq): Pair<LipSyncReq, SubFlowResult> = withContext(Dispatchers.IO) {
        val startTime = System.currentTimeMillis()

        // Only the image or video step sets this; cache status from the audio upload is not
        // carried into the final summary.
        var hitCacheStatus: GenPreFlowHitCacheStatus? = null
        var imageSource: DAImageResource? = null
        var videoSource: DAVideoResource? = null

        val params = rawLipSyncReq.lipSyncInputParams
        // When params is null or the reference type is anything other than image, video or
        // aiVideo, no reference is built and image and video stay null while the audio step still
        // runs.
        when (params?.referenceType) {
            DALipSyncReferenceType.image -> {
                val (image, preFlowResult) = buildImageResource(params)
                if (preFlowResult.subflowState != SubFlowState.SUCCESS) {
                    BLog.error(TAG, "buildImageResource: $preFlowResult")
                    return@withContext Pair(rawLipSyncReq, preFlowResult)
                }
                imageSource = image
                hitCacheStatus = preFlowResult.preflowHitCacheStatus
            }

            // aiVideo references follow the same upload path as plain video.
            DALipSyncReferenceType.video, DALipSyncReferenceType.aiVideo -> {
                val (video, preFlowResult) = buildVideoResource(params)
                if (preFlowResult.subflowState != SubFlowState.SUCCESS) {
                    BLog.error(TAG, "buildVideoResource: $preFlowResult")
                    return@withContext Pair(rawLipSyncReq, preFlowResult)
                }
                videoSource = video
                hitCacheStatus = preFlowResult.preflowHitCacheStatus
            }

            else -> {}
        }

        // Local audio is used when ttsContent is null or empty, TTS otherwise; with null params
        // the local branch runs and fails at its parameter check.
        val audioSource: DAAudioResource?
        if (!params?.ttsContent.isNotEmptyString()) {
            val (audio, preFlowResult) = buildLocalAudioSource(params)
            if (preFlowResult.subflowState != SubFlowState.SUCCESS) {
                BLog.error(TAG, "buildLocalAudioSource: $preFlowResult")
                return@withContext Pair(rawLipSyncReq, preFlowResult)
            }
            audioSource = audio
        } else {
            val (audio, preFlowResult) = buildTTSAudioSource(params)
            if (preFlowResult.subflowState != SubFlowState.SUCCESS) {
                BLog.error(TAG, "buildTTSAudioSource: $preFlowResult")
                return@withContext Pair(rawLipSyncReq, preFlowResult)
            }
            audioSource = audio
        }

        BLog.debug(TAG, "buildLipSyncDAWrapper success: cost ${System.currentTimeMillis() - startTime} ms")
        // copy replaces all three fields, so a reference that was not built here ends up null even
        // if the raw request carried one.
        return@withContext Pair(
            rawLipSyncReq.copy(image = imageSource, audio = audioSource, video = videoSource),
            SubFlowResult(preflowHitCacheStatus = hitCacheStatus)
        )
    }

    /**
     * 构建图片资源，如果params中没有imageUri，则需要上传
     * @return DAImageResource?, SubFlowResult，参数为空时 image 为 null
     */
    suspend fun buildImageResource(lipSyncInputParams: LipSyncInputParam?): Pair<DAImageResource?, SubFlowResult> {
        // A null parameter object or a null image both end in a FAILED verify-params result with
        // no resource.
        val img = lipSyncInputParams?.image ?: return Pair(
            null,
            SubFlowResult(
                subflowState = SubFlowState.FAILED,
                errType = "preflow_verify_params",
                dialogMsg = "build image resource but lipSyncInputParam is null"
            )
        )

        // An existing imageUri means the image is already on the server, so it stays marked
        // produced; only an empty or null uri switches it to upload.
        var sourceFrom = DAResourceSourceFrom.produced
        var imageUri: String? = img.imageUri
        var config: UploadImageTaskOutput?
        var resultSummary = SubFlowResult()
        // imageUri 为空，说明是上传新图
        if (imageUri.isNullOrEmpty()) {
            sourceFrom = DAResourceSourceFrom.upload
            // 上传图片
            val (success, _config) = genPreFlowManager().uploadImage(img.imageUrl ?: "")
            // A failed upload marks the summary FAILED but still builds the resource below,
            // possibly with a null uri; buildLipSyncReq discards it because it checks the state
            // first.
            if (!success) {
                resultSummary = resultSummary.copy(subflowState = SubFlowState.FAILED,
                    errType = "preflow_upload_image",
                    errCode = "${_config?.code}",
                    dialogMsg = "upload image failed: ${_config?.errmsg}")
            }
            config = _config
            imageUri = config?.imageMetaInfo?.imageUri
            // Cache status is copied from the upload output whether or not the upload succeeded.
            resultSummary = resultSummary.copy(preflowHitCacheStatus = config?.hitCacheStatus)
        }

        val result = DAImageResource().apply {
            this.sourceFrom = sourceFrom
            this.uri = imageUri
            // Missing dimensions default to 0 and a missing format to an empty string.
            this.width = img.width ?: 0
            this.height = img.height ?: 0
            this.format = img.format ?: ""
        }
        return Pair(result, resultSummary)
    }

    /**
     * 构建视频资源，如果params中没有vid，则需要上传
     * @return DAVideoResource?, SubFlowResult，参数为空时 video 为 null
     */
    suspend fun buildVideoResource(lipSyncInputParams: LipSyncInputParam?): Pair<DAVideoResource?, SubFlowResult> {
        // Same null handling as the image builder: no params or no video gives a FAILED
        // verify-params result.
        val video = lipSyncInputParams?.video ?: return Pair(
            null,
            SubFlowResult(
                subflowState = SubFlowState.FAILED,
                errType = "preflow_verify_params",
                dialogMsg = "build video resource but lipSyncInputParam is null"
            )
        )
        // A non-empty vid means the video is already on the server; only an empty or null vid
        // triggers an upload with the local url, duration and size.
        var sourceFrom = DAResourceSourceFrom.produced
        var vid = video.vid
        var videoConfig: UploadVideoTaskOutput?
        var resultSummary = SubFlowResult()
        // vid 为空，说明是上传视频
        if (vid.isNullOrEmpty()) {
            sourceFrom = DAResourceSourceFrom.upload
            // 上传视频
            val (success, _config) = genPreFlowManager().uploadVideo(video.videoUrl ?: "", (video.duration ?: 0).toLong(), video.width ?: 0, video.height ?: 0)
            // As with images, failure is recorded in the summary while a resource is still
            // returned for the caller to discard.
            if (!success) {
                resultSummary = resultSummary.copy(subflowState = SubFlowState.FAILED,
                    errType = "preflow_upload_video",
                    errCode = "${_config?.code}",
                    dialogMsg = "upload video failed: ${_config?.errmsg}")
            }
            videoConfig = _config
            // A failed or empty upload output leaves vid as an empty string rather than null.
            vid = videoConfig?.vid ?: ""
            resultSummary = resultSummary.copy(preflowHitCacheStatus = videoConfig?.hitCacheStatus)
        }
        val result = DAVideoResource().apply {
            this.sourceFrom = sourceFrom
            this.vid = vid
            this.width = video.width ?: 0
            this.height = video.height ?: 0
            // Duration is probed from the local videoUrl even when an existing vid was used; when
            // asIntOrNull yields null the duration becomes 0.
            this.durationMilliSecond = VEVideoUtils.getVideoDuration(video.videoUrl ?: "").asIntOrNull() ?: 0
        }

        return Pair(result, resultSummary)
    }

    /**
     * 构建音频采样资源，如果lipSyncInputParams中音频是本地音频，则需要上传
     * @return DAAudioResource?, SubFlowResult，audio 上传失败为 null
     */
    suspend fun buildLocalAudioSource(lipSyncInputParams: LipSyncInputParam?): Pair<DAAudioResource?, SubFlowResult> {
        // Null parameters fail immediately with a verify-params error.
        val param = lipSyncInputParams ?: return Pair(
            null,
            SubFlowResult(
                subflowState = SubFlowState.FAILED,
                errType = "preflow_verify_params",
                dialogMsg = "build local audio but lipSyncInputParam is null"
            )
        )
        var audio = param.audio
        val url = audio?.url
        // With both audio and url present the url is treated as online only when it contains
        // "https" and a vid is set; such audio is reused without any upload.
        if (audio != null && url != null) {
            // 已上传音频，不需要二次上传
            if (url.contains("https") && audio.vid.isNotEmptyString()) {
                BLog.info(TAG, "buildLocalAudioSource: online audio: $audio")
                // Prefers the stored positive durationMs; for example a stored 0 or null makes it
                // probe the url for the duration instead.
                val durationMs = audio.durationMs?.takeIf { it > 0 }?.toInt()
                    ?: VEAudioUtils.getAudioDuration(url).toInt()
                val result = DAAudioResource().apply {
                    // Marked produced because the server already has this audio under its vid.
                    this.sourceFrom = DAResourceSourceFrom.produced
                    this.vid = audio.vid ?: ""
                    this.durationMilliSecond = durationMs
                }
                return Pair(result, SubFlowResult())
            }

            val path = url
            // Any other url is taken as a local file path; an https url without a vid also lands
            // here and fails at the final return unless a local file exists at that path.
            val localFile = File(path)
            if (localFile.exists()) {
                // param.durationMs is the target length used for cropping, so 0 is rejected before
                // the file is probed.
                if (param.durationMs == 0L) {
                    return Pair(
                        null,
                        SubFlowResult(
                            subflowState = SubFlowState.FAILED,
                            errType = "preflow_verify_params",
                            dialogMsg = "local audio duration is 0"
                        )
                    )
                }

                var audioDuration = VEAudioUtils.getAudioDuration(path)

                // 视频 + 有声音频裁剪时长：长度截取和视频一样长
                val isLongAudioWithVideo = param.referenceType == DALipSyncReferenceType.video && audioDuration > param.durationMs
                // Cropping happens only for a plain video reference whose audio is longer than the
                // target; for example audio of 12000 against a durationMs of 8000 is cut to the
                // range 0 to 8000 and reported as 8000. Image and aiVideo references upload the
                // full file.
                val cropPath = if (isLongAudioWithVideo) {
                    // Keeps the original extension, dot included, so the cropped file has the same
                    // container type as the source.
                    val suffix = path.substring(path.lastIndexOf("."),)
                    // The temporary file goes to the file manager's lip_sync temporary area when
                    // the disk manager is enabled, otherwise to the lip-sync media directory,
                    // named with the current time.
                    val corpFilePath = if (isDiskManagerEnabled()) {
                        DreaminaFileManager.getOrCreateFilePath(
                            fileType = DreaminaFileStorageType.TEMPORARY,
                            moduleName = arrayOf("lip_sync"),
                            fileName = "audio_${System.currentTimeMillis()}${suffix}"
                        )
                    } else {
                        LipSyncDirManager.getMediaDir() + "audio_${System.currentTimeMillis()}${suffix}"
                    }
                    // Success needs both a zero return code and the output file on disk; otherwise
                    // the code is reported as the error code.
                    val retCode = VEAudioUtils.cropAudio(path, corpFilePath, 0, param.durationMs)
                    if (retCode == 0 && File(corpFilePath).exists()) {
                        BLog.debug(TAG, "buildLocalAudioSource: corp audio $audioDuration, ${param.durationMs}")
                        audioDuration = param.durationMs
                        corpFilePath
                    } else {
                        return Pair(
                            null,
                            SubFlowResult(
                                subflowState = SubFlowState.FAILED,
                                errType = "preflow_crop_audio",
                                errCode = retCode.toString(),
                                dialogMsg = "crop local audio fail: $retCode"
                            )
                        )
                    }
                } else {
                    path
                }

                // 上传音频
                val (success, config) = genPreFlowManager().uploadAudio(cropPath)
                // Upload failure returns no resource, unlike the image and video builders which
                // still return one.
                if (!success) {
                    return Pair(
                        null,
                        SubFlowResult(
                            subflowState = SubFlowState.FAILED,
                            errType = "preflow_upload_audio",
                            errCode = "${config?.code}",
                            dialogMsg = "upload local audio failed: ${config?.errmsg}"
                        )
                    )
                }
                // A missing upload output yields an empty vid.
                val vid = config?.vid ?: ""

                val result = DAAudioResource().apply {
                    // Marked upload because this step sent the audio to the server.
                    this.sourceFrom = DAResourceSourceFrom.upload
                    this.vid = vid
                    // Reports the cropped target length when cropping ran, otherwise the probed
                    // length, falling back to 0 when asIntOrNull yields null.
                    this.durationMilliSecond = audioDuration.asIntOrNull() ?: 0
                }
                return Pair(result, SubFlowResult())
            }
        }
        // Reached when audio or its url is null, or when the local path does not exist.
        return Pair(
            null,
            SubFlowResult(
                subflowState = SubFlowState.FAILED,
                errType = "preflow_get_audio",
                dialogMsg = "local audio file not exists: ${audio?.url}"
            )
        )
    }

    /**
     * 构建音频采样资源，如果lipSyncInputParams中音频是tts，则需要上传
     * @return DAAudioResource?, SubFlowResult，audio 上传失败为 null
     */
    suspend fun buildTTSAudioSource(lipSyncInputParams: LipSyncInputParam?): Pair<DAAudioResource?, SubFlowResult> {
        // Null parameters fail immediately with a verify-params error.
        val param = lipSyncInputParams ?: return Pair(
            null,
            SubFlowResult(
                subflowState = SubFlowState.FAILED,
                errType = "preflow_verify_params",
                dialogMsg = "build tts audio but lipSyncInputParam is null"
            )
        )
        val ttsContent: String? = param.ttsContent
        val ttsToneEffectId: String? = param.ttsToneEffectId
        // Both the text and the voice id are required; either one null or empty fails before any
        // network call.
        if (ttsContent.isNullOrEmpty() || ttsToneEffectId.isNullOrEmpty()) {
            return Pair(
                null,
                SubFlowResult(
                    subflowState = SubFlowState.FAILED,
                    errType = "preflow_verify_params",
                    dialogMsg = "ttsToneEffectId = $ttsToneEffectId, ttsContent = $ttsContent"
                )
            )
        }

        // The cache key hashes the voice id and text together, so the same text spoken with the
        // same voice maps to the same file name.
        val key = MD5Utils.md5("${ttsToneEffectId ?: ""}_${ttsContent ?: ""}").toSafeFileName()
        // When the key is null no cache file is checked and the audio is always fetched.
        var audioFile: File? = key?.let { File(LipSyncDirManager.getAudioPath(it)) }

        // 从缓存获取tts音频
        if (audioFile != null && audioFile.exists()) {
            // A cached file skips the TTS request entirely and goes straight to duration probing.
            BLog.info(TAG, "exist cache tts audioFile: ${audioFile.absolutePath}")
        } else {
            // 拉取 tts
            val request = TTSGenerateReq(ttsContent, audio_config = AudioConfig("wav", 44100), voice_type = ttsToneEffectId)
            // The request asks for wav at 44100 Hz and adds the default babi parameters as a JSON
            // query parameter; getOrNull turns a failed request into a null response.
            val requester = ProtocolApi.getInstance().ttsGenerateContract.toRequester()
            requester.withQueryParam("babi_param", BabiUtil.defaultParams().toJson())
            val ttsRsp = requester.request(request).getOrNull()

            BLog.info(TAG, "generateTTS resp code: ${ttsRsp?.ret} msg: ${ttsRsp?.errmsg}")

            val data = ttsRsp?.data?.data
            // Success requires ret equal to "0" and a non-null payload; a null response fails here
            // with "null" as the error code.
            if (ttsRsp?.ret != "0" || data == null) {
                return Pair(
                    null,
                    SubFlowResult(
                        subflowState = SubFlowState.FAILED,
                        errType = "preflow_tts_generate",
                        errCode = "${ttsRsp?.ret}",
                        dialogMsg = ttsRsp?.errmsg ?: "",
                        logId = ttsRsp?.logid.toString()
                    )
                )
            }

            // The new file name combines the current time with the voice id.
            val suffix = "dreamina_${System.currentTimeMillis()}_${ttsToneEffectId}"
            val mp3File = File(LipSyncDirManager.getAudioPath(suffix))
            // Base64 decoding and writing both sit inside runCatching, so a malformed payload or
            // an IO error turns into success being false instead of an exception.
            val success = runCatching {
                val bytes = Base64.decode(data, Base64.DEFAULT)
                FileOutputStream(mp3File).use { fos ->
                    fos.write(bytes)
                    fos.flush()
                    fos.close()
                }
            }.isSuccess
            audioFile = mp3File
            BLog.info(TAG, "generateTTS audioFile: ${audioFile.absolutePath}")
            // Also rejects a path that exists but is not a regular file.
            if (!success || !audioFile.exists() || !audioFile.isFile) {
                return Pair(
                    null,
                    SubFlowResult(
                        subflowState = SubFlowState.FAILED,
                        errType = "preflow_get_audio",
                        dialogMsg = "tts mp3File not exists: ${mp3File.absolutePath}"
                    )
                )
            }
        }
        // Duration is probed from whichever file is used, cached or newly written.
        var audioDuration = VEAudioUtils.getAudioDuration(audioFile.absolutePath)

        // 生成tts音频时长：长度截取和数字人视频一样长
        val corpSec = if (param.durationMs == 0L) {
            // Target length: when durationMs is 0 an image reference keeps the whole audio length,
            // and any other reference uses the video's duration or 0; otherwise durationMs is
            // used. For example, an image reference with durationMs 0 and 5000 of audio gives a
            // target of 5000 and no crop.
            if (param.referenceType == DALipSyncReferenceType.image)
                audioDuration
            else
                lipSyncInputParams.video?.duration?.toLong() ?: 0
        } else {
            lipSyncInputParams.durationMs
        }

        // A zero target, such as a video reference with no duration and durationMs 0, fails here.
        if (corpSec == 0L) {
            return Pair(
                null,
                SubFlowResult(
                    subflowState = SubFlowState.FAILED,
                    errType = "preflow_verify_params",
                    dialogMsg = "tts audio duration is 0"
                )
            )
        }

        val mp3Path = audioFile.absolutePath
        // 视频 + 有声音频裁剪时长：长度截取和视频一样长
        val isLongAudioWithVideo = param.referenceType == DALipSyncReferenceType.video && audioDuration > corpSec
        // Same crop rule as local audio: only a plain video reference with audio longer than the
        // target is cut; for example 9000 of speech against a 6000 target becomes a 6000 file.
        val cropPath = if (isLongAudioWithVideo) {
            val suffix = mp3Path.substring(mp3Path.lastIndexOf("."),)
            val corpFilePath = if (isDiskManagerEnabled()) {
                DreaminaFileManager.getOrCreateFilePath(
                    fileType = DreaminaFileStorageType.TEMPORARY,
                    moduleName = arrayOf("lip_sync"),
                    fileName = "audio_${System.currentTimeMillis()}${suffix}"
                )
            } else {
                LipSyncDirManager.getMediaDir() + "audio_${System.currentTimeMillis()}${suffix}"
            }
            // The original TTS file is left in place; only the cropped copy is uploaded.
            val retCode = VEAudioUtils.cropAudio(mp3Path, corpFilePath, 0, corpSec)
            if (retCode == 0 && File(corpFilePath).exists()) {
                BLog.debug(TAG, "buildTTSAudioSource: corp audio $audioDuration, $corpSec")
                audioDuration = corpSec
                corpFilePath
            } else {
                return Pair(
                    null,
                    SubFlowResult(
                        subflowState = SubFlowState.FAILED,
                        errType = "preflow_crop_audio",
                        errCode = retCode.toString(),
                        dialogMsg = "crop tts audio fail: $retCode"
                    )
                )
            }
        } else {
            mp3Path
        }

        // 上传音频
        val (success, config) = genPreFlowManager().uploadAudio(cropPath)
        // Upload failure returns no resource and the upload's code and message.
        if (!success) {
            return Pair(
                null,
                SubFlowResult(
                    subflowState = SubFlowState.FAILED,
                    errType = "preflow_upload_audio",
                    errCode = "${config?.code}",
                    dialogMsg = "upload tts file failed: ${config?.errmsg}"
                )
            )
        }

        val result = DAAudioResource().apply {
            this.sourceFrom = DAResourceSourceFrom.upload
            this.vid = config?.vid ?: ""
            // Reports the target length after a crop, otherwise the probed length, falling back to
            // 0 when asIntOrNull yields null.
            this.durationMilliSecond = audioDuration.asIntOrNull() ?: 0
        }
        return Pair(result, SubFlowResult())
    }
}

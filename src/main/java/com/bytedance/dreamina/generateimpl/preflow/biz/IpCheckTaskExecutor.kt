/*
 * Runs the IP_CHECK pre-flow step on a coroutine in the base class's scope. It takes an image key
 * from the input, or uploads the image through the pre-flow manager to get one. It then sends one
 * algorithm-proxy request with that key and the input's scene. Each path that returns normally
 * ends in one task.complete call with an IpCheckTaskOutput: a check result, an optional code and
 * message, and timings for the upload, the request and the total. registerTask and findTask share
 * one map keyed by image path and scene, so a repeated input finds the task already registered.
 */
package com.bytedance.dreamina.generateimpl.preflow.biz

import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowHitCacheStatus
import com.bytedance.dreamina.generateimpl.preflow.core.AbsGenPreFlowTaskExecutor
import com.bytedance.dreamina.generateimpl.preflow.core.GenPreFlowTask
import com.bytedance.dreamina.generateimpl.preflow.core.GenPreFlowTaskStatus
import com.bytedance.dreamina.generateimpl.preflow.core.GenPreFlowType
import com.bytedance.dreamina.generateimpl.preflow.genPreFlowManager
import com.bytedance.dreamina.network.request.toErrorCode
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.protocol.api.AlgoProxyOptions
import com.bytedance.dreamina.protocol.api.AlgoProxyReq
import com.bytedance.dreamina.protocol.api.AlgoProxyResponse
import com.bytedance.dreamina.streamprotocol.FileInfo
import com.bytedance.dreamina.repository.network.toRequester
import com.bytedance.dreamina.utils.log.BLog
import java.util.concurrent.ConcurrentHashMap
import kotlin.Result
import kotlinx.coroutines.launch

class IpCheckTaskExecutor : AbsGenPreFlowTaskExecutor<IpCheckTaskInput, IpCheckTaskOutput>() {

    /**
     * Registry of tasks keyed by "<imagePath>:<scene>". It is a concurrent map, so reads and
     * writes from different threads need no extra locking.
     */
    val tasks = ConcurrentHashMap<String, GenPreFlowTask<IpCheckTaskInput, IpCheckTaskOutput>>()

    override fun getFlowType(): GenPreFlowType {
        return GenPreFlowType.IP_CHECK
    }

    /**
     * Returns at once; the upload, the request and the completion all run inside the launched
     * coroutine.
     */
    override fun execTask(task: GenPreFlowTask<IpCheckTaskInput, IpCheckTaskOutput>) {
        BLog.error(tag, "ip check start")
        scope.launch {
            // Taken before any upload, so allCost covers the upload, the request and the building
            // of the output.
            val startTime = System.currentTimeMillis()
            var imageUploadCost = 0L
            // An empty tosKey is treated like null, so "" also starts an upload.
            var tosKey: String? = task.input.tosKey?.takeIf { it.isNotEmpty() }
            var uploadImageOutput: UploadImageTaskOutput? = null

            if (tosKey == null) {
                BLog.error(tag, "ip check: upload image start")
                // Only the second element of the pair returned by uploadImage is used here.
                uploadImageOutput = genPreFlowManager().uploadImage(task.input.imagePath).second
                // Upload time is recorded only when the upload missed the cache; on a cache hit,
                // or when the input already had a key, it stays 0. Example: start at 1000 ms,
                // upload returns at 1350 ms without a cache hit, so the upload cost is 350.
                if (uploadImageOutput?.hitCacheStatus != GenPreFlowHitCacheStatus.HIT_CACHE) {
                    imageUploadCost = System.currentTimeMillis() - startTime
                }
                // Becomes null if the output or its meta info is missing, which leads to the
                // failure branch below.
                tosKey = uploadImageOutput?.imageMetaInfo?.imageUri
            }

            BLog.error(tag, "ip check: upload image end, tosKey = ${tosKey}, cost ${imageUploadCost}ms")

            // Reached only when no usable key came from the upload. IMAGE_NOT_EXIST is reported
            // only for that upload fail reason; anything else, including a null upload output,
            // becomes IMAGE_UPLOAD_FAIL.
            if (tosKey.isNullOrEmpty()) {
                val checkResult = when (uploadImageOutput?.failReason) {
                    UploadImageTaskOutput.FailReason.IMAGE_NOT_EXIST -> IpCheckTaskOutput.CheckResult.IMAGE_NOT_EXIST
                    else -> IpCheckTaskOutput.CheckResult.IMAGE_UPLOAD_FAIL
                }
                task.complete(
                    GenPreFlowTaskStatus.FAIL,
                    IpCheckTaskOutput(
                        checkResult = checkResult,
                        code = uploadImageOutput?.code,
                        errmsg = "upload image failed: ${uploadImageOutput?.errmsg}",
                        costTime = IpCheckTaskOutput.CostTime(
                            allCost = System.currentTimeMillis() - startTime,
                            imageUploadCost = imageUploadCost,
                            ipCheckCost = null,
                        )
                    )
                )
                return@launch
            }

            // cost measures only the proxy request, not the upload.
            val (result, cost) = reqIpCheck(task.input.scene, tosKey)
            // A failed Result is reported as NETWORK_ERROR, with the code taken from the
            // exception.
            if (result.getOrNull() == null) {
                val exception = result.exceptionOrNull()
                task.complete(
                    GenPreFlowTaskStatus.FAIL,
                    IpCheckTaskOutput(
                        checkResult = IpCheckTaskOutput.CheckResult.NETWORK_ERROR,
                        code = exception?.toErrorCode(),
                        errmsg = "ip check failed: ${exception?.message}",
                        costTime = IpCheckTaskOutput.CostTime(
                            allCost = System.currentTimeMillis() - startTime,
                            imageUploadCost = imageUploadCost,
                            ipCheckCost = cost,
                        )
                    )
                )
            } else {
                val response = result.getOrNull()
                // ret is compared as a string. Any other value means the check did not pass, and
                // the code is ret parsed as an Int; for example "1001" gives 1001, and a
                // non-numeric ret gives null. The task status is SUCCESS in both cases, because
                // the request itself completed.
                val isSuccess = response?.ret == "0"
                task.complete(
                    GenPreFlowTaskStatus.SUCCESS,
                    IpCheckTaskOutput(
                        logid = response?.logid,
                        checkResult = if (isSuccess) IpCheckTaskOutput.CheckResult.CHECK_PASS else IpCheckTaskOutput.CheckResult.CHECK_NOT_PASS,
                        code = if (isSuccess) null else response?.ret?.toIntOrNull(),
                        errmsg = if (isSuccess) null else "ip check failed: ${response?.errmsg}",
                        costTime = IpCheckTaskOutput.CostTime(
                            allCost = System.currentTimeMillis() - startTime,
                            imageUploadCost = imageUploadCost,
                            ipCheckCost = cost,
                        )
                    )
                )
            }
        }
    }

    /**
     * Must build the same key as findTask, or lookups will miss registered tasks.
     */
    override fun registerTask(task: GenPreFlowTask<IpCheckTaskInput, IpCheckTaskOutput>) {
        // Example: imagePath "/a.jpg" and scene "s" give the key "/a.jpg:s".
        tasks[task.input.imagePath + ":" + task.input.scene] = task
    }

    override fun findTask(input: IpCheckTaskInput): GenPreFlowTask<IpCheckTaskInput, IpCheckTaskOutput>? {
        return tasks[input.imagePath + ":" + input.scene]
    }

    /**
     * Builds the proxy request for a single uploaded file with compression enabled. Returns the
     * Result as is, together with the milliseconds spent between the start of the call and the
     * response.
     */
    suspend fun reqIpCheck(scene: String, tosKey: String): Pair<Result<AlgoProxyResponse>, Long> {
        BLog.error(tag, "reqIpCheck start")
        val start = System.currentTimeMillis()
        val request = AlgoProxyReq(
            algoId = "benchmark_test_user_upload_image_input",
            scene = scene,
            inputFiles = listOf(FileInfo(fileUri = tosKey)),
            options = AlgoProxyOptions(useCompressed = true)
        )
        val requester = ProtocolApi.instance.algoProxyContract.toRequester()
        // Headers are attached to the requester before the request is sent.
        requester.withHeaders(mutableMapOf("babi_param" to ""))
        val result = requester.request(request)
        BLog.error(tag, "reqIpCheck end: ret = ${result.getOrNull()?.ret}, errmsg = ${result.getOrNull()?.errmsg}")
        return result to (System.currentTimeMillis() - start)
    }
}

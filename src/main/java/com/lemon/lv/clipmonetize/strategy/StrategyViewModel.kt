/*
 * Keeps the benefit metadata, meaning each resource's pay strategies, in memory and runs the
 * server checks through SubscribeRepository. loadData reads the metadata cache-first and then
 * marks its enterFrom tag as finished; awaitEvent suspends on that tag and consumes it, while
 * queryStrategies refreshes the metadata remote-first. Every metadata update notifies the
 * listeners with the source it came from. authenticate, withhold and reportUsageAfterWithhold
 * throw when the response is missing or failed, whereas reportUsage runs in its own coroutine and
 * answers through callbacks.
 */
package com.lemon.lv.clipmonetize.strategy

import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.data.AuthenticationResult
import com.lemon.lv.clipmonetize.data.BatchCheckResult
import com.lemon.lv.clipmonetize.data.BatchReportUsageResult
import com.lemon.lv.clipmonetize.data.CheckType
import com.lemon.lv.clipmonetize.data.CheckWitholdBeanV3
import com.lemon.lv.clipmonetize.data.FeatureMetadataList
import com.lemon.lv.clipmonetize.data.PayStrategy
import com.lemon.lv.clipmonetize.data.Strategy
import com.lemon.lv.clipmonetize.data.SubscribeRepository
import com.lemon.lv.clipmonetize.exception.ReportRequestException
import com.lemon.lv.clipmonetize.exception.RequestException
import com.lemon.lv.clipmonetize.exception.defaultExceptionHandler
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.CheckMaterialsResult
import com.lemon.lv.clipmonetize.wrapper.Scene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * The pay strategies of the resources (benefit metadata) and the server-side benefit checks:
 * authenticate, withhold and usage reports. Every check is the server's; nothing passes locally.
 */
class StrategyViewModel : CoroutineScope {

    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and the handler logs what
     * escapes; all work starts on IO threads.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob() + defaultExceptionHandler()

    private val repository = SubscribeRepository()
    private val listeners = DefaultPayStrategyUpdateListenerManager()

    /**
     * Written from IO coroutines and read from any caller thread, hence volatile.
     */
    @Volatile
    private var metadata: FeatureMetadataList? = null

    /**
     * Tags of loads that have ended; as a set, two finished loads with the same tag before a wait
     * count only once.
     */
    private val finishedEvents = MutableStateFlow<Set<String>>(emptySet())

    private fun uid(): String = PlatformDelegate.getInstance().getUserId().toString()

    suspend fun loadData(isLogin: Boolean, enterFrom: String) {
        try {
            repository.getBenefitMetaData(Strategy.CACHE_FIRST, uid())?.let {
                metadata = it
                listeners.notifyListeners(DataSource.CACHE)
            }
        } finally {
            // In finally so that a failed load still releases its waiter, while the exception
            // still propagates to the caller.
            finishedEvents.update { it + enterFrom }
        }
    }

    suspend fun awaitEvent(event: String) {
        // Returns at once if the load already finished, otherwise suspends until it does; the tag
        // is then removed, so the next wait needs a new load.
        finishedEvents.first { event in it }
        finishedEvents.update { it - event }
    }

    suspend fun queryStrategies(biz: String) {
        repository.getBenefitMetaData(Strategy.REMOTE_FIRST, uid())?.let {
            metadata = it
            listeners.notifyListeners(DataSource.REMOTE)
        }
    }

    /**
     * An empty list before any successful load, never null.
     */
    fun getFeatureMetadata(): FeatureMetadataList = metadata ?: FeatureMetadataList()

    /**
     * Takes the first metadata matching both type and id, then its first strategy of that benefit
     * type; null if nothing is loaded or nothing matches.
     */
    fun getPayStrategy(resType: String, resId: String, benefitType: String): PayStrategy? =
        metadata?.metadatas?.firstOrNull { it.resourceType == resType && it.resourceId == resId }
            ?.payStrategy?.firstOrNull { it.benefitType == benefitType }

    /**
     * The server's check of [resources]; status 0 passes, and amount is the credits they cost.
     * A failed call throws, so the check ends in its error path.
     */
    suspend fun authenticate(
        scene: Scene,
        type: CheckType,
        checkMaterials: List<CheckMaterialsResult>,
        resources: List<BenefitResource>,
    ): AuthenticationResult {
        val response = repository.authentication(scene, type, checkMaterials, resources)
            ?: throw RequestException("authentication failed")
        // A response that arrived but reports failure carries the server's ret and errmsg up to
        // the caller.
        if (!response.success()) throw ReportRequestException(response.ret, response.error)
        val data = response.data
        // success follows the batch status alone, and amount adds up every result, so results
        // costing 2 and 3 credits give 5.
        return AuthenticationResult(
            success = data.status == 0,
            paywall = data.paywall,
            amount = data.results.sumOf { it.amount },
            logId = response.logID,
            checkResults = data.results.toMutableList(),
            status = data.status,
        )
    }

    suspend fun withhold(resources: List<BenefitResource>, scene: Scene): BatchCheckResult =
        repository.withhold(resources, scene) ?: throw RequestException("withhold failed")

    suspend fun reportUsageAfterWithhold(
        beans: List<CheckWitholdBeanV3>,
        resources: List<BenefitResource>,
    ): BatchReportUsageResult =
        repository.reportUsageAfterWithhold(beans, resources) ?: throw RequestException("report usage failed")

    /** Deducts [resources]; [success] runs on the main thread when the server passed them all. */
    fun reportUsage(resources: List<BenefitResource>, scene: Scene, success: () -> Unit, onFailed: () -> Unit) {
        launch {
            // Any exception becomes null here, so it ends in onFailed instead of reaching the
            // handler.
            val result = runCatching { repository.reportUsage(resources, scene) }.getOrNull()
            withContext(Dispatchers.Main) {
                // Only a non-null result with status 0 counts as success.
                if (result != null && result.status == 0) success() else onFailed()
            }
        }
    }

    /**
     * Listeners are told of both cache and remote updates.
     */
    fun addPayStrategyUpdateListener(listener: PayStrategyUpdateListener) = listeners.addListener(listener)
    fun removePayStrategyUpdateListener(listener: PayStrategyUpdateListener) = listeners.removeListener(listener)
}

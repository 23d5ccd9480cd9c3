/*
 * Keeps the signed-in user's subscription details and benefit data, loaded through
 * SubscribeRepository for the user id that PlatformDelegate reports, and tells registered
 * listeners what changed. A load reads the detail info first and then the benefits, and each write
 * compares before and after, so VIP state and credit listeners fire only on a real change while
 * benefit listeners fire on every load. Loads run in this class's own IO scope, and a caller can
 * suspend in awaitEvent until a load started under a given name has finished.
 * PlatformDelegate.init must run before any load, because uid and isLogin throw until it has.
 */
package com.lemon.lv.clipmonetize.user

import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.data.AssetType
import com.lemon.lv.clipmonetize.data.Benefit
import com.lemon.lv.clipmonetize.data.Benefit.Companion.asset
import com.lemon.lv.clipmonetize.data.CreditDetailAmount
import com.lemon.lv.clipmonetize.data.CreditsDetail
import com.lemon.lv.clipmonetize.data.ReceiveCredits
import com.lemon.lv.clipmonetize.data.Strategy
import com.lemon.lv.clipmonetize.data.SubscribeRepository
import com.lemon.lv.clipmonetize.data.UserBenefitData
import com.lemon.lv.clipmonetize.data.UserDetailInfo
import com.lemon.lv.clipmonetize.data.UserLiteInfo
import com.lemon.lv.clipmonetize.data.VipState
import com.lemon.lv.clipmonetize.exception.RequestException
import com.lemon.lv.clipmonetize.exception.defaultExceptionHandler
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The signed-in user's subscription, benefits and credits, loaded from the commerce server and
 * cached per user, with the listeners that follow their changes.
 */
class UserViewModel : CoroutineScope {

    /**
     * SupervisorJob keeps one failed load from cancelling the scope or other loads, and the
     * handler logs what escapes instead of crashing the app.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob() + defaultExceptionHandler()

    private val repository = SubscribeRepository()
    private val vipStateListeners = DefaultVipStateChangeListenerManager()
    private val creditsListeners = DefaultCreditsChangeListenerManager()
    private val benefitsListeners = DefaultBenefitsChangedListenerManager()
    private val entrancesListeners = DefaultEntrancesConfigsChangeListenerManager()
    private val liteInfoListeners = DefaultUserLiteInfoGetListenerManager()

    /**
     * Null until the first successful benefit load and again after logout; getters fall back to
     * empty values. It is volatile because IO coroutines write it while callers on any thread read
     * it.
     */
    @Volatile
    private var userBenefitData: UserBenefitData? = null

    @Volatile
    private var userDetailInfo: UserDetailInfo = UserDetailInfo()

    /** Loads that have finished, by the name they were started under, until awaited. */
    private val finishedEvents = MutableStateFlow<Set<String>>(emptySet())

    /**
     * Throws IllegalStateException while PlatformDelegate is not initialized.
     */
    private fun uid(): String = PlatformDelegate.getInstance().getUserId().toString()

    /**
     * Returns at once; the load runs in the background under the event name "init".
     */
    fun initialize() {
        launchUserLoad("init")
    }

    fun isLogin(): Boolean = PlatformDelegate.getInstance().isLogin()

    fun getCredit(): Long = userBenefitData?.creditsDetail?.totalCreditsCount() ?: 0L

    /**
     * Each count is the sum of its list's amounts, for example vip credits of 30 and 20 give
     * vipCreditsCount 50; before any load all three counts are 0.
     */
    fun getCreditDetailAmount(): CreditDetailAmount {
        val detail = userBenefitData?.creditsDetail ?: CreditsDetail()
        return CreditDetailAmount(
            vipCreditsCount = detail.vipCredits.sumOf { it.amount },
            giftCreditsCount = detail.giftCredits.sumOf { it.amount },
            purchaseCreditsCount = detail.purchaseCredits.sumOf { it.amount },
        )
    }

    fun getUserDetailInfo(): UserDetailInfo = userDetailInfo

    /**
     * The state is read before the write so that notifyVipState can compare the old state with the
     * new one.
     */
    suspend fun updateUserDetailInfo(info: UserDetailInfo) {
        val previous = getUserVipState()
        userDetailInfo = info
        notifyVipState(previous)
    }

    fun isSubscribed(): Boolean = userDetailInfo.flag

    /** A group or team membership; read from the stored subscription info. */
    fun hasPrivilege(checkCache: Boolean): Boolean =
        userDetailInfo.isGroupVip || userDetailInfo.teamsSubscribeInfo?.flag == true

    /**
     * Group or team privilege outranks a subscription: a subscribed group member is SVIP, not VIP.
     */
    fun getUserVipState(): VipState = when {
        hasPrivilege(true) -> VipState.SVIP
        isSubscribed() -> VipState.VIP
        else -> VipState.GENERAL
    }

    /**
     * The VIP listeners hear of it only if the user was not already GENERAL, but the credit
     * listeners always get 0 and the benefit listeners are always called, even when nothing was
     * cached.
     */
    fun logout() {
        val previous = getUserVipState()
        userBenefitData = null
        userDetailInfo = UserDetailInfo()
        notifyVipState(previous)
        creditsListeners.notifyCreditsChanged(0L)
        benefitsListeners.notifyBenefitsChanged()
    }

    /**
     * Throws RequestException when the repository returns null; on success it reloads the benefits
     * before returning, so credit listeners see the new total, and a failed reload does not fail
     * the call.
     */
    suspend fun receiveCredits(): ReceiveCredits {
        val result = repository.receiveCredits() ?: throw RequestException("receive credits failed")
        getUserBenefitData("receive_credits")
        return result
    }

    /**
     * isLogin is read when the coroutine runs, not when the load is launched.
     */
    fun launchUserLoad(enterFrom: String): Job = launch {
        loadData(isLogin(), enterFrom)
    }

    /** Loads subscription and benefits of a signed-in user, then marks [enterFrom] finished. */
    suspend fun loadData(isLogin: Boolean, enterFrom: String) {
        // The finally block marks the event even when a request throws, so a waiter in awaitEvent
        // is not left suspended; the exception still goes on to the scope's handler.
        try {
            if (isLogin) {
                // A null detail answer leaves the stored info as it is, and the benefits are
                // loaded anyway.
                repository.getUserDetailInfo(Strategy.REMOTE_FIRST, uid())?.let { updateUserDetailInfo(it) }
                getUserBenefitData(enterFrom)
            } else {
                logout()
            }
        } finally {
            // Events are kept in a set, so two loads under one name that finish before an await
            // leave a single entry.
            finishedEvents.update { it + enterFrom }
        }
    }

    /** Suspends until a load started under [event] has finished. */
    suspend fun awaitEvent(event: String) {
        // Returns at once if the event already finished, including from an earlier load that
        // nobody awaited; removing the name afterwards makes the next await of it wait for a new
        // load.
        finishedEvents.first { event in it }
        finishedEvents.update { it - event }
    }

    /**
     * A null answer leaves the cache and all listeners untouched. The credits are compared across
     * the write: a total of 100 before and after fires only the benefit listeners, while 100 to
     * 120 also sends 120 to the credit listeners.
     */
    suspend fun getUserBenefitData(types: String): UserBenefitData? {
        val data = repository.getUserBenefits(uid()) ?: return null
        val previousCredits = getCredit()
        userBenefitData = data
        benefitsListeners.notifyBenefitsChanged()
        if (previousCredits != getCredit()) creditsListeners.notifyCreditsChanged(getCredit())
        return data
    }

    /**
     * Never null: before a load it is an empty result with an empty credits detail.
     */
    fun benefitData(): UserBenefitData = userBenefitData ?: UserBenefitData(creditsDetail = CreditsDetail())

    /**
     * Sends a request only when nothing is cached yet; otherwise it returns the cached data,
     * however old.
     */
    suspend fun awaitUserBenefit(reason: String): UserBenefitData? = userBenefitData ?: getUserBenefitData(reason)

    /**
     * Fire and forget: it returns before the load, and the listeners report its result.
     */
    fun refreshCredits(force: Boolean, reason: String) {
        launch { getUserBenefitData(reason) }
    }

    suspend fun fetchUserDetailInfo(reason: String): UserDetailInfo? =
        repository.getUserDetailInfo(Strategy.REMOTE_FIRST, uid())?.also { updateUserDetailInfo(it) }

    /**
     * The lite info is not stored; only the listeners and the caller see it.
     */
    suspend fun fetchUserLiteInfo(reason: String): UserLiteInfo? =
        repository.getUserLiteInfo(Strategy.REMOTE_FIRST, uid())?.liteInfo?.also {
            liteInfoListeners.notifyUserLiteInfoReceived(it)
        }

    fun getBenefit(benefitId: Long): Benefit? = userBenefitData?.benefitList?.firstOrNull { it.id == benefitId }

    /** The asset of the benefit for [resource], or of benefit [benefitId] when one is given. */
    fun getAssetDetail(resource: BenefitResource, assetType: AssetType, benefitId: Long? = null): Benefit.AssetDetail? {
        // A given benefitId wins: when it matches nothing the result is null, with no fallback to
        // the resource match.
        val benefit = if (benefitId != null) {
            getBenefit(benefitId)
        } else {
            userBenefitData?.benefitList?.firstOrNull {
                // The resource type, the resource id and the benefit type must all match, and the
                // first benefit that matches is used.
                it.resourceType == resource.type.label && it.resourceId == resource.resourceId &&
                    it.benefitType == resource.benefitType
            }
        }
        // Takes the first asset of the requested type, or null when the benefit has none.
        return benefit?.assetDetail?.asset(assetType)
    }

    private fun notifyVipState(previous: VipState) {
        val current = getUserVipState()
        // Only a change notifies, so a write that leaves the state the same stays silent.
        if (current != previous) vipStateListeners.notifyVipStateChanged(previous, current)
    }

    /**
     * Each add and remove goes to the matching holder field above.
     */
    fun addVipStateChangeListener(listener: VipStateChangeListener) = vipStateListeners.addListener(listener)
    fun removeVipStateChangeListener(listener: VipStateChangeListener) = vipStateListeners.removeListener(listener)
    fun addCreditsChangedListener(listener: OnCreditsChangedListener) = creditsListeners.addListener(listener)
    fun removeCreditsChangedListener(listener: OnCreditsChangedListener) = creditsListeners.removeListener(listener)
    fun addBenefitsChangedListener(listener: OnBenefitsChangedListener) = benefitsListeners.addListener(listener)
    fun removeBenefitsChangedListener(listener: OnBenefitsChangedListener) = benefitsListeners.removeListener(listener)
    fun addEntrancesConfigsChangeListener(listener: EntrancesConfigsChangeListener) = entrancesListeners.addListener(listener)
    fun removeEntrancesConfigsChangeListener(listener: EntrancesConfigsChangeListener) = entrancesListeners.removeListener(listener)
    fun addUserLiteInfoGetListener(listener: OnUserLiteInfoGetListener) = liteInfoListeners.addListener(listener)
    fun removeUserLiteInfoGetListener(listener: OnUserLiteInfoGetListener) = liteInfoListeners.removeListener(listener)
}

/*
 * Subscription data access that combines a local source and a remote source. The read methods
 * (lite user info, detail info, benefit metadata, entrance configs) consult local data first.
 * Under CACHE_FIRST they return the local result when it exists and passes the cache check.
 * Otherwise they fetch remote data and fall back to the local value if the remote call returns
 * null. Action methods (authentication, withhold, usage reporting, receiving benefits or credits)
 * go straight to remote and pass its nullable result through. The repository's only state is its
 * two service instances.
 */
package com.lemon.lv.clipmonetize.data

import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.CheckMaterialsResult
import com.lemon.lv.clipmonetize.wrapper.Scene

class SubscribeRepository {

    /**
     * Each repository instance creates its own pair of services, so separate instances do not
     * share these objects.
     */
    private val local = LocalApiService()
    private val remote = RemoteApiService()

    /**
     * 获取用户基本信息
     * @param uid 用户 ID
     */
    suspend fun getUserLiteInfo(strategy: Strategy = Strategy.CACHE_FIRST, uid: String): UserInfo? {

        // Local data is read under every strategy because it is also the fallback when the remote
        // call returns null.
        val localData = local.getUserLiteInfo(uid)

        if (strategy == Strategy.CACHE_FIRST && localData != null
            && local.isCacheValidate("/commerce/v3/subscription/get_user_lite_info", 5 * 60 * 60 * 1000L)) {
            return localData
        }

        val remoteData = remote.getUserLiteInfo(uid)

        // If the remote result is null, the local value is returned, possibly past its cache
        // window. The result is null only when both sources give null.
        return remoteData ?: localData
    }

    /**
     * 获取用户订阅详情
     * @param uid 用户 ID
     */
    suspend fun getUserDetailInfo(
        strategy: Strategy = Strategy.CACHE_FIRST,
        uid: String
    ): UserDetailInfo? {

        val localData = local.getUserDetailInfo(uid)

        if (strategy == Strategy.CACHE_FIRST && localData != null
            && local.isCacheValidate("/commerce/v1/subscription/user_info")) {
            return localData
        }

        val remoteData = remote.getUserDetailInfo(uid)

        return remoteData ?: localData
    }

    /**
     * 获取权益元信息
     * @param uid 用户 ID
     */
    suspend fun getBenefitMetaData(
        strategy: Strategy = Strategy.CACHE_FIRST,
        uid: String
    ): FeatureMetadataList? {

        // The uid argument is passed as appId for the local read and as scene for the remote read.
        val localData = local.getBenefitMetaData(appId = uid)

        if (strategy == Strategy.CACHE_FIRST && localData != null
            && local.isCacheValidate("/commerce/v3/resource/benefit_metadata")) {
            return localData
        }

        val remoteData = remote.getBenefitMetaData(scene = uid)

        return remoteData ?: localData
    }

    /**
     * 获取入口配置
     */
    suspend fun getEntrancesConfigs(strategy: Strategy = Strategy.CACHE_FIRST): EntrancesConfigs? {
        val localData = local.getEntrancesConfigs()

        // Entrance configs have no cache validity check, so any non-null local value is returned
        // under CACHE_FIRST.
        if (strategy == Strategy.CACHE_FIRST && localData != null) {
            return localData
        }

        val remoteData = remote.getEntrancesConfigs()

        return remoteData ?: localData
    }

    /**
     * 鉴权
     */
    suspend fun authentication(
        scene: Scene,
        type: CheckType,
        materialsResult: List<CheckMaterialsResult>,
        subscribeResources: List<BenefitResource>
    ): Response<BatchCheckResult>? {
        // No local fallback exists for this call, so a null remote result reaches the caller.
        return remote.authentication(scene, type, materialsResult, subscribeResources)
    }

    /**
     * 预扣权益
     */
    suspend fun withhold(
        subscribeResources: List<BenefitResource>,
        scene: Scene
    ): BatchCheckResult? {
        return remote.withhold(subscribeResources, scene)
    }

    /**
     * 上报权益使用
     */
    suspend fun reportUsage(
        subscribeResources: List<BenefitResource>,
        scene: Scene
    ): BatchCheckResult? {
        return remote.reportUsage(subscribeResources, scene)
    }

    suspend fun reportUsageAfterWithhold(
        checkWitholdBeanV3List: List<CheckWitholdBeanV3>,
        subscribeResources: List<BenefitResource>? = null
    ): BatchReportUsageResult? {
        // subscribeResources defaults to null and is forwarded unchanged.
        return remote.reportUsageAfterWithhold(checkWitholdBeanV3List, subscribeResources)
    }

    /**
     * 获取可领取权益
     */
    suspend fun getReceivableBenefits(
        platformRelateIdList: List<Feature>
    ): List<BenefitPackage>? {
        return remote.getReceivableBenefits(platformRelateIdList)
    }

    /**
     * 获取用户权益
     */
    suspend fun getUserBenefits(
        uid: String
    ): UserBenefitData? {
        // The uid is passed to the remote service as its scene argument.
        return remote.getUserBenefits(scene = uid)
    }

    /**
     * 进行领取权益操作
     */
    suspend fun receiveBenefit(
        platformRelateIdList: List<BenefitPackageInfo>
    ): List<ReceiveBenefitData>? {
        return remote.receiveBenefit(platformRelateIdList)
    }


    /**
     * 领取积分
     */
    suspend fun receiveCredits(): ReceiveCredits? {
        return remote.receiveCredits()
    }
}

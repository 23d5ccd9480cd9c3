package com.lemon.lv.clipmonetize.data

import com.lemon.lv.clipmonetize.util.getBenefitFeatureList
import com.lemon.lv.clipmonetize.util.getFeatureList
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.CheckMaterialsResult
import com.lemon.lv.clipmonetize.wrapper.Scene

/**
 * Every call suspends, so callers need a coroutine. Only authentication wraps its result in
 * Response; the other batch calls return their results directly. When callers omit features,
 * getUserBenefits uses getBenefitFeatureList and getBenefitMetaData uses getFeatureList.
 */
interface ISubscribeAPI {


    /**
     * 批量校验资源是否可用
     *
     * @param scene 场景
     * @param type 类型
     * @param checkMaterials 校验参数
     * @param benefitResources 同reportUsage参数
     * @return BatchCheckResult 批量校验结果
     */
    suspend fun authentication(
        scene: Scene,
        type: CheckType = CheckType.CHECK,
        checkMaterials: List<CheckMaterialsResult>,
        benefitResources: List<BenefitResource>,
    ): Response<BatchCheckResult>?

    /**
     * 批量资源扣费上报
     *
     * @param resources 上报资源
     * @param scene 场景
     * @return BatchCheckResult 批量扣费结果
     */
    suspend fun reportUsage(
        resources: List<BenefitResource>,
        scene: Scene,
    ): BatchCheckResult?

    /**
     * 批量权益资源的预占操作
     *
     * @param resources 上报资源
     * @param scene 场景
     * @return BatchCheckResult 批量资源预占结果
     */
    suspend fun withhold(
        resources: List<BenefitResource>,
        scene: Scene,
    ): BatchCheckResult?

    /**
     * 批量上报权益资源的预占成功/失败
     *
     * @param witholds 列表项为每个资源预占的定义
     * @return BatchReportUsageResult 批量上报结果
     */
    suspend fun reportUsageAfterWithhold(
        witholds: List<CheckWitholdBeanV3>,
        resources: List<BenefitResource>? = null,
    ): BatchReportUsageResult?

    /**获取用户的权益信息*/
    suspend fun getUserBenefits(features: List<Feature> = getBenefitFeatureList(), userId: String): UserBenefitData?

    suspend fun receiveBenefit(packages: List<BenefitPackageInfo>): List<ReceiveBenefitData>?

    /**
     * 获取权益元数据
     * @param features 权益Tag
     * @return 权益元数据
     */
    suspend fun getBenefitMetaData(
        features: List<Feature> = getFeatureList(),
        key: String,
    ): FeatureMetadataList?

    suspend fun receiveCredits(): ReceiveCredits?

    suspend fun getUserLiteInfo(userId: String): UserInfo?

    suspend fun getUserDetailInfo(userId: String): UserDetailInfo?

    suspend fun getEntrancesConfigs(): EntrancesConfigs?

    /**
     * Unlike getUserBenefits and getBenefitMetaData, this call has no default feature list, so
     * callers must always pass one.
     */
    suspend fun getReceivableBenefits(features: List<Feature>): List<BenefitPackage>?
}

/*
 * Maps the top-level lynx settings JSON onto one typed config per feature area, each holding the
 * page schemas for that area. Every section has a default instance, so a section missing from the
 * JSON keeps its built-in schemas.
 */
package com.bytedance.dreamina.settings.lynx

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

/**
 * Each key must match the server JSON, so a property can be renamed freely but a SerializedName
 * value cannot.
 */
data class LynxSchemaConfig(
    // 订阅相关
    @SerializedName("commerce")
    val subscribeConfig: SubscribeConfig = SubscribeConfig(),
    // 登录
    @SerializedName("account")
    val accountConfig: AccountConfig = AccountConfig(),
    // 问卷相关
    @SerializedName("questionaire")
    val questionnaireConfig: QuestionnaireConfig = QuestionnaireConfig(),
    // Ai 美颜
    @SerializedName("aiEffect")
    val aiEffectSettingsConfig: AIEffectSettingsConfig = AIEffectSettingsConfig(),
    // 举报相关
    @SerializedName("report")
    val reportConfig: ReportConfig = ReportConfig(),
    // discover
    @SerializedName("discover")
    val discoverConfig: DiscoverConfig = DiscoverConfig(),
    // feedback
    @SerializedName("feedback")
    val feedbackConfig: FeedbackConfig = FeedbackConfig(),
    // 个人信息管理
    @SerializedName("privacy_settings")
    val privacySettingsConfig: PrivacySettingsConfig = PrivacySettingsConfig()
) : IConfig<LynxSchemaConfig>

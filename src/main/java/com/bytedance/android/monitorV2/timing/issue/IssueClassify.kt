package com.bytedance.android.monitorV2.timing.issue

import com.bytedance.android.monitorV2.util.ExceptionUtil
import org.json.JSONObject

/**
 * One named rule set: per-issue models, a fallback level and a parent name.
 */
data class IssueClassify(val initParams: JSONObject) {
    var parentName: String = ""
    var models = mutableMapOf<String, IssueClassifyModel>()
    var defaultLevel: Int = 0

    init {
        try {
            parentName = initParams.optString("extends")
            defaultLevel = initParams.optInt("default_level")
            // A missing "issues_rules" throws here and is caught below. The set then has no models
            // and leaves every issue to its parent set or defaultLevel.
            initParams.optJSONObject("issues_rules").run {
                keys().forEach { key ->
                    models[key] = IssueClassifyModel(optJSONObject(key))
                }
            }
        } catch (t: Throwable) {
            ExceptionUtil.handleException(t)
        }
    }

    /**
     * Types without a model give null, so the caller can ask the parent set before defaultLevel.
     */
    fun classifyIssue(
        issue: String,
        issueInfo: JSONObject,
        issueEngine: IssueClassifyRuleEngine
    ): Int? = models[issue]?.getLevel(issueInfo, issueEngine)
}

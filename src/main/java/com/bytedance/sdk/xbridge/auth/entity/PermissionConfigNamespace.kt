/*
 * Turns a page URL into a PermissionRule by stripping its query, reducing its host to the last two
 * labels, and merging every config for that host whose pattern is found in the URL. resolveRule
 * does the stripping and the cache lookup. buildRule does the merge, records status codes on the
 * call's auth report, and caches the result when ruleCache is set.
 */
package com.bytedance.sdk.xbridge.auth.entity

import android.net.Uri
import android.text.TextUtils
import android.util.LruCache
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import org.json.JSONObject

class PermissionConfigNamespace {
    /**
     * Keyed by short host, as produced by toShortHost.
     */
    lateinit var configsByHost: Map<String, List<PermissionConfig>>
    /**
     * Null disables caching; keys are URLs without query.
     */
    var ruleCache: LruCache<String, PermissionRule>? = null
    lateinit var tag: String

    fun getHosts(): Set<String> {
        return configsByHost.keys
    }

    fun getConfigs(host: String): List<PermissionConfig>? {
        return configsByHost[host]
    }

    // 获取短域名
    fun toShortHost(host: String?): String? {
        if (host == null) {
            return null
        }
        val parts = host.split("[.]".toRegex()).toTypedArray()

        if (parts.size < 2) {
            return null
        }

        // For example, m.news.example.com gives example.com, example.com stays as it is, and a
        // single label such as localhost gives null.
        return if (parts.size > 2) parts[parts.size - 2] + "." + parts[parts.size - 1] else host
    }

    // 通过 URL 获取规则
    fun resolveRule(rawUrl: String, bridgeCall: BridgeCall) : PermissionRule {
        val timeLineEvent = bridgeCall.authTimeLineEvent

        val rawUri = Uri.parse(rawUrl)
        val schema = rawUri.scheme
        val host = rawUri.authority
        val path = rawUri.path

        // 重建 url，去除 query
        val newUrl = Uri.Builder().scheme(schema).authority(host).path(path).toString()

        if (host == null || host.isEmpty()) {
            bridgeCall.authReport.recordStatus(3)
            return PermissionRule()
        }

        // Rules built with an empty scheme or short host are cached too, so later calls get them
        // from here.
        ruleCache?.get(newUrl)?.let { return it }
        return buildRule(newUrl, bridgeCall)
    }

    // 构建规则
    private fun buildRule(newUrl: String, bridgeCall: BridgeCall) : PermissionRule {
        val timeLineEvent = bridgeCall.authTimeLineEvent

        val rule = PermissionRule()
        val rawUri = Uri.parse(newUrl)
        val schema = rawUri.scheme
        val host = rawUri.authority
        val shortHost = toShortHost(rawUri.host)

        // The authority includes any port and user info, while the short host comes from the host
        // alone.
        if (TextUtils.isEmpty(schema) || TextUtils.isEmpty(host) || shortHost == null) {
            timeLineEvent.addExtra(
                    "permission_config_namespace$tag",
                    JSONObject()
                            .put("rule_access", rule.access.value)
                            .put("host", host)
                            .put("schema", schema)
                            .put("short_host", shortHost)
            )
            ruleCache?.put(newUrl, rule)
            bridgeCall.authReport.recordStatus(3)
            return rule
        }

        val configs = getConfigs(shortHost)

        if (configs == null) {
            bridgeCall.authReport.recordStatus(4)
        }

        val additionalLog = JSONObject()
                .put("short_host", shortHost)

        configs?.forEach { config: PermissionConfig ->
            config.pattern?.let {
                additionalLog.put(it.toString(), config.access.value)
            }

            // 规则匹配成功
            if (config.pattern != null && config.pattern!!.matcher(newUrl)?.find() == true) {
                if (config.access.compareTo(rule.access) >= 0) {
                    rule.access = config.access
                }
                rule.includedMethods.addAll(config.includedMethods)
                rule.excludedMethods.addAll(config.excludedMethods)
            } else {
                // Recorded once for each config that does not match, including configs with a null
                // pattern.
                bridgeCall.authReport.recordStatus(0)
            }
        }

        ruleCache?.put(newUrl, rule)

        return rule
    }

    companion object {
    }
}

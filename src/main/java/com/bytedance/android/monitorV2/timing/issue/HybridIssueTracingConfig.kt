/*
 * Holds the log and report settings that DefaultTracingObserver reads. loadConfig puts the
 * format_logs section into logConfig and the single_event section into eventConfig, using the
 * built-in JSON when it is given null. Both stay null until loadConfig runs, and while one is null
 * the observer's callbacks that read it return without doing anything.
 */
package com.bytedance.android.monitorV2.timing.issue

import com.bytedance.android.monitorV2.base.Configurable
import com.bytedance.android.monitorV2.util.ExceptionUtil
import org.json.JSONObject

object HybridIssueTracingConfig : Configurable {

    /**
     * Null makes the observer skip every log that reads this setting.
     */
    var logConfig: IssueTracingLogConfig? = null
    /**
     * Read only when a trace ends; while it is null, no issue report is built.
     */
    var eventConfig: IssueTracingEventConfig? = null

    fun loadConfig(config: JSONObject?) {
        try {
            val finalConfig = config ?: DEFAULT_CONFIG
            val logConfigJson =
                finalConfig.optJSONObject("format_logs")
            // This is assigned before the event section is parsed. If building eventConfig throws,
            // logConfig holds the new settings while eventConfig keeps its previous value.
            logConfig =
                IssueTracingLogConfig(logConfigJson)
            val eventConfigJson =
                finalConfig.optJSONObject("single_event")
            eventConfig =
                IssueTracingEventConfig(eventConfigJson)
        } catch (e: Throwable) {
            ExceptionUtil.handleException(e)
        }
    }


    /**
     * The built-in settings leave the jsb, subres and issues spaces out of both the end-of-trace
     * log and the report's timeline. Issue logs count as Error from level 7, and report fields are
     * filtered with a max field length of 100. A report is sent only when the highest level from
     * the "default" set is at least 1.
     */
    private val DEFAULT_CONFIG = JSONObject(
        """
{
  "format_logs": {
    "full_picture": {
      "allow_space": "all",
      "deny_space": ["jsb", "subres", "issues"]
    },
    "issue_config": { "level_config": "default", "error_log_min_level": 7 },
    "user_mark_logs": { "is_enable": 1, "bid_allow_list": "all" },
    "custom_logs": {
      "is_enable": 1,
      "bid_allow_list": {
        "tiktok_live_revenue_cohost": { "allow_pid_list": "all" },
        "tiktok_live_revenue_treasurec_box_activity": {
          "allow_pid_list": "all"
        },
        "tiktok_live_revenue_gift_education": { "allow_pid_list": "all" }
      }
    },
    "key_points": {
      "web.client.load_url": "load url",
      "web.client.page.start": "page start",
      "web.client.page.finish": "page finish",
      "lynx.page.start": "page start",
      "lynx.page.load_success": "page finish",
      "lynx.page.first_screen": "lynx first screen",
      "lynx.page.runtime_ready": "lynx runtime ready",
      "lynx.page.setup": "lynx setup",
      "lynx.page.update": "lynx update"
    },
    "key_commons": {
      "common_url": "url set",
      "common_bid": "bid set",
      "common_pid": "pid set"
    }
  },
  "single_event": {
    "issues_pickup": {
      "containerError": [
        "container_load_error_code",
        "container_load_error_msg"
      ],
      "fetchError": [
        "url",
        "method",
        "jsb_ret",
        "status_code",
        "error_no",
        "error_msg",
        "request_error_code",
        "request_error_msg"
      ],
      "js_exception": ["name", "message", "error_msg"],
      "jsbError": ["bridge_name", "error_code", "error_message"],
      "nativeError": ["error_code", "error_msg"],
      "res_loader_error": [
        "res_src",
        "res_version",
        "res_type",
        "res_from",
        "res_loader_error_code",
        "res_error_msg",
        "net_library_error_code",
        "http_status_code"
      ],
      "res_loader_error_template": [
        "res_src",
        "res_version",
        "gecko_channel",
        "gecko_bundle",
        "res_from",
        "res_size",
        "res_loader_error_code",
        "res_error_msg",
        "net_library_error_code",
        "http_status_code"
      ],
      "static": ["error_msg", "st_src", "st_type"],
      "blank": ["is_blank", "effective_percentage"]
    },
    "max_field_length": 100,
    "report_condition": { "level_config": "default", "minimum_level": 1 },
    "timeline_pickup": {
      "allow_space": "all",
      "deny_space": ["jsb", "subres", "issues"]
    }
  }
}

"""
            .trimIndent()
    )

}

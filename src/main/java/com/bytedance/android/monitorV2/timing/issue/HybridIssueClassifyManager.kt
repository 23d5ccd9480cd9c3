/*
 * Keeps named sets of issue-level rules and works out which level an issue gets. loadConfig builds
 * one IssueClassify for each top-level key of the given JSON, or of the built-in config when it is
 * given null. classify looks up a set by name and asks it for the issue's level. If the set has no
 * answer, classify falls back through the set's parent chain and then to a default level. Until
 * loadConfig has run the map is empty, so every classify call returns null.
 */
package com.bytedance.android.monitorV2.timing.issue

import com.bytedance.android.monitorV2.base.Configurable
import com.bytedance.android.monitorV2.util.ExceptionUtil
import org.json.JSONObject

object HybridIssueClassifyManager : Configurable {

    /**
     * Loading adds or replaces sets by name and never clears the map, so sets from an earlier load
     * stay unless a later config reuses their names.
     */
    private val classifies = mutableMapOf<String, IssueClassify>()

    fun loadConfig(config: JSONObject?) {
        try {
            val finalConfig = config ?: DEFAULT_CONFIG
            finalConfig.keys().forEach { key ->
                classifies[key] =
                    IssueClassify(finalConfig.optJSONObject(key))
            }
        } catch (e: Throwable) {
            // A failure partway through a load goes to the exception handler, and any sets stored
            // before it stay in the map.
            ExceptionUtil.handleException(e)
        }

    }

    fun classify(
        issue: String,
        info: JSONObject,
        engine: IssueClassifyRuleEngine,
        config: String?
    ): Int? {
        // A null name selects "default". An unknown name yields null. An issue without rules in
        // the set takes its parent set's level, else the set's default level.
        val classify = classifies[config ?: DEFAULT_CLASSIFY]
        // The parent chain is followed by recursion. Example with the built-in config: fetchError
        // has no rule in "default", whose parentName is the empty string, which names no set, so
        // the call falls back to the set's default level of 3. In "blank_attributes" the same
        // issue is passed on to "default" and also gets 3.
        return classify?.classifyIssue(issue, info, engine)
            ?: run {
                classify?.parentName?.run { classify(issue, info, engine, this) }
            } ?: classify?.defaultLevel
    }


    /**
     * Used when loadConfig gets null. The "default" set gives unlisted issues level 3, and
     * "blank_attributes" extends it with its own blank rule.
     */
    private val DEFAULT_CONFIG = JSONObject(
        """
        {
          "blank_attributes": {
            "extends": "default",
            "issues_rules": { "blank": { "default_level": 0 } }
          },
          "default": {
            "default_level": 3,
            "issues_rules": {
              "blank": {
                "default_level": 0,
                "rules": [
                  {
                    "engine": "web",
                    "level": 7,
                    "rule": { "arg": 1, "field": "is_blank", "op": "in" }
                  },
                  {
                    "engine": "lynx",
                    "level": 7,
                    "rule": { "arg": 0, "field": "effective_percentage", "op": "in" }
                  }
                ]
              },
              "containerError": { "default_level": 7 },
              "js_exception": {
                "default_level": 3,
                "rules": [
                  {
                    "engine": "web",
                    "level": 7,
                    "rule": {
                      "arg": ["SyntaxError", "ReferenceError", "RangeError"],
                      "field": "name",
                      "op": "in"
                    }
                  }
                ]
              },
              "nativeError": {
                "default_level": 3,
                "rules": [
                  {
                    "engine": "lynx",
                    "level": 7,
                    "rule": {
                      "arg": [100, 102, 103, 104, 105, 106],
                      "field": "error_code",
                      "op": "in"
                    }
                  },
                  {
                    "engine": "lynx",
                    "level": 1,
                    "rule": {
                      "arg": 200,
                      "combine_rule": { "arg": 400, "field": "error_code", "op": "<" },
                      "field": "error_code",
                      "op": ">="
                    }
                  },
                  {
                    "engine": "web",
                    "level": 7,
                    "rule": {
                      "arg": ["main_frame", "web_process_terminate"],
                      "field": "scene",
                      "op": "in"
                    }
                  }
                ]
              },
              "res_loader_error_template": { "default_level": 7 }
            }
          }
        }
    """.trimIndent()
    )

    /**
     * The set name classify uses when it is given no name.
     */
    private const val DEFAULT_CLASSIFY = "default"

}

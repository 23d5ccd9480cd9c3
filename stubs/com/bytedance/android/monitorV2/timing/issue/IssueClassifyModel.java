// Stand-in for the hybrid monitor SDK's classify rules of one issue type (SDK not available here):
// the level of the first rule that matches the issue, else the default level.
package com.bytedance.android.monitorV2.timing.issue;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class IssueClassifyModel {
    private final int defaultLevel;
    private final List<JSONObject> rules = new ArrayList<>();

    public IssueClassifyModel(JSONObject params) {
        JSONObject p = params == null ? new JSONObject() : params;
        defaultLevel = p.optInt("default_level");
        JSONArray list = p.optJSONArray("rules");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject rule = list.optJSONObject(i);
                if (rule != null) rules.add(rule);
            }
        }
    }

    public int getLevel(JSONObject issueInfo, IssueClassifyRuleEngine engine) {
        for (JSONObject rule : rules) {
            if (engine.matches(rule.optString("engine")) && matches(rule.optJSONObject("rule"), issueInfo)) {
                return rule.optInt("level", defaultLevel);
            }
        }
        return defaultLevel;
    }

    /** A rule compares the issue's [field] with [arg] by [op]; a combine_rule must match too. */
    static boolean matches(JSONObject rule, JSONObject info) {
        if (rule == null || info == null) return false;
        Object value = info.opt(rule.optString("field"));
        if (value == null) return false;
        Object arg = rule.opt("arg");
        boolean ok;
        switch (rule.optString("op")) {
            case "in":
                ok = arg instanceof JSONArray ? contains((JSONArray) arg, value) : same(arg, value);
                break;
            case "==":
                ok = same(arg, value);
                break;
            case ">":
                ok = numbers(value, arg) && compare(value, arg) > 0;
                break;
            case ">=":
                ok = numbers(value, arg) && compare(value, arg) >= 0;
                break;
            case "<":
                ok = numbers(value, arg) && compare(value, arg) < 0;
                break;
            case "<=":
                ok = numbers(value, arg) && compare(value, arg) <= 0;
                break;
            default:
                ok = false;
        }
        JSONObject combine = rule.optJSONObject("combine_rule");
        return ok && (combine == null || matches(combine, info));
    }

    private static boolean contains(JSONArray array, Object value) {
        for (int i = 0; i < array.length(); i++) {
            if (same(array.opt(i), value)) return true;
        }
        return false;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a != null && b != null && a.toString().equals(b.toString());
    }

    private static boolean numbers(Object value, Object arg) {
        return value instanceof Number && arg instanceof Number;
    }

    private static int compare(Object value, Object arg) {
        return Double.compare(((Number) value).doubleValue(), ((Number) arg).doubleValue());
    }
}

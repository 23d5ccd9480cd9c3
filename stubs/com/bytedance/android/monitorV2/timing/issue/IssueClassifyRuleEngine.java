// Stand-in for the hybrid monitor SDK's container kinds a classify rule applies to (SDK not available here).
package com.bytedance.android.monitorV2.timing.issue;

public enum IssueClassifyRuleEngine {
    Web("web"), Lynx("lynx"), All("all");

    public final String value;

    IssueClassifyRuleEngine(String value) {
        this.value = value;
    }

    /** Whether a rule written for [engine] applies to issues of this kind. */
    public boolean matches(String engine) {
        return this == All || engine == null || engine.isEmpty() || "all".equals(engine) || value.equals(engine);
    }
}

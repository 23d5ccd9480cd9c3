// Stand-in for the Lynx engine's environment (engine not available here): its version and the
// element behaviours registered for every page, one per tag.
package com.lynx.tasm;

import com.lynx.tasm.behavior.Behavior;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LynxEnv {
    private static final LynxEnv INSTANCE = new LynxEnv();
    private final Map<String, Behavior> behaviors = new LinkedHashMap<>();

    public static LynxEnv inst() {
        return INSTANCE;
    }

    /** Version of this stand-in engine. */
    public String getLynxVersion() {
        return "0.0.0-standin";
    }

    /** How often memory is sampled for reports, in seconds. */
    public long getMemoryReportIntervalSec() {
        return 60;
    }

    /** Registers the behaviours; a later one for a tag replaces the earlier. */
    public synchronized void addBehaviors(List<Behavior> list) {
        for (Behavior b : list) behaviors.put(b.getName(), b);
    }

    /** The behaviour registered for the tag, or null. */
    public synchronized Behavior getBehavior(String tag) {
        return behaviors.get(tag);
    }

    public synchronized List<String> getBehaviorNames() {
        return new ArrayList<>(behaviors.keySet());
    }
}

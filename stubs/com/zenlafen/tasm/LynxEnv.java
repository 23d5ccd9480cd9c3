// Stand-in for the Lynx engine's environment (engine not available here).
package com.zenlafen.tasm;

public class LynxEnv {
    private static final LynxEnv INSTANCE = new LynxEnv();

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
}

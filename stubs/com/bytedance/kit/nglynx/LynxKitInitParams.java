/*
 * Stand-in for the Lynx engine kit's page init parameters: only the members the app's kit reads
 * (initial data, global props, thread strategy, main-thread flags). Not the engine kit itself.
 */
package com.bytedance.kit.nglynx;

import java.util.Map;

public class LynxKitInitParams {
    private final InitData initData;
    private final Map<String, Object> globalProps;
    private final ThreadStrategy threadStrategy;
    private final Boolean readOnMainThread;
    private final Boolean renderOnMainThread;

    public LynxKitInitParams(InitData initData, Map<String, Object> globalProps, ThreadStrategy threadStrategy,
                             Boolean readOnMainThread, Boolean renderOnMainThread) {
        this.initData = initData;
        this.globalProps = globalProps;
        this.threadStrategy = threadStrategy;
        this.readOnMainThread = readOnMainThread;
        this.renderOnMainThread = renderOnMainThread;
    }

    /** The page's initial data. */
    public InitData i() {
        return initData;
    }

    /** The page's global props. */
    public Map<String, Object> z() {
        return globalProps;
    }

    public ThreadStrategy b() {
        return threadStrategy;
    }

    /** Whether the template is read on the main thread. */
    public Boolean t() {
        return readOnMainThread;
    }

    /** Whether the page renders on the main thread. */
    public Boolean u() {
        return renderOnMainThread;
    }

    public static class InitData {
        private final TemplateData data;

        public InitData(TemplateData data) {
            this.data = data;
        }

        public TemplateData a() {
            return data;
        }
    }

    /** The engine's handle of the data. */
    public static class TemplateData {
        public long nativePtr;
    }

    public static class ThreadStrategy {
        private final int value;

        public ThreadStrategy(int value) {
            this.value = value;
        }

        public int b() {
            return value;
        }
    }
}

/*
 * Deprecated handle interface with no methods; Companion holds a singleton INSTANCE and a DEFAULT
 * handle whose class adds nothing.
 */
package com.bytedance.webx.pia.worker.bridge;

/**
 * 接口已废弃
 */
@Deprecated
public interface IWorkerBridgeHandle {

    final class Companion {
        public static final IWorkerBridgeHandle.Companion INSTANCE = new IWorkerBridgeHandle.Companion();

        public static final IWorkerBridgeHandle DEFAULT = new IWorkerBridgeHandle.Companion.DefaultHandle();

        public static final class DefaultHandle implements IWorkerBridgeHandle {
        }
    }
}

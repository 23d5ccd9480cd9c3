/*
 * Registry of Processors keyed by their getName value; ContainsProcessor is registered when the
 * class loads, and a later processor with the same name replaces the earlier one.
 */
package com.bytedance.push.settings.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 处理器池，管理着所有的可执行业务
 */
public final class ProcessorPool {
    public static Map<String, Processor> processors = new ConcurrentHashMap<>();

    static {
        register(new ContainsProcessor());
    }

    public static Processor getProcessor(String name) {
        return processors.get(name);
    }

    public static void register(Processor processor) {
        processors.put(processor.getName(), processor);
    }
}

package com.bytedance.push.settings.annotation;

/**
 * 标识一个配置类
 */
public @interface Settings {

    /**
     * @return storageKey 表示该Settings将会使用哪一个sp或者其它机制的实现
     */
    String storageKey();

    /**
     * @return true表示该settings内部需进行多进程同步
     */
    boolean supportMultiProcess() default false;
}

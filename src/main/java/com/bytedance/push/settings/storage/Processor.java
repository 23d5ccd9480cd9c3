package com.bytedance.push.settings.storage;

import android.content.Context;
import android.os.Bundle;

/**
 * 供服务提供方实现的服务接口，callModule的具体处理器
 */
public interface Processor {

    /**
     * @return 唯一的服务名
     */
    String getName();

    /**
     * @param context 当前上下文
     * @param authority 使用方使用的authority
     * @param args 使用方传过来的参数
     * @return 服务具体实现的结果
     */
    Bundle process(Context context, String authority, Bundle args);

}

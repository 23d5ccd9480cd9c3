/*
 * Extends INetWork with a ranged download into a buffer stream and a GET request, each taking
 * extra request headers.
 */
package com.bytedance.geckox.net;

import com.bytedance.geckox.buffer.stream.BufferOutputStream;

import java.util.Map;

public interface IExtendNetWork extends INetWork {
    /**
     * 下载数据写入缓冲流，附带请求头
     */
    void downloadRange(String url, long from, BufferOutputStream stream, Map<String, String> headers);

    /**
     * 附带请求头的网络请求
     */
    Response get(String url, String channelInfo, Map<String, String> headerMap);
}

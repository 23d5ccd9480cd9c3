/*
 * Network contract: post a request body to a URL, and download a URL into a BufferOutputStream.
 */
package com.bytedance.geckox.net;

import com.bytedance.geckox.buffer.stream.BufferOutputStream;

import java.io.IOException;

public interface INetWork {
    Response doPost(String netReqMsgBody, String url);

    void download(String downloadUrl, long buffSize, BufferOutputStream bos) throws IOException;
}

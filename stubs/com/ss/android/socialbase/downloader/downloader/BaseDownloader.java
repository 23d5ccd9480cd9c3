// Stand-in for the downloader SDK: downloads a URL into savePath/name over HTTP on a background
// thread, retrying as asked, and reports to the listener there.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseDownloader {
    private String url;
    private String name;
    private String savePath;
    private int retryCount;
    private long timeoutMs = 20_000L;
    private AbsDownloadListener listener;

    private BaseDownloader() {}

    public static BaseDownloader with(Context context) {
        return new BaseDownloader();
    }

    public BaseDownloader url(String url) { this.url = url; return this; }

    public BaseDownloader name(String name) { this.name = name; return this; }

    public BaseDownloader savePath(String savePath) { this.savePath = savePath; return this; }

    public BaseDownloader retryCount(int retryCount) { this.retryCount = retryCount; return this; }

    public BaseDownloader ttnetProtectTimeout(long timeoutMs) { this.timeoutMs = timeoutMs; return this; }

    public BaseDownloader subThreadListener(AbsDownloadListener listener) { this.listener = listener; return this; }

    /** One task per call here, so these options change nothing. */
    public BaseDownloader addListenerToSameTask(boolean value) { return this; }

    public BaseDownloader deleteCacheIfCheckFailed(boolean value) { return this; }

    public BaseDownloader autoSetHashCodeForSameTask(boolean value) { return this; }

    public void download() {
        File target = new File(savePath, name);
        DownloadInfo info = new DownloadInfo(url, target.getAbsolutePath());
        new Thread(() -> {
            BaseException failure = null;
            for (int attempt = 0; attempt <= retryCount; attempt++) {
                try {
                    fetch(target);
                    if (listener != null) listener.onSuccessed(info);
                    return;
                } catch (BaseException e) {
                    failure = e;
                }
            }
            if (listener != null) listener.onFailed(info, failure);
        }, "downloader").start();
    }

    private void fetch(File target) throws BaseException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout((int) timeoutMs);
            connection.setReadTimeout((int) timeoutMs);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new BaseException(status, "HTTP " + status);
            }
            target.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            }
        } catch (java.io.IOException e) {
            throw new BaseException(-1, e.toString());
        }
    }
}

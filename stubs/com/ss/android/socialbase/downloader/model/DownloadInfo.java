// Stand-in for the downloader SDK: what a download task is.
package com.ss.android.socialbase.downloader.model;

public class DownloadInfo {
    private final String url;
    private final String targetFilePath;

    public DownloadInfo(String url, String targetFilePath) {
        this.url = url;
        this.targetFilePath = targetFilePath;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }
}

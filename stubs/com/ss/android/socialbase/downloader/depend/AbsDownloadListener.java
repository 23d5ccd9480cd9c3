// Stand-in for the downloader SDK: what a download reports.
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class AbsDownloadListener {
    public void onCanceled(DownloadInfo info) {}

    public void onSuccessed(DownloadInfo info) {}

    public void onFailed(DownloadInfo info, BaseException e) {}
}

// Stand-in for the page monitor SDK: keeps the bridge reports of web pages (no collection service here).
package com.bytedance.android.monitorV2.webview;

import android.webkit.WebView;

import com.bytedance.android.monitorV2.entity.JSBError;
import com.bytedance.android.monitorV2.entity.JSBInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WebViewMonitorHelper {
    private static final WebViewMonitorHelper INSTANCE = new WebViewMonitorHelper();
    public final List<JSBInfo> infos = new CopyOnWriteArrayList<>();
    public final List<JSBError> errors = new CopyOnWriteArrayList<>();

    public static WebViewMonitorHelper getInstance() {
        return INSTANCE;
    }

    public void handleJSBInfo(WebView view, JSBInfo info) {
        infos.add(info);
    }

    public void handleJSBError(WebView view, JSBError error) {
        errors.add(error);
    }
}

// Stand-in for the Lynx engine's page lifecycle client (engine not available here): every callback is a no-op hook.
package com.lynx.tasm;

import android.content.Context;
import android.view.KeyEvent;
import com.lynx.tasm.behavior.ImageInterceptor;
import com.lynx.tasm.event.LynxEventDetail;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Callbacks a page host overrides to hear of loads, updates, errors, performance reports, bridge
 * calls, scrolling and keys; here the image redirect returns null and loadImage never calls its
 * handler.
 */
public class LynxViewClient implements ImageInterceptor {

    public static class ScrollInfo {
        public String mScrollMonitorTag;

        public ScrollInfo(String tag) {
            this.mScrollMonitorTag = tag;
        }
    }

    public static class FlushInfo {
    }

    public void onPageStart(String url) {}

    public void onLoadSuccess() {}

    public void onLoadFailed(String uri) {}

    public void onFirstScreen() {}

    public void onPageUpdate() {}

    public void onDataUpdated() {}

    public void onUpdateDataWithoutChange() {}

    public void onRuntimeReady() {}

    public void onDestroy() {}

    public void onLynxViewAndJSRuntimeDestroy() {}

    public void onTASMFinishedByNative() {}

    public void onReceivedError(LynxError error) {}

    public void onReceivedJSError(LynxError error) {}

    public void onReceivedJavaError(LynxError error) {}

    public void onReceivedNativeError(LynxError error) {}

    public void onFirstLoadPerfReady(LynxPerfMetric metric) {}

    public void onUpdatePerfReady(LynxPerfMetric metric) {}

    public void onDynamicComponentPerfReady(HashMap<String, Object> map) {}

    public void onReportComponentInfo(Set<String> componentSet) {}

    public void onReportLynxConfigInfo(LynxConfigInfo info) {}

    public void onTemplateBundleReady(TemplateBundle bundle) {}

    public void onTimingSetup(Map<String, Object> timing) {}

    public void onTimingUpdate(Map<String, Object> timingInfo, Map<String, Long> updateTiming, String flag) {}

    public void onJSBInvoked(Map<String, Object> map) {}

    public void onCallJSBFinished(Map<String, Object> map) {}

    public void onPiperInvoked(Map<String, Object> map) {}

    public void onModuleMethodInvoked(String module, String method, int code) {}

    public void onLynxEvent(LynxEventDetail detail) {}

    public void onKeyEvent(KeyEvent event, boolean handled) {}

    public void onScrollStart(ScrollInfo scrollInfo) {}

    public void onScrollStop(ScrollInfo scrollInfo) {}

    public void onFling(ScrollInfo scrollInfo) {}

    public void onFlushFinish(FlushInfo flushInfo) {}

    @Override
    public String shouldRedirectImageUrl(String url) {
        return null;
    }

    @Override
    public void loadImage(Context context, String cacheKey, String src, float width, float height,
                          javax.xml.transform.Transformer transformer, CompletionHandler handler) {}
}

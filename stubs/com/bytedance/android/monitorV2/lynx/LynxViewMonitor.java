// Stand-in for the page monitor SDK: keeps the bridge reports of Lynx pages (no collection service here).
package com.bytedance.android.monitorV2.lynx;

import com.bytedance.android.monitorV2.entity.JsbErrorData;
import com.bytedance.android.monitorV2.entity.JsbInfoData;
import com.bytedance.android.monitorV2.lynx.data.entity.LynxJsbFetchErrorData;
import com.lynx.tasm.LynxView;

import java.util.List;
import org.json.JSONObject;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LynxViewMonitor {
    private static final LynxViewMonitor INSTANCE = new LynxViewMonitor();
    public final List<JsbInfoData> infos = new CopyOnWriteArrayList<>();
    public final List<JsbErrorData> errors = new CopyOnWriteArrayList<>();
    public final List<LynxJsbFetchErrorData> fetchErrors = new CopyOnWriteArrayList<>();
    /** Custom events: name, url, category, metric, extra. */
    public final List<Object[]> customs = new CopyOnWriteArrayList<>();

    public static LynxViewMonitor a() {
        return INSTANCE;
    }

    public void reportJsbInfo(LynxView view, JsbInfoData data) {
        infos.add(data);
    }

    public void reportJsbError(LynxView view, JsbErrorData data) {
        errors.add(data);
    }

    public void reportJsbFetchError(LynxView view, LynxJsbFetchErrorData data) {
        fetchErrors.add(data);
    }

    public void reportCustom(LynxView view, String eventName, String url, JSONObject category, JSONObject metric,
                             JSONObject extra, JSONObject timing) {
        reportCustom(view, eventName, url, category, metric, extra, timing, 0);
    }

    public void reportCustom(LynxView view, String eventName, String url, JSONObject category, JSONObject metric,
                             JSONObject extra, JSONObject timing, int sample) {
        customs.add(new Object[]{eventName, url, category, metric, extra});
    }
}

// Stand-in for the Lynx engine's page view (engine not available here). It runs no script: it keeps
// the page's data, reports the load to its clients, hands native modules the calls a page makes
// (invokeModule) and records the global events sent to the page.
package com.lynx.tasm;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.lynx.jsbridge.LynxMethod;
import com.lynx.jsbridge.LynxModule;
import com.lynx.tasm.provider.LynxResourceProvider;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LynxView extends FrameLayout {

    /** One global event as the page received it. */
    public static class GlobalEvent {
        public final String name;
        public final List<Object> params;

        GlobalEvent(String name, List<Object> params) {
            this.name = name;
            this.params = params;
        }
    }

    private final LynxViewBuilder builder;
    private final List<LynxViewClient> clients = new CopyOnWriteArrayList<>();
    private final Map<String, LynxModule> moduleInstances = new HashMap<>();
    private final Map<String, Object> data = new HashMap<>();
    private final List<GlobalEvent> globalEvents = new CopyOnWriteArrayList<>();
    private String templateUrl = "";
    private boolean destroyed;

    public LynxView(Context context, LynxViewBuilder builder) {
        super(context);
        this.builder = builder == null ? new LynxViewBuilder() : builder;
    }

    public LynxView(Context context) {
        this(context, null);
    }

    public void addLynxViewClient(LynxViewClient client) {
        if (client != null && !clients.contains(client)) clients.add(client);
    }

    public void removeLynxViewClient(LynxViewClient client) {
        clients.remove(client);
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    /** Loads the page at url with its initial data; an empty url fails the load. */
    public void renderTemplateUrl(String url, Map<String, Object> initData) {
        // No template is fetched or run here: any non-empty url reports load success and first
        // screen at once, unlike Lynx, which loads the template before reporting.
        templateUrl = url == null ? "" : url;
        if (initData != null) data.putAll(initData);
        for (LynxViewClient c : clients) c.onPageStart(templateUrl);
        if (templateUrl.isEmpty()) {
            LynxError error = new LynxError(100, "empty template url");
            for (LynxViewClient c : clients) {
                c.onReceivedError(error);
                c.onLoadFailed(templateUrl);
            }
            return;
        }
        for (LynxViewClient c : clients) {
            c.onLoadSuccess();
            c.onFirstScreen();
        }
    }

    public void updateData(Map<String, Object> newData) {
        // Only merges the data and calls onDataUpdated; nothing is re-rendered, unlike Lynx, which
        // updates the page from the new data.
        if (newData != null) data.putAll(newData);
        for (LynxViewClient c : clients) c.onDataUpdated();
    }

    /** The data the page holds now. */
    public Map<String, Object> getData() {
        return new HashMap<>(data);
    }

    public void sendGlobalEvent(String name, List<Object> params) {
        globalEvents.add(new GlobalEvent(name, params == null ? new ArrayList<>() : new ArrayList<>(params)));
    }

    /** The global events the page has received, oldest first. */
    public List<GlobalEvent> getGlobalEvents() {
        return new ArrayList<>(globalEvents);
    }

    public View findViewByName(String name) {
        return findViewWithTag(name);
    }

    public LynxResourceProvider getResourceProvider(String key) {
        return builder.resourceProviders.get(key);
    }

    /** A call from the page into a native module registered on the builder. */
    public Object invokeModule(String moduleName, String methodName, Object... args) throws Exception {
        LynxModule module = moduleInstances.get(moduleName);
        if (module == null) {
            Object[] entry = builder.modules.get(moduleName);
            if (entry == null) throw new IllegalArgumentException("no module " + moduleName);
            Class<?> cls = (Class<?>) entry[0];
            Object param = entry[1];
            LynxModule created = null;
            for (Constructor<?> ctor : cls.getConstructors()) {
                Class<?>[] types = ctor.getParameterTypes();
                if (types.length == 2 && param != null) {
                    created = (LynxModule) ctor.newInstance(getContext(), param);
                    break;
                }
                if (types.length == 1) created = (LynxModule) ctor.newInstance(getContext());
            }
            if (created == null) throw new IllegalArgumentException("cannot create module " + moduleName);
            module = created;
            moduleInstances.put(moduleName, module);
        }
        for (Method m : module.getClass().getMethods()) {
            if (m.getName().equals(methodName) && m.isAnnotationPresent(LynxMethod.class)
                && m.getParameterTypes().length == args.length) {
                return m.invoke(module, args);
            }
        }
        throw new NoSuchMethodException(moduleName + "." + methodName);
    }

    /**
     * Does nothing here, unlike Lynx, which tells the page it is back in the foreground;
     * onEnterBackground is likewise empty.
     */
    public void onEnterForeground() {}

    public void onEnterBackground() {}

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        for (LynxViewClient c : clients) c.onDestroy();
        clients.clear();
        moduleInstances.clear();
    }
}

// Stand-in for the Lynx engine's page builder (engine not available here): collects what a page is
// built with and builds a stand-in LynxView.
package com.lynx.tasm;

import android.content.Context;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.provider.LynxResourceProvider;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LynxViewBuilder {
    final Map<String, Object[]> modules = new LinkedHashMap<>();
    final Map<String, LynxResourceProvider> resourceProviders = new HashMap<>();
    final List<Behavior> behaviors = new ArrayList<>();
    Map<String, Object> globalProps = new HashMap<>();

    public LynxViewBuilder registerModule(String name, Class<?> module, Object param) {
        modules.put(name, new Object[]{module, param});
        return this;
    }

    public LynxViewBuilder registerModule(String name, Class<?> module) {
        return registerModule(name, module, null);
    }

    public LynxViewBuilder setResourceProvider(String key, LynxResourceProvider provider) {
        resourceProviders.put(key, provider);
        return this;
    }

    public LynxViewBuilder addBehaviors(List<Behavior> list) {
        if (list != null) behaviors.addAll(list);
        return this;
    }

    public LynxViewBuilder setGlobalProps(Map<String, Object> props) {
        // The props are stored, but no view reads them, unlike Lynx, where the page sees them as
        // its global props.
        globalProps = props == null ? new HashMap<>() : props;
        return this;
    }

    public LynxView build(Context context) {
        return new LynxView(context, this);
    }
}

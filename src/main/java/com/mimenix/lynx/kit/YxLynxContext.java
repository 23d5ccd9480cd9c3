package com.mimenix.lynx.kit;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import com.mimenix.lynx.kit.bridge.FetchRequest;
import com.mimenix.lynx.kit.bridge.FetchResponse;
import com.mimenix.lynx.kit.bridge.handler.BridgeHandler;
import com.mimenix.lynx.kit.bridge.method.BaseMethod;
import com.mimenix.lynx.kit.view.LynxViewProvider;
import com.mimenix.lynx.kit.view.ad.AdComponentView;
import com.mimenix.lynx.kit.widget.DeserializationStrategy;
import com.lynx.jsbridge.LynxModule;
import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.ReadableMap;
import com.lynx.tasm.LynxViewBuilder;
import java.util.List;
import java.util.Map;
import android.util.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

/**
 * What the Lynx kit needs from its host: the host (HybridLynxModule.LynxContext) hands one in
 * through YxLynxModule.init.
 */
public interface YxLynxContext {

    Map<String, Class<? extends LynxModule>> getLynxModules();

    ISerializer getSerializer();

    IKVStorage getKvStorage();

    IGeckoSettings getGeckoSettings();

    IBridgeConfig getBridgeConfig();

    ILatchConfig getLatchConfig();

    ICustomElementProvider getCustomElementProvider();

    Context getContext();

    IThreadConfig getThreadConfig();

    IImageConfig getImageConfig();

    ILogConfig getLogConfig();

    IMonitorConfig getMonitorConfig();

    ILynxEventConfig getEventConfig();

    IClientSettingsProvider getClientSettingsProvider();

    ILynxConfig getLynxConfig();

    ICommonBridgeProcessor getCommonBridgeProcessor();

    boolean isDebug();

    LynxViewProvider getLynxViewProvider();

    IPerformanceConfig getPerformanceConfig();

    ICustomInitProxy getCustomInitProxy();

    Object getAssetViewProvider();

    Object getUgLynxOptConfig();

    Object getAbTestConfig();

    Object getCommonSimplePlayBoxViewProvider();

    Object getAiPersonaCreationViewProvider();

    /** The host's ad views; without one the ad element shows an empty view. */
    default IAdFactory getAdFactory() {
        return context -> null;
    }

    /** Where the offline packages of the pages are kept. */
    default IResourceConfig getResourceConfig() {
        return new IResourceConfig() {};
    }

    interface IResourceConfig {
        /** The packages' root, under the app's files folder. */
        default String getRootDirName() {
            return "gecko";
        }
    }

    interface IAdFactory {
        /** A view for an ad, or null when the host has none. */
        AdComponentView createAdView(Context context);
    }

    /** Turns bridge values to and from objects; the same shape a handler may offer itself. */
    interface ISerializer extends DeserializationStrategy {
    }

    interface IKVStorage {
        void putValue(String key, String value, String storage, String type, boolean shouldCommit);

        default void putValue(String key, String value, String storage, String type) {
            putValue(key, value, storage, type, false);
        }

        String getValue(String key, String storage, String type);

        JSONObject getAll(String storage);
    }

    interface IGeckoSettings {
        String getAccessKey();

        Map<String, String> getHeaders();

        boolean isDebug();
    }

    interface IBridgeConfig {
        /** Minimum time in ms between two calls of one debounced bridge method. */
        long getDebounceInterval();
    }

    interface ILatchConfig {
        boolean isEnabled();

        /** Whether a page whose prepared script process was not found gets a new one. */
        boolean createOnCacheMiss(String token);
    }

    interface ICustomElementProvider {
        IHandlersProvider getHandlersProvider();
    }

    /** Bridge handlers that a page opened inside another page gets. */
    interface IHandlersProvider {
        List<BridgeHandler> provideHandlers(Context context);

        Map<String, BaseMethod> provideMethods(Context context);
    }

    interface IThreadConfig {
        interface Cancelable {
            void cancel();
        }

        Cancelable runOnWorker(Runnable task);

        Cancelable runOnUi(Runnable task);

        Cancelable runOnUiDelayed(long ms, Runnable task);
    }

    interface Loader {
    }

    interface IImageConfig {
        Loader getLoader();

        void initialize();
    }

    interface ILogConfig {
        void d(String tag, String text);

        void i(String tag, String text);

        void v(String tag, String text);

        void w(String tag, String text);

        void e(String tag, String text, Throwable throwable);
    }

    interface ILynxEventConfig {
        void onEvent(String event, JSONObject params);
    }

    interface IMonitorConfig {
        String getMonitorProviderName();

        String getMonitorProviderSchema();

        JSONObject getCommonParams();

        void reportException(String msg, Throwable tr, Map<String, String> ctx);

        boolean shouldIgnoreError(String methodName, int errorCode, String msg);

        void monitorEvent(String event, int code, JSONObject duration, JSONObject payload);
    }

    interface ILynxConfig {
        boolean isLynxOptEnabled();

        Long getChannelVersion(String channel);

        boolean isConfigEnabled();

        String getAppId();

        String getAppVersionName();

        JSONObject getGlobalProps(Context context);

        String getUserId();

        String getVersionCode();

        String getUpdateVersionCode();

        String getDeviceId();

        boolean isLynxFeatureEnabled();

        String getRegion();

        String getChannel();

        String getLynxProviderTemplate();

        /** The scheme of the app's page links. */
        String getScheme();

        boolean isInternalPackageEnabled();

        /** The version of the channel's package built into the app, or null. */
        Long getInternalPackageVersion(String channel);
    }

    interface IClientSettingsProvider {
        String getSettingValue(String key);

        JSONObject getSettings();

        void updateSettings(boolean immedia);
    }

    interface ICommonBridgeProcessor {
        /** Copies the text to the clipboard. */
        void copyTextToClipboard(String text);

        void cancelVibrate();

        boolean vibrate(long duration);

        boolean vibratePattern(long[] pattern, boolean isRepeat);

        Pair<Integer, String> prefetchResource(String uri, String type, Object callerContext);

        Pair<Integer, String> prefetchResourceWithParams(String uri, String type, Object callerContext, ReadableMap params);

        void showToast(String content, int duration);

        String getLanguage();

        String getNetworkType();

        void fetchUrl(FetchRequest req, Function1<FetchResponse, Unit> listener);

        void openThirdParty(String targetPlatform, JSONObject extraData);

        void openSchemaWithCallback(String schemaUrl, String pageName, JSONObject data, Callback callback);

        void viewOpenVerifyDirectly(String schemaUrl, String pageName, JSONObject data, Callback callback);

        void viewOpen(String schemaUrl, JSONObject data, JSONObject extraData);

        boolean canOpenUrl(String url);
    }

    interface IPerformanceConfig {
        float getRatio();

        void onRecyclerViewBind(String lynxCardUrl, RecyclerView recyclerView);

        boolean isOptimizeEnabled();
    }

    /** The host's Lynx developer tools. */
    interface IDevToolConfig {
        boolean isEnabled();
    }

    /** A last say on each page's builder before the page is built. */
    interface ICustomInitProxy {
        void initLynxView(LynxViewBuilder builder, LynxViewRequest request);
    }
}

/*
 * Builds a client for a configured set of access keys and runs update checks for their resource
 * channels. createClient validates the config, registers each key's root directory, loads native
 * libraries, registers the client and initializes several shared singletons before returning it.
 * Every checkUpdate overload funnels into doCheckUpdate. That method stops when the global manager
 * is disabled, rejects target keys absent from the config, and lets the lazy-update manager or the
 * local-version check short-circuit the request. Otherwise it runs an update pipeline on the
 * config's executor, and the listener gets failure, local-newest or finish callbacks along that
 * path.
 */
package com.bytedance.geckox;

import android.text.TextUtils;

import com.bytedance.geckox.clean.cache.CachePolicy;
import com.bytedance.geckox.listener.GeckoUpdateListener;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.policy.lazy.LazyUpdateManager;
import com.bytedance.geckox.policy.meta.ChannelMetaDataManager;
import com.bytedance.geckox.policy.sync.SyncManager;
import com.bytedance.geckox.policy.v4.V4CheckUpdateRequestManager;
import com.bytedance.geckox.statistic.UpdateListeners;
import com.bytedance.geckox.utils.GeckoBucketTask;
import com.bytedance.geckox.utils.LibLoader;
import com.bytedance.geckox.utils.ResLoadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GeckoClient {
    /**
     * Built in the constructor and bound to the same config; doCheckUpdate consults it before any
     * network check.
     */
    public LazyUpdateManager lazyUpdateManager;


    public GeckoConfig config;

    /**
     * Process-wide and shared by all clients; each createClient call overwrites it, so the most
     * recently created client's config wins.
     */
    public static GeckoConfig globalConfig;

    public GeckoConfig getConfig() {
        return config;
    }

    public static GeckoConfig getGlobalConfig() {
        return globalConfig;
    }

    public static void setGlobalConfig(GeckoConfig config) {
        // A null argument is ignored, so an existing global config can never be cleared through
        // this setter.
        if (config == null) return;
        GeckoClient.globalConfig = config;
    }

    /**
     * Passing no target map means key validation passes and shouldCheckUpdate returns true, so
     * only the lazy-update manager can stop this request.
     */
    public void checkUpdate(String accessKey) {
        checkUpdateWithOptions(accessKey,null,null,null);
    }

    public void checkUpdate(Map<String, List<CheckRequestBodyModel.TargetChannel>> targetChannelsMap) {
        checkUpdateWithOptions(null,null,targetChannelsMap,null);
    }

    public void checkUpdate(Map<String, List<CheckRequestBodyModel.TargetChannel>> targetChannelsMap, GeckoUpdateListener listener) {
        checkUpdateWithOptions(null,null,targetChannelsMap,listener);
    }

    /**
     * A null or empty map counts as valid; otherwise every map key must match one of the config's
     * access keys. Example: config keys [a, b] with map keys {a, c} returns false because c has no
     * match.
     */
    public final boolean areTargetKeysValid(Map<String, List<CheckRequestBodyModel.TargetChannel>> targetChannelsMap) {
        if (targetChannelsMap == null || targetChannelsMap.isEmpty()) {
            return true;
        }
        // Relies on the access key list being non-null, which createClient guarantees.
        List<String> configKeys = config.getAccessKeys();
        for (Map.Entry<String, List<CheckRequestBodyModel.TargetChannel>> entry : targetChannelsMap.entrySet()) {
            boolean exists = false;
            for (String configKey : configKeys) {
                if (TextUtils.equals(configKey, entry.getKey())) {
                    exists = true;
                }
            }
            if (!exists) return false;
        }
        return true;
    }

    public GeckoClient(GeckoConfig config) {
        this.config = config;
        this.lazyUpdateManager = new LazyUpdateManager();
        this.lazyUpdateManager.setConfig(config);
    }


    @SuppressWarnings("unused")
    public static GeckoClient createClient(GeckoConfig config) {
        if (config == null)
            throw new IllegalArgumentException("config == null");
        List<String> accessKeys = config.getAccessKeys();
        if (accessKeys == null || accessKeys.isEmpty())
            throw new IllegalArgumentException("access key empty");

        // A registration failure is only logged, and client creation carries on with the remaining
        // steps.
        try {
            for (String accessKey : config.getAccessKeys()) {
                GeckoGlobalManager.getInstance().registerRootDir(accessKey, config.getRootDir().getAbsolutePath());
            }
        } catch (IllegalArgumentException e) {
            GeckoLogger.debug("gecko-debug-tag", "gecko client register root dir failed:" + e.getMessage());
        }
        LibLoader.loadLibs(config.getContext());
        GeckoClient client = new GeckoClient(config);
        // Registered under the config's client key so the client can be looked up through the
        // manager.
        GeckoClientManager.INSTANCE.registerClient(config.getClientKey(), client);

        SyncManager.getInstance().init(config);
        V4CheckUpdateRequestManager.getInstance().init(config);
        setGlobalConfig(config);
        ChannelMetaDataManager.instance.init(config.getContext());
        UpdateListeners.init();

        return client;

    }

    /**
     * localInfo is stored only when non-null, so a null argument leaves the params' own default
     * custom parameter in place.
     */
    public void checkUpdateWithOptions(String targetAccessKey, Map<String,Map<String,Object>> localInfo, Map<String, List<CheckRequestBodyModel.TargetChannel>> targetChannelsMap, final GeckoUpdateListener updateListener){
        OptionCheckUpdateParams optionCheckUpdateParams = new OptionCheckUpdateParams();
        optionCheckUpdateParams.setListener(updateListener);
        if(localInfo!=null){
            optionCheckUpdateParams.setCustomParam(localInfo);
        }
        doCheckUpdate(targetAccessKey,targetChannelsMap,optionCheckUpdateParams);
    }

    /**
     * Returns false only when a local-version request is not forced, the map is non-empty, the
     * access key is empty or "default", and every targeted channel has a local version. Example:
     * map {k: [c1, c2]} where c1 has version 5 and c2 has none returns true at c2 without any
     * callbacks.
     */
    public final boolean shouldCheckUpdate(String accessKey, Map<String, List<CheckRequestBodyModel.TargetChannel>> targetChannelsMap, OptionCheckUpdateParams optionCheckUpdateParams) {
        if (optionCheckUpdateParams.isRequestWhenHasLocalVersion()) {
            return true;
        }
        if (targetChannelsMap == null || targetChannelsMap.isEmpty()) {
            return true;
        }
        if (TextUtils.isEmpty(accessKey) || "default".equals(accessKey)) {
            ArrayList<UpdatePackage> updatePackages = new ArrayList<>();
            for (Map.Entry<String, List<CheckRequestBodyModel.TargetChannel>> entry : targetChannelsMap.entrySet()) {
                String key = entry.getKey();
                for (CheckRequestBodyModel.TargetChannel targetChannel : entry.getValue()) {
                    // A null version means the channel has no local copy under the root directory,
                    // so a remote check is required.
                    Long version = ResLoadUtils.getLatestChannelVersion(config.getRootDir(), key, targetChannel.channelName);
                    if (version == null) {
                        return true;
                    }
                    UpdatePackage updatePackage = new UpdatePackage(key, targetChannel.channelName);
                    updatePackage.setLocalVersion(version);
                    // Local and target version are set to the same found value, because the local
                    // copy is being reported as the newest.
                    updatePackage.setVersion(version);
                    updatePackages.add(updatePackage);
                }
            }
            // Callbacks fire only after the whole map has been scanned, so they are never sent for
            // a partial set.
            GeckoUpdateListener listener = optionCheckUpdateParams.getListener();
            if (listener != null) {
                for (UpdatePackage updatePackage : updatePackages) {
                    listener.onLocalNewestVersion(updatePackage, updatePackage.getVersion());
                }
            }
            return false;
        }
        return true;
    }

    public void doCheckUpdate(final String targetAccessKey, final Map<String, List<CheckRequestBodyModel.TargetChannel>> targetChannelsMap, OptionCheckUpdateParams optionCheckUpdateParams){
        // When disabled, the listener gets onCheckFailed with a null package and nothing is
        // thrown; this runs before key validation, so invalid keys throw only when enabled.
        if (!GeckoGlobalManager.getInstance().isEnable()) {
            if (optionCheckUpdateParams != null && optionCheckUpdateParams.getListener() != null) {
                optionCheckUpdateParams.getListener().onCheckFailed(null, new IllegalStateException("gecko is disabled"));
            }
            return;
        }
        if (!areTargetKeysValid(targetChannelsMap)) {
            throw new IllegalArgumentException("target keys are not in deployments keys");
        }
        // A default params object lets the later steps call its methods without null checks.
        if(optionCheckUpdateParams==null){
            optionCheckUpdateParams = new OptionCheckUpdateParams();
        }
        //check lazy update
        if(lazyUpdateManager.checkLazyUpdate(targetAccessKey,targetChannelsMap,optionCheckUpdateParams)){
            return;
        }
        // Runs after the lazy check, so a lazily handled request never reports local-newest
        // versions.
        if(!shouldCheckUpdate(targetAccessKey, targetChannelsMap, optionCheckUpdateParams)){
            return;
        }

        //set throttle enabled
        optionCheckUpdateParams.setEnableThrottle(GeckoGlobalManager.getInstance().resolveEnableThrottle(optionCheckUpdateParams.isEnableThrottle()));

        // Throttling was resolved just above against the global manager; this flag marks the
        // request as user-initiated for the pipeline.
        optionCheckUpdateParams.setInnerRequestByUser(true);
        // The anonymous task needs an effectively final reference to the reassigned params.
        final OptionCheckUpdateParams finalOptionCheckUpdateParams = optionCheckUpdateParams;
        // The task is tagged with this client's hashCode and runs asynchronously, so doCheckUpdate
        // returns before any update happens.
        config.getCheckUpdateExecutor().execute(new GeckoBucketTask(hashCode()){
            @Override
            public void run() {
                GeckoLogger.debug("gecko-debug-tag", "start check update");
                CachePolicy cachePolicy = null;
                // The cache policy is initialized before the pipeline runs and applied in the
                // finally block afterward, whether the pipeline succeeds or throws.
                if (config.getCacheConfig() != null) {
                    cachePolicy = config.getCacheConfig().getCachePolicy();
                    cachePolicy.init(config.getCacheConfig(), config.getRootDir(), config.getAccessKeys());
                }
                try {
                    GeckoPipeline pipeline = GeckoPipeline.createUpdatePipeline(config, targetChannelsMap,targetAccessKey,finalOptionCheckUpdateParams);
                    // Passing null starts the pipeline with no input; all data comes from the
                    // config, the targets and the params.
                    pipeline.proceed(null);
                } catch (Exception e) {
                    // Exceptions are logged only; the listener gets no onCheckFailed here, but
                    // onUpdateFinish below still fires.
                    GeckoLogger.warn("gecko-debug-tag", "Gecko update failed:", e);
                } finally {
                    if (finalOptionCheckUpdateParams != null && finalOptionCheckUpdateParams.getListener() != null) {
                        finalOptionCheckUpdateParams.getListener().onUpdateFinish();
                    }
                    if (cachePolicy != null)
                        cachePolicy.apply();
                }
            }
        });
    }



}

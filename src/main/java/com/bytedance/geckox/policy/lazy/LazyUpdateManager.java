/*
 * Decides whether a check-update request is handled as an on-demand ("lazy") update and, if so,
 * starts an update pipeline only for the channels that need it. isChannelOnDemand checks the
 * server's global settings first and then the app settings. checkLazyUpdate uses it to sort each
 * accessKey:channel into packages to update, channels already present locally, and failures.
 * collectLocalPackage does that split by comparing server and local versions. reportNotOnDemand
 * notifies the listener and uploads one failure statistic per accessKey, and the remaining
 * packages become UpdateOperations run on the config's check-update executor.
 */
package com.bytedance.geckox.policy.lazy;

import android.text.TextUtils;

import com.bytedance.geckox.AppSettingsManager;
import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.GeckoGlobalManager;
import com.bytedance.geckox.GeckoPipeline;
import com.bytedance.geckox.OptionCheckUpdateParams;
import com.bytedance.geckox.UpdatePackageManager;
import com.bytedance.geckox.listener.GeckoUpdateListener;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.LocalPackageModel;
import com.bytedance.geckox.model.Resources;
import com.bytedance.geckox.model.UpdateOperation;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.settings.model.GlobalConfigSettings;
import com.bytedance.geckox.statistic.UploadStatistic;
import com.bytedance.geckox.utils.GeckoBucketTask;
import com.bytedance.geckox.utils.ResLoadUtils;
import com.bytedance.pipeline.Chain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LazyUpdateManager {
    /**
     * Must be set through setConfig before checkLazyUpdate or collectLocalPackage runs, since both
     * read access keys, the resource root and the executor from it.
     */
    public GeckoConfig config;

    public LazyUpdateManager() {

    }

    public void setConfig(GeckoConfig config) {
        this.config = config;
    }

    /**
     * 判断当前channel是不是lazyLoad的channel，默认都不是lazy channel
     */
    public final boolean isChannelOnDemand(String accessKey, String channel) {
        // 检查是否符合服务端的lazy策略
        GlobalConfigSettings setting = GeckoGlobalManager.getInstance().getGlobalSettings();
        // If any level of the server's lazy table is missing, or there is no entry for this
        // accessKey, the channel is not on demand, and the app settings are not consulted at all.
        if (setting == null || setting.getReqMeta() == null || setting.getReqMeta().getLazy() == null || setting.getReqMeta().getLazy().get(accessKey) == null || setting.getReqMeta().getLazy().get(accessKey).getChannels() == null) {
            return false;
        }
        if (setting.getReqMeta().getLazy().get(accessKey).getChannels().contains(channel)) {
            return true;
        }
        // 从App settings中取数据
        AppSettingsManager.IGeckoAppSettings appSettings = AppSettingsManager.getInstance().getAppSettings();

        // App settings count only when the server entry exists but does not list the channel, and
        // only when the on-demand policy equals 1. With any other policy such a channel is not on
        // demand.
        if (appSettings != null && appSettings.getOnDemandPolicy() == 1) {
            Resources resources = appSettings.getOnDemandList().get(accessKey);
            return resources != null && resources.isChannelHit(channel);
        }
        return false;
    }

    public final void reportNotOnDemand(Map<String, List<UpdatePackage>> resultMap, Set<UpdatePackage> failedPackages, GeckoUpdateListener listener) {
        // 先回调，然后统一上报
        Map<String, String> aidMap = new HashMap<>();
        // errorMsg is replaced for each package only when a listener exists. The statistic
        // therefore carries the last package's message, or this combined text when there is no
        // listener.
        String errorMsg = "No update meta for the channel on demand or the channel is not on demand";
        for (UpdatePackage failedPackage : failedPackages) {
            if (listener != null) {
                if (failedPackage.isOnDemand()) {
                    errorMsg = "No update meta for the channel on demand";
                } else {
                    errorMsg = "Channel is not on demand";
                }
                listener.onUpdateFailed(failedPackage, new Exception(errorMsg));
                listener.onChannelUpdateFailed(failedPackage.getChannel(), new Exception(errorMsg));
            }
            // Failed channels are grouped per accessKey into a comma list, so failures a:x and a:y
            // give a → "x,y", in set iteration order.
            String aid = failedPackage.getAccessKey();
            String channel = aidMap.get(aid);
            if (TextUtils.isEmpty(channel)) {
                channel = failedPackage.getChannel();
            } else {
                channel = channel.concat(",").concat(failedPackage.getChannel());
            }
            aidMap.put(aid, channel);
        }
        // 上报lazy失败统计
        for (Map.Entry<String, String> item : aidMap.entrySet()) {
            // Each accessKey gets one upload with code 701, whatever the number of channels that
            // failed.
            UploadStatistic.uploadFailure(701, item.getKey(), item.getValue(), errorMsg, null, 0L);
        }
    }

    /**
     * 检查并尝试更新lazy lazyUpdate
     *
     * @return true，表示已按lazy处理。否则返回false。
     */
    public boolean checkLazyUpdate(String groupName, Map<String, List<CheckRequestBodyModel.TargetChannel>> updateChannels, final OptionCheckUpdateParams params) {
        // filteredPackages collects what will be updated; failedPackages collects what is reported
        // as not served lazily.
        HashSet<UpdatePackage> filteredPackages = new HashSet<>();
        Set<UpdatePackage> failedPackages = new HashSet<>();
        GeckoUpdateListener listener = params.getListener();
        Map<String, List<UpdatePackage>> resultMap = new HashMap<>();
        if (params.isLazyUpdate()) {
            // 不是按需的 accessKey:channel 加入到Failed Packages
            if (!TextUtils.isEmpty(groupName) && !"default".equals(groupName)) {
                List<String> configAccessKeys = config.getAccessKeys();
                for (String configAccessKey : configAccessKeys) {
                    HashSet<UpdatePackage> localPackages = new HashSet<>();
                    Map<String, UpdatePackage> uPkgMap = UpdatePackageManager.INSTANCE.getPackages(configAccessKey);
                    if (uPkgMap == null || uPkgMap.isEmpty()) {
                        continue;
                    }
                    for (Map.Entry<String, UpdatePackage> updatePackageEntry : uPkgMap.entrySet()) {
                        UpdatePackage item = updatePackageEntry.getValue();
                        String channel = item.getChannel();
                        if (!item.getGroups().contains(groupName)) {
                            continue;
                        }
                        if (isChannelOnDemand(configAccessKey, channel)) {
                            item.setGroupName(groupName);
                            // The package goes into filteredPackages before collectLocalPackage
                            // runs, so it is queued for update even when the local version already
                            // matches.
                            filteredPackages.add(item);
                            item.setFlag(UpdatePackage.IgnoreUpdateType.lazy_update);
                            collectLocalPackage(configAccessKey, channel, item, listener, localPackages, failedPackages);
                        } else {
                            GeckoLogger.warn("gecko-debug-tag", "lazy update accessKey:" + configAccessKey + ",channel " + channel + " failed, not on demand");
                            failedPackages.add(item);
                        }
                    }
                    filteredPackages.addAll(localPackages);
                    resultMap.put(configAccessKey, new ArrayList<>(localPackages));
                }
            }
            // Channel pass: explicit channels are checked per accessKey. An on-demand channel uses
            // its registered package if there is one. A channel that is not on demand fails as a
            // new UpdatePackage marked not on demand.
            if (updateChannels != null && !updateChannels.isEmpty()) {
                for (Map.Entry<String, List<CheckRequestBodyModel.TargetChannel>> eachGroup : updateChannels.entrySet()) {
                    String accessKey = eachGroup.getKey();
                    HashSet<UpdatePackage> localPackages = new HashSet<>();
                    Map<String, UpdatePackage> uPkgMap = UpdatePackageManager.INSTANCE.getPackages(accessKey);
                    List<CheckRequestBodyModel.TargetChannel> targetChannels = eachGroup.getValue();
                    for (CheckRequestBodyModel.TargetChannel targetChannel : targetChannels) {
                        if (isChannelOnDemand(accessKey, targetChannel.channelName)) {
                            UpdatePackage item = null;
                            if (uPkgMap != null && !uPkgMap.isEmpty()) {
                                item = uPkgMap.get(targetChannel.channelName);
                                if (item != null) {
                                    item.setFlag(UpdatePackage.IgnoreUpdateType.lazy_update);
                                }
                            }
                            collectLocalPackage(accessKey, targetChannel.channelName, item, listener, localPackages, failedPackages);
                        } else {
                            GeckoLogger.warn("gecko-debug-tag", "lazy update accessKey:" + accessKey + ",channel " + targetChannel.channelName + " failed, not on demand");
                            UpdatePackage up = new UpdatePackage(accessKey, targetChannel.channelName);
                            up.setNotOnDemand();
                            failedPackages.add(up);
                        }
                    }
                    filteredPackages.addAll(localPackages);
                    resultMap.put(accessKey, new ArrayList<>(localPackages));
                    // failedPackages is shared across access keys, so each result list also gets
                    // failures from keys handled earlier.
                    resultMap.get(accessKey).addAll(failedPackages);
                }
            }
            reportNotOnDemand(resultMap, failedPackages, listener);
        } else {
            // Without the lazy flag, a request is taken over only if it has exactly one accessKey
            // with exactly one channel that is on demand. Anything else returns false, so the
            // caller handles it the normal way.
            if (updateChannels == null || updateChannels.isEmpty()) {
                return false;
            }
            Set<String> aidSet = updateChannels.keySet();
            if (aidSet.size() > 1) {
                // 不是只有一个 accessKey 不执行为lazy
                return false;
            }
            String key = "";
            // The set holds exactly one key here, so the loop just takes it.
            for (String s : aidSet) {
                key = s;
            }
            List<CheckRequestBodyModel.TargetChannel> targetChannels = updateChannels.get(key);
            if (targetChannels == null || targetChannels.size() != 1) {
                // 不是只有一个 accessKey:channel 不执行为lazy
                return false;
            }
            String channel = targetChannels.get(0).channelName;
            // 不是按需的 accessKey:channel 不执行为lazy
            if (!isChannelOnDemand(key, channel)) {
                return false;
            }
            Map<String, UpdatePackage> uPkgMap = UpdatePackageManager.INSTANCE.getPackages(key);
            UpdatePackage item = null;
            if (uPkgMap != null && !uPkgMap.isEmpty()) {
                item = uPkgMap.get(channel);
                if (item != null) {
                    item.setFlag(UpdatePackage.IgnoreUpdateType.lazy_update);
                }
            }
            // Here collectLocalPackage writes into filteredPackages itself, so a matching local
            // version leaves nothing to update, and the method returns true without starting a
            // pipeline.
            collectLocalPackage(key, channel, item, listener, filteredPackages, failedPackages);
            resultMap.put(key, new ArrayList<>(filteredPackages));
            reportNotOnDemand(resultMap, failedPackages, listener);
        }
        // True with nothing queued still means the request was dealt with lazily, for example when
        // every channel failed or matched locally.
        if (filteredPackages.isEmpty()) {
            return true;
        }
        // operation
        final List<UpdateOperation> operationList = new ArrayList<>();
        for (UpdatePackage filteredPackage : filteredPackages) {
            // Only the group pass sets the group name here; packages from the channel passes keep
            // whatever group they already carried.
            operationList.add(new UpdateOperation(filteredPackage.getAccessKey(), filteredPackage.getGroupName(), filteredPackage.getChannel()));
        }
        //触发更新通道，以触发channel的更新
        config.getCheckUpdateExecutor().execute(new GeckoBucketTask(hashCode()) {
            @Override
            public void run() {
                GeckoLogger.debug("gecko-debug-tag", "lazy update start...");
                try {
                    Chain chain = GeckoPipeline.createUpdatePipeline(config, params);
                    chain.putData("req_type", 5);// 记录当前请求的类型为：lazy类型
                    chain.proceed(new ArrayList<>(operationList));
                } catch (Exception e) {
                    GeckoLogger.error("gecko-debug-tag", "lazy update failed:", e);
                }
            }
        });
        return true;
    }

    public final void collectLocalPackage(String accessKey, String channel, UpdatePackage item, GeckoUpdateListener listener, Set<UpdatePackage> localPackages, Set<UpdatePackage> failedPackages) {
        // Looks up the newest version installed under the resource root; null means nothing is
        // installed for this channel.
        Long localVersion = ResLoadUtils.getLatestVersion(config.getResRootDir(), accessKey, channel);
        // Four cases. A server package with an equal local version reports a local match and
        // queues nothing. A server package with a different or missing local version is queued in
        // localPackages. No server package but a local version reports a local match. Neither adds
        // a new failed package.
        if (item != null) {
            if (localVersion != null && localVersion == item.getVersion()) {
                // server version is same as local version
                item.setLocalVersion(localVersion);
                // callback of server and local version is matched.
                if (listener != null) {
                    // The reported path points at the directory of the matched local version.
                    String dstDir = ResLoadUtils.getChannelPath(config.getResRootDir(), accessKey, channel, localVersion);
                    LocalPackageModel localPackage = new LocalPackageModel(accessKey, channel);
                    localPackage.setLatestVersion(localVersion);
                    localPackage.setChannelPath(dstDir);
                    listener.onLocalPackageMatched(localPackage);
                }
            } else {
                // no local version, or versions are not the same.
                localPackages.add(item);
            }
        } else {
            // if the local version is available
            if (localVersion != null) {
                // notify the local package.
                if (listener != null) {
                    String dstDir = ResLoadUtils.getChannelPath(config.getResRootDir(), accessKey, channel, localVersion);
                    LocalPackageModel localPackage = new LocalPackageModel(accessKey, channel);
                    localPackage.setLatestVersion(localVersion);
                    localPackage.setChannelPath(dstDir);
                    listener.onLocalPackageMatched(localPackage);
                }
            } else {
                // no local version, no server version ==> failed
                failedPackages.add(new UpdatePackage(accessKey, channel));
            }
        }
    }
}

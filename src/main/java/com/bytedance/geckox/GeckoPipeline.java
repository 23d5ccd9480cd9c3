/*
 * Runs a check-update as a two-step Chain. The first step, check, builds a JSON body with the app,
 * device, target channels, the latest local version of each channel and per-key custom values. It
 * posts this to the package server and turns the answer into UpdatePackage objects tagged with
 * their access key. The second step, apply, gets that list as input. It registers each package in
 * UpdatePackageManager, skips those not newer than the local copy, and downloads and unpacks the
 * rest while reporting to the listener and UpdateListeners. Folders come from GeckoGlobalManager's
 * registered dirs, or from the GeckoConfig root.
 */
package com.bytedance.geckox;

import com.bytedance.geckox.buffer.stream.ResumableBufferOutputStream;
import com.bytedance.geckox.net.IExtendNetWork;
import com.bytedance.geckox.net.INetWork;
import com.bytedance.geckox.gson.GsonUtil;
import com.bytedance.geckox.listener.GeckoUpdateListener;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.UpdateOperation;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.net.Response;
import com.bytedance.geckox.statistic.UpdateListeners;
import com.bytedance.geckox.utils.ResLoadUtils;
import com.bytedance.pipeline.Chain;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A check-update run: asks the package server which packages are newer than the ones on disk
 * (POST {host}/gecko/server/v3/package), then fetches each and unpacks it into
 * rootDir/accessKey/channel/version/res.
 */
public final class GeckoPipeline extends Chain {
    /**
     * Appended to the normalized host from baseUrl to form the check url.
     */
    public static final String CHECK_PATH = "/gecko/server/v3/package";

    /**
     * Private, so pipelines come only from the factory methods.
     */
    private GeckoPipeline() {
    }

    /** Checks the given channels, or the channels of a group (targetAccessKey), or all channels of the config's keys. */
    public static GeckoPipeline createUpdatePipeline(GeckoConfig config, Map<String, List<CheckRequestBodyModel.TargetChannel>> targetChannelsMap,
                                             String group, OptionCheckUpdateParams params) {
        // LinkedHashMap keeps the access keys in the order given, which is the order they appear
        // in the request body.
        Map<String, List<String>> targets = new LinkedHashMap<>();
        if (targetChannelsMap != null) {
            for (Map.Entry<String, List<CheckRequestBodyModel.TargetChannel>> entry : targetChannelsMap.entrySet()) {
                List<String> channels = new ArrayList<>();
                // Only channel names are kept from each TargetChannel.
                for (CheckRequestBodyModel.TargetChannel target : entry.getValue()) channels.add(target.channelName);
                targets.put(entry.getKey(), channels);
            }
        } else {
            // With no map given, each configured access key is sent with an empty channel list.
            for (String accessKey : config.getAccessKeys()) targets.put(accessKey, new ArrayList<>());
        }
        // Null, empty and "default" all send no group_name. For example, "default" becomes null,
        // while "beta" is sent as is.
        String groupName = group == null || group.isEmpty() || "default".equals(group) ? null : group;
        // The first step ignores its input; the second receives the package list check returns.
        return (GeckoPipeline) new GeckoPipeline()
                .addStep((chain, input) -> check(config, targets, groupName))
                .addStep((chain, input) -> apply(config, cast(input), params));
    }

    /** Updates the channels of the operations handed to proceed. */
    public static GeckoPipeline createUpdatePipeline(GeckoConfig config, OptionCheckUpdateParams params) {
        return operationPipeline(config, params);
    }

    /**
     * Unlike the GeckoConfig variants, a plain GeckoGlobalConfig has no root dir. rootDir then
     * only finds access keys registered in GeckoGlobalManager and throws for the rest.
     */
    public static GeckoPipeline getCheckUpdatePipeline(GeckoGlobalConfig config, OptionCheckUpdateParams params) {
        return operationPipeline(config, params);
    }

    public static GeckoPipeline newDownloadPipeline(GeckoGlobalConfig config, OptionCheckUpdateParams params) {
        return operationPipeline(config, params);
    }

    private static GeckoPipeline operationPipeline(GeckoGlobalConfig config, OptionCheckUpdateParams params) {
        return (GeckoPipeline) new GeckoPipeline()
                .addStep((chain, input) -> {
                    Map<String, List<String>> targets = new LinkedHashMap<>();
                    // Input must be a List of UpdateOperation; any other element fails the cast.
                    for (Object o : (List<?>) input) {
                        UpdateOperation operation = (UpdateOperation) o;
                        List<String> channels = targets.get(operation.getAccessKey());
                        // Groups channels by access key in first-seen order. For example, ops (a,
                        // c1), (b, c2), (a, c3) give {a: [c1, c3], b: [c2]}. Duplicates are kept.
                        if (channels == null) targets.put(operation.getAccessKey(), channels = new ArrayList<>());
                        channels.add(operation.getChannel());
                    }
                    return check(config, targets, null);
                })
                .addStep((chain, input) -> apply(config, cast(input), params));
    }

    @SuppressWarnings("unchecked")
    private static List<UpdatePackage> cast(Object input) {
        return (List<UpdatePackage>) input;
    }

    /**
     * A folder registered in GeckoGlobalManager wins over the config's root. With neither, it
     * throws IllegalStateException.
     */
    static File rootDir(GeckoGlobalConfig config, String accessKey) {
        String dir = GeckoGlobalManager.getInstance().getAccessKeyDirs().get(accessKey);
        if (dir != null) return new File(dir);
        if (config instanceof GeckoConfig) return ((GeckoConfig) config).getRootDir();
        throw new IllegalStateException("no root dir for " + accessKey);
    }

    static String baseUrl(String host) {
        if (host == null || host.isEmpty()) throw new IllegalStateException("gecko host not set");
        String base = host.startsWith("http://") || host.startsWith("https://") ? host : "https://" + host;
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    private static List<UpdatePackage> check(GeckoGlobalConfig config, Map<String, List<String>> targets, String group) throws IOException {
        GeckoGlobalManager manager = GeckoGlobalManager.getInstance();
        JsonObject body = new JsonObject();
        body.addProperty("aid", config.getAppId());
        body.addProperty("app_version", config.getAppVersion());
        // The manager's device id wins over the config's when one was set.
        body.addProperty("device_id", manager.getDeviceId());
        body.addProperty("region", config.getRegion());
        body.addProperty("env", config.getEnv());
        JsonObject deployments = new JsonObject();
        JsonObject local = new JsonObject();
        JsonObject custom = new JsonObject();
        for (Map.Entry<String, List<String>> entry : targets.entrySet()) {
            String accessKey = entry.getKey();
            JsonObject deployment = new JsonObject();
            JsonArray channels = new JsonArray();
            JsonObject versions = new JsonObject();
            for (String channel : entry.getValue()) {
                channels.add(channel);
                // Channels with no local version are left out of "local" but stay in
                // target_channels.
                Long version = ResLoadUtils.getLatestVersion(rootDir(config, accessKey), accessKey, channel);
                if (version != null) versions.addProperty(channel, version);
            }
            deployment.add("target_channels", channels);
            if (group != null) deployment.addProperty("group_name", group);
            deployments.add(accessKey, deployment);
            local.add(accessKey, versions);
            // Custom values are read from GeckoGlobalManager when the body is built, so each
            // CustomValue is evaluated per request.
            custom.add(accessKey, GsonUtil.getInstance().getGson().toJsonTree(manager.getCustomParams(accessKey)));
        }
        body.add("deployments", deployments);
        body.add("local", local);
        body.add("custom", custom);
        Response response = config.getNetWork().doPost(body.toString(), baseUrl(config.getHost()) + CHECK_PATH);
        // A non-200 answer ends check with an IOException carrying the code and body.
        if (response.code != 200) throw new IOException("check update failed: " + response.code + " " + response.body);
        JsonObject answer = JsonParser.parseString(response.body).getAsJsonObject();
        // The server's status must be 0; any other value throws with the raw body.
        if (answer.get("status").getAsInt() != 0) throw new IOException("check update failed: " + response.body);
        List<UpdatePackage> result = new ArrayList<>();
        // Expects data.packages as {accessKey: [package, ...]}. Each parsed package takes its
        // access key from the map key.
        JsonObject packages = answer.getAsJsonObject("data").getAsJsonObject("packages");
        for (Map.Entry<String, JsonElement> entry : packages.entrySet()) {
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                UpdatePackage updatePackage = GsonUtil.getInstance().getGson().fromJson(element, UpdatePackage.class);
                updatePackage.setAccessKey(entry.getKey());
                result.add(updatePackage);
            }
        }
        GeckoLogger.debug("gecko-debug-tag", "check update got " + result);
        return result;
    }

    /**
     * Each package is stored in UpdatePackageManager before the version check, so packages that
     * are already current are registered too.
     */
    private static List<UpdatePackage> apply(GeckoGlobalConfig config, List<UpdatePackage> packages, OptionCheckUpdateParams params) {
        GeckoUpdateListener listener = params == null ? null : params.getListener();
        for (UpdatePackage updatePackage : packages) {
            String accessKey = updatePackage.getAccessKey();
            String channel = updatePackage.getChannel();
            UpdatePackageManager.INSTANCE.putPackage(accessKey, channel, updatePackage);
            File root = rootDir(config, accessKey);
            // Re-reads the local version from disk instead of reusing the one check sent.
            Long localVersion = ResLoadUtils.getLatestVersion(root, accessKey, channel);
            try {
                // A local version equal to or above the server's skips the download. For example,
                // local 5 and server 5 only fire onLocalNewestVersion.
                if (localVersion != null && localVersion >= updatePackage.getVersion()) {
                    updatePackage.setLocalVersion(localVersion);
                    if (listener != null) listener.onLocalNewestVersion(updatePackage, localVersion);
                    // continue still runs the finally block, so runTask is cleared for skipped
                    // packages too.
                    continue;
                }
                unpack(config, root, updatePackage, listener);
                updatePackage.setLocalVersion(updatePackage.getVersion());
                updatePackage.updateState = UpdatePackage.UpdateState.update_finish;
                if (listener != null) listener.onUpdateSuccess(updatePackage, updatePackage.getVersion());
                UpdateListeners.notifyUpdateSuccess(updatePackage, updatePackage.getVersion());
            } catch (Exception e) {
                GeckoLogger.warn("gecko-debug-tag", "update " + updatePackage + " failed", e);
                if (listener != null) {
                    listener.onUpdateFailed(updatePackage, e);
                    listener.onChannelUpdateFailed(channel, e);
                }
                UpdateListeners.notifyUpdateFailed(updatePackage, e);
            } finally {
                updatePackage.runTask = false;
            }
        }
        // Returns the same list, including skipped and failed packages, as the step's output.
        return packages;
    }

    private static void unpack(GeckoGlobalConfig config, File root, UpdatePackage updatePackage, GeckoUpdateListener listener) throws IOException {
        // Files go to root/accessKey/channel/version/res, the layout ResLoadUtils.getLatestVersion
        // reads versions from.
        File channelDir = new File(new File(root, updatePackage.getAccessKey()), updatePackage.getChannel());
        File versionDir = new File(channelDir, String.valueOf(updatePackage.getVersion()));
        File resDir = new File(versionDir, "res");
        String url = updatePackage.getUrl();
        if (url.startsWith("/")) url = baseUrl(config.getHost()) + url;
        // Writes to versionDir/package.zip; BufferPolicy's file buffer keeps whatever an earlier
        // try left there.
        ResumableBufferOutputStream out = new ResumableBufferOutputStream(
                new ResumableBufferOutputStream.ResumableConfig(versionDir, "package.zip"), listener, updatePackage, updatePackage.getSize());
        File zip = out.getBuffer().getFile();
        try {
            INetWork netWork = config.getNetWork();
            // Resumes only when bytes from an earlier try exist and the network can fetch a range.
            // Otherwise seek(0) drops those bytes and the whole file is fetched.
            if (out.getBreakPoint() > 0 && netWork instanceof IExtendNetWork) {
                out.getBuffer().seek(out.getBreakPoint());
                ((IExtendNetWork) netWork).downloadRange(url, out.getBreakPoint(), out, new HashMap<>());
                // Applied only after the range download returns without throwing.
                out.applyResumeInfo();
            } else {
                out.getBuffer().seek(0);
                netWork.download(url, 8192, out);
            }
        } catch (IOException | RuntimeException e) {
            out.close();
            out.cleanUpFailedResume();
            throw e;
        }
        out.close();
        // Unpacks into res.tmp first; res appears only through the rename once every entry is
        // written.
        File tmp = new File(versionDir, "res.tmp");
        try (InputStream in = new FileInputStream(zip); ZipInputStream zin = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File target = new File(tmp, entry.getName());
                // Rejects any entry whose canonical path falls outside res.tmp, for example
                // "../x", failing the whole package.
                if (!target.getCanonicalPath().startsWith(tmp.getCanonicalPath() + File.separator)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Creates parent folders for files whose folder entries are absent or come later
                // in the zip.
                target.getParentFile().mkdirs();
                try (FileOutputStream fileOut = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = zin.read(buffer)) > 0) fileOut.write(buffer, 0, n);
                }
            }
        } finally {
            // The zip is deleted whether or not unpacking succeeded.
            zip.delete();
        }
        // A failed rename throws, so apply counts this version as failed.
        if (!tmp.renameTo(resDir)) throw new IOException("can not move package into " + resDir);
    }
}

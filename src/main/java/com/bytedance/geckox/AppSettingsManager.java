package com.bytedance.geckox;

import com.bytedance.geckox.model.Resources;

import java.util.List;
import java.util.Map;

/**
 * The app's switches for Gecko: on-demand channels and the chunked file store (gkfs).
 */
public final class AppSettingsManager {
    private static final AppSettingsManager INSTANCE = new AppSettingsManager();

    public interface IGeckoAppSettings {
        /** 1 lets the on-demand list decide which channels load on demand. */
        int getOnDemandPolicy();

        Map<String, Resources> getOnDemandList();

        boolean isGkfsEnabled();

        boolean isGkfsAvailable();

        Map<String, List<String>> getGkfsChannels();

        /** Whether a broken download goes on from where it stopped. */
        boolean isDownloadResume();

        /** Bytes a broken download must have reached to be resumed. */
        int downloadResumeThreshold();

        /** Whether a failed update's version folder is removed. */
        boolean cleanUpdatingAfterFailed();

        /** The config of updates triggered by accessing a channel, or null. */
        IAIConfig getConfig();
    }

    public interface IAIConfig {
        boolean isEnable();

        /** "accessKeyName@channel" to the "accessKeyName@channel" entries that its access updates. */
        Map<String, List<String>> getTargetChannelMap();

        /** Access key names to access keys. */
        Map<String, String> getAccessKeyMap();

        Map<String, Map<String, Long>> getChannelVersionMap();
    }

    private volatile IGeckoAppSettings appSettings;

    public static AppSettingsManager getInstance() {
        return INSTANCE;
    }

    public IGeckoAppSettings getAppSettings() {
        return appSettings;
    }

    public void setAppSettings(IGeckoAppSettings appSettings) {
        this.appSettings = appSettings;
    }

    public boolean isGkfsEnabled() {
        IGeckoAppSettings s = appSettings;
        return s != null && s.isGkfsEnabled();
    }

    public boolean isGkfsAvailable() {
        IGeckoAppSettings s = appSettings;
        return s != null && s.isGkfsAvailable();
    }

    public Map<String, List<String>> getGkfsChannels() {
        IGeckoAppSettings s = appSettings;
        return s == null ? null : s.getGkfsChannels();
    }
}

package com.lemon.lv.clipmonetize.platform;

/**
 * The host app's identity as the commerce server sees it: app id, device id, region and store.
 */
public class AppContext {
    private final int appId;
    private final String deviceId;
    private final String region;
    private final boolean oversea;

    public AppContext(int appId, String deviceId, String region, boolean oversea) {
        this.appId = appId;
        this.deviceId = deviceId;
        this.region = region;
        this.oversea = oversea;
    }

    public int getAppId() { return appId; }

    public int getAid() { return appId; }

    public String getDeviceId() { return deviceId; }

    public String getRegion() { return region; }

    public boolean isOversea() { return oversea; }

    /** This build runs on Android, never on iOS. */
    public boolean isIos() { return false; }

    public boolean usePmsExtra() { return false; }
}

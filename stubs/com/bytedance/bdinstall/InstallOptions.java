// Stand-in for the device-register SDK (bdinstall): the app's install options read by the header loaders.
package com.bytedance.bdinstall;

import android.content.Context;

public class InstallOptions {

    private String customPackageName;
    private String appVersion;
    private String appVersionMinor;
    private int versionCode;
    private int updateVersionCode;
    private int manifestVersionCode;
    private String appName;
    private String tweakedChannel;
    private String region;
    private Context context;

    public Context getContext() { return context; }
    public InstallOptions setContext(Context v) { context = v; return this; }

    public String getCustomPackageName() { return customPackageName; }
    public InstallOptions setCustomPackageName(String v) { customPackageName = v; return this; }
    public String getAppVersion() { return appVersion; }
    public InstallOptions setAppVersion(String v) { appVersion = v; return this; }
    public String getAppVersionMinor() { return appVersionMinor; }
    public InstallOptions setAppVersionMinor(String v) { appVersionMinor = v; return this; }
    public int getVersionCode() { return versionCode; }
    public InstallOptions setVersionCode(int v) { versionCode = v; return this; }
    public int getUpdateVersionCode() { return updateVersionCode; }
    public InstallOptions setUpdateVersionCode(int v) { updateVersionCode = v; return this; }
    public int getManifestVersionCode() { return manifestVersionCode; }
    public InstallOptions setManifestVersionCode(int v) { manifestVersionCode = v; return this; }
    public String getAppName() { return appName; }
    public InstallOptions setAppName(String v) { appName = v; return this; }
    public String getTweakedChannel() { return tweakedChannel; }
    public InstallOptions setTweakedChannel(String v) { tweakedChannel = v; return this; }
    public String getRegion() { return region; }
    public InstallOptions setRegion(String v) { region = v; return this; }
}

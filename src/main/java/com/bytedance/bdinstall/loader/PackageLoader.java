/*
 * Records package identity and version fields from InstallOptions, plus the app's display label
 * when it is a string resource. A non-empty custom package name becomes "package" and the APK's
 * own name moves to "real_package_name". A failure among the version fields makes load return
 * false, while a failure reading the label is only logged.
 */
package com.bytedance.bdinstall.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bytedance.bdinstall.DrLog;
import com.bytedance.bdinstall.InstallOptions;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageLoader extends BaseLoader {

    public final Context context;
    public final InstallOptions options;

    public PackageLoader(Context context, InstallOptions options) {
        super(false, false);
        this.context = context;
        this.options = options;
    }

    @Override
    public boolean load(JSONObject header) throws JSONException {
        String apkPkgName = context.getPackageName();
        if (TextUtils.isEmpty(options.getCustomPackageName())) {
            header.put("package", apkPkgName);
        } else {
            if (DrLog.isDebugEnabled()) {
                DrLog.debug("has exampleco pkg");
            }
            header.put("package", options.getCustomPackageName());
            header.put("real_package_name", apkPkgName);
        }

        try {
            header.put("app_version", options.getAppVersion());
            header.put("app_version_minor", options.getAppVersionMinor());
            header.put("version_code", options.getVersionCode());
            header.put("update_version_code", options.getUpdateVersionCode());
            header.put("manifest_version_code", options.getManifestVersionCode());

            if (!TextUtils.isEmpty(options.getAppName())) {
                header.put("app_name", options.getAppName());
            }
            if (!TextUtils.isEmpty(options.getTweakedChannel())) {
                header.put("tweaked_channel", options.getTweakedChannel());
            }

            // The inner catch keeps a package lookup or resource failure from reaching the outer
            // catch, so the fields already written still yield true.
            try {
                ApplicationInfo applicationInfo =
                        context.getPackageManager().getPackageInfo(apkPkgName, 0).applicationInfo;
                if (null != applicationInfo) {
                    int labelRes = applicationInfo.labelRes;
                    // labelRes is 0 when the label is not a resource, and then display_name is
                    // omitted.
                    if (labelRes > 0) {
                        header.put("display_name", context.getString(labelRes));
                    }
                }
            } catch (Throwable tr) {
                DrLog.error("PackageLoader#getPackageInfo error", tr);
            }

            return true;
        } catch (Throwable tr) {
            DrLog.logException(tr);
            return false;
        }
    }
}

// Stand-in for the page container SDK's resource loader (SDK not available here): a Gecko
// channel/bundle is read from the app's offline assets, a url from a file or over HTTP.
package com.bytedance.ies.bullet.kit.resourceloader;

import android.content.Context;
import android.net.Uri;
import com.bytedance.ies.bullet.kit.resourceloader.loader.CommonTaskConfig;
import com.bytedance.ies.bullet.service.base.IResourceLoaderService;
import com.bytedance.ies.bullet.service.base.ResourceFrom;
import com.bytedance.ies.bullet.service.base.ResourceInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ResourceLoader implements IResourceLoaderService {
    private final Context context;

    public ResourceLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadAsync(String url, CommonTaskConfig config, Function1<ResourceInfo, Unit> onSuccess,
                          Function1<Throwable, Unit> onFail) {
        new Thread(() -> {
            ResourceInfo info;
            try {
                info = load(url, config);
            } catch (Throwable t) {
                onFail.invoke(t);
                return;
            }
            onSuccess.invoke(info);
        }, "resource-loader").start();
    }

    private ResourceInfo load(String url, CommonTaskConfig config) throws Exception {
        Uri uri = Uri.parse(url);
        String cdn = config.getCdnUrl();
        String channel = config.e();
        String bundle = config.getBundle();
        if (channel != null && bundle != null && (cdn == null || cdn.isEmpty())) {
            File out = new File(context.getCacheDir(), "offline/" + channel + "/" + bundle);
            try (InputStream in = context.getAssets().open("offline/" + channel + "/" + bundle)) {
                copy(in, out);
            }
            return new RLResourceInfo(uri, out, ResourceFrom.BUILTIN, 0L, channel, false);
        }
        if (cdn == null || cdn.isEmpty()) throw new IllegalArgumentException("nothing to load for " + url);
        Uri target = Uri.parse(cdn);
        if ("file".equals(target.getScheme())) {
            File file = new File(target.getPath());
            if (!file.isFile()) throw new java.io.FileNotFoundException(file.getPath());
            return new RLResourceInfo(uri, file, ResourceFrom.CDN, 0L, channel, false);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(cdn).openConnection();
        try {
            if (conn.getResponseCode() / 100 != 2) throw new java.io.IOException("HTTP " + conn.getResponseCode());
            File out = new File(context.getCacheDir(), "cdn/" + Integer.toHexString(cdn.hashCode()));
            try (InputStream in = conn.getInputStream()) {
                copy(in, out);
            }
            return new RLResourceInfo(uri, out, ResourceFrom.CDN, 0L, channel, false);
        } finally {
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, File out) throws Exception {
        File parent = out.getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
        }
    }
}

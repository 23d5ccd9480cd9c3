// Stand-in for the page container SDK's resource identifier (SDK not available here).
package com.bytedance.ies.bullet.service.base.utils;

import android.net.Uri;

public class BulletUriIdentifier {
    private final Uri uri;

    public BulletUriIdentifier(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}

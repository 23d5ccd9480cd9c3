// Stand-in for the page container SDK's resource identifier with a load session (SDK not available here).
package com.bytedance.ies.bullet.service.base.utils;

import android.net.Uri;

public class BulletLoadUriIdentifier extends BulletUriIdentifier {
    private String sessionId = "";

    public BulletLoadUriIdentifier(Uri uri) {
        super(uri);
    }

    /** Sets the load session id. */
    public void f(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}

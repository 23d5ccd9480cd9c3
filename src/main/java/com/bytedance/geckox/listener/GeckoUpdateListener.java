package com.bytedance.geckox.listener;

import com.bytedance.geckox.model.LocalPackageModel;
import com.bytedance.geckox.model.UpdatePackage;

/**
 * Told of the steps of a check-update run; each does nothing unless overridden.
 */
public abstract class GeckoUpdateListener {
    public void onCheckFailed(UpdatePackage updatePackage, Throwable throwable) {
    }

    public void onLocalNewestVersion(UpdatePackage updatePackage, long version) {
    }

    public void onLocalPackageMatched(LocalPackageModel localPackage) {
    }

    /** A channel's package was fetched and unpacked as the given version. */
    public void onUpdateSuccess(UpdatePackage updatePackage, long version) {
    }

    public void onUpdateFailed(UpdatePackage updatePackage, Throwable throwable) {
    }

    public void onChannelUpdateFailed(String channel, Throwable throwable) {
    }

    public void onUpdateFinish() {
    }
}

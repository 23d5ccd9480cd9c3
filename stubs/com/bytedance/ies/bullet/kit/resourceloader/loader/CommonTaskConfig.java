// Stand-in for the page container SDK's resource load task settings (SDK not available here): holds
// the values a load is asked with.
package com.bytedance.ies.bullet.kit.resourceloader.loader;

import com.bytedance.ies.bullet.service.base.api.IServiceToken;
import com.bytedance.ies.bullet.service.base.utils.BulletUriIdentifier;
import java.util.ArrayList;
import java.util.List;

public class CommonTaskConfig {

    /** Which loaders a task runs, in order. */
    public static class LoaderConfig {
        private final List<Class<?>> loaders = new ArrayList<>();

        /** Sets the loaders. */
        public void i(List<? extends Class<?>> list) {
            loaders.clear();
            loaders.addAll(list);
        }

        public List<Class<?>> getLoaders() {
            return loaders;
        }
    }

    private String tag = "";
    private BulletUriIdentifier identifier;
    private IServiceToken serviceToken;
    private String cdnUrl;
    private String channel;
    private String bundle;
    private int dynamic = 1;
    private int useInteraction;
    private final LoaderConfig loaderConfig = new LoaderConfig();

    /** Sets the tag. */
    public void D(String tag) {
        this.tag = tag;
    }

    /** Sets the resource identifier. */
    public void y(BulletUriIdentifier identifier) {
        this.identifier = identifier;
    }

    /** Sets the service token. */
    public void E(IServiceToken token) {
        this.serviceToken = token;
    }

    /** Sets the url to fetch. */
    public void u(String url) {
        this.cdnUrl = url;
    }

    /** Sets the Gecko channel. */
    public void v(String channel) {
        this.channel = channel;
    }

    /** Sets the Gecko bundle path. */
    public void t(String bundle) {
        this.bundle = bundle;
    }

    /** Sets the fetch mode. */
    public void w(int dynamic) {
        this.dynamic = dynamic;
    }

    /** Sets whether the load may wait for an update. */
    public void Q(int useInteraction) {
        this.useInteraction = useInteraction;
    }

    /** The Gecko channel. */
    public String e() {
        return channel;
    }

    /** The loader settings. */
    public LoaderConfig l() {
        return loaderConfig;
    }

    public String getTag() {
        return tag;
    }

    public BulletUriIdentifier getIdentifier() {
        return identifier;
    }

    public IServiceToken getServiceToken() {
        return serviceToken;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public String getBundle() {
        return bundle;
    }

    public int getDynamic() {
        return dynamic;
    }

    public int getUseInteraction() {
        return useInteraction;
    }
}

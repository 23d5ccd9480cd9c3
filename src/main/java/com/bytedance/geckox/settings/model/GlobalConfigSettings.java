package com.bytedance.geckox.settings.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Settings that the package server sends: which channels of each access key load on demand.
 */
public class GlobalConfigSettings {
    @SerializedName("req_meta")
    private ReqMeta reqMeta;

    public ReqMeta getReqMeta() {
        return reqMeta;
    }

    public static class ReqMeta {
        @SerializedName("lazy")
        private Map<String, LazyChannels> lazy;

        public Map<String, LazyChannels> getLazy() {
            return lazy;
        }
    }

    public static class LazyChannels {
        @SerializedName("channels")
        private List<String> channels;

        public List<String> getChannels() {
            return channels;
        }
    }
}

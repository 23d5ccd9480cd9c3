/*
 * Pieces of the request body; a target channel serializes its name under the one-letter JSON key
 * c.
 */
package com.bytedance.geckox.model;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a check-update request.
 */
public class CheckRequestBodyModel {
    public static class TargetChannel {
        @SerializedName("c")
        public String channelName;

        public TargetChannel(String channelName) {
            this.channelName = channelName;
        }
    }
}

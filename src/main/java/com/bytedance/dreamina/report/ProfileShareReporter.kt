/*
 * Holds a profile-share report whose three required strings Gson writes under the keys action,
 * author_id and share_token, and passes null to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

public data class ProfileShareReporter protected constructor(
    @JvmField
    @SerializedName("action")
    public var action: String,
    @JvmField
    @SerializedName("author_id")
    public var authorId: String,
    @JvmField
    @SerializedName("share_token")
    public var shareToken: String
) : Reportable(null) {

    /**
     * 点击分享到不同渠道的行为
     */
    public annotation class Action {
        public companion object
    }
}

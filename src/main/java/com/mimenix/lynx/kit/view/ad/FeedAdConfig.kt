/*
 * Holds the factory that makes an ad view for a context and scene, and is created only through its
 * Builder.
 */
package com.mimenix.lynx.kit.view.ad

import android.content.Context

class FeedAdConfig private constructor(val feedAdProvider: (Context, LynxAdScene) -> AbsLynxAdView<*>) {

    class Builder {
        /**
         * Calling build before setFeedAdProvider throws, because the lateinit field is still
         * unset.
         */
        fun build(): FeedAdConfig = FeedAdConfig(feedAdProvider)

        private lateinit var feedAdProvider: (Context, LynxAdScene) -> AbsLynxAdView<*>

        fun setFeedAdProvider(provider: (Context, LynxAdScene) -> AbsLynxAdView<*>): Builder {
            this.feedAdProvider = provider
            return this
        }
    }

}

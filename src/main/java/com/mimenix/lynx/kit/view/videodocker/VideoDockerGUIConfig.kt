/*
 * Holds four factory functions, each of which turns a Context into a docker or view object. They
 * are collected through a fluent Builder whose setters store one provider each and return the same
 * builder so calls can be chained. Because the outer constructor is private, build() is the only
 * way to get an instance, and the result can no longer be changed. Calling a setter twice keeps
 * only the last provider.
 */
package com.mimenix.lynx.kit.view.videodocker

import android.content.Context

class VideoDockerGUIConfig private constructor(
    val videoDockerProvider: (Context) -> AbsVideoGUIDocker,
    val commonVideoPlayBoxViewProvider: (Context) -> CommonVideoPlayBoxView,
    val commonSimplePlayBoxViewProvider: (Context) -> CommonVideoPlayBoxView,
    val commonOpenLivePreviewProvider: (Context) -> CommonOpenLivePreviewBox
) {

    class Builder {
        /**
         * A lateinit function-typed property throws UninitializedPropertyAccessException when read
         * unset, which is how build() fails if a setter was skipped.
         */
        private lateinit var videoDockerProvider: (Context) -> AbsVideoGUIDocker
        private lateinit var commonVideoPlayBoxViewProvider: (Context) -> CommonVideoPlayBoxView
        private lateinit var commonSimplePlayBoxViewProvider: (Context) -> CommonVideoPlayBoxView
        private lateinit var commonOpenLivePreviewProvider: (Context) -> CommonOpenLivePreviewBox

        fun setVideoDockerProvider(provider: (Context)-> AbsVideoGUIDocker): Builder {
            this.videoDockerProvider = provider
            return this
        }

        fun setCommonVideoPlayBoxViewProvider(provider: (Context) -> CommonVideoPlayBoxView): Builder {
            this.commonVideoPlayBoxViewProvider = provider
            return this
        }

        fun setCommonSimplePlayBoxViewProvider(provider: (Context) -> CommonVideoPlayBoxView): Builder {
            this.commonSimplePlayBoxViewProvider = provider
            return this
        }

        fun setCommonOpenLivePreviewProvider(provider: (Context)-> CommonOpenLivePreviewBox): Builder {
            this.commonOpenLivePreviewProvider = provider
            return this
        }

        // Every provider must have been set before building.
        fun build(): VideoDockerGUIConfig {
            // The simple and video play box providers share one type, so swapping these arguments
            // would still compile but mix up the views.
            return VideoDockerGUIConfig(
                videoDockerProvider,
                commonVideoPlayBoxViewProvider,
                commonSimplePlayBoxViewProvider,
                commonOpenLivePreviewProvider
            )
        }
    }

}

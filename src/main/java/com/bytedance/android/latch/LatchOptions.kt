package com.bytedance.android.latch

import android.content.Context
import com.bytedance.android.latch.internal.defaultImpl.DefaultMonitor

/**
 * [LatchOptions] contains how to load content and monitor the whole latch logic
 *
 * [monitor] used to report the performance detail and events.
 */
open class LatchOptions(
    val scriptContentLoader: ScriptContentLoader
) {

    /**
     * Monitor used to report perf info. If none is provided, the default one is used.
     */
    var monitor : Monitor = DefaultMonitor.instance

    var blockedNames: Set<String> = emptySet()

    interface ScriptContentLoader {
        // Prefetch and Init carry the same pageUrl and differ only in type, which tells the loader
        // why it was called.
        sealed class Input(val pageUrl: String) {
            class Prefetch(pageUrl: String) : Input(pageUrl)
            class Init(pageUrl: String) : Input(pageUrl)
        }

        /**
         * Source of the loaded content.
         */
        enum class Source(val value: Int) {
            /**
             * value is the numeric code for each source.
             */
            OFFLINE(0), CDN(1)
        }

        // The loaded content is delivered through callback, together with the source it came from.
        fun load(context: Context, input: Input, callback: (content: String, source: Source) -> Unit)
    }

    /**
     * Used to monitor metrics and event from latch
     */
    interface Monitor {

        /**
         * Report metric timing event.
         */
        fun reportTiming(scene: String, code: Int, duration: Long)

        fun reportEvent(scene: String, code: Int, message: String, extras: Map<String, Any?>)
    }
}

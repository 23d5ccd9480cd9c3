/*
 * Tracks play duration per dynamic cover id. Two process-wide companion maps hold, for each id, a
 * weakly held view (set by register and cleared by unregister) and an accumulated duration. Each
 * instance binds to one id and loads that id's stored total.
 */
package com.mimenix.lynx.kit.view.videodocker

import com.mimenix.lynx.kit.utils.isNotEmptyString
import java.lang.ref.WeakReference

class DynamicCoverPlayDurationStatistics {

    companion object {

        // cover id -> view currently bound to it
        private val coverViews: HashMap<String, WeakReference<CommonVideoPlayBoxView>> = HashMap()
        // cover id -> accumulated play duration
        private val playDurations: HashMap<String, Long> = HashMap()

        fun register(coverId: String?, video: CommonVideoPlayBoxView) {
            coverId?.let {
                if (it.isNotEmptyString()) {
                    // A weak reference keeps the map from holding the view alive; a later register
                    // with the same id overwrites it.
                    coverViews[coverId] = WeakReference(video)
                }
            }
        }

        fun unregister(coverId: String?) {
            coverId?.let {
                if (it.isNotEmptyString()) {
                    coverViews.remove(it)
                }
            }
        }
    }

    private var coverId: String? = null
    private var startTime: Long = -1
    private var playDuration: Long = 0

    fun bindCoverId(id: String?) {
        coverId = if (id?.isNotEmptyString() == true) {
            id
        } else {
            null
        }
        coverId?.let {
            startTime = -1L
            // The first bind of an id seeds its total at 0, so any later bind reads the stored
            // value.
            if (playDurations[it] == null) {
                playDurations[it] = 0L
            }
            playDuration = playDurations[it] ?: 0L
        }
    }
}

/*
 * Adds bundleName, channelName and containerId properties to LynxView, each stored as a view tag
 * under its own resource id, so the values live on the view instance itself. Each getter returns
 * an empty string when its tag is unset or holds a non-String.
 */
package com.mimenix.lynx.kit.utils

import com.lemon.dreamina.R
import com.lynx.tasm.LynxView

var LynxView.bundleName: String
    get() {
        val bundleName = getTag(R.id.lynxview_bundle)
        return if (bundleName is String) {
            bundleName
        } else {
            ""
        }
    }
    set(value) {
        setTag(R.id.lynxview_bundle, value)
    }


var LynxView.channelName: String
    get() {
        val bundleName = getTag(R.id.lynxview_channel)
        return if (bundleName is String) {
            bundleName
        } else {
            ""
        }
    }
    set(value) {
        setTag(R.id.lynxview_channel, value)
    }


var LynxView.containerId: String
    get() {
        val bundleName = getTag(R.id.lynxview_container_id)
        return if (bundleName is String) {
            bundleName
        } else {
            ""
        }
    }
    set(value) {
        setTag(R.id.lynxview_container_id, value)
    }

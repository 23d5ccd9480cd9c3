package com.bytedance.lynx.media.auth

import com.ss.ttvideoengine.DataSource

/** The play API that a video id is resolved through: its auth token and host. */
class PlayApi(val authToken: String, val apiHost: String) : DataSource

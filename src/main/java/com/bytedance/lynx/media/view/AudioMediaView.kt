package com.bytedance.lynx.media.view

import android.content.Context

/** A media view for sound only: it gives the engine no surface. */
class AudioMediaView(context: Context) : BaseMediaView(context)

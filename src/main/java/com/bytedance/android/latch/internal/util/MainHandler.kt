package com.bytedance.android.latch.internal.util

import android.os.Handler
import android.os.Looper

/** Posts the latch's reports to the main thread. */
val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

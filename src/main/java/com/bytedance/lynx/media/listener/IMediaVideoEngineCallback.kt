package com.bytedance.lynx.media.listener

/** A caller's hook on a media view's engine, kept by the view. */
interface IMediaVideoEngineCallback

package com.bytedance.dreamina.generateimpl.videoaction.detail.delegate

import com.bytedance.dreamina.ui.dialog.panel.DreaminaNavDelegate
import com.bytedance.dreamina.ui.dialog.panel.DreaminaNavFragment

/** One part of the video action's detail page. */
abstract class CommonDetailDelegate(host: DreaminaNavFragment) : DreaminaNavDelegate(host)

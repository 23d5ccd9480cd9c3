package com.mimenix.lynx.kit.view.ad

/** Where an ad view is shown; the host's ad provider builds a view for it. */
enum class LynxAdScene {
    FEED,
    BANNER,
}

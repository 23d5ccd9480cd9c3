package com.bytedance.kit.nglynx.init

import com.mimenix.lynx.kit.YxLynxContext
import com.lynx.tasm.behavior.Behavior

/** How a page's images load: through the host's loader, or through the image elements' behaviours. */
interface ILynxImageConfig {
    val loader: YxLynxContext.Loader?

    val behaviors: List<Behavior>
}

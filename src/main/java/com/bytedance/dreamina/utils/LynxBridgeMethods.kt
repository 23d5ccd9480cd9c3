package com.bytedance.dreamina.utils

import androidx.fragment.app.FragmentActivity
import com.mimenix.lynx.kit.bridge.method.BaseMethod
import com.mimenix.lynx.kit.bridge.method.MethodNamesProvider

/** Where a feature hands in the bridge methods of the pages shown in one activity. */
object LynxBridgeMethods {
    var activityMethodsFactory: ((FragmentActivity) -> Map<MethodNamesProvider, BaseMethod>)? = null
}

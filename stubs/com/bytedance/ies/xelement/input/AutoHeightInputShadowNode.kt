// Stand-in for the Lynx x-element library's auto-height input layout node (engine not available here).
package com.bytedance.ies.xelement.input

import com.lynx.tasm.behavior.shadow.ShadowNode

class AutoHeightInputShadowNode : ShadowNode()

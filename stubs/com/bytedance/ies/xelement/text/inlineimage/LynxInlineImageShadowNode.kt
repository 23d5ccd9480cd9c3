// Stand-in for the Lynx x-element library's inline image layout node (engine not available here).
package com.bytedance.ies.xelement.text.inlineimage

import com.lynx.tasm.behavior.shadow.ShadowNode

class LynxInlineImageShadowNode : ShadowNode()

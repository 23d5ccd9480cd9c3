// Stand-in for the Lynx x-element library's inline text layout node (engine not available here).
package com.bytedance.ies.xelement.text.inlinetext

import com.lynx.tasm.behavior.shadow.ShadowNode

class LynxInlineTextShadowNode : ShadowNode()

// Stand-in for the Lynx x-element library's text layout node (engine not available here).
package com.bytedance.ies.xelement.text.text

import com.lynx.tasm.behavior.shadow.text.TextShadowNode

class LynxTextShadowNode : TextShadowNode()

// Stand-in for the Lynx x-element library's inline truncation layout node (engine not available here).
package com.bytedance.ies.xelement.text.inlinetruncation

import com.lynx.tasm.behavior.shadow.ShadowNode

class LynxInlineTruncationShadowNode : ShadowNode()

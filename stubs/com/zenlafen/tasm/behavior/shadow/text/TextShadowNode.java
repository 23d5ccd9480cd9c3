// Stand-in for the Lynx engine's text layout node (engine not available here).
package com.zenlafen.tasm.behavior.shadow.text;

import com.zenlafen.tasm.behavior.shadow.ShadowNode;

public class TextShadowNode extends ShadowNode {
}

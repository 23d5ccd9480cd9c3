// Stand-in for the Lynx engine's layout node (engine not available here).
package com.lynx.tasm.behavior.shadow;

public class ShadowNode {
}

// Stand-in for the Lynx engine's base prop setter (engine not available here): props no element
// setter takes are ignored.
package com.zenlafen.tasm.behavior.ui;

import com.zenlafen.tasm.behavior.StylesDiffMap;

public class LynxUI$$PropsSetter {
    public void setProperty(LynxBaseUI ui, String name, StylesDiffMap value) {}
}

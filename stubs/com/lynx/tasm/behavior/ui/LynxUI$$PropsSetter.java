// Stand-in for the Lynx engine's base prop setter (engine not available here): props no element
// setter takes are ignored, but for the border radius of a view-backed element.
package com.lynx.tasm.behavior.ui;

import com.lynx.tasm.behavior.StylesDiffMap;

public class LynxUI$$PropsSetter {
    public void setProperty(LynxBaseUI ui, String name, StylesDiffMap value) {
        if ("border-radius".equals(name) && ui instanceof LynxUI) {
            ((LynxUI<?>) ui).getLynxBackground().setBorderRadius(value.getFloat(name, 0f));
            ui.onBorderRadiusUpdated(0);
        }
    }
}

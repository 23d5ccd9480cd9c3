// Stand-in for the Lynx engine's custom element registration (engine not available here): a tag
// and the element and layout node the engine makes for it.
package com.lynx.tasm.behavior;

import com.lynx.tasm.behavior.shadow.ShadowNode;
import com.lynx.tasm.behavior.ui.LynxUI;

public abstract class Behavior {
    private final String name;

    public Behavior(String name) {
        this.name = name;
    }

    public Behavior(String name, boolean flatten) {
        this.name = name;
    }

    public Behavior(String name, boolean flatten, boolean createAsync) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The element for the tag; null where the tag has only a layout node. */
    public LynxUI createUI(LynxContext context) {
        return null;
    }

    /** The tag's layout node; null where the engine's default node serves. */
    public ShadowNode createShadowNode() {
        return null;
    }
}

// Stand-in for the Lynx engine's custom element registration (engine not available here).
package com.zenlafen.tasm.behavior;

public abstract class Behavior {
    private final String name;

    public Behavior(String name) {
        this.name = name;
    }

    public Behavior(String name, boolean flatten) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

// Stand-in for the Lynx engine's bridge callback (engine not available here).
package com.lynx.react.bridge;

public interface Callback {
    void invoke(Object... args);
}

// Stand-in for the Lynx engine's map key iterator (engine not available here).
package com.lynx.react.bridge;

public interface ReadableMapKeySetIterator {
    boolean hasNextKey();

    String nextKey();
}

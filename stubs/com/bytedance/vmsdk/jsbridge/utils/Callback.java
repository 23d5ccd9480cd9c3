// Stand-in for the JS worker SDK (vmsdk): a script function handed to a native module.
package com.bytedance.vmsdk.jsbridge.utils;

public interface Callback {
    void invoke(Object... args);
}

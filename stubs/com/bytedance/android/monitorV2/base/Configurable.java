// Stand-in for the hybrid monitor SDK's marker of parts configured from settings (SDK not available here).
package com.bytedance.android.monitorV2.base;

public interface Configurable {
}

// Stand-in for the page container SDK's resource origin (SDK not available here).
package com.bytedance.ies.bullet.service.base;

public enum ResourceFrom {
    GECKO, BUILTIN, CDN
}

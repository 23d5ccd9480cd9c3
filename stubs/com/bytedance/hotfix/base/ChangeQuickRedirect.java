// Stand-in for the vendor hotfix runtime's patch hook; nothing installs one here.
package com.bytedance.hotfix.base;

public interface ChangeQuickRedirect {
}

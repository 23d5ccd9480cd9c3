/*
 * Class that cannot normally be instantiated: its constructor throws unless a hotfix redirect is
 * set and the patch proxy reports that it handles construction.
 */
package com.lm.components.utils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class ZipUtils {
  public static ChangeQuickRedirect changeQuickRedirect;
  public transient volatile Object robustFieldMap;

  public ZipUtils() {
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (redirect == null || !PatchProxy.proxy(new Object[0], this, redirect, false, 7726).isSupported) {
      throw new UnsupportedOperationException("u can't instantiate me...");
    }
  }
}

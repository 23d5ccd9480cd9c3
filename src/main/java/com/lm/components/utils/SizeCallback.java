/*
 * Runnable that passes its view to its size listener when run. If a hotfix redirect is set and the
 * patch proxy reports support, the patch handles the call instead.
 */
package com.lm.components.utils;

import android.view.View;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class SizeCallback implements Runnable {
  public static ChangeQuickRedirect changeQuickRedirect;
  public ViewUtils.onGetSizeListener listener;
  public View view;
  public transient volatile Object robustFieldMap;

  @Override
  public void run() {
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (redirect != null && PatchProxy.proxy(new Object[0], this, redirect, false, 7693).isSupported) {
      return;
    }
    // A null listener makes run do nothing.
    ViewUtils.onGetSizeListener currentListener = this.listener;
    if (currentListener != null) {
      currentListener.onSizeReady(view);
    }
  }
}

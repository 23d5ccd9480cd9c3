/*
 * Static view helpers: findActivity walks a context's wrapper chain to its Activity, and
 * onGetSizeListener is the callback that SizeCallback runs. When a hotfix redirect is set, calls
 * go to the patch proxy first.
 */
package com.lm.components.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.bytedance.dreamina.utils.log.BLog;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class ViewUtils {
  // Set by the hotfix framework to redirect methods to a patch.
  public static ChangeQuickRedirect changeQuickRedirect;
  public transient volatile Object robustFieldMap;

  /**
   * Throws unless a set hotfix redirect handles construction, so normal code cannot create an
   * instance.
   */
  public ViewUtils() {
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (redirect == null || !PatchProxy.proxy(new Object[0], this, redirect, false, 7700).isSupported) {
      throw new UnsupportedOperationException("u can't instantiate me...");
    }
  }

  public static Activity findActivity(Context context) {
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (redirect != null) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, redirect, true, 7705);
      if (result.isSupported) {
        return (Activity) result.result;
      }
    }
    // Unwraps one ContextWrapper layer per pass; for example, a ContextThemeWrapper around an
    // Activity yields that Activity. A null context, or a non-wrapper Context in the chain, ends
    // with null.
    while (context != null) {
      if (context instanceof Activity) {
        return (Activity) context;
      } else if (context instanceof ContextWrapper) {
        context = ((ContextWrapper) context).getBaseContext();
      } else {
        BLog.warn("ViewUtils", "find non-ContextWrapper in view: " + context);
        break;
      }
    }
    return null;
  }

  public interface onGetSizeListener {
    void onSizeReady(View view);
  }
}

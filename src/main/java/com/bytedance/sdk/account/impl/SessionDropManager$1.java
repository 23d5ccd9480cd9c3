package com.bytedance.sdk.account.impl;

import android.text.TextUtils;

import com.bytedance.sdk.account.api.callback.UpdateTokenCallback;
import com.bytedance.sdk.account.api.response.UpdateTokenResponse;
import com.ss.android.token.TTTokenHeader;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Token-update callback that decides whether a session drop happened. ticket and manager must be
 * set before either method runs.
 */
public class SessionDropManager$1 extends UpdateTokenCallback {
   public String ticket;
   public SessionDropManager manager;

   @Override
   public void onSuccess(UpdateTokenResponse response) {
      SessionDropManager manager = this.manager;
      SessionDropManager.SessionMessage message = manager.message;
      // Reported before handleSessionDrop(false), because that call clears manager.message.
      if (message != null) {
         manager.reportMessageError(message.errorCode);
      }

      this.manager.handleSessionDrop(false, this.ticket, null);
   }

   @Override
   public void onError(UpdateTokenResponse response, int code) {
      // Only the "session_expired" error name, in any letter case, counts as a drop. A null
      // response or any other error is treated as no drop.
      if (response != null && "session_expired".equalsIgnoreCase(response.errorName)) {
         ArrayList<TTTokenHeader> extraList = new ArrayList<>();
         JSONObject dataObj = response.result;
         // The log_id under result.data becomes an X-TT-LOGID header only when it is non-empty.
         // Otherwise the list stays empty.
         if (dataObj != null && dataObj.optJSONObject("data") != null) {
            String logId = response.result.optJSONObject("data").optString("log_id");
            if (!TextUtils.isEmpty(logId)) {
               extraList.add(new TTTokenHeader("X-TT-LOGID", logId));
            }
         }

         this.manager.handleSessionDrop(true, this.ticket, extraList);
      } else {
         this.manager.handleSessionDrop(false, this.ticket, null);
      }

   }
}

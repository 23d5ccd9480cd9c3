/*
 * Coordinates how a session drop is handled after a token check. SessionDropCheckCallback receives
 * the token-update result and calls handleSessionDrop on its manager: true for a session_expired
 * error and false otherwise. handleSessionDrop triggers the token manager's drop handling or
 * clears the stored message, restarts token updating and clears the dropping flag. The stored
 * message supplies the error code that is reported after a successful check.
 */
package com.bytedance.sdk.account.impl;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.account.api.callback.UpdateTokenCallback;
import com.bytedance.sdk.account.api.response.UpdateTokenResponse;
import com.bytedance.sdk.account.monitor.AccountMonitorUtil;
import com.ss.android.token.TTTokenHeader;
import com.ss.android.token.TTTokenManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionDropManager {

    /**
     * getInstance returns this field as is, and nothing here assigns it, so it is null while
     * unset.
     */
    public static volatile SessionDropManager instance;

    /**
     * The most recent message; it is read by getMessagePair and the success callback, and cleared
     * when a check ends without a drop.
     */
    public SessionMessage message;

    /**
     * Volatile so the reset at the end of handleSessionDrop is seen by other threads.
     */
    public volatile boolean dropping = false;

    public static SessionDropManager getInstance() {
        return instance;
    }

    public Pair<Integer, String> getMessagePair() {
        // Returns the code and message as a pair; when no message is stored the result is null.
        if (message != null) {
            return new Pair<>(message.errorCode, message.errorMessage);
        }
        message = null;
        return null;
    }

    /**
     * Reports a frontier message error, with the given value as protocol_type.
     */
    public void reportMessageError(int code) {
        // Code 3, for example, produces the event payload {"protocol_type":3}; a JSONException is
        // only printed, and no event is sent.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("protocol_type", code);

            AccountMonitorUtil.onEvent("passport_frontier_message_error", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理 Drop 的内容
     *
     * @param handleResult 当前是否是一个 SessionDrop
     */
    public void handleSessionDrop(boolean handleResult, final String ticket, List<TTTokenHeader> extraList) {
        // Only a real drop goes to TTTokenManager, together with the ticket and extra headers; in
        // the other case the stored message is discarded.
        if (handleResult) {
            TTTokenManager.onSessionDrop(ticket, extraList, true);
        } else {
            message = null;
        }
        // Runs in both cases; dropping is cleared only after token updating has been restarted.
        TTTokenManager.startUpdateToken();
        dropping = false;
    }

    /**
     * A plain holder for one message code and text.
     */
    public static class SessionMessage {
        public String errorMessage;
        public int errorCode;
    }

    /**
     * ticket and manager must be set before a result arrives; both handlers dereference manager.
     */
    public static class SessionDropCheckCallback extends UpdateTokenCallback {
        public String ticket;
        public SessionDropManager manager;

        @Override
        public void onSuccess(UpdateTokenResponse response) {
            SessionDropManager manager = this.manager;
            SessionDropManager.SessionMessage message = manager.message;
            // Reports the stored message's code, if there is one, before handleSessionDrop(false)
            // clears that message.
            if (message != null) {
                manager.reportMessageError(message.errorCode);
            }

            this.manager.handleSessionDrop(false, this.ticket, null);
        }

        @Override
        public void onError(UpdateTokenResponse response, int code) {
            // Only an error named session_expired, in any letter case, counts as a drop; calling
            // equalsIgnoreCase on the constant means a null errorName is treated as a non-drop.
            if (response != null && "session_expired".equalsIgnoreCase(response.errorName)) {
                ArrayList<TTTokenHeader> extraList = new ArrayList<>();
                JSONObject dataObj = response.result;
                // The log_id comes from result.data; optString returns an empty string when it is
                // missing, and the isEmpty check then adds no header.
                if (dataObj != null && dataObj.optJSONObject("data") != null) {
                    String logId = response.result.optJSONObject("data").optString("log_id");
                    if (!TextUtils.isEmpty(logId)) {
                        extraList.add(new TTTokenHeader("X-TT-LOGID", logId));
                    }
                }

                this.manager.handleSessionDrop(true, this.ticket, extraList);
            } else {
                // Any other error, or a null response, is handled like a success but without the
                // error report.
                this.manager.handleSessionDrop(false, this.ticket, null);
            }

        }
    }
}

/*
 * Maps one-key login failures onto OnekeyLoginErrorResponse objects. normalizeError rewrites the
 * error codes of an existing response according to its n value. The three to...ErrorResponse
 * methods each build a new response with n set to 4, from a ticket login, a forced mobile bind or
 * a mobile bind result. They copy codes and messages and pull the data object out of the raw JSON.
 * No method here reads the public params map.
 */
package com.bytedance.sdk.account.platform;

import android.text.TextUtils;

import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.response.LoginByTicketResponse;
import com.bytedance.sdk.account.mobile.query.OneBindMobileQueryObj;
import com.bytedance.sdk.account.mobile.query.OneForceBindMobileQueryObj;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.base.OnekeyLoginErrorResponse;

import java.util.Map;

public abstract class OnekeyBaseAdapter {

    public Map<String, String> params;

    /**
     * Does nothing unless response is a OnekeyLoginErrorResponse, and all changes are made in
     * place on that object.
     */
    public void normalizeError(AuthorizeErrorResponse response) {
        if (response instanceof OnekeyLoginErrorResponse) {
            final OnekeyLoginErrorResponse resp = (OnekeyLoginErrorResponse) response;
            int error;
            // Maps n to a code: 1 gives -1002, 2 or 3 give -1003, and anything else, including the
            // 4 set by the builders below, gives -1006.
            switch (resp.n) {
                case 1:
                    error = -1002;
                    break;
                case 2: // fall
                case 3:
                    error = -1003;
                    break;
                default:
                    error = -1006;
                    break;
            }
            resp.g = error;
            // h starts equal to g and is overwritten only when c parses as an int; e.g. with n 4
            // and c "1075", g becomes -1006 and h becomes 1075.
            resp.h = error;
            // A non-numeric c is caught and printed, leaving h at the mapped code.
            try {
                if (!TextUtils.isEmpty(resp.c)) {
                    resp.h = Integer.parseInt(resp.c);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // response and resp are the same object, so this copies its own e into j.
            resp.j = response.e;
        }
    }

    /**
     * Keeps the server error both as text in c and as a number in g; if the result is later passed
     * to normalizeError, n 4 sets g to -1006 and h is parsed back from c to the original error.
     */
    public OnekeyLoginErrorResponse toTicketErrorResponse(final LoginByTicketResponse response, final String ticket) {
        final OnekeyLoginErrorResponse errorResponse = new OnekeyLoginErrorResponse();
        errorResponse.l = ticket;
        errorResponse.n = 4;
        errorResponse.c = String.valueOf(response.error);
        errorResponse.d = response.errorMsg;
        errorResponse.w = response.s;
        errorResponse.h = response.g;
        errorResponse.j = response.i;
        errorResponse.g = response.error;
        errorResponse.i = response.errorMsg;
        // When result is null, k stays unset; optJSONObject yields null when data is missing or is
        // not an object.
        if (response.result != null) {
            errorResponse.k = response.result.optJSONObject("data");
        }
        // The extra fields are copied only for error 1075.
        if (response.error == 1075) {
            errorResponse.s = response.o;
            errorResponse.v = response.r;

            errorResponse.u = response.q;
            errorResponse.t = response.p;
            errorResponse.r = response.n;
        }
        return errorResponse;
    }

    /**
     * Follows the same mapping as toTicketErrorResponse but without w; data comes from queryObj.f
     * instead of result, and o is copied from queryObj.s when present.
     */
    public OnekeyLoginErrorResponse toForceBindErrorResponse(final MobileApiResponse<OneForceBindMobileQueryObj> response, final String ticket) {
        final OnekeyLoginErrorResponse errorResponse = new OnekeyLoginErrorResponse();
        errorResponse.l = ticket;
        errorResponse.n = 4;
        errorResponse.c = String.valueOf(response.error);
        errorResponse.d = response.errorMsg;
        errorResponse.h = response.g;
        errorResponse.j = response.i;
        errorResponse.g = response.error;
        errorResponse.i = response.errorMsg;
        // A null queryObj leaves o and k unset, and each nested field is checked on its own.
        if (response.queryObj != null) {
            if (response.queryObj.s != null) {
                errorResponse.o = response.queryObj.s;
            }
            if (response.queryObj.f != null) {
                errorResponse.k = response.queryObj.f.optJSONObject("data");
            }
        }
        return errorResponse;
    }

    public OnekeyLoginErrorResponse toBindErrorResponse(final MobileApiResponse<OneBindMobileQueryObj> response, final String ticket) {
        final OnekeyLoginErrorResponse errorResponse = new OnekeyLoginErrorResponse();
        errorResponse.l = ticket;
        errorResponse.n = 4;
        errorResponse.c = String.valueOf(response.error);
        errorResponse.d = response.errorMsg;
        errorResponse.h = response.g;
        errorResponse.j = response.i;
        errorResponse.g = response.error;
        errorResponse.i = response.errorMsg;
        if (response.queryObj != null) {
            if (response.queryObj.f != null) {
                errorResponse.k = response.queryObj.f.optJSONObject("data");
            }
            // For error 1057, queryObj s and t are copied into p and q even when they are null;
            // since this check sits inside the queryObj test, a null queryObj skips it.
            if (response.error == 1057) {
                errorResponse.p = response.queryObj.s;
                errorResponse.q = response.queryObj.t;
            }

        }
        return errorResponse;
    }


}

/*
 * Starts the V3 account requests: device one-click checks, recent one-click queries, quick and
 * e-mail logins, mobile binding and cancelling an account closure, all through one lazily created
 * shared instance. Each method builds a job or API thread with the application context stored at
 * construction, starts it, and returns at once; results reach the caller only through the
 * callback. The two one-click methods first read the saved login info from BDSaveImpl. When the
 * saved type is 7 they delete it and call themselves again; otherwise they start a job keyed by
 * the saved mobile or user id. Several login methods call SaveService.beginSave before they start
 * their job.
 */
package com.bytedance.sdk.account.impl;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.IBDAccountAPIV3;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.callback.CanDeviceOneLoginCallback;
import com.bytedance.sdk.account.api.callback.CancelCloseAccountCallback;
import com.bytedance.sdk.account.api.callback.LoginByTicketCallback;
import com.bytedance.sdk.account.api.response.CanDeviceOneLoginResponse;
import com.bytedance.sdk.account.job.CancelCloseAccountJob;
import com.bytedance.sdk.account.job.CanDeviceOneLoginJob;
import com.bytedance.sdk.account.job.QuickAuthLoginJob;
import com.bytedance.sdk.account.job.QuickValidateMobileLoginJob;
import com.bytedance.sdk.account.mobile.thread.EmailLoginApiThread;
import com.bytedance.sdk.account.mobile.thread.OneBindMobileApiThread;
import com.bytedance.sdk.account.mobile.thread.OneForceBindLoginApiThread;
import com.bytedance.sdk.account.mobile.thread.RecentOneLoginThread;
import com.bytedance.sdk.account.mobile.thread.call.EmailLoginQueryCallback;
import com.bytedance.sdk.account.mobile.thread.call.OneBindMobileCallback;
import com.bytedance.sdk.account.mobile.thread.call.OneForceBindMobileCallback;
import com.bytedance.sdk.account.mobile.thread.call.RecentOneLoginCallback;
import com.bytedance.sdk.account.save.BDSaveImpl;
import com.bytedance.sdk.account.save.SaveService;
import com.bytedance.sdk.account.save.callback.DeleteCallback;
import com.bytedance.sdk.account.save.callback.QueryCallback;
import com.bytedance.sdk.account.save.entity.LoginInfo;
import com.bytedance.sdk.account.save.entity.LoginType;
import com.ss.android.account.TTAccountInit;

import java.util.Map;

/**
 * Stateless apart from the context, so one shared instance serves every caller.
 */
public class BDAccountAPIV3Impl implements IBDAccountAPIV3 {

    /**
     * Set once in the constructor and handed to every job and thread that this class starts.
     */
    public Context context;
    /**
     * Volatile so that a thread reading it outside the lock sees a fully constructed instance.
     */
    public static volatile IBDAccountAPIV3 instance = null;

    /**
     * Needs TTAccountInit's config to be in place when the instance is first created, because the
     * context comes from it.
     */
    public BDAccountAPIV3Impl() {
        context = TTAccountInit.getConfig().getApplicationContext();
    }

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test inside the lock stops two racing threads from both constructing one.
     */
    public static IBDAccountAPIV3 getInstance() {
        if (instance == null) {
            synchronized (BDAccountAPIV3Impl.class) {

                if (instance == null) {
                    instance = new BDAccountAPIV3Impl();
                }
            }
        }
        return instance;
    }

    /**
     * Asynchronous: the saved login info is read first, and the job is started only inside the
     * query callback, so the result always arrives through the callback given here.
     */
    public void checkCanDeviceOneLogin(final CanDeviceOneLoginCallback callback) {
        BDSaveImpl.getInstance().queryLoginInfo(new QueryCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // The stored type drives the branch below and is also converted to the type the
                // job expects.
                int loginType = loginInfo.getLoginType();
                // a saved force-bind login is deleted first, then the check is retried
                if (loginType == 7) {
                    // On a successful delete the whole check runs again with the same callback,
                    // which re-reads the saved info from the start.
                    SaveService.deleteLoginInfo(new DeleteCallback() {
                        @Override
                        public void onSuccess() {
                            checkCanDeviceOneLogin(callback);
                        }

                        @Override
                        public void onError(int code, String message) {
                            // A failed delete is reported as a CanDeviceOneLoginResponse built
                            // with false and 10035, carrying the delete's own code and message;
                            // the same code is passed as the second argument.
                            CanDeviceOneLoginResponse apiResponse = new CanDeviceOneLoginResponse(false, 10035);
                            apiResponse.error = code;
                            apiResponse.errorMsg = message;
                            callback.onError(apiResponse, code);
                        }
                    });
                } else {
                    int type = LoginType.convert(loginType);
                    // Only login type 6 supplies an app id; every other type passes null to the
                    // job.
                    String oneClickAppId = null;
                    if (loginType == 6) {
                        oneClickAppId = loginInfo.getOneClickAppId();
                    }
                    // Used only when no mobile is saved; String.valueOf turns the id into text, so
                    // an id of 12345 becomes "12345".
                    String userId = String.valueOf(loginInfo.getUserId());
                    String oneClickMobile = loginInfo.getMobile();
                    // A non-empty saved mobile takes priority; the third argument is true when the
                    // identifier is the mobile and false when it is the user id.
                    if (!TextUtils.isEmpty(oneClickMobile)) {
                        CanDeviceOneLoginJob.create(
                                context,
                                oneClickMobile,
                                true,
                                null,
                                type,
                                loginInfo.getExtraInfo(),
                                oneClickAppId,
                                callback
                        ).start();
                    } else {
                        CanDeviceOneLoginJob.create(
                                context,
                                userId,
                                false,
                                null,
                                type,
                                loginInfo.getExtraInfo(),
                                oneClickAppId,
                                callback
                        ).start();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failed query is mapped exactly like a failed delete: 10035 in the constructor,
                // with the query's code and message copied in.
                CanDeviceOneLoginResponse apiResponse = new CanDeviceOneLoginResponse(false, 10035);
                apiResponse.error = code;
                apiResponse.errorMsg = message;
                callback.onError(apiResponse, code);
            }
        });

    }

    /**
     * Passes the e-mail captcha straight to the job; nothing is read from the saved login info
     * here.
     */
    @Override
    public void cancelCloseAccount(String emailCaptcha, CancelCloseAccountCallback callback) {
        CancelCloseAccountJob.create(context, emailCaptcha, callback).start();
    }

    /**
     * Same flow as checkCanDeviceOneLogin, except that reqParams is forwarded to the thread and
     * failures are reported as UserApiResponse built with 10037.
     */
    public void queryRecentOneLogin(
            final Map<String, String> reqParams,
            final RecentOneLoginCallback callback
    ) {
        BDSaveImpl.getInstance().queryLoginInfo(new QueryCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                int loginType = loginInfo.getLoginType();
                // a saved force-bind login is deleted first, then the query is retried
                if (loginType == 7) {
                    SaveService.deleteLoginInfo(new DeleteCallback() {
                        @Override
                        public void onSuccess() {
                            // The retry passes on the same reqParams and callback, so the caller
                            // still gets a single result from the final attempt.
                            queryRecentOneLogin(reqParams, callback);
                        }

                        @Override
                        public void onError(int code, String message) {
                            // Delete failure: a UserApiResponse built with false and 10037,
                            // carrying the delete's code and message.
                            BaseApiResponse apiResponse = new UserApiResponse(false, 10037);
                            apiResponse.error = code;
                            apiResponse.errorMsg = message;
                            callback.onError(apiResponse, code);
                        }
                    });
                } else {
                    int type = LoginType.convert(loginType);
                    String oneClickAppId = null;
                    // As above, only type 6 provides an app id.
                    if (loginType == 6) {
                        oneClickAppId = loginInfo.getOneClickAppId();
                    }
                    String userId = String.valueOf(loginInfo.getUserId());
                    String oneClickMobile = loginInfo.getMobile();
                    // The mobile is preferred when it is present; otherwise the user id is sent
                    // with the flag set to false.
                    if (!TextUtils.isEmpty(oneClickMobile)) {
                        RecentOneLoginThread.create(
                                context,
                                oneClickMobile,
                                true,
                                null,
                                type,
                                loginInfo.getExtraInfo(),
                                oneClickAppId,
                                reqParams,
                                callback
                        ).start();
                    } else {
                        RecentOneLoginThread.create(
                                context,
                                userId,
                                false,
                                null,
                                type,
                                loginInfo.getExtraInfo(),
                                oneClickAppId,
                                reqParams,
                                callback
                        ).start();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                // Query failure, mapped the same way as a delete failure in this method.
                BaseApiResponse apiResponse = new UserApiResponse(false, 10037);
                apiResponse.error = code;
                apiResponse.errorMsg = message;
                callback.onError(apiResponse, code);
            }
        });
    }

    @Override
    public void quickAuthLogin(String type, String paramsForSpecialConfig, Map<String, String> paramsForSpecialBiz, LoginByTicketCallback callback) {
        // beginSave(1, null) is called before the job starts, with no ticket.
        SaveService.beginSave(1, null);
        QuickAuthLoginJob.createQuickAuth(context, type, paramsForSpecialConfig, paramsForSpecialBiz, callback).start();
    }

    @Override
    public void emailLogin(String ticket, String source, String serviceId, Map<String, String> paramsForSpecial, EmailLoginQueryCallback callback) {
        // start save operation
        SaveService.beginSave(4, ticket);
        // Unlike the other login paths, beginSave here gets 4 and the caller's ticket rather than
        // null.
        EmailLoginApiThread.create(context, ticket, source, serviceId, paramsForSpecial, callback).start();
    }

    @Override
    public void quickAuthLoginWithMobile(String mobile, String smsCode, String ticket, Map<String, String> paramsForSpecialBiz, LoginByTicketCallback callback) {
        SaveService.beginSave(1, null);
        // Same beginSave call as quickAuthLogin; createWithMobile gets null in its fourth
        // argument, between the SMS code and the ticket.
        QuickAuthLoginJob.createWithMobile(context, mobile, smsCode, null, ticket, paramsForSpecialBiz, callback).start();
    }

    @Override
    public void oneBindMobile(String ticket, String source, String serviceId, int action, Map<String, String> paramsForSpecial, OneBindMobileCallback callback) {
        // No beginSave call is made before this thread starts.
        OneBindMobileApiThread.create(context, ticket, source, serviceId, action, paramsForSpecial, callback).start();
    }

    @Override
    public void quickValidateMobileLogin(String phoneNumber, String smsCode, String mobileToken, String mobileKey, Map<String, String> paramsForSpecial, CommonCallBack<UserApiResponse> callback) {
        // beginSave(1, null) is called first, as in the quick-auth logins.
        SaveService.beginSave(1, null);
        QuickValidateMobileLoginJob
                .create(context, phoneNumber, smsCode, mobileToken, mobileKey, paramsForSpecial, callback)
                .start();
    }

    @Override
    public void oneForceBindLogin(String oneClickLoginTicket, String oneClickAppId, String bindMobileToken, int action, String type, Map<String, String> paramsForSpecialBiz, OneForceBindMobileCallback callback) {
        // Starts the thread directly; no beginSave call is made.
        OneForceBindLoginApiThread
                .create(context, oneClickLoginTicket, oneClickAppId, bindMobileToken, action, type, paramsForSpecialBiz, callback)
                .start();
    }

}

// Stand-in for the passport (account) SDK: saves a record of each login.
package com.bytedance.sdk.account.save;

import com.bytedance.sdk.account.save.callback.DeleteCallback;
import com.bytedance.sdk.account.save.database.DBService;
import com.bytedance.sdk.account.save.entity.LoginInfo;

public final class SaveService {
    private static int pendingType;
    private static String pendingAccount;

    private SaveService() {}

    /** Marks the login that is starting; its record is saved once the user is known. */
    public static synchronized void beginSave(int type, String account) {
        pendingType = type;
        pendingAccount = account;
    }

    public static synchronized void endSave(long userId) {
        if (pendingType == 0) {
            return;
        }
        String email = pendingType == 4 ? pendingAccount : null;
        String mobile = pendingType == 4 ? null : pendingAccount;
        DBService.k().save(new LoginInfo(userId, System.currentTimeMillis() / 1000, pendingType, mobile, email, null, null));
        pendingType = 0;
        pendingAccount = null;
    }

    public static void deleteLoginInfo(DeleteCallback callback) {
        if (DBService.k().deleteLatest()) {
            callback.onSuccess();
        } else {
            callback.onError(1, "no saved login");
        }
    }
}

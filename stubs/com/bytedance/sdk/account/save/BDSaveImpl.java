// Stand-in for the passport (account) SDK: queries the saved login records.
package com.bytedance.sdk.account.save;

import com.bytedance.sdk.account.save.callback.QueryCallback;
import com.bytedance.sdk.account.save.database.DBService;
import com.bytedance.sdk.account.save.entity.LoginInfo;

import java.util.List;

public class BDSaveImpl {
    private static final BDSaveImpl INSTANCE = new BDSaveImpl();

    public static BDSaveImpl getInstance() {
        return INSTANCE;
    }

    /** the latest saved login */
    public void queryLatest(QueryCallback callback) {
        List<LoginInfo> list = DBService.k().all();
        if (list.isEmpty()) {
            callback.onError(1, "no saved login");
        } else {
            callback.onSuccess(list.get(0));
        }
    }

    public void queryLoginInfo(QueryCallback callback) {
        queryLatest(callback);
    }
}

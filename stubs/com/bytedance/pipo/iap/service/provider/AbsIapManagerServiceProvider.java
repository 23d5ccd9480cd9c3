// Stand-in for the IAP SDK's service-provider base (store billing SDK, not available here).
package com.bytedance.pipo.iap.service.provider;

import android.app.Activity;

import com.bytedance.pipo.iap.common.ability.IapRequest;
import com.bytedance.pipo.iap.common.ability.enums.PayState;
import com.bytedance.pipo.iap.common.ability.model.OrderData;
import com.bytedance.pipo.iap.common.ability.model.enums.PayType;
import com.bytedance.pipo.iap.common.ability.support.service.IapInternalService;
import com.bytedance.pipo.iap.enums.ExtraScene;
import com.bytedance.pipo.iap.model.AbsIapChannelOrderData;
import com.bytedance.pipo.iap.model.IapPaymentMethod;
import com.bytedance.pipo.iap.state.nomal.ValidateReceiptState;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbsIapManagerServiceProvider {
    protected final AtomicBoolean mInitEd = new AtomicBoolean(false);
    protected final CopyOnWriteArrayList<IapRequest> mPayingRequests = new CopyOnWriteArrayList<>();
    protected WeakReference<Activity> mActivity = new WeakReference<>(null);

    public abstract IapInternalService getIapInternalService();

    /** Validates a store purchase that no payment is waiting on, as a compensation order. */
    protected void restoreOrderByValidateReceipt(IapPaymentMethod method, AbsIapChannelOrderData purchase, String requestId, ExtraScene scene) {
        IapRequest request = new IapRequest();
        request.setProductId(purchase.getProductId());
        request.setSubscription(purchase.isSubscription());
        OrderData order = new OrderData(method, request, PayType.EXTRA);
        order.setExtraScene(scene);
        order.setAbsIapChannelOrderData(purchase);
        order.setPayState(PayState.ValidateReceipt);
        mPayingRequests.add(order);
        new ValidateReceiptState(getIapInternalService()).execute(order);
    }
}

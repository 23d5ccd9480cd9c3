/*
 * Routes in-app purchase calls and queries to the Google channel service from
 * PaymentServiceManager, and reports results to the shared observer from IapCommonAbilitySupport.
 * init must run first: it sets the inherited init flag, registers the event observer and registers
 * this object as the GpListener. launchIapPay builds an OrderData and checks it, then
 * executeNewPayInternal and payInternal add it to mPayingRequests and run the channel's first
 * state. getNextState moves PerformPay and AmazonPay on to receipt validation, and
 * onIapOrderFinished drops finished orders. Unacknowledged purchases reported to onQueryFinished
 * are filtered, then restored by receipt validation unless a request for the same product is still
 * paying.
 */
package com.bytedance.pipo.iap.service.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.pipo.iap.common.ability.IapCommonAbilitySupport;
import com.bytedance.pipo.iap.common.ability.IapRequest;
import com.bytedance.pipo.iap.common.ability.IapResult;
import com.bytedance.pipo.iap.common.ability.enums.PayState;
import com.bytedance.pipo.iap.common.ability.interfaze.IapObserver;
import com.bytedance.pipo.iap.common.ability.listener.GpListener;
import com.bytedance.pipo.iap.common.ability.model.OrderData;
import com.bytedance.pipo.iap.common.ability.model.api.entity.GoogleProrationMode;
import com.bytedance.pipo.iap.common.ability.model.enums.PayType;
import com.bytedance.pipo.iap.common.ability.monitor.ChannelMonitor;
import com.bytedance.pipo.iap.common.ability.monitor.EventIapObserver;
import com.bytedance.pipo.iap.common.ability.monitor.IapPayMonitor;
import com.bytedance.pipo.iap.common.ability.state.BaseState;
import com.bytedance.pipo.iap.common.ability.support.service.IapInternalService;
import com.bytedance.pipo.iap.common.ability.util.RiskInfoHelper;
import com.bytedance.pipo.iap.enums.ExtraScene;
import com.bytedance.pipo.iap.listenter.QueryChannelUserIdListener;
import com.bytedance.pipo.iap.listenter.QueryUnAckOrderListener;
import com.bytedance.pipo.iap.model.AbsIapChannelOrderData;
import com.bytedance.pipo.iap.model.AbsIapProduct;
import com.bytedance.pipo.iap.model.AbsResult;
import com.bytedance.pipo.iap.model.IapPaymentMethod;
import com.bytedance.pipo.iap.state.nomal.ValidateReceiptState;
import com.bytedance.pipo.payment.common.lib.callback.ProductInterceptor;
import com.bytedance.pipo.payment.common.lib.callback.ResultAndListCallback;
import com.bytedance.pipo.payment.common.lib.support.CommonAbilitySupport;
import com.bytedance.pipo.service.manager.PaymentServiceManager;
import com.bytedance.pipo.service.manager.iap.ChannelInAppMessageCallback;
import com.bytedance.pipo.service.manager.iap.GetChannelConfigCallback;
import com.bytedance.pipo.service.manager.iap.GetChannelConfigParams;
import com.bytedance.pipo.service.manager.iap.IapExternalService;
import com.bytedance.pipo.service.manager.iap.QueryAbsIapProductCallback;
import com.bytedance.pipo.service.manager.iap.QueryProductDetailsCallback;
import com.bytedance.pipo.service.manager.iap.QueryPurchaseByProductCallback;
import com.bytedance.pipo.service.manager.iap.QueryPurchaseHistoryCallback;
import com.bytedance.pipo.service.manager.iap.QueryPurchaseHistoryParams;
import com.bytedance.pipo.service.manager.iap.QueryPurchaseReason;
import com.bytedance.pipo.service.manager.iap.QueryPurchasesCallback;
import com.bytedance.pipo.service.manager.iap.QueryPurchasesParams;
import com.bytedance.pipo.service.manager.iap.QuerySubscriptionProductsCallback;
import com.bytedance.pipo.service.manager.iap.google.ConsumeIapProductListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IapServiceProvider extends AbsIapManagerServiceProvider
        implements IapExternalService, GpListener, IapInternalService {

    public final String TAG = IapServiceProvider.class.getSimpleName();

    /**
     * Set to EventIapObserver.INSTANCE on the first init only if still null, so a value assigned
     * before init is the one registered with the shared observer.
     */
    public EventIapObserver mEventIapObserver;

    /**
     * Shared by the class's own onQueryFinished. A null response or list returns without any
     * further log, and a nonzero code or an empty list logs and returns. Otherwise each successful
     * purchase is restored via the two-argument continueUnAckOrder.
     */
    public final QueryUnAckOrderListener mQueryUnAckEdOrderListener = new QueryUnAckOrderListener() {
        @Override
        public void onQueryFinished(IapPaymentMethod paymentMethod, AbsResult response, List<AbsIapChannelOrderData> list) {
            CommonAbilitySupport.getInstance().getLogger().i(TAG, "PipoPayManger: query history purchase finished, paymentMethod is " + paymentMethod.channelName);

            if (response == null || list == null) {
                return;
            }

            int code = response.getCode();
            if (code != 0) {
                CommonAbilitySupport.getInstance().getLogger().e(TAG, "PipoPayManger: query history purchase failed, error: " + response.getMessage());
                return;
            }

            if (list.isEmpty()) {
                CommonAbilitySupport.getInstance().getLogger().w(TAG, "PipoPayManger: query history purchase finished, item is empty.");
                return;
            }

            CommonAbilitySupport.getInstance().getLogger().i(TAG, "PipoPayManger: query history purchase finished, item count: " + list.size());
            for (AbsIapChannelOrderData purchase : list) {
                CommonAbilitySupport.getInstance().getLogger().i(TAG, "PipoPayManger: deal with the unfinished order, paymentMethod: " + paymentMethod.channelName
                        + " purchase :" + purchase
                        + ", isSubscription:" + purchase.isSubscription()
                        + ", isAcknowledged:" + purchase.isAcknowledged()
                        + ", purchase state:" + purchase.getOrderState());
                if (purchase.isOrderStateSuccess()) {
                    String channelOrderId = purchase.getChannelOrderId();
                    // A GOOGLE purchase is restored only with a non-empty channel order id, an
                    // AMAZON one always, and purchases from other channels never. For example, a
                    // GOOGLE purchase with an empty id is skipped, while an AMAZON purchase with
                    // an empty id is still restored.
                    if ((paymentMethod == IapPaymentMethod.GOOGLE && !TextUtils.isEmpty(channelOrderId)) || paymentMethod == IapPaymentMethod.AMAZON) {
                        continueUnAckOrder(paymentMethod, purchase);
                    }
                }
            }
        }
    };

    @Override
    public void init() {
        // getAndSet(true) returns the previous value, so only the first call goes past this check.
        // Later calls report 401/4011 only when Google pay is enabled, and they do not register
        // the observer again.
        if (mInitEd.getAndSet(true)) {
            if (CommonAbilitySupport.getInstance().getConfigService().getInitConfig().enableGooglePay) {
                IapCommonAbilitySupport.getInstance().getIapObserver().onInitResult(IapPaymentMethod.GOOGLE, new IapResult(401, 4011, "init failed because repeated init"));
            }
            return;
        }

        if (mEventIapObserver == null) {
            mEventIapObserver = EventIapObserver.INSTANCE;
        }
        IapCommonAbilitySupport.getInstance().getIapObserver().addIapObserver(mEventIapObserver);

        // With Google pay disabled, init only registers the observer and sets the flag, and no
        // init result is reported.
        if (CommonAbilitySupport.getInstance().getConfigService().getInitConfig().enableGooglePay) {

            IapCommonAbilitySupport.getInstance().getIapObserver().onInitStart(IapPaymentMethod.GOOGLE);

            ChannelMonitor channelMonitor = new ChannelMonitor(IapPaymentMethod.GOOGLE);
            channelMonitor.markStart();

            // Pipo中初始化Google服务
            PaymentServiceManager.get().getGoogleIapExternalService().setGpListener(this);
            // The listener is set before the channel init call, so this object is the GpListener
            // from the start of channel setup.
            PaymentServiceManager.get().getGoogleIapExternalService().init(response -> {
                if (response != null) {
                    // Code 0 reports 0/0. Any other code reports 401/4012 with the channel's code
                    // and message, and a null response reports 401/4012 with a generic message.
                    // The init flag stays set whatever the channel returns.
                    if (response.getCode() == 0) {
                        IapResult result = new IapResult(0, 0, "init success");
                        IapCommonAbilitySupport.getInstance().getIapObserver().onInitResult(IapPaymentMethod.GOOGLE, result);
                    } else {
                        IapResult result = new IapResult(401, 4012, "google response code is: " + response.getCode() + " message is : " + response.getMessage());
                        IapCommonAbilitySupport.getInstance().getIapObserver().onInitResult(IapPaymentMethod.GOOGLE, result);
                    }
                } else {
                    IapResult initFailResult = new IapResult(401, 4012, "google init failed");
                    IapCommonAbilitySupport.getInstance().getIapObserver().onInitResult(IapPaymentMethod.GOOGLE, initFailResult);
                }

            });
        }
    }

    @Override
    public void onAppResume() {
    }

    @Override
    public void addIapObserver(IapObserver observer) {
        IapCommonAbilitySupport.getInstance().getIapObserver().addIapObserver(observer);
    }

    /**
     * getChannelUserId answers synchronously with empty strings, so the order gets an empty
     * channel user id and payInternal finishes before this method returns.
     */
    public void executeNewPayInternal(OrderData orderData) {
        //由SDK回调至上层穿出UserId。
        getChannelUserId(orderData.getIapPaymentMethod(), (channelUserId, channelName) -> {
            //赋值
            orderData.setChannelUserId(channelUserId);
            payInternal(orderData);
        });
    }

    //上层从这里监听订单状态
    @Override
    public void onIapOrderFinished(OrderData orderData) {
        //从pipo维护的请求队列中移除这个请求
        if (orderData.isFinished()) {
            mPayingRequests.remove(orderData);
        }
    }

    @Override
    public void removeIapObserver(IapObserver observer) {
        IapCommonAbilitySupport.getInstance().getIapObserver().removeIapObserver(observer);
    }

    /**
     * Only GOOGLE starts the restore service's validation, and other payment methods do nothing
     * here.
     */
    private void continueUnAckOrder(IapPaymentMethod paymentMethod) {
        //查询谷歌的未确认订单
        if (paymentMethod == IapPaymentMethod.GOOGLE) {
            PaymentServiceManager.get().getGoogleIapExternalService().getRestoreGoogleOrderService().startValidateIfNeeded();
        }
    }

    @Override
    public BaseState getNextState(BaseState currentState) {
        // PerformPay, set by launchIapPay, and AmazonPay both lead to receipt validation backed by
        // this object. Every other state returns null.
        PayState payState = currentState.getPayState();
        switch (payState) {
            case PerformPay:
            case AmazonPay:
                return new ValidateReceiptState(getIapInternalService());
            default:
                return null;
        }
    }

    @Override
    public boolean isSupportIapChannel(IapPaymentMethod paymentMethod) {
        // Returns false before init and for every method other than GOOGLE.
        if (this.hasInitialized()) {
            if (paymentMethod == IapPaymentMethod.GOOGLE) {
                return PaymentServiceManager.get().getGoogleIapExternalService().isSupportGooglePay();
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void jumpToSubscriptionManagerPage(IapPaymentMethod iapPaymentMethod) {
        if (this.hasInitialized()) {
            if (iapPaymentMethod == IapPaymentMethod.GOOGLE) {
                PaymentServiceManager.get().getGoogleIapExternalService().jumpToSubscriptionManagerPage();
            }
        }
    }

    @Override
    public Map<String, String> getRiskInfo() {
        // Risk data is collected under the "preorder" scene before the map is built, and each call
        // adds a new random UUID under trace_id.
        CommonAbilitySupport.getInstance().getRiskService().collect("preorder");
        Map<String, String> riskInfo = RiskInfoHelper.buildRiskInfo();
        riskInfo.put("trace_id", UUID.randomUUID().toString());
        return riskInfo;
    }

    @Override
    public boolean hasInitialized() {
        // Logs an error on every call made before init. Many public methods call this, so the log
        // can repeat.
        if (!mInitEd.get()) {
            Log.e(TAG, "SDK don't initialize");
        }

        return mInitEd.get();
    }

    /**
     * Before init, reports 218/2180 for the given order both as a state update and as a finish,
     * then returns false. After init it reports nothing.
     */
    private boolean initCheck(OrderData orderData) {
        if (!mInitEd.get()) {
            Log.e(TAG, "SDK don't initialize");
            IapResult iapResult = new IapResult(218, 2180, "PipoPayManger.executeNewPay:pipo sdk has not init.");
            IapCommonAbilitySupport.getInstance().getIapObserver().onPayStateUpdated(orderData, iapResult);
            IapCommonAbilitySupport.getInstance().getIapObserver().onPayFinished(orderData, iapResult);
        }
        return mInitEd.get();
    }

    @Override
    public void getChannelConfigAsync(IapPaymentMethod method, GetChannelConfigParams params, GetChannelConfigCallback callback) {
        // This method, queryPurchaseHistory and queryPurchases forward only GOOGLE, with no init
        // check. For other methods the callback is never called.
        if (method == IapPaymentMethod.GOOGLE) {
            PaymentServiceManager.get().getGoogleIapExternalService().getChannelConfigAsync(params, callback);
        }
    }

    @Override
    public void queryPurchaseHistory(IapPaymentMethod method, QueryPurchaseHistoryParams params, QueryPurchaseHistoryCallback callback) {
        if (method == IapPaymentMethod.GOOGLE) {
            PaymentServiceManager.get().getGoogleIapExternalService().queryPurchaseHistory(params, callback);
        }
    }

    @Override
    public void queryPurchases(IapPaymentMethod method, QueryPurchasesParams params, QueryPurchasesCallback purchasesCallback) {
        if (method == IapPaymentMethod.GOOGLE) {
            PaymentServiceManager.get().getGoogleIapExternalService().queryPurchases(params, purchasesCallback);
        }
    }

    @Override
    public void jumpToNotExpiredSubscriptionManagerPage(IapPaymentMethod method, String filterSku, String filterSubscriptionId) {
        if (this.hasInitialized()) {
            if (method == IapPaymentMethod.GOOGLE) {
                PaymentServiceManager.get().getGoogleIapExternalService().jumpToNotExpiredSubscriptionManagerPage(filterSku, filterSubscriptionId);
            }
        }
    }

    /**
     * @param method   IapPaymentMethod对象
     * @param activity 当前的activity
     * @param callback 渠道端回调接口
     */
    @Override
    public IapResult showInAppMessages(IapPaymentMethod method, Activity activity, ChannelInAppMessageCallback callback) {
        // For any method other than GOOGLE, the result is an IapResult built by the no-argument
        // constructor.
        if (method == IapPaymentMethod.GOOGLE) {
            return PaymentServiceManager.get().getGoogleIapExternalService().showInAppMessages(activity, callback);
        }
        return new IapResult();
    }

    @Override
    public void queryPurchaseByProductId(String skuDetail, boolean onlyInactive, QueryPurchaseReason queryReason, QueryPurchaseByProductCallback callback) {
        // Always forwarded to the Google service, whatever the channel, with no init check.
        PaymentServiceManager.get().getGoogleIapExternalService().queryPurchaseByProductId(skuDetail, onlyInactive, queryReason, callback);
    }

    @Override
    public void continueUnAckOrder(IapPaymentMethod paymentMethod, AbsIapChannelOrderData purchase) {
        // Restores with a null request id and the purchase's own extra scene, and only if no
        // paying request holds the same product.
        if (initCheck(null)) {
            if (canContinueUnAckOrder(paymentMethod, purchase)) {
                restoreOrderByValidateReceipt(paymentMethod, purchase, null, purchase.getExtraScene());
            }
        }
    }

    /**
     * Checks the init flag, then scans a toArray snapshot of mPayingRequests and matches by
     * product id with TextUtils.equals. For example, with a request for "sku_a" still paying, an
     * unacknowledged "sku_a" purchase returns false and a "sku_b" purchase returns true.
     */
    private boolean canContinueUnAckOrder(IapPaymentMethod paymentMethod, AbsIapChannelOrderData purchase) {
        if (!hasInitialized()) {
            return false;
        }

        String productId = purchase.getProductId();
        // 判断是否已经存在支付中，即is Running状态
        Object[] objects = mPayingRequests.toArray();
        for (Object request : objects) {
            if (TextUtils.equals(((IapRequest) request).getProductId(), productId)) {
                CommonAbilitySupport.getInstance().getLogger().i(TAG, productId + " is paying, need not restore! ");
                return false;
            }
        }

        CommonAbilitySupport.getInstance().getLogger().i(TAG, "PipoPayManger: execute un validate receipt order:" + purchase.getChannelOrderId()
                + " then will query the sku details from " + paymentMethod.channelName + " service");

        return true;
    }

    @Override
    public void consumeProduct(IapPaymentMethod iapPaymentMethod, boolean isSubscription, String payOrderId, ConsumeIapProductListener listener) {
        if (this.hasInitialized()) {
            if (iapPaymentMethod == IapPaymentMethod.GOOGLE) {
                PaymentServiceManager.get().getGoogleIapExternalService().consumeProduct(isSubscription, payOrderId, listener);
            }
        } else {
            AbsResult result = new AbsResult();
            result.withErrorCode(1);
            result.withMessage("not init");
            listener.onConsumeFinished(result);
        }
    }

    @Override
    public void queryProductDetails(IapPaymentMethod paymentMethod, List<String> productIdList, boolean isSubscription, QueryProductDetailsCallback callback) {
        if (this.hasInitialized()) {
            if (paymentMethod == IapPaymentMethod.GOOGLE) {
                // Code 0 maps to 0/0. Any other code maps to 301 with the channel's detail code.
                // The product list is passed on in both cases, and a null callback is ignored.
                PaymentServiceManager.get().getGoogleIapExternalService().queryProductDetails(productIdList, isSubscription, new ResultAndListCallback<AbsIapProduct>() {
                    @Override
                    public void onResult(AbsResult absResult, List<AbsIapProduct> data) {
                        if (callback == null) {
                            return;
                        }
                        if (absResult.getCode() == 0) {
                            IapResult result = new IapResult(0, 0, "query success in queryProductDetails.");
                            callback.onResponse(result, data);
                        } else {
                            CommonAbilitySupport.getInstance().getLogger().e(TAG, "query product list details from channel service has error, result: " + absResult);
                            IapResult result = new IapResult(301, absResult.getDetailCode(), "query product list details from chanel service has error, result: " + absResult.getMessage());
                            callback.onResponse(result, data);
                        }
                    }
                });
            }
        } else if (null != callback && CommonAbilitySupport.getInstance().getConfigService().getInitParams() != null) {
            callback.onResponse(new IapResult(212, "sdk has no initialized"), null);
        }
    }

    @Override
    public void queryProductDetailsCacheFirst(IapPaymentMethod paymentMethod, String productId, Boolean loadImages, QueryAbsIapProductCallback callback) {
        if (this.hasInitialized()) {
            if (paymentMethod == IapPaymentMethod.GOOGLE) {
                // Before init, the callback receives code 1 with nulls for every data argument.
                // After init, methods other than GOOGLE get no response.
                PaymentServiceManager.get().getGoogleIapExternalService().queryProductDetailsCacheFirst(productId, loadImages, callback);
            }
        } else {
            callback.onResponse(new IapResult(1, "not init"), null, null, null);
        }
    }

    @Override
    public void launchIapPay(Activity activity, IapPaymentMethod en, IapRequest request, IapObserver observer) {
        // 获取当前activity的信息
        mActivity = new WeakReference<>(activity);

        //构建有效状态机的容器
        OrderData orderData = new OrderData(en, request, PayType.NORMAL);
        orderData.setPayState(PayState.PerformPay);
        orderData.setIapObserver(observer);

        //手撸监控
        IapPayMonitor iapPayMonitor = new IapPayMonitor(orderData);
        orderData.setIapPayMonitor(iapPayMonitor);
        iapPayMonitor.markStart();
        if (initCheck(orderData)) {
            // 一些参数校验
            IapResult verifyResult = checkIapRequest(request);
            // A non-null result means the request failed validation. It is reported as an update
            // and a finish, and the order never enters mPayingRequests.
            if (null != verifyResult) {
                IapCommonAbilitySupport.getInstance().getIapObserver().onPayStateUpdated(orderData, verifyResult);
                IapCommonAbilitySupport.getInstance().getIapObserver().onPayFinished(orderData, verifyResult);
                return;
            }

            executeNewPayInternal(orderData);

            if (CommonAbilitySupport.getInstance().getConfigService().getInitConfig().enableGooglePay) {
                // Runs after the new order is already in mPayingRequests, because
                // executeNewPayInternal completes synchronously. Pending Google orders are checked
                // only when Google pay is enabled.
                continueUnAckOrder(IapPaymentMethod.GOOGLE);
            }
        }
    }

    /**
     * 进行一些参数校验
     *
     * @param request IapRequest
     * @return IapResult
     */
    private IapResult checkIapRequest(IapRequest request) {
        // 参数校验失败 1 没有pipo_context 直接退出支付
        if (TextUtils.isEmpty(request.pipoContext)) {
            // With an empty pipoContext, the decrypt error message is used when present, and a
            // fixed text otherwise, always with code 218/2183.
            String msg = !TextUtils.isEmpty(request.pipoContextDecryptErrorMessage) ? request.pipoContextDecryptErrorMessage : "pipo_context went wrong";
            return new IapResult(218, 2183, msg);
        }

        // 参数校验失败 2 升降级的参数不匹配 直接退出支付
        if (!TextUtils.isEmpty(request.oldSubSubscribeToken) && request.replaceSkusProrationMode == GoogleProrationMode.SERVER_ERROR.getValue()) {
            CommonAbilitySupport.getInstance().getLogger().e(TAG, "up/down grade params error");
            return new IapResult(218, 2182, "PipoPayManger.executeNewPay:change type params error");
        }

        // Null means every check passed.
        return null;
    }

    private void payInternal(OrderData orderData) {
        // The default state is reported and the order is added to mPayingRequests before the
        // channel state runs, so concurrent restores of this product are skipped from then on.
        IapCommonAbilitySupport.getInstance().getIapObserver().onPayStateUpdated(orderData, IapResult.defaultResult());
        mPayingRequests.add(orderData);
        CommonAbilitySupport.getInstance().getLogger().d(TAG, "PipoPayManger: executeNewPayInternal success with productId:  " + orderData.getProductId());

        IapPaymentMethod paymentMethod = orderData.getIapPaymentMethod();
        // The arguments are passed as internal service first, then activity, matching the casts in
        // getChannelState. The activity is read from the weak reference at this point.
        getChannelState(paymentMethod,
                getIapInternalService(), mActivity.get())
                .execute(orderData);
    }

    @Override
    public IapInternalService getIapInternalService() {
        return this;
    }

    @Override
    public void onPurchasesUpdated(IapResult result, List<AbsIapChannelOrderData> list) {

    }

    @Override
    public void getChannelUserId(IapPaymentMethod paymentMethod, QueryChannelUserIdListener listener) {
        // Answers at once with an empty id and name, whatever the payment method.
        listener.onResult("", "");
    }

    @Override
    public BaseState getChannelState(IapPaymentMethod paymentMethod, Object... params) {
        if (paymentMethod == IapPaymentMethod.GOOGLE) {
            // params[0] 为 IapInternalService，params[1] 为 Activity
            return PaymentServiceManager.get().getGoogleIapExternalService().getGoogleState((IapInternalService) params[0], (Activity) params[1]);
        }

        return null;
    }

    @Override
    public boolean isFeatureSupported(IapPaymentMethod paymentMethod, String feature) {
        if (this.hasInitialized()) {
            if (paymentMethod == IapPaymentMethod.GOOGLE) {
                return PaymentServiceManager.get().getGoogleIapExternalService().isFeatureSupported(feature);
            }
        }

        return false;
    }

    @Override
    public void continueUnAckOrder(IapPaymentMethod paymentMethod, AbsIapChannelOrderData purchase, String requestId) {
        if (initCheck(null)) {
            restoreOrderByValidateReceipt(paymentMethod, purchase, requestId, ExtraScene.Host);
        }
    }

    @Override
    public void setProductInterceptor(ProductInterceptor productInterceptor) {
        // Before init, the interceptor is not set, and the only trace is the log from
        // hasInitialized.
        if (this.hasInitialized()) {
            CommonAbilitySupport.getInstance().getLogger().d(TAG, "setProductInterceptor , interceptor = " + productInterceptor);
            IapCommonAbilitySupport.getInstance().getProductManager().setProductInterceptor(productInterceptor);
        }
    }

    @Override
    public void onQueryFinished(IapPaymentMethod paymentMethod, AbsResult response, List<AbsIapChannelOrderData> list) {
        // Sends channel results through the same filter that the field listener applies.
        mQueryUnAckEdOrderListener.onQueryFinished(paymentMethod, response, list);
    }

    @Override
    public void queryUnAckOrder(IapPaymentMethod paymentMethod, QueryUnAckOrderListener queryUnAckOrderListener) {
        // The listener receives error code 1 with a null list: "not init" before init, or "invalid
        // payment_method" for methods other than GOOGLE.
        if (this.hasInitialized()) {
            CommonAbilitySupport.getInstance().getLogger().d(TAG, "queryUnAckEdOrderFromChannel for " + paymentMethod.channelName + " channel");
            if (paymentMethod == IapPaymentMethod.GOOGLE) {
                PaymentServiceManager.get().getGoogleIapExternalService().queryUnAckEdOrderFromChannel(queryUnAckOrderListener);
            } else {
                AbsResult result = new AbsResult();
                result.withErrorCode(1);
                result.withMessage("invalid payment_method");
                queryUnAckOrderListener.onQueryFinished(paymentMethod, result, null);
            }
        } else {
            AbsResult result = new AbsResult();
            result.withErrorCode(1);
            result.withMessage("not init");
            queryUnAckOrderListener.onQueryFinished(paymentMethod, result, null);
        }
    }

    @Override
    public void querySubscriptionProducts(IapPaymentMethod paymentMethod, final QuerySubscriptionProductsCallback callback) {
        // Before init, the callback receives code 1 with a null list. After init, methods other
        // than GOOGLE get no response.
        if (hasInitialized()) {
            if (paymentMethod == IapPaymentMethod.GOOGLE) {
                PaymentServiceManager.get().getGoogleIapExternalService().queryHasSubscriptionProducts(callback);
            }
        } else {
            callback.onResponse(new IapResult(1, "not init"), null);
        }
    }
}

/*
 * Static entry points that turn game-side calls into passport and payment requests. Apart from the
 * passport lookups and getSessionInfo, each method first reads the current Session from the
 * SessionManager singleton. Only when that session exists and is not invalid does it build one
 * request object from a factory. It then attaches the access token or signed parameters plus any
 * pay config, options and channel options, and hands the request with its callback to the
 * RequestManager singleton. The boolean result only reports whether that hand-off happened; the
 * outcome arrives later through the callback, and when false is returned this call never invokes
 * the callback.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

import java.util.List;

public class BdGameApi {
    /** sdk ID */
    public static final int SDK_ID = 360_101;

    /**
     * No instances are made; callers use only the static methods.
     */
    private BdGameApi() {

    }

    /**
     * 获取session
     */
    public static SessionInfo getSessionInfo(Context context) {
        // Returns null both when there is no session and when the session reports itself invalid,
        // so a non-null result means a usable session at the moment of the call; the context
        // argument is not used.
        Session session = SessionManager.getInstance().getSession();
        SessionInfo sessionInfo = null;
        if (session != null && !session.isInvalid()) {
            sessionInfo = SessionInfo.from(session);
        }
        return sessionInfo;
    }

    public static void fetchStringByType(Context context, final int tokenId,
                                         Callback<String> callback) {
        // Unlike the session-guarded calls below, the passport lookups run without any session
        // check and always start a request; a new PassportClient is built for each call, and it
        // receives the application context in place of the caller's context.
        new PassportClient().requestString(context.getApplicationContext(), tokenId, CallbackAdapter.wrap(callback));
    }

    public static void fetchDefaultString(Context context, Callback<String> callback) {
        new PassportClient().requestDefaultString(context.getApplicationContext(), CallbackAdapter.wrap(callback));
    }

    /**
     * 获取用户帐号列表
     */
    public static void fetchAccountList(Context context, Callback<List<AccountItem>> callback) {
        // Needs no session; the account list arrives through the wrapped callback as a List of
        // AccountItem.
        new PassportClient().requestAccountList(context.getApplicationContext(), CallbackAdapter.wrap(callback));
    }

    /**
     * 加载账户信息
     */
    public static boolean loadAccountInfo(Context context, Callback<AccountInfo> callback) {
        // success starts false and is set only after execute has been called, so false means
        // nothing was sent, for example when there is no session at all or isInvalid returns true.
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {
            // The token is read again from SessionManager rather than from the Session checked
            // above; both come from the same singleton at this moment.
            AccountInfoRequest request = AccountInfoRequest.create(context,
                    SessionManager.getInstance().getAccessToken());
            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 加载余额
     */
    public static boolean loadBalance(final Context context, final Callback<BalanceInfo> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {
            UserInfoRequest request = UserInfoRequest.createBalance(context, SessionManager.getInstance().getAccessToken());
            // This request reports its data as Object, so the inner callback casts it to
            // BalanceInfo before passing it on through the wrapped callback; data of another
            // non-null type would raise ClassCastException inside onResult, while null passes
            // through as null.
            RequestManager.getInstance().execute(request, new Callback<Object>() {
                @Override
                public void onResult(int code, String message, Object data) {
                    CallbackAdapter.wrap(callback).onResult(code, message, (BalanceInfo) data);
                }
            });
            success = true;
        }
        return success;
    }

    /**
     * 请求验证
     */
    public static boolean requestVerify(Context context, String pwd, Callback<Void> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {
            // The password travels inside the VerifyRequest together with the access token; rebind
            // and unbind below use the same request type through other factories.
            VerifyRequest request = VerifyRequest.createVerify(context,
                    SessionManager.getInstance().getAccessToken(), pwd);
            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 重新绑定
     */
    public static boolean requestRebind(Context context, String message, Callback<Void> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {
            // Same flow as requestVerify, but the free-form message takes the place of the
            // password.
            VerifyRequest request = VerifyRequest.createRebind(context,
                    SessionManager.getInstance().getAccessToken(), message);
            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 解绑
     */
    public static boolean requestUnbind(Context context, String message, Callback<Void> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {
            // Differs from requestRebind only in the factory that builds the VerifyRequest.
            VerifyRequest request = VerifyRequest.createUnbind(context,
                    SessionManager.getInstance().getAccessToken(), message);
            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 获取支付信息
     */
    public static boolean fetchPayInfo(Context context, final Callback<PayInfo> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {
            UserInfoRequest request = UserInfoRequest.createPayInfo(context, SessionManager.getInstance().getAccessToken());
            // Same Object-to-type cast as in loadBalance, here to PayInfo, so the caller's
            // callback sees typed data.
            RequestManager.getInstance().execute(request, new Callback<Object>() {
                @Override
                public void onResult(int code, String message, Object data) {
                    CallbackAdapter.wrap(callback).onResult(code, message, (PayInfo) data);
                }
            });
            success = true;
        }
        return success;
    }

    /**
     * 获取订单信息
     */
    public static boolean fetchOrderInfo(Context context, final Callback<OrderInfo> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {
            UserInfoRequest request = UserInfoRequest.createOrderInfo(context,
                    SessionManager.getInstance().getAccessToken());
            // Same cast pattern again, this time to OrderInfo.
            RequestManager.getInstance().execute(request, new Callback<Object>() {
                @Override
                public void onResult(int code, String message, Object data) {
                    CallbackAdapter.wrap(callback).onResult(code, message, (OrderInfo) data);
                }
            });
            success = true;
        }
        return success;
    }

    /**
     * 发起支付请求
     */
    public static boolean startPayment(Context context, RequestParam<?> paySign,
                                       PayOrder payOrder, PayConfig config, PayOptions options, Callback<PaymentResult> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {
            // Changes the caller's order: the amount to submit is reset to the order's initial
            // value before the request is built. For example, if getInitialValue returns 100 and
            // the submit value was left at 80 by an earlier use, the request is built with 100.
            payOrder.setSubmitValue(payOrder.getInitialValue());
            PaymentRequest request = PaymentRequest.createPayment(context, paySign, payOrder);
            // Options and config are attached after the factory call and before execute, because
            // execute is the point at which the request is handed off and it must be complete by
            // then.
            request.setPayOptions(options);
            request.setPayConfig(config);
            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 发起充值请求
     */
    public static boolean startRecharge(Context context, RequestParam<?> paySign,
                                        PayOrder payOrder, PayConfig config, PayOptions options,
                                        Callback<PaymentResult> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {
            // Same reset of the submit value as in startPayment; only the recharge factory
            // differs.
            payOrder.setSubmitValue(payOrder.getInitialValue());
            PaymentRequest request = PaymentRequest.createRecharge(context, paySign,
                    payOrder);
            request.setPayOptions(options);
            request.setPayConfig(config);
            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 发起提现请求
     */
    public static boolean startWithdraw(Context context, RequestParam<?> paySign,
                                        PayOrder payOrder, PayConfig config, PayOptions options,
                                        Callback<PaymentResult> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {
            // Same reset of the submit value as in startPayment; only the withdraw factory
            // differs.
            payOrder.setSubmitValue(payOrder.getInitialValue());
            PaymentRequest request = PaymentRequest.createWithdraw(context, paySign,
                    payOrder);
            request.setPayOptions(options);
            request.setPayConfig(config);
            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 触发绑卡
     */
    public static boolean startBindCard(Context context, RequestParam<?> sign,
                                        ChannelOptions channelOptions, PayConfig config,
                                        PayOptions payOptions, PayOrder paybindOrder, Callback<BindCardResult> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {

            // Card binding does not reset the order's submit value, unlike payment, recharge and
            // withdraw; the order goes to the factory as given.
            BindCardRequest request = BindCardRequest.create(context, sign, paybindOrder);
            request.setPayOptions(payOptions);
            request.setPayConfig(config);
            // Channel options are set in addition to pay options and config, as in the other card
            // and pay flows below.
            request.setChannelOptions(channelOptions);

            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 触发解绑卡
     */
    public static boolean startUnbindCard(Context context, RequestParam<?> sign,
                                          ChannelOptions channelOptions, PayConfig config,
                                          PayOptions payOptions, PayOrder payunbindOrder, Callback<UnbindCardResult> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {

            // Mirrors startBindCard with the unbind factory and UnbindCardResult as the callback
            // type.
            UnbindCardRequest request = UnbindCardRequest.create(context, sign, payunbindOrder);
            request.setPayOptions(payOptions);
            request.setPayConfig(config);
            request.setChannelOptions(channelOptions);

            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 快速支付
     */
    public static boolean startQuickPay(Context context, RequestParam<?> sign,
                                        ChannelOptions channelOptions, PayConfig config,
                                        PayOptions payOptions, PayOrder payOrder, Callback<QuickPayResult> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {

            // Same shape as the card flows: the factory takes sign and order, and the three
            // settings are attached before execute.
            QuickPayRequest request = QuickPayRequest.create(context, sign, payOrder);
            request.setPayOptions(payOptions);
            request.setPayConfig(config);
            request.setChannelOptions(channelOptions);

            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 签约支付
     */
    public static boolean startSignPay(Context context, RequestParam<SignParam> sign,
                                       ChannelOptions channelOptions, PayConfig config, PayOptions payOptions, PayOrder payOrder,
                                       String cbCode, String cbPara, Callback<SignPayResult> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {

            // Here the sign is typed to SignParam rather than a wildcard; cbCode and cbPara are
            // stored on the request before execute, alongside the usual pay settings.
            SignPayRequest request = SignPayRequest.create(context, sign, payOrder);
            request.setCbCode(cbCode);
            request.setCbPara(cbPara);
            request.setPayOptions(payOptions);
            request.setPayConfig(config);
            request.setChannelOptions(channelOptions);

            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 授权请求
     */
    public static boolean startAuthorize(Context context, RequestParam<?> sign,
                                         ChannelOptions channelOptions, PayConfig config,
                                         PayOptions payOptions, PayOrder payOrder, Callback<AuthorizeResult> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {

            AuthorizeRequest request = AuthorizeRequest.create(context, sign, payOrder);
            request.setPayOptions(payOptions);
            request.setPayConfig(config);
            request.setChannelOptions(channelOptions);

            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 续费支付
     */
    public static boolean startRenewPay(Context context, RequestParam<RenewParam> sign,
                                        ChannelOptions channelOptions, PayConfig config, PayOptions payOptions, PayOrder payOrder,
                                        String cbCode, String cbPara, Callback<SignPayResult> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {
            // Renewal reuses the sign-pay shape, with RenewParam as the sign type and the same
            // SignPayResult callback type.
            RenewPayRequest request = RenewPayRequest.create(context, sign, payOrder);
            request.setCbCode(cbCode);
            request.setCbPara(cbPara);
            request.setPayOptions(payOptions);
            request.setPayConfig(config);
            request.setChannelOptions(channelOptions);
            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 退款
     */
    public static boolean startRefund(Context context, RequestParam<?> sign,
                                      ChannelOptions channelOptions, PayConfig config,
                                      PayOptions custPayOptions, PayOrder payOrder, Callback<RefundResult> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {

            // The pay options passed in as custPayOptions are applied like the options of the
            // other flows.
            RefundRequest request = RefundRequest.create(context, sign, payOrder);
            request.setPayOptions(custPayOptions);
            request.setPayConfig(config);
            request.setChannelOptions(channelOptions);

            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 查询充值记录
     */
    public static boolean queryRecord(Context context, String beginDate, String endDate,
                                      int pageIndex, int pageSize, Callback<RecordResult> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {
            // Page numbers are turned into strings by concatenation, so pageIndex 2 and pageSize
            // 20 become "2" and "20"; no range check is made here, so 0 or negative values are
            // sent as given.
            RecordRequest request = RecordRequest.create(context, SessionManager.getInstance().getAccessToken(),
                    beginDate, endDate, "" + pageIndex, "" + pageSize);
            RequestManager.getInstance().execute(request, callback);
            success = true;
        }
        return success;
    }

    /**
     * 查询充值详细记录
     */
    public static boolean queryRecordDetail(Context context, String beginDate, String endDate,
                                            int pageIndex, int pageSize, Callback<RecordDetailResult> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {
            // The detail request takes the page numbers as ints, unlike RecordRequest above.
            RecordDetailRequest request = RecordDetailRequest.create(context, SessionManager.getInstance().getAccessToken(),
                    beginDate, endDate, pageIndex, pageSize);
            RequestManager.getInstance().execute(request, callback);
            success = true;
        }
        return success;
    }

    /**
     * 查询订单状态
     */
    public static boolean queryStatus(Context context, String orderId, Callback<StatusResult> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {
            // Both status queries build a StatusRequest for one order id and report a
            // StatusResult; createStatus here and createHistory below decide which kind is sent.
            StatusRequest request = StatusRequest.createStatus(context, SessionManager.getInstance().getAccessToken(), orderId);
            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 查询历史订单状态
     */
    public static boolean queryHistory(Context context, String orderId, Callback<StatusResult> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {
            StatusRequest request = StatusRequest.createHistory(context, SessionManager.getInstance().getAccessToken(), orderId);
            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 商品信息的请求
     */
    public static boolean queryItems(Context context, RequestParam<?> sign,
                                     Callback<List<Item>> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {
            // Item lookup combines the signed parameters with the current access token; no order
            // or pay settings are involved.
            ItemQueryRequest request = ItemQueryRequest.create(context, sign, SessionManager.getInstance().getAccessToken());
            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;

        }
        return success;
    }

    /**
     * 提交商品
     */
    public static boolean submitItem(Context context, RequestParam<?> sign, Item item,
                                     ChannelOptions channelOptions, PayConfig payConfig, PayOptions custPayOptions, PayOrder payOrder,
                                     Callback<ItemSubmitResult> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {

            // This factory takes the item first and the sign second, the reverse of the public
            // method's parameter order.
            ItemSubmitRequest request = ItemSubmitRequest.create(context, item, sign, payOrder);
            request.setPayOptions(custPayOptions);
            request.setPayConfig(payConfig);
            request.setChannelOptions(channelOptions);

            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 表单提交
     */
    public static boolean submitForm(Context context, RequestParam<?> sign, String userName,
                                     String mobilePhone, String address, String remark,
                                     ChannelOptions channelOptions, PayConfig config,
                                     PayOptions custPayOptions, PayOrder payOrder, Callback<ItemSubmitResult> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {

            // The contact fields are set one by one after creation and before the pay settings, so
            // the request is complete before execute.
            FormSubmitRequest request = FormSubmitRequest.create(context, sign, payOrder);
            request.setUserName(userName);
            request.setMobilePhone(mobilePhone);
            request.setAddress(address);
            request.setRemark(remark);

            request.setPayOptions(custPayOptions);
            request.setPayConfig(config);
            request.setChannelOptions(channelOptions);
            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 订单通知
     */
    public static boolean sendNotice(Context context, ItemSubmitResult submitResult,
                                     RequestParam<?> sign, PayOrder payOrder, Callback<Void> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {
            // Combines an ItemSubmitResult, the type delivered by submitItem and submitForm, with
            // the sign and the current access token.
            NoticeRequest request = NoticeRequest
                    .create(context, sign, submitResult, SessionManager.getInstance().getAccessToken());
            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 详细订单的通知
     */
    public static boolean sendDetailedNotice(Context context, RequestParam<?> sign,
                                             ChannelOptions channelOptions, ItemSubmitResult submitResult,
                                             String beforStatus, PayConfig config, PayOptions custPayOptions, PayOrder payOrder,
                                             Callback<Void> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {

            // Carries the earlier status string beforStatus together with the submit result and
            // the token, then receives the usual pay settings.
            DetailedNoticeRequest request = DetailedNoticeRequest.create(context, sign, payOrder,
                    submitResult, SessionManager.getInstance().getAccessToken(), beforStatus);

            request.setPayOptions(custPayOptions);
            request.setPayConfig(config);
            request.setChannelOptions(channelOptions);
            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 商品通知
     */
    public static boolean notifyItem(Context context, RequestParam<?> sign, Item item,
                                     Callback<Void> callback) {
        boolean success = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {
            // Sends the item with the sign and the current access token; the callback carries no
            // data.
            ItemNoticeRequest request = ItemNoticeRequest.create(context, sign, item,
                    SessionManager.getInstance().getAccessToken());
            RequestManager.getInstance().execute(request, CallbackAdapter.wrap(callback));
            success = true;
        }
        return success;
    }

    /**
     * 初始化会话接口
     */
    public static boolean startSession(Context context, PayConfig config, PayOptions options,
                                       PayOrder order, Callback<SessionResult> callback) {
        // Named started rather than success, but follows the same rule: it is true only once the
        // request has been handed to RequestManager.
        boolean started = false;
        Session session = SessionManager.getInstance().getSession();
        if (session != null && !session.isInvalid()) {
            // As in startPayment, the order's submit value is reset to its initial value before
            // the session request is built.
            order.setSubmitValue(order.getInitialValue());
            SessionStartRequest ssr = SessionStartRequest.create(context, order);
            ssr.setPayOptions(options);
            ssr.setPayConfig(config);
            RequestManager.getInstance().execute(ssr, CallbackAdapter.wrap(callback));
            started = true;
        }
        return started;
    }
}

/*
 * Robolectric tests that drive every BdGameApi call against a local in-memory server. They check
 * both the bodies that reach the server and what comes back through a callback. setUp starts a
 * fresh server with accounts u1/t1 and u2/t2, points the RequestManager singleton at it and
 * installs a u1/t1 session, so each test begins with no orders or items. Calls answer
 * asynchronously, so answers are gathered in Results and waited for with await or Results.until.
 * Many tests first build server state through calls with a null callback, then query that state,
 * relying on requests reaching the server in the order they were started.
 */
package com.baidu.bdgame.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BdGameApiTest {

    /**
     * These bounds are wide enough to hold every order date. The server stamps each order with the
     * day it arrives as yyyy-MM-dd and compares dates as strings, which orders such dates
     * correctly.
     */
    private static final String ANY_DAY_FROM = "2000-01-01";
    private static final String ANY_DAY_TO = "2999-12-31";

    private final Context context = RuntimeEnvironment.getApplication();
    private final RequestParam<String> sign = new RequestParam<>("signature", "param");
    private final PayConfig config = new PayConfig("app-1");
    private final PayOptions options = new PayOptions("game://back");
    private final ChannelOptions channel = new ChannelOptions("card");
    private final Item sword = new Item("i1", "Sword", 300);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.addAccount("u1", "Ann", "t1");
        server.addAccount("u2", "Bob", "t2");
        RequestManager.getInstance().setServerUrl(server.getUrl());
        SessionManager.getInstance().setSession(new Session("u1", "t1"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every helper order starts with submitValue 80. Payment, recharge, withdraw and session start
     * replace it with 100, while the other calls send 80 unchanged; see
     * submitValueIsResetByPaymentsAndSessionStartOnly.
     */
    private static PayOrder order(String orderId) {
        return new PayOrder(orderId, 100, 80);
    }

    @Test
    public void sessionInfoComesFromTheSession() {
        SessionInfo info = BdGameApi.getSessionInfo(context);
        assertEquals("u1", info.getUid());
        assertEquals("t1", info.getAccessToken());
    }

    @Test
    public void passportStringsNeedNoSession() throws Exception {
        // With no session at all, the passport string calls still answer, because they carry no
        // access token.
        SessionManager.getInstance().setSession(null);
        PassportConfig passport = new PassportConfig();
        passport.setTemplate("game");
        PassportClient.setConfig(passport);
        Results<String> byType = new Results<>();
        Results<String> byDefault = new Results<>();
        BdGameApi.fetchStringByType(context, 7, byType);
        BdGameApi.fetchDefaultString(context, byDefault);
        // The server answers tpl + ":" + tokenId, so type 7 gives "game:7". The default call is
        // seen to send token id 0.
        assertEquals("game:7", byType.await().data());
        assertEquals("game:0", byDefault.await().data());
    }

    @Test
    public void accountListHoldsEveryAccount() throws Exception {
        // The account list also needs no session. The server keeps accounts in insertion order, so
        // Ann (u1) comes first and Bob (u2) second.
        SessionManager.getInstance().setSession(null);
        Results<List<AccountItem>> list = new Results<>();
        BdGameApi.fetchAccountList(context, list);
        List<AccountItem> accounts = list.await().data();
        assertEquals(2, accounts.size());
        assertEquals("Ann", accounts.get(0).getName());
        assertEquals("u2", accounts.get(1).getUid());
    }

    @Test
    public void accountInfoIsTheSessionsAccount() throws Exception {
        // Switching to the u2/t2 session shows that loadAccountInfo sends the current session's
        // token, which the server maps to Bob.
        SessionManager.getInstance().setSession(new Session("u2", "t2"));
        Results<AccountInfo> info = new Results<>();
        assertTrue(BdGameApi.loadAccountInfo(context, info));
        assertEquals("Bob", info.await().data().getName());
    }

    @Test
    public void userInfoIsComputedFromTheOrders() throws Exception {
        // Every order from here on is stored as PAID, and the balance sums only paid orders.
        server.setPaid(true);
        // Recharge and withdraw replace submitValue with the order's first value (500, 300, 200),
        // not the 0 given third. The server takes that value as the order's amount.
        BdGameApi.startRecharge(context, sign, new PayOrder("r1", 500, 0), config, options, null);
        BdGameApi.startRecharge(context, sign, new PayOrder("r2", 300, 0), config, options, null);
        BdGameApi.startWithdraw(context, sign, new PayOrder("w1", 200, 0), config, options, null);
        BdGameApi.startBindCard(context, sign, channel, config, options, order("b1"), null);
        BdGameApi.startBindCard(context, sign, channel, config, options, order("b2"), null);
        BdGameApi.startUnbindCard(context, sign, channel, config, options, order("b3"), null);
        Results<BalanceInfo> balance = new Results<>();
        Results<PayInfo> payInfo = new Results<>();
        Results<OrderInfo> orderInfo = new Results<>();
        assertTrue(BdGameApi.loadBalance(context, balance));
        assertTrue(BdGameApi.fetchPayInfo(context, payInfo));
        assertTrue(BdGameApi.fetchOrderInfo(context, orderInfo));
        // The balance is paid recharges minus paid withdrawals: 500 + 300 - 200 = 600. The card
        // orders have other actions and do not count.
        assertEquals(600, balance.await().data().getBalance());
        // The card count is bindCard orders minus unbindCard orders: 2 - 1 = 1.
        assertEquals(1, payInfo.await().data().getCardCount());
        // Every stored order counts: r1, r2, w1, b1, b2 and b3 make 6.
        assertEquals(6, orderInfo.await().data().getOrderCount());
    }

    @Test
    public void verificationSendsTokenAndInput() throws Exception {
        // One Results serves all three calls, so await would return after the first answer. until
        // waits for all three codes instead.
        Results<Void> results = new Results<>();
        assertTrue(BdGameApi.requestVerify(context, "secret", results));
        assertTrue(BdGameApi.requestRebind(context, "new phone", results));
        assertTrue(BdGameApi.requestUnbind(context, "lost phone", results));
        Results.until(() -> results.codes.size() == 3);
        assertEquals(List.of(0, 0, 0), results.codes);
        List<JSONObject> sent = server.received();
        // Bodies are kept in arrival order: index 0 is verify, 1 is rebind and 2 is unbind. The
        // unbind body also carries the session's token t1.
        assertEquals("secret", sent.get(0).getString("pwd"));
        assertEquals("rebind", sent.get(1).getString("action"));
        assertEquals("lost phone", sent.get(2).getString("message"));
        assertEquals("t1", sent.get(2).getString("accessToken"));
    }

    @Test
    public void paymentRechargeAndWithdrawAnswerTheirOrders() throws Exception {
        // No setPaid(true) is called here, so each answer comes back with the status UNPAID.
        Results<PaymentResult> results = new Results<>();
        assertTrue(BdGameApi.startPayment(context, sign, order("p1"), config, options, results));
        assertTrue(BdGameApi.startRecharge(context, sign, order("p2"), config, options, results));
        assertTrue(BdGameApi.startWithdraw(context, sign, order("p3"), config, options, results));
        // Answers are appended as they arrive, and index i is expected to hold order p(i+1).
        Results.until(() -> results.data.size() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals("p" + (i + 1), results.data.get(i).getOrderId());
            assertEquals("UNPAID", results.data.get(i).getStatus());
        }
    }

    @Test
    public void cardsAnswerTheirOrders() throws Exception {
        Results<BindCardResult> bind = new Results<>();
        Results<UnbindCardResult> unbind = new Results<>();
        assertTrue(BdGameApi.startBindCard(context, sign, channel, config, options, order("c1"), bind));
        assertTrue(BdGameApi.startUnbindCard(context, sign, channel, config, options, order("c2"), unbind));
        assertEquals("c1", bind.await().data().getOrderId());
        assertEquals("c2", unbind.await().data().getOrderId());
    }

    @Test
    public void quickPayAnswersItsOrder() throws Exception {
        Results<QuickPayResult> results = new Results<>();
        assertTrue(BdGameApi.startQuickPay(context, sign, channel, config, options, order("q1"), results));
        assertEquals("q1", results.await().data().getOrderId());
        // This is the first body the server got. It shows that ChannelOptions is sent as a nested
        // "channelOptions" object.
        assertEquals("card", server.received().get(0).getJSONObject("channelOptions").getString("channel"));
    }

    @Test
    public void signedPaysSendTheirParamsAndCallbackCode() throws Exception {
        Results<SignPayResult> results = new Results<>();
        // The signed and renewal calls wrap their own parameter types in RequestParam and send a
        // callback code and parameter with them.
        assertTrue(BdGameApi.startSignPay(context, new RequestParam<>("s", new SignParam("plan-1")),
                channel, config, options, order("g1"), "cb", "para", results));
        assertTrue(BdGameApi.startRenewPay(context, new RequestParam<>("s", new RenewParam("contract-1")),
                channel, config, options, order("g2"), "cb2", "para2", results));
        Results.until(() -> results.data.size() == 2);
        assertEquals("g1", results.data.get(0).getOrderId());
        assertEquals("g2", results.data.get(1).getOrderId());
        List<JSONObject> sent = server.received();
        // The parameter sits under requestParam.param: planId for the signed pay and contractId
        // for the renewal.
        assertEquals("plan-1", sent.get(0).getJSONObject("requestParam").getJSONObject("param").getString("planId"));
        assertEquals("contract-1", sent.get(1).getJSONObject("requestParam").getJSONObject("param").getString("contractId"));
        assertEquals("para2", sent.get(1).getString("cbPara"));
    }

    @Test
    public void authorizeAnswersItsOrder() throws Exception {
        Results<AuthorizeResult> results = new Results<>();
        assertTrue(BdGameApi.startAuthorize(context, sign, channel, config, options, order("a1"), results));
        assertEquals("a1", results.await().data().getOrderId());
    }

    @Test
    public void refundAnswersItsOrder() throws Exception {
        Results<RefundResult> results = new Results<>();
        assertTrue(BdGameApi.startRefund(context, sign, channel, config, options, order("f1"), results));
        assertEquals("f1", results.await().data().getOrderId());
        // PayOptions is sent as a nested "payOptions" object carrying the return URL.
        assertEquals("game://back", server.received().get(0).getJSONObject("payOptions").getString("returnUrl"));
    }

    @Test
    public void recordsArePagedFromTheOrders() throws Exception {
        // Three orders dated today, all inside the wide date bounds, so the total is 3.
        for (String orderId : new String[] {"o1", "o2", "o3"}) {
            BdGameApi.startPayment(context, sign, order(orderId), config, options, null);
        }
        Results<RecordResult> first = new Results<>();
        Results<RecordDetailResult> second = new Results<>();
        // Page 1 of size 2 starts at (1 - 1) * 2 = 0 and holds o1 and o2. Page 2 of size 2 starts
        // at 2 and holds only o3.
        assertTrue(BdGameApi.queryRecord(context, ANY_DAY_FROM, ANY_DAY_TO, 1, 2, first));
        assertTrue(BdGameApi.queryRecordDetail(context, ANY_DAY_FROM, ANY_DAY_TO, 2, 2, second));
        assertEquals(3, first.await().data().getTotal());
        assertEquals(2, first.data().getRecords().size());
        assertEquals("o2", first.data().getRecords().get(1).getOrderId());
        assertEquals(1, second.await().data().getRecords().size());
        assertEquals("o3", second.data().getRecords().get(0).getOrderId());
    }

    @Test
    public void statusAndHistoryFollowWhetherTheOrderIsPaid() throws Exception {
        // The server answers status from the order it stored, so s1 keeps UNPAID.
        BdGameApi.startPayment(context, sign, order("s1"), config, options, null);
        Results<StatusResult> unpaid = new Results<>();
        assertTrue(BdGameApi.queryStatus(context, "s1", unpaid));
        assertEquals("UNPAID", unpaid.await().data().getStatus());
        // The paid flag only affects orders answered after it is set. It does not change s1.
        server.setPaid(true);
        BdGameApi.startPayment(context, sign, order("s2"), config, options, null);
        Results<StatusResult> paid = new Results<>();
        // History returns the stored order s2, which was answered after setPaid and so reads PAID.
        assertTrue(BdGameApi.queryHistory(context, "s2", paid));
        assertEquals("s2", paid.await().data().getOrderId());
        assertEquals("PAID", paid.data().getStatus());
    }

    @Test
    public void itemQueryListsTheNotifiedItems() throws Exception {
        // Each notified item is kept by the server in order, and queryItems returns that list.
        BdGameApi.notifyItem(context, sign, sword, null);
        BdGameApi.notifyItem(context, sign, new Item("i2", "Shield", 200), null);
        Results<List<Item>> items = new Results<>();
        assertTrue(BdGameApi.queryItems(context, sign, items));
        assertEquals(2, items.await().data().size());
        assertEquals("Sword", items.data().get(0).getName());
        assertEquals(200, items.data().get(1).getPrice());
    }

    @Test
    public void itemAndFormSubmitAnswerTheirOrders() throws Exception {
        Results<ItemSubmitResult> results = new Results<>();
        assertTrue(BdGameApi.submitItem(context, sign, sword, channel, config, options, order("m1"), results));
        assertTrue(BdGameApi.submitForm(context, sign, "Ann", "555", "Road 1", "fast", channel, config,
                options, order("m2"), results));
        Results.until(() -> results.data.size() == 2);
        assertEquals("m1", results.data.get(0).getOrderId());
        assertEquals("m2", results.data.get(1).getOrderId());
        assertEquals("Sword", server.received().get(0).getJSONObject("item").getString("name"));
        // The item is sent as a nested object, while the form's fields such as address are sent at
        // the top level.
        assertEquals("Road 1", server.received().get(1).getString("address"));
    }

    @Test
    public void noticesOfAKnownOrderAndAnItemAreTaken() throws Exception {
        Results<ItemSubmitResult> submitted = new Results<>();
        // The notices are accepted only for an order id the server already stored, so n1 must be
        // submitted and answered first.
        BdGameApi.submitItem(context, sign, sword, channel, config, options, order("n1"), submitted);
        ItemSubmitResult result = submitted.await().data();
        Results<Void> notices = new Results<>();
        // The plain notice and the detailed notice find the order through the submit result's
        // orderId.
        assertTrue(BdGameApi.sendNotice(context, result, sign, order("n1"), notices));
        assertTrue(BdGameApi.sendDetailedNotice(context, sign, channel, result, "UNPAID", config, options,
                order("n1"), notices));
        assertTrue(BdGameApi.notifyItem(context, sign, sword, notices));
        Results.until(() -> notices.codes.size() == 3);
        assertEquals(List.of(0, 0, 0), notices.codes);
        // Body 2 is the detailed notice, after the item submit (0) and the plain notice (1).
        assertEquals("n1", server.received().get(2).getJSONObject("submitResult").getString("orderId"));
    }

    @Test
    public void sessionStartAnswersASessionOfItsOrder() throws Exception {
        Results<SessionResult> results = new Results<>();
        assertTrue(BdGameApi.startSession(context, config, options, order("z1"), results));
        // The session id is the order id, a dash, then the count of bodies the server has received
        // including this one.
        assertTrue(results.await().data().getSessionId().startsWith("z1-"));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void sessionCheckedCallsNeedAValidSession() throws Exception {
        Results<Object> results = new Results<>();
        // A raw Callback lets the one Results serve as the callback of every typed call below.
        Callback callback = results;
        RequestParam<SignParam> signed = new RequestParam<>("s", new SignParam("p"));
        RequestParam<RenewParam> renew = new RequestParam<>("s", new RenewParam("c"));
        // There are two invalid sessions: none at all, and a uid with an empty token. For both,
        // getSessionInfo gives null.
        for (Session session : new Session[] {null, new Session("u1", "")}) {
            SessionManager.getInstance().setSession(session);
            assertNull(BdGameApi.getSessionInfo(context));
            PayOrder order = order("x");
            // The non-short-circuit | makes every call run even if an earlier one returned true. A
            // false result means each one refused.
            assertFalse(BdGameApi.loadAccountInfo(context, callback)
                    | BdGameApi.loadBalance(context, callback)
                    | BdGameApi.fetchPayInfo(context, callback)
                    | BdGameApi.fetchOrderInfo(context, callback)
                    | BdGameApi.requestVerify(context, "pw", callback)
                    | BdGameApi.requestRebind(context, "m", callback)
                    | BdGameApi.requestUnbind(context, "m", callback)
                    | BdGameApi.startPayment(context, sign, order, config, options, callback)
                    | BdGameApi.startRecharge(context, sign, order, config, options, callback)
                    | BdGameApi.startWithdraw(context, sign, order, config, options, callback)
                    | BdGameApi.startBindCard(context, sign, channel, config, options, order, callback)
                    | BdGameApi.startUnbindCard(context, sign, channel, config, options, order, callback)
                    | BdGameApi.startQuickPay(context, sign, channel, config, options, order, callback)
                    | BdGameApi.startSignPay(context, signed, channel, config, options, order, "c", "p", callback)
                    | BdGameApi.startAuthorize(context, sign, channel, config, options, order, callback)
                    | BdGameApi.startRenewPay(context, renew, channel, config, options, order, "c", "p", callback)
                    | BdGameApi.startRefund(context, sign, channel, config, options, order, callback)
                    | BdGameApi.queryRecord(context, ANY_DAY_FROM, ANY_DAY_TO, 1, 1, callback)
                    | BdGameApi.queryRecordDetail(context, ANY_DAY_FROM, ANY_DAY_TO, 1, 1, callback)
                    | BdGameApi.queryStatus(context, "x", callback)
                    | BdGameApi.queryHistory(context, "x", callback)
                    | BdGameApi.queryItems(context, sign, callback)
                    | BdGameApi.submitItem(context, sign, sword, channel, config, options, order, callback)
                    | BdGameApi.submitForm(context, sign, "n", "p", "a", "r", channel, config, options, order, callback)
                    | BdGameApi.sendNotice(context, null, sign, order, callback)
                    | BdGameApi.sendDetailedNotice(context, sign, channel, null, "s", config, options, order, callback)
                    | BdGameApi.notifyItem(context, sign, sword, callback)
                    | BdGameApi.startSession(context, config, options, order, callback));
            // The refused calls leave submitValue at 80, even the payment and session calls that
            // would otherwise set it to 100.
            assertEquals(80, order.getSubmitValue());
        }
        // Sent after the calls above, so anything that they had sent would arrive first.
        Results<String> later = new Results<>();
        BdGameApi.fetchDefaultString(context, later);
        later.await();
        // Only the passport string request reached the server, and none of the refused calls ever
        // fired its callback.
        assertEquals(1, server.received().size());
        assertTrue(results.codes.isEmpty());
    }

    @Test
    public void unknownTokenAndMissingServerGiveErrorCodes() throws Exception {
        // The server has no account for t9, so it replies with code 1 and no data.
        SessionManager.getInstance().setSession(new Session("u9", "t9"));
        Results<AccountInfo> unknown = new Results<>();
        BdGameApi.loadAccountInfo(context, unknown);
        assertNotEquals(0, unknown.await().code());
        assertNull(unknown.data());
        // With the server stopped the request cannot connect. The callback then gets
        // RequestManager.ERROR_NETWORK instead of a server code.
        server.stop();
        Results<AccountInfo> offline = new Results<>();
        BdGameApi.loadAccountInfo(context, offline);
        assertEquals(RequestManager.ERROR_NETWORK, offline.await().code());
    }

    @Test
    public void submitValueIsResetByPaymentsAndSessionStartOnly() throws Exception {
        // The first four cover the calls that reset submitValue. bind and quick cover two kinds
        // that send it unchanged.
        PayOrder[] reset = {order("v1"), order("v2"), order("v3"), order("v4")};
        PayOrder bind = order("v5");
        PayOrder quick = order("v6");
        BdGameApi.startPayment(context, sign, reset[0], config, options, null);
        BdGameApi.startRecharge(context, sign, reset[1], config, options, null);
        BdGameApi.startWithdraw(context, sign, reset[2], config, options, null);
        BdGameApi.startSession(context, config, options, reset[3], null);
        BdGameApi.startBindCard(context, sign, channel, config, options, bind, null);
        BdGameApi.startQuickPay(context, sign, channel, config, options, quick, null);
        // The callbacks are null, so the test waits on the server until all six bodies have
        // arrived.
        Results.until(() -> server.received().size() == 6);
        List<JSONObject> sent = server.received();
        for (int i = 0; i < 6; i++) {
            // Bodies 0 to 3 (payment, recharge, withdraw, session) carry 100, and bodies 4 and 5
            // (bind card, quick pay) carry 80.
            assertEquals(i < 4 ? 100 : 80, sent.get(i).getJSONObject("order").getLong("submitValue"));
        }
        // The reset writes into the caller's own PayOrder, not only into the body that is sent.
        assertEquals(100, reset[0].getSubmitValue());
        assertEquals(80, quick.getSubmitValue());
    }
}

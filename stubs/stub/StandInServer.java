/*
 * A plain stand-in of the pay and account server (a billing and sign-in service that cannot be had
 * here), in memory, on a loopback port of its own. It answers every action that the SDK sends from
 * the accounts its caller adds and the orders, items and records it is sent. Every order is
 * answered unpaid unless a test calls setPaid(true).
 */
package stub;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    private final HttpServer server;
    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final List<JSONObject> items = new ArrayList<>();
    private final List<JSONObject> received = new ArrayList<>();
    private boolean paid;

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String action = exchange.getRequestURI().getPath().substring(1);
            byte[] answer;
            try {
                JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8));
                answer = answer(action, body).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    public String getUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public synchronized void addAccount(String uid, String name, String accessToken) {
        accounts.put(accessToken, new JSONObject(Map.of("uid", uid, "name", name)));
    }

    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** The bodies sent so far, each with its action. */
    public synchronized List<JSONObject> received() {
        return new ArrayList<>(received);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized JSONObject answer(String action, JSONObject body) throws JSONException {
        received.add(body.put("action", action));
        List<String> tokens = new ArrayList<>();
        tokens.add(body.optString("accessToken", null));
        JSONArray records = body.optJSONArray("records");
        for (int i = 0; records != null && i < records.length(); i++) {
            tokens.add(records.getJSONObject(i).optString("AccessToken", null));
        }
        for (String token : tokens) {
            if (token != null && !accounts.containsKey(token)) {
                return reply(1, "unknown access token", null);
            }
        }
        JSONObject order = body.optJSONObject("order");
        Object data = null;
        switch (action) {
            case "passportString":
                data = body.optString("tpl") + ":" + body.getInt("tokenId");
                break;
            case "accountList":
                data = new JSONArray(accounts.values());
                break;
            case "accountInfo":
                data = accounts.get(body.getString("accessToken"));
                break;
            case "balance":
                data = new JSONObject().put("balance", paidSum("recharge") - paidSum("withdraw"));
                break;
            case "payInfo":
                data = new JSONObject().put("cardCount", count("bindCard") - count("unbindCard"));
                break;
            case "orderInfo":
                data = new JSONObject().put("orderCount", orders.size());
                break;
            case "verify":
            case "rebind":
            case "unbind":
            case "batch":
                break;
            case "payment":
            case "recharge":
            case "withdraw":
            case "bindCard":
            case "unbindCard":
            case "quickPay":
            case "signPay":
            case "renewPay":
            case "authorize":
            case "refund":
            case "itemSubmit":
            case "formSubmit":
                data = new JSONObject().put("orderId", order.getString("orderId"))
                        .put("status", paid ? "PAID" : "UNPAID").put("action", action)
                        .put("amount", order.getLong("submitValue"))
                        .put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                orders.put(order.getString("orderId"), (JSONObject) data);
                break;
            case "session":
                data = new JSONObject().put("sessionId", order.getString("orderId") + "-" + received.size());
                break;
            case "record":
            case "recordDetail":
                data = page(body);
                break;
            case "status":
            case "history":
            case "notice":
            case "detailedNotice":
                // Status and history name the order; the notices carry the submit result.
                boolean named = body.has("orderId");
                String orderId = named ? body.getString("orderId")
                        : body.getJSONObject("submitResult").getString("orderId");
                if (!orders.containsKey(orderId)) {
                    return reply(2, "unknown order " + orderId, null);
                }
                data = named ? orders.get(orderId) : null;
                break;
            case "itemQuery":
                data = new JSONArray(items);
                break;
            case "itemNotice":
                items.add(body.getJSONObject("item"));
                break;
            default:
                return reply(3, "unknown action " + action, null);
        }
        return reply(0, "ok", data);
    }

    private JSONObject page(JSONObject body) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            String date = order.getString("date");
            if (date.compareTo(body.getString("beginDate")) >= 0 && date.compareTo(body.getString("endDate")) <= 0) {
                found.add(order);
            }
        }
        int size = body.getInt("pageSize");
        int from = Math.min((body.getInt("pageIndex") - 1) * size, found.size());
        return new JSONObject().put("total", found.size())
                .put("records", new JSONArray(found.subList(from, Math.min(from + size, found.size()))));
    }

    private long paidSum(String action) {
        long sum = 0;
        for (JSONObject order : orders.values()) {
            if (order.optString("action").equals(action) && order.optString("status").equals("PAID")) {
                sum += order.optLong("amount");
            }
        }
        return sum;
    }

    private int count(String action) {
        int count = 0;
        for (JSONObject order : orders.values()) {
            if (order.optString("action").equals(action)) {
                count++;
            }
        }
        return count;
    }

    private static JSONObject reply(int code, String message, Object data) throws JSONException {
        return new JSONObject().put("code", code).put("message", message).put("data", data);
    }
}

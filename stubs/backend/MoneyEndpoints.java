package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.velmerix.mobile.alipay.AliPayment;

import static backend.BackendServer.fail;
import static backend.BackendServer.find;
import static backend.BackendServer.list;
import static backend.BackendServer.map;
import static backend.BackendServer.ok;
import static backend.BackendServer.refuse;

/**
 * Coins, trade records, recharge through Alipay, card codes and system messages (area money).
 * Card codes, earlier trades and the first messages come from backend/seed_money.json.
 */
class MoneyEndpoints implements BackendServer.Endpoints {

    private static final int PAGE_SIZE = 10;

    private final BackendServer server;
    /** card codes: code, coin, used_by (user_id, or "" while unused) */
    private final List<Map<String, Object>> cards = new ArrayList<>();
    /** order_id -> user_id, coin, total_price, status ("0" waiting for payment, "1" credited) */
    private final Map<String, Map<String, String>> recharges = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    MoneyEndpoints(BackendServer server) {
        this.server = server;
        Map<String, Object> seed;
        try (Reader in = new InputStreamReader(
                BackendServer.class.getClassLoader().getResourceAsStream("backend/seed_money.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Map.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Map<String, Object> card : list(seed, "cards")) {
            cards.add(new LinkedHashMap<>(card));
        }
        // earlier trades, oldest first, replayed through the shared ledger so that they end at the seeded balance
        Map<String, List<Map<String, String>>> trades = (Map<String, List<Map<String, String>>>) seed.get("trades");
        for (Map.Entry<String, List<Map<String, String>>> e : trades.entrySet()) {
            Map<String, String> user = server.users.get(e.getKey());
            int net = 0;
            for (Map<String, String> t : e.getValue()) {
                net += ("收入".equals(t.get("type")) ? 1 : -1) * Integer.parseInt(t.get("nums"));
            }
            user.put("coin", String.valueOf(server.coins(user) - net));
            for (Map<String, String> t : e.getValue()) {
                int nums = Integer.parseInt(t.get("nums"));
                if ("收入".equals(t.get("type"))) {
                    server.credit(user, nums, t.get("remark"), t.get("label"), server.nextOrderId());
                } else {
                    server.pay(user, nums, t.get("remark"), t.get("label"), server.nextOrderId(), t.get("order_type"));
                }
            }
        }
        Map<String, List<String>> messages = (Map<String, List<String>>) seed.get("messages");
        for (Map.Entry<String, List<String>> e : messages.entrySet()) {
            for (String text : e.getValue()) {
                server.message(e.getKey(), text);
            }
        }
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p, Map<String, String> me, String host) {
        switch (path) {
            case "/v1/coin":
            case "/v1/trade":
            case "/v1/trade/income":
            case "/v1/trade/outgo":
            case "/v1/card/use":
            case "/v1/recharge":
            case "/v1/recharge/confirm":
            case "/v1/passport/messages":
            case "/v1/passport/messages/update":
            case "/v1/passport/messages/delete":
                break;
            default:
                return null;
        }
        if (me == null) {
            return fail("401", "请先登录");
        }
        switch (path) {
            case "/v1/coin":
                return ok(map("coin", String.valueOf(server.coins(me))));
            case "/v1/trade":
                return trades(me, null, p);
            case "/v1/trade/income":
                return trades(me, "收入", p);
            case "/v1/trade/outgo":
                return trades(me, "支出", p);
            case "/v1/card/use":
                return useCard(me, p.getOrDefault("code", "").trim());
            case "/v1/recharge":
                return recharge(me, p.getOrDefault("coin", ""));
            case "/v1/recharge/confirm":
                return confirm(me, p.getOrDefault("order_id", ""));
            case "/v1/passport/messages": {
                List<Map<String, Object>> mine = server.messages.getOrDefault(me.get("user_id"), new ArrayList<>());
                return ok(map("user_messages", page(mine, p), "page_count", pageCount(mine)));
            }
            case "/v1/passport/messages/update": {
                Map<String, Object> message = find(server.messages.getOrDefault(me.get("user_id"), new ArrayList<>()),
                        "id", p.getOrDefault("id", ""));
                if (message == null) {
                    return refuse("消息不存在");
                }
                message.put("status", p.getOrDefault("status", "1"));
                return ok("");
            }
            default: { // delete
                List<String> ids = new ArrayList<>(Arrays.asList(p.getOrDefault("id", "").split(",")));
                ids.remove("");
                if (ids.isEmpty()) {
                    return refuse("请选择要删除的消息");
                }
                List<Map<String, Object>> mine = server.messages.getOrDefault(me.get("user_id"), new ArrayList<>());
                mine.removeIf(m -> ids.contains(m.get("id")));
                return ok("");
            }
        }
    }

    /** A page of the user's trades, all or of one type ("收入"/"支出"), optionally of one order_type. */
    private Map<String, Object> trades(Map<String, String> me, String type, Map<String, String> p) {
        String orderType = p.get("order_type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : server.trades(me)) {
            if ((type == null || type.equals(t.get("type"))) && (orderType == null || orderType.equals(t.get("order_type")))) {
                rows.add(t);
            }
        }
        return ok(map("list", page(rows, p), "total_page", pageCount(rows)));
    }

    private Map<String, Object> useCard(Map<String, String> me, String code) {
        if (code.isEmpty()) {
            return fail("400", "请输入充值卡号");
        }
        Map<String, Object> card = find(cards, "code", code);
        if (card == null) {
            return fail("400", "充值卡号不存在");
        }
        if (!"".equals(card.get("used_by"))) {
            return fail("400", "该充值卡已被使用");
        }
        int coin = Integer.parseInt(card.get("coin").toString());
        card.put("used_by", me.get("user_id"));
        server.credit(me, coin, "充值卡兑换", "充值卡", server.nextOrderId());
        server.message(me.get("user_id"), "充值卡兑换成功，" + coin + "挖挖币已到账");
        return ok(map("coin", String.valueOf(coin)));
    }

    /** A recharge order waiting for its Alipay payment; 1 coin costs 1 yuan. */
    private Map<String, Object> recharge(Map<String, String> me, String coinText) {
        int coin;
        try {
            coin = Integer.parseInt(coinText);
        } catch (NumberFormatException e) {
            coin = 0;
        }
        if (coin <= 0 || coin > 100000) {
            return fail("400", "充值数量不正确");
        }
        String orderId = server.nextOrderId();
        String price = String.format("%.2f", (double) coin);
        Map<String, String> order = new LinkedHashMap<>();
        order.put("user_id", me.get("user_id"));
        order.put("coin", String.valueOf(coin));
        order.put("total_price", price);
        order.put("status", "0");
        recharges.put(orderId, order);
        return ok(map("order_id", orderId, "total_price", price));
    }

    /** Credits a recharge once Alipay holds a payment of its price for the order. */
    private Map<String, Object> confirm(Map<String, String> me, String orderId) {
        Map<String, String> order = recharges.get(orderId);
        if (order == null || !order.get("user_id").equals(me.get("user_id"))) {
            return fail("404", "订单不存在");
        }
        if ("1".equals(order.get("status"))) {
            return fail("400", "该订单已到账");
        }
        if (!order.get("total_price").equals(AliPayment.Trades.paid(orderId))) {
            return fail("400", "订单未支付");
        }
        int coin = Integer.parseInt(order.get("coin"));
        order.put("status", "1");
        server.credit(me, coin, "挖挖币充值", "支付宝", orderId);
        server.message(me.get("user_id"), "充值成功，" + coin + "挖挖币已到账");
        return ok(map("coin", String.valueOf(server.coins(me))));
    }

    private static <T> List<T> page(List<T> rows, Map<String, String> p) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    private static String pageCount(List<?> rows) {
        return String.valueOf((rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }
}

/*
 * Stand-in for the operator's billing: tariffs, payment orders and payment checks of a signed-in
 * customer, one part of StandInServer's b2c calls. Billing always answers unpaid; only a test's own
 * call may mark an order paid.
 *
 * Data: tariffs.json (the tariffs, their price, period, device limit and channel ids) and
 * accounts.json (the account a new customer starts with, a few phones with their own tariff,
 * balance and already bound devices, the promocodes and the current promotion), beside this file.
 * The state (tariff, balance, orders, device comments) changes with the requests.
 *
 * Payment pages: payment/platon and payment/liqpay create an order whose form page is this
 * server's own (pay/platon, pay/liqpay). The card page's "Pay" reports status=success and its
 * "Cancel" status=fail, as the payment provider's page would; whether the money arrived is only
 * ever said by payment/check, which answers unpaid unless a test called markPaid(orderId).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class BillingPart {

    static final int B2C_NOT_ENOUGH_MONEY = 402;
    static final int B2C_CONFLICT = 409;

    /** Phone -> account state. */
    private static final Map<Long, Account> accounts = new ConcurrentHashMap<>();
    /** Order id -> payment order. */
    private static final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** Device uniq -> the comment its owner gave it. */
    private static final Map<String, String> comments = new ConcurrentHashMap<>();
    /** Order numbers of each payment method (P5001, P5002 ... card; L5001 ... QR). */
    private static final Map<String, AtomicLong> orderIds = new ConcurrentHashMap<>();

    private static final class Account {
        volatile int tariffId;
        volatile float balance;
        final String firstName;
        final Float paymentPromotion;
        final Set<String> usedPromocodes = ConcurrentHashMap.newKeySet();

        Account(int tariffId, float balance, String firstName, Float paymentPromotion) {
            this.tariffId = tariffId;
            this.balance = balance;
            this.firstName = firstName;
            this.paymentPromotion = paymentPromotion;
        }
    }

    private static final class Order {
        final String id;
        final long phone;
        final int amount;
        final int tariffId;
        final String method;
        volatile boolean paid;

        Order(String id, long phone, int amount, int tariffId, String method) {
            this.id = id;
            this.phone = phone;
            this.amount = amount;
            this.tariffId = tariffId;
            this.method = method;
        }
    }

    private BillingPart() {
    }

    // ---- for tests ----

    /**
     * Marks the order paid, as the payment provider's notice would: the money goes to the
     * customer's balance and an order for a tariff charges its amount (what the app asked for)
     * and switches the customer to it. Returns false for
     * an unknown order. Only a test calls this.
     */
    public static boolean markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) return false;
        synchronized (order) {
            if (order.paid) return true;
            order.paid = true;
            Account account = accounts.get(order.phone);
            account.balance += order.amount;
            JsonObject tariff = tariff(order.tariffId);
            if (tariff != null && account.balance >= order.amount) {
                account.balance -= order.amount;
                account.tariffId = order.tariffId;
            }
        }
        return true;
    }

    /** The id of the last payment order created for this phone, or null. */
    public static String lastOrderFor(long phone) {
        String last = null;
        long lastNumber = -1;
        for (Order o : orders.values()) {
            long n = Long.parseLong(o.id.substring(1)) * 2 + (o.id.startsWith("P") ? 1 : 0);
            if (o.phone == phone && n > lastNumber) {
                last = o.id;
                lastNumber = n;
            }
        }
        return last;
    }

    // ---- hooks of StandInServer ----

    /** A new customer: its account from accounts.json, and the devices bound to it there. */
    static StandInServer.Customer open(StandInServer.Customer customer) {
        JsonObject data = JsonParser.parseString(StandInServer.readData("accounts.json")).getAsJsonObject();
        JsonObject own = data.getAsJsonObject("customers").getAsJsonObject(String.valueOf(customer.phone));
        JsonObject from = own != null ? own : data.getAsJsonObject("default");
        accounts.put(customer.phone, new Account(
                from.get("tariff").getAsInt(),
                from.get("balance").getAsFloat(),
                from.has("first_name") ? from.get("first_name").getAsString() : null,
                from.has("payment_promotion") ? from.get("payment_promotion").getAsFloat() : null));
        if (own != null && own.has("devices")) {
            int n = 0;
            for (JsonElement e : own.getAsJsonArray("devices")) {
                String uniq = "seed" + customer.phone + "x" + (++n);
                StandInServer.deviceOwners.put(uniq, customer.id);
                comments.put(uniq, e.getAsJsonObject().get("name").getAsString());
            }
        }
        return customer;
    }

    static void reset() {
        accounts.clear();
        orders.clear();
        comments.clear();
        orderIds.clear();
    }

    /** The customer's tariff as the profile shows it, with the devices bound now. */
    static JsonObject currentTariff(StandInServer.Customer customer, int boundDevices) {
        JsonObject t = tariffInfo(tariff(account(customer).tariffId), boundDevices);
        t.addProperty("current", 1);
        return t;
    }

    static float balance(StandInServer.Customer customer) {
        return account(customer).balance;
    }

    static String firstName(StandInServer.Customer customer) {
        return account(customer).firstName;
    }

    /** The payment promotion of the customer (amount of the first month), or null. */
    static JsonObject paymentPromotion(StandInServer.Customer customer) {
        Float amount = account(customer).paymentPromotion;
        if (amount == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("amount", amount);
        return o;
    }

    /** The comment of a device, or null. */
    static String comment(String uniq) {
        return comments.get(uniq);
    }

    // ---- b2c calls ----

    /** Answers the customer's b2c call and returns true when it is this part's; else false. */
    static boolean handle(HttpExchange ex, String call, Map<String, String> form,
                          StandInServer.Customer customer) throws IOException {
        Account account = account(customer);
        switch (call) {
            case "tariff/list": {
                boolean kinozal = Boolean.parseBoolean(form.get("kinozal"));
                JsonArray list = new JsonArray();
                int bound = boundDevices(customer);
                for (JsonElement e : tariffs()) {
                    JsonObject t = e.getAsJsonObject();
                    if (!kinozal && t.get("kinozal").getAsBoolean()) continue;
                    JsonObject info = tariffInfo(t, bound);
                    info.addProperty("current", id(t) == account.tariffId ? 1 : 0);
                    list.add(info);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                ok(ex, data);
                return true;
            }
            case "tariff/prices": {
                JsonArray list = new JsonArray();
                for (JsonElement e : tariffs()) {
                    JsonObject t = e.getAsJsonObject();
                    if (t.get("kinozal").getAsBoolean()) continue;
                    JsonObject p = new JsonObject();
                    p.addProperty("id", id(t));
                    p.addProperty("name", t.get("name").getAsString());
                    p.addProperty("price", price(t));
                    p.addProperty("period", t.get("period").getAsInt());
                    p.addProperty("channels", t.getAsJsonArray("channels").size());
                    p.addProperty("description", t.get("description").getAsString());
                    p.addProperty("code", t.get("code").getAsString());
                    list.add(p);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                ok(ex, data);
                return true;
            }
            case "tariff/current": {
                JsonObject data = new JsonObject();
                data.add("tariff", currentTariff(customer, boundDevices(customer)));
                ok(ex, data);
                return true;
            }
            case "tariff/change": {
                JsonObject t = tariff(StandInServer.toInt(String.valueOf(form.get("tariff_id"))));
                if (t == null) {
                    error(ex, StandInServer.B2C_NOT_FOUND, "No such tariff");
                    return true;
                }
                if (boundDevices(customer) > t.get("devices").getAsInt()) {
                    error(ex, B2C_CONFLICT, "More devices are bound than this tariff allows");
                    return true;
                }
                // billed by the day: the price of one day, as the app's Tariff.pricePerDay
                int period = t.get("period").getAsInt();
                float price = period <= 0 ? price(t) : price(t) / period;
                synchronized (account) {
                    if (account.balance < price) {
                        error(ex, B2C_NOT_ENOUGH_MONEY, "Not enough money on the balance");
                        return true;
                    }
                    account.balance -= price;
                    account.tariffId = id(t);
                }
                JsonObject data = new JsonObject();
                data.addProperty("tariff_diff", Math.round(price));
                ok(ex, data);
                return true;
            }
            case "tariff/base": {
                JsonObject base = baseTariff();
                if (boundDevices(customer) > base.get("devices").getAsInt()) {
                    error(ex, B2C_CONFLICT, "More devices are bound than the base tariff allows");
                    return true;
                }
                account.tariffId = id(base);
                ok(ex, new JsonObject());
                return true;
            }
            case "tariff/by_channel": {
                int channelId = StandInServer.toInt(String.valueOf(form.get("channel_id")));
                boolean kinozal = Boolean.parseBoolean(form.get("kinozal"));
                JsonArray ids = new JsonArray();
                for (JsonElement e : tariffs()) {
                    JsonObject t = e.getAsJsonObject();
                    if (!kinozal && t.get("kinozal").getAsBoolean()) continue;
                    for (JsonElement c : t.getAsJsonArray("channels")) {
                        if (c.getAsInt() == channelId) ids.add(id(t));
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("channel_id", channelId);
                o.add("tariffs", ids);
                StandInServer.sendJson(ex, o);
                return true;
            }
            case "tariff/channels":
                ok(ex, channelsByTariff());
                return true;
            case "promo/action": {
                JsonObject data = JsonParser.parseString(StandInServer.readData("accounts.json"))
                        .getAsJsonObject().getAsJsonObject("promotion");
                StandInServer.sendJson(ex, StandInServer.wrapper(data != null ? StandInServer.B2C_OK : StandInServer.B2C_NOT_FOUND,
                        data != null ? "OK" : "No promotion", data));
                return true;
            }
            case "promocode": {
                String code = String.valueOf(form.get("code")).trim().toUpperCase();
                JsonElement bonus = JsonParser.parseString(StandInServer.readData("accounts.json"))
                        .getAsJsonObject().getAsJsonObject("promocodes").get(code);
                JsonObject o = new JsonObject();
                if (bonus == null) {
                    o.addProperty("code", StandInServer.B2C_NOT_FOUND);
                    o.addProperty("message", "Unknown promocode");
                } else if (!account.usedPromocodes.add(code)) {
                    o.addProperty("code", B2C_CONFLICT);
                    o.addProperty("message", "This promocode has been used already");
                } else {
                    synchronized (account) {
                        account.balance += bonus.getAsFloat();
                    }
                    o.addProperty("code", StandInServer.B2C_OK);
                    o.addProperty("message", "Promocode applied: " + bonus.getAsInt() + " UAH added to the balance");
                }
                StandInServer.sendJson(ex, o);
                return true;
            }
            case "payment/platon":
            case "payment/liqpay": {
                int amount = StandInServer.toInt(String.valueOf(form.get("amount")));
                int tariffId = form.containsKey("tariff_id") ? StandInServer.toInt(form.get("tariff_id")) : -1;
                if (amount <= 0 || (tariffId != -1 && tariff(tariffId) == null)) {
                    error(ex, StandInServer.B2C_BAD_REQUEST, "Wrong amount or tariff");
                    return true;
                }
                String method = call.substring("payment/".length());
                long number = orderIds.computeIfAbsent(method, m -> new AtomicLong(5000)).incrementAndGet();
                Order order = new Order(("platon".equals(method) ? "P" : "L") + number, customer.phone, amount, tariffId, method);
                orders.put(order.id, order);
                JsonObject params = new JsonObject();
                params.addProperty("order", order.id);
                params.addProperty("amount", amount + ".00");
                params.addProperty("currency", "UAH");
                params.addProperty("description", description(order));
                JsonObject data = new JsonObject();
                data.addProperty("url", StandInServer.baseUrl() + "pay/" + method);
                data.add("params", params);
                data.addProperty("order_id", order.id);
                ok(ex, data);
                return true;
            }
            case "payment/check": {
                Order order = orders.get(String.valueOf(form.get("order_id")));
                JsonObject o = new JsonObject();
                if (order == null || order.phone != customer.phone) {
                    o.add("order_id", null);
                    o.addProperty("status", "unknown");
                    o.addProperty("message", "No such payment order");
                } else {
                    o.addProperty("order_id", order.id);
                    o.addProperty("status", order.paid ? "paid" : "unpaid");
                    o.addProperty("message", order.paid
                            ? "The payment has arrived" + (order.tariffId != -1 ? ", the tariff is on" : "")
                            : "The payment has not arrived");
                    o.addProperty("reauth", order.paid && order.tariffId != -1);
                }
                StandInServer.sendJson(ex, o);
                return true;
            }
            case "device/deactivate": {
                String uniq = String.valueOf(form.get("uniq"));
                Long owner = StandInServer.deviceOwners.get(uniq);
                if (owner == null || owner != customer.id) {
                    error(ex, StandInServer.B2C_NOT_FOUND, "No such device");
                    return true;
                }
                StandInServer.deviceOwners.remove(uniq);
                comments.remove(uniq);
                ok(ex, new JsonObject());
                return true;
            }
            case "device/deactivate_playlist":
                // The stand-in binds no IPTV playlists.
                error(ex, StandInServer.B2C_NOT_FOUND, "No such playlist");
                return true;
            case "device/comment": {
                String uniq = String.valueOf(form.get("uniq"));
                Long owner = StandInServer.deviceOwners.get(uniq);
                JsonObject o = new JsonObject();
                if (owner == null || owner != customer.id) {
                    o.addProperty("code", StandInServer.B2C_NOT_FOUND);
                    o.addProperty("message", "No such device");
                } else {
                    comments.put(uniq, String.valueOf(form.get("comment")));
                    o.addProperty("code", StandInServer.B2C_OK);
                    o.addProperty("message", "OK");
                }
                StandInServer.sendJson(ex, o);
                return true;
            }
            default:
                return false;
        }
    }

    // ---- payment pages ----

    /**
     * pay/platon, pay/liqpay: the order's payment page (the form the app posts); pay/platon/pay and
     * pay/platon/cancel: what the card page's buttons lead to; pay/liqpay/checkout_...: the
     * checkout page whose address carries the QR token.
     */
    static boolean page(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        if (!path.startsWith("/pay/")) return false;
        String rest = path.substring("/pay/".length());
        String base = StandInServer.baseUrl();
        Order order = orders.get(String.valueOf(params.get("order")));
        if (rest.startsWith("liqpay/checkout_")) {
            html(ex, "LiqPay checkout", "<p>Scan the QR code with Privat24 to pay.</p>");
            return true;
        }
        if (order == null) {
            StandInServer.send(ex, 404, "text/plain", "No such payment order");
            return true;
        }
        switch (rest) {
            case "platon":
                html(ex, "Card payment", "<p>" + description(order) + ": " + order.amount + " UAH</p>"
                        + "<form method=\"get\" action=\"" + base + "pay/platon/pay\">"
                        + "<input type=\"hidden\" name=\"order\" value=\"" + order.id + "\">"
                        + "<p><input name=\"card\" placeholder=\"Card number\"></p>"
                        + "<button type=\"submit\">Pay</button></form>"
                        + "<p><a href=\"" + base + "pay/platon/cancel?order=" + order.id + "\">Cancel</a></p>");
                return true;
            case "platon/pay":
                // The provider took the card; billing hears of the money only from its own notice.
                redirect(ex, base + "pay/platon/result?order=" + order.id + "&status=success");
                return true;
            case "platon/cancel":
                redirect(ex, base + "pay/platon/result?order=" + order.id + "&status=fail");
                return true;
            case "platon/result":
                html(ex, "Card payment", "<p>" + ("success".equals(params.get("status"))
                        ? "The card payment was sent." : "The card payment was cancelled.") + "</p>");
                return true;
            case "liqpay": {
                String token = "checkout_" + System.currentTimeMillis() / 1000 + "_" + order.id.substring(1) + "_" + order.method;
                html(ex, "LiqPay", "<script>location.href='" + base + "pay/liqpay/" + token + "?order=" + order.id + "';</script>");
                return true;
            }
            default:
                StandInServer.send(ex, 404, "text/plain", "No such page");
                return true;
        }
    }

    // ---- helpers ----

    private static Account account(StandInServer.Customer customer) {
        Account a = accounts.get(customer.phone);
        if (a == null) {
            open(customer);
            a = accounts.get(customer.phone);
        }
        return a;
    }

    private static int boundDevices(StandInServer.Customer customer) {
        int n = 0;
        for (Long owner : StandInServer.deviceOwners.values()) {
            if (owner == customer.id) n++;
        }
        return n;
    }

    private static JsonArray tariffs() {
        return JsonParser.parseString(StandInServer.readData("tariffs.json")).getAsJsonArray();
    }

    private static JsonObject tariff(int id) {
        for (JsonElement e : tariffs()) {
            if (id(e.getAsJsonObject()) == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject baseTariff() {
        for (JsonElement e : tariffs()) {
            if (price(e.getAsJsonObject()) == 0f) return e.getAsJsonObject();
        }
        throw new IllegalStateException("tariffs.json has no free tariff");
    }

    private static int id(JsonObject t) {
        return t.get("id").getAsInt();
    }

    private static float price(JsonObject t) {
        return t.get("price").getAsFloat();
    }

    /** A tariff as TariffInfoResponse reads it. */
    private static JsonObject tariffInfo(JsonObject t, int boundDevices) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "name", "short_name", "group", "price", "period", "options",
                "has_archive", "has_timeshift", "timeout", "validity", "devices"}) {
            o.add(key, t.get(key));
        }
        o.addProperty("channels", t.getAsJsonArray("channels").size());
        o.addProperty("devices_bound", boundDevices);
        o.addProperty("current", 0);
        o.addProperty("days_promo", 0);
        return o;
    }

    /** Which channels each tariff has, the channels and their genres (from channels.json). */
    private static JsonObject channelsByTariff() {
        JsonArray tariffList = new JsonArray();
        for (JsonElement e : tariffs()) {
            JsonObject t = new JsonObject();
            t.addProperty("tid", id(e.getAsJsonObject()));
            t.add("channels", e.getAsJsonObject().getAsJsonArray("channels"));
            tariffList.add(t);
        }
        JsonArray channels = new JsonArray();
        Map<Integer, JsonObject> genres = new java.util.LinkedHashMap<>();
        for (JsonElement e : StandInServer.channels()) {
            JsonObject ch = e.getAsJsonObject();
            JsonObject genre = ch.getAsJsonObject("ganre");
            int gid = genre.get("id").getAsInt();
            JsonObject c = new JsonObject();
            c.addProperty("cid", ch.get("id").getAsInt());
            c.addProperty("guid", ch.get("key").getAsString());
            c.addProperty("name", ch.get("name").getAsString());
            c.addProperty("image", StandInServer.baseUrl() + "logos/" + ch.get("key").getAsString() + ".png");
            c.addProperty("epg", ch.get("id").getAsInt());
            c.addProperty("epg2", ch.get("key").getAsString());
            c.addProperty("hassub", 0);
            c.addProperty("skey", ch.get("number").getAsString()); // the key it is dialled under
            c.add("vkey", null);
            c.addProperty("vkalka", 0);
            c.addProperty("gid", gid);
            channels.add(c);
            if (!genres.containsKey(gid)) {
                JsonObject g = new JsonObject();
                g.addProperty("name", genre.get("name").getAsString());
                g.addProperty("gid", gid);
                g.addProperty("type", 0);
                JsonObject priority = new JsonObject();
                priority.addProperty("priority", gid);
                g.add("priority", priority);
                genres.put(gid, g);
            }
        }
        JsonArray genreList = new JsonArray();
        genres.values().forEach(genreList::add);
        JsonObject data = new JsonObject();
        data.add("tariffs", tariffList);
        data.add("channels", channels);
        data.add("genre", genreList);
        return data;
    }

    private static String description(Order order) {
        JsonObject t = tariff(order.tariffId);
        return t != null ? "Tariff " + t.get("name").getAsString() : "Balance top-up";
    }

    private static void ok(HttpExchange ex, JsonElement data) throws IOException {
        StandInServer.sendJson(ex, StandInServer.wrapper(StandInServer.B2C_OK, "OK", data));
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        StandInServer.sendJson(ex, StandInServer.wrapper(code, message, null));
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        StandInServer.send(ex, 200, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                        + body + "</body></html>");
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
    }
}

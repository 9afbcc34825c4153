package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the restaurant's HTTP API, which can't be had here. Every answer is computed from
 * the data file it loads (stubs/api-data.json) and from what was changed since, in the envelope
 * the app reads: status, message, data and pagination.
 */
public class StubApi {
    private final HttpServer server;
    private final JsonObject data;
    private final StubPusher pusher;
    /** The device token last recorded for each user id by user/token_update. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();

    public StubApi(Path dataFile, StubPusher pusher) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        this.pusher = pusher;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL for the app's kfupm.api.url setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonObject reply;
        switch (exchange.getRequestURI().getPath()) {
            case "/user/login": reply = login(params); break;
            case "/dashboard/read": reply = dashboard(params); break;
            case "/order/orders": reply = orders(params); break;
            case "/orders/order-items": reply = orderItems(params); break;
            case "/orders/accept-order.php": reply = changeState(params, "accepted", "refresh-accept-api"); break;
            case "/orders/cancle-order.php": reply = changeState(params, "canceled", "refresh-cancel-api"); break;
            case "/user/token_update": reply = tokenUpdate(params); break;
            default: reply = null;
        }
        byte[] body = (reply == null ? "{}" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) return params;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static JsonObject envelope(boolean status, String message, JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        if (payload != null) reply.add("data", payload);
        return reply;
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private JsonObject find(String array, String key, String value) {
        for (JsonElement element : data.getAsJsonArray(array)) {
            JsonObject object = element.getAsJsonObject();
            if (object.get(key).getAsString().equals(value)) return object;
        }
        return null;
    }

    private JsonObject login(Map<String, String> params) {
        JsonObject user = find("users", "username", params.getOrDefault("username", ""));
        if (user == null || !user.get("password").getAsString().equals(params.get("password"))) {
            return envelope(false, "Invalid username or password", null);
        }
        JsonObject signedIn = new JsonObject();
        for (String key : new String[]{"user_id", "user_name", "branch_id"}) signedIn.add(key, user.get(key));
        return envelope(true, "Signed in", signedIn);
    }

    private JsonObject dashboard(Map<String, String> params) {
        JsonObject branch = find("branches", "id", params.getOrDefault("rid", ""));
        if (branch == null) return envelope(false, "Unknown branch", null);
        Map<String, Integer> counts = new HashMap<>();
        int total = 0;
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (!order.get("branch_id").getAsString().equals(branch.get("id").getAsString())) continue;
            counts.merge(order.get("state").getAsString(), 1, Integer::sum);
            total++;
        }
        JsonObject dashboard = new JsonObject();
        dashboard.addProperty("total_orders", String.valueOf(total));
        dashboard.addProperty("waiting_orders", String.valueOf(counts.getOrDefault("waiting", 0)));
        dashboard.addProperty("accepted_orders", String.valueOf(counts.getOrDefault("accepted", 0)));
        dashboard.addProperty("canceled_orders", String.valueOf(counts.getOrDefault("canceled", 0)));
        dashboard.addProperty("missed_orders", String.valueOf(counts.getOrDefault("missed", 0)));
        dashboard.addProperty("delivered_orders", String.valueOf(counts.getOrDefault("completed", 0)));
        dashboard.add("resturant_name_en", branch.get("name_en"));
        dashboard.add("resturant_name_ar", branch.get("name_ar"));
        dashboard.add("logo_path", branch.get("logo"));
        return envelope(true, "", dashboard);
    }

    private JsonObject orders(Map<String, String> params) {
        JsonObject branch = find("branches", "id", params.getOrDefault("id", ""));
        if (branch == null) return envelope(false, "Unknown branch", null);
        String restaurant = branch.get("ar".equals(params.get("lang")) ? "name_ar" : "name_en").getAsString();
        int limit = data.get("page_limit").getAsInt();
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        JsonArray rows = new JsonArray();
        int records = 0;
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (!order.get("branch_id").getAsString().equals(branch.get("id").getAsString())
                    || !order.get("state").getAsString().equals(params.get("name"))) continue;
            if (records++ / limit + 1 == page) rows.add(row(order, restaurant));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", page);
        pagination.addProperty("limit", limit);
        pagination.addProperty("total_records", records);
        JsonObject reply = envelope(true, "", rows);
        reply.add("pagination", pagination);
        return reply;
    }

    /** An order as the list shows it: its own fields, the restaurant's name and the sums. */
    private static JsonObject row(JsonObject order, String restaurant) {
        JsonObject row = order.deepCopy();
        row.remove("items");
        row.remove("state");
        row.remove("branch_id");
        double subTotal = 0;
        for (JsonElement item : order.getAsJsonArray("items")) {
            subTotal += item.getAsJsonObject().get("price").getAsDouble() * item.getAsJsonObject().get("quantity").getAsInt();
        }
        double fee = order.get("delivery_fee").getAsDouble();
        row.addProperty("restaurant", restaurant);
        row.addProperty("sub_total", money(subTotal));
        row.addProperty("delivery_fee", money(fee));
        row.addProperty("total", money(subTotal + fee));
        return row;
    }

    private JsonObject orderItems(Map<String, String> params) {
        JsonObject order = find("orders", "id", params.getOrDefault("id", ""));
        if (order == null) return envelope(false, "Order not found", null);
        if ("1".equals(params.get("update"))) order.addProperty("new_order", "0");
        JsonArray items = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject line = new JsonObject();
            for (String key : new String[]{"name_en", "size", "option", "image"}) line.add(key, item.get(key));
            line.addProperty("quantity", item.get("quantity").getAsString());
            line.addProperty("total_price", money(item.get("price").getAsDouble() * item.get("quantity").getAsInt()));
            items.add(line);
        }
        return envelope(true, "", items);
    }

    /**
     * Accepting takes a waiting or missed order; canceling takes those and accepted ones. A change
     * is announced on the kitchen channel.
     */
    private JsonObject changeState(Map<String, String> params, String state, String refresh) {
        JsonObject order = find("orders", "id", params.getOrDefault("order_id", ""));
        if (order == null) return envelope(false, "Order not found", null);
        String from = order.get("state").getAsString();
        boolean allowed = from.equals("waiting") || from.equals("missed") || (state.equals("canceled") && from.equals("accepted"));
        if (!allowed) return envelope(false, "The order is " + from + " and can't be " + state, null);
        order.addProperty("state", state);
        if (pusher != null) pusher.publish("kfupm-kitchen-channel", "kfupm-kitchen-event", refresh);
        return envelope(true, "Order " + state, null);
    }

    private JsonObject tokenUpdate(Map<String, String> params) {
        tokens.put(params.getOrDefault("user_id", ""), params.getOrDefault("device_id", ""));
        return envelope(true, "Token updated", null);
    }
}

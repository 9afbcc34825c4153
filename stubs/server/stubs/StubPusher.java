package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the Pusher service, which can't be had here: a WebSocket server speaking the part of
 * the Pusher protocol that pusher-java-client uses (connection established, subscribe and its
 * success, ping and pong), and an HTTP server taking the trigger call (POST /apps/{id}/events,
 * with name, channels or channel, and data) that publishes an event to the channel's subscribers.
 */
public class StubPusher extends WebSocketServer {
    private final CountDownLatch started = new CountDownLatch(1);
    private final HttpServer trigger;

    public StubPusher() throws IOException, InterruptedException {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        setReuseAddr(true);
        start();
        started.await();
        trigger = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        trigger.createContext("/apps/", this::handleTrigger);
        trigger.start();
    }

    /** The value for the app's kfupm.pusher.host setting. */
    public String hostPort() {
        return "127.0.0.1:" + getPort();
    }

    /** The address that takes the trigger call. */
    public String triggerUrl() {
        return "http://127.0.0.1:" + trigger.getAddress().getPort() + "/apps/1/events";
    }

    public void shutdown() throws InterruptedException {
        trigger.stop(0);
        stop();
    }

    /** Sends the event, with {"message": message} as its data, to the channel's subscribers. */
    public void publish(String channel, String event, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("message", message);
        send(channel, event, data.toString());
    }

    private void send(String channel, String event, String data) {
        for (WebSocket connection : getConnections()) {
            Set<String> channels = connection.getAttachment();
            if (channels != null && channels.contains(channel)) connection.send(frame(event, channel, data));
        }
    }

    private static String frame(String event, String channel, String data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("event", event);
        if (channel != null) frame.addProperty("channel", channel);
        frame.addProperty("data", data);
        return frame.toString();
    }

    @Override
    public void onOpen(WebSocket connection, ClientHandshake handshake) {
        connection.setAttachment(ConcurrentHashMap.newKeySet());
        connection.send(frame("pusher:connection_established", null,
                "{\"socket_id\":\"" + Math.abs(connection.hashCode()) + ".1\",\"activity_timeout\":120}"));
    }

    @Override
    public void onMessage(WebSocket connection, String message) {
        JsonObject frame = new JsonParser().parse(message).getAsJsonObject();
        String event = frame.get("event").getAsString();
        if (event.equals("pusher:ping")) {
            connection.send(frame("pusher:pong", null, "{}"));
        } else if (event.equals("pusher:subscribe")) {
            // Any channel name is subscribed without a check, unlike Pusher, which requires an
            // auth signature in the subscribe data for private- and presence- channels and
            // otherwise answers with pusher:subscription_error.
            String channel = frame.getAsJsonObject("data").get("channel").getAsString();
            Set<String> channels = connection.getAttachment();
            channels.add(channel);
            connection.send(frame("pusher_internal:subscription_succeeded", channel, "{}"));
        } else if (event.equals("pusher:unsubscribe")) {
            Set<String> channels = connection.getAttachment();
            channels.remove(frame.getAsJsonObject("data").get("channel").getAsString());
        }
    }

    private void handleTrigger(HttpExchange exchange) throws IOException {
        // No query parameter is read, so the call is accepted without the auth_key, auth_timestamp
        // and auth_signature checks that Pusher's HTTP API applies. Any app id in the path and any
        // socket_id exclusion are ignored.
        JsonObject body = new JsonParser().parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        String event = body.get("name").getAsString();
        String data = body.get("data").getAsString();
        if (body.has("channel")) send(body.get("channel").getAsString(), event, data);
        if (body.has("channels")) {
            for (JsonElement channel : body.getAsJsonArray("channels")) send(channel.getAsString(), event, data);
        }
        byte[] reply = "{}".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onClose(WebSocket connection, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket connection, Exception error) {
        if (connection == null) started.countDown();
    }
}

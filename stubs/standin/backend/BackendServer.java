/*
 * Stand-in for the app's backend, the REST server that network/ApiService calls through Retrofit
 * (base_url). A plain HTTP server on 127.0.0.1:18080 that keeps users, sessions, cards and what
 * users do in memory, and reads banks, cards, brands, categories, offers and SMS formats from
 * backend-data.json beside it. Each endpoint is one method registered in route(); Users, Accounts,
 * Sms, Notifications and NetBanking hold them. The pictures that the data names (/images/...) are
 * small PNGs of one solid colour each, which their path gives.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class BackendServer {

    public static final int PORT = 18080;

    /** One endpoint: gets the call and the user of its session (null on a public route). */
    interface Endpoint {
        Object handle(Call call, Users.User user);
    }

    /** A request as the endpoints read it. */
    static class Call {
        final String path;
        final Map<String, String> query = new HashMap<>();
        final String body;
        final HttpExchange exchange;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            }
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        JsonElement json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        }

        boolean flag(String name) {
            return Boolean.parseBoolean(query.get(name));
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    private static final Gson GSON = new Gson();

    final Data data = new Data();
    final Users users = new Users(this);
    final Accounts accounts = new Accounts(this);
    final Sms sms = new Sms(this);
    final HomeOffers homeOffers = new HomeOffers(this);
    final Offers offers = new Offers(this);
    final Rewards rewards = new Rewards(this);
    public final Inbox inbox = new Inbox(this);
    final Preferences preferences = new Preferences(this);
    final Notifications notifications = new Notifications(this);
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, Boolean> needsSession = new HashMap<>();
    /** The body of the last request to each "METHOD path": what reached the server. */
    private final Map<String, String> received = new HashMap<>();
    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        users.register();
        accounts.register();
        sms.register();
        homeOffers.register();
        offers.register();
        rewards.register();
        inbox.register();
        preferences.register();
        notifications.register();
        new NetBanking(this).register();
        route("GET", "/images/", false, (call, user) -> image(call.path));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server with fresh state on the port (PORT for the app). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** The body of the last request to this method and path, or null when none came. */
    public synchronized String received(String method, String path) {
        return received.get(method + " " + path);
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Registers an endpoint. A path ending in "/" serves every path below it (path parameters).
     * With session true the USER-GUID and SESSION-ID headers must name a live session.
     */
    void route(String method, String path, boolean session, Endpoint endpoint) {
        routes.put(method + " " + path, endpoint);
        needsSession.put(method + " " + path, session);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            String key = exchange.getRequestMethod() + " " + call.path;
            received.put(key, call.body);
            while (!routes.containsKey(key) && key.indexOf('/') != key.lastIndexOf('/')) {
                key = key.substring(0, key.lastIndexOf('/', key.length() - 2) + 1);
            }
            Endpoint endpoint = routes.get(key);
            if (endpoint == null) {
                send(exchange, 404, status("failure", "No such endpoint"));
                return;
            }
            Users.User user = users.sessionUser(call.header("USER-GUID"), call.header("SESSION-ID"));
            if (needsSession.get(key) && user == null) {
                // The client reads this reason from a reply whose status is neither success nor
                // failure.
                send(exchange, 200, status("error", "SessionId is not Valid"));
                return;
            }
            send(exchange, 200, endpoint.handle(call, user));
        } catch (RuntimeException e) {
            send(exchange, 400, status("failure", String.valueOf(e.getMessage())));
        }
    }

    /**
     * A 64 x 64 PNG of one colour, a mid tone that dark and light text both read on, which the path
     * picks: the golden ratio spreads the path's hash over the hue circle, so that paths one
     * character apart get far-apart hues.
     */
    private static byte[] image(String path) {
        double hue = path.hashCode() * 0.6180339887498949 % 1;
        int rgb = Color.HSBtoRGB((float) (hue < 0 ? hue + 1 : hue), 0.45f, 0.75f);
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    private void send(HttpExchange exchange, int code, Object reply) throws IOException {
        boolean text = reply instanceof String;
        boolean png = reply instanceof byte[];
        byte[] bytes = png ? (byte[]) reply : (text ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                png ? "image/png" : text ? "text/plain; charset=UTF-8" : "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The GenericResponse part of a reply: status and, when not null, reason. */
    static JsonObject status(String status, String reason) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        if (reason != null) {
            reply.addProperty("reason", reason);
        }
        return reply;
    }

    static JsonObject success() {
        return status("success", null);
    }

    /** A new version of the app is in the store; an app below minimumVersionCode must update. */
    public synchronized void releaseVersion(int versionCode, int minimumVersionCode) {
        data.settings.addProperty("latestVersionCode", versionCode);
        data.settings.addProperty("minimumVersionCode", minimumVersionCode);
    }

    /** The sessions time out: each one the server gave ends. */
    public synchronized void expireSessions() {
        users.expireSessions();
    }

    /**
     * The password portal's reset, which the app's forgot-password link opens in the browser: the
     * user with this email gets this password.
     */
    public synchronized void resetPassword(String email, String password) {
        users.resetPassword(email, password);
    }

    /** The user links this card elsewhere (on the bank's site): the server holds it for the user. */
    public synchronized void linkCard(String email, int cardId) {
        users.find(email).cards.add(cardId);
    }

    /** The offer's validity ended yesterday: vouchers redeemed from it have expired. */
    public synchronized void expireOffer(int offerId) {
        rewards.offer(offerId).addProperty("validity", System.currentTimeMillis() - 86400000L);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("backend stand-in on http://127.0.0.1:" + (args.length > 0 ? args[0] : PORT));
    }
}

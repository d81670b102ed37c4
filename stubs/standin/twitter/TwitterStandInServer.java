/*
 * Stand-in for Twitter's servers (its OAuth 1.0a sign-in and its REST API), a social sign-in
 * service that can't be had. A plain HTTP server (the JDK's com.sun.net.httpserver) on
 * 127.0.0.1:18090 that serves only the calls twitter4j makes for the app's tweets
 * (common/TwitterHelper): a request token, the sign-in page, an access token and a status update,
 * with or without a picture (a multipart form with its media[] part).
 * twitter4j's own settings file, src/main/resources/twitter4j.properties, points its OAuth and
 * REST addresses here. The sign-in page signs in its one local user at once and sends the browser
 * on to the app's callback with a verifier; tokens and the statuses posted are kept in memory.
 */
package standin.twitter;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterStandInServer {

    public static final int PORT = 18090;
    static final long USER_ID = 4242;
    static final String SCREEN_NAME = "local_user";

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    /** Per request token: its callback, then the verifier once the user has signed in. */
    private final Map<String, String> callbacks = new ConcurrentHashMap<>();
    private final Map<String, String> verifiers = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    /** The texts of the statuses posted, oldest first. */
    public final List<String> statuses = new CopyOnWriteArrayList<>();

    public TwitterStandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/oauth/request_token", this::requestToken);
        server.createContext("/oauth/authenticate", this::authenticate);
        server.createContext("/oauth/access_token", this::accessToken);
        server.createContext("/1.1/statuses/update.json", this::update);
        server.createContext("/1.1/statuses/update_with_media.json", this::update);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** POST /oauth/request_token, oauth_callback: a new request token. */
    private void requestToken(HttpExchange exchange) throws IOException {
        String callback = params(exchange).get("oauth_callback");
        if (callback == null) {
            send(exchange, 401, "text/plain", "oauth_callback missing");
            return;
        }
        String token = token();
        callbacks.put(token, callback);
        send(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + token()
                + "&oauth_callback_confirmed=true");
    }

    /** GET /oauth/authenticate?oauth_token: the local user signs in; the browser goes to the callback. */
    private void authenticate(HttpExchange exchange) throws IOException {
        String token = form(exchange.getRequestURI().getRawQuery()).get("oauth_token");
        String callback = token == null ? null : callbacks.get(token);
        if (callback == null) {
            send(exchange, 401, "text/plain", "Invalid request token");
            return;
        }
        String verifier = token();
        verifiers.put(token, verifier);
        exchange.getResponseHeaders().add("Location", callback + (callback.contains("?") ? "&" : "?")
                + "oauth_token=" + token + "&oauth_verifier=" + verifier);
        send(exchange, 302, "text/plain", "");
    }

    /** POST /oauth/access_token, the request token (OAuth header) and its oauth_verifier. */
    private void accessToken(HttpExchange exchange) throws IOException {
        Map<String, String> oauth = params(exchange);
        String token = oauth.get("oauth_token");
        if (token == null || oauth.get("oauth_verifier") == null || !oauth.get("oauth_verifier").equals(verifiers.get(token))) {
            send(exchange, 401, "text/plain", "Invalid request token or verifier");
            return;
        }
        verifiers.remove(token);
        callbacks.remove(token);
        String access = USER_ID + "-" + token();
        accessTokens.put(access, token());
        send(exchange, 200, "text/plain", "oauth_token=" + access + "&oauth_token_secret=" + accessTokens.get(access)
                + "&user_id=" + USER_ID + "&screen_name=" + SCREEN_NAME);
    }

    /**
     * POST /1.1/statuses/update.json, status: the status, as the REST API gives it; to
     * update_with_media.json the picture comes too, as media[].
     */
    private void update(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        String token = params.get("oauth_token");
        String text = params.get("status");
        if (token == null || !accessTokens.containsKey(token)) {
            send(exchange, 401, "application/json", "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
            return;
        }
        if (text == null || text.isEmpty()) {
            send(exchange, 403, "application/json", "{\"errors\":[{\"code\":170,\"message\":\"Missing required parameter: status.\"}]}");
            return;
        }
        if (exchange.getRequestURI().getPath().endsWith("_with_media.json") && params.getOrDefault("media[]", "").isEmpty()) {
            send(exchange, 403, "application/json", "{\"errors\":[{\"code\":324,\"message\":\"Missing media.\"}]}");
            return;
        }
        statuses.add(text);
        String now = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).format(new Date());
        JsonObject user = new JsonObject();
        user.addProperty("id", USER_ID);
        user.addProperty("screen_name", SCREEN_NAME);
        user.addProperty("created_at", now);
        JsonObject status = new JsonObject();
        status.addProperty("id", statuses.size());
        status.addProperty("text", text);
        status.addProperty("created_at", now);
        status.add("user", user);
        send(exchange, 200, "application/json", status.toString());
    }

    /** The parameters of the request: its form body's (or multipart form's) and its OAuth Authorization header's. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = type != null && type.startsWith("multipart/form-data")
                ? parts(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9))
                : form(new String(body, StandardCharsets.UTF_8));
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("OAuth ")) {
            for (String pair : header.substring(6).split(",")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2) {
                    params.put(kv[0], decode(kv[1].replaceAll("^\"|\"$", "")));
                }
            }
        }
        return params;
    }

    /** The parts of a multipart form (its bytes as ISO-8859-1 text) by name, each part's content as UTF-8 text. */
    private static Map<String, String> parts(String body, String boundary) {
        Map<String, String> params = new HashMap<>();
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int content = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(content < 0 ? "" : part.substring(0, content));
            if (name.find() && part.endsWith("\r\n")) {
                String value = part.substring(content + 4, part.length() - 2);
                params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> params = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

/*
 * Part of the backend stand-in (see BackendServer): the notifications the server sent each user,
 * kept with what the phone last said of each (unread when shown, read when opened, reject when
 * dismissed; read stays read), and the /notification endpoints of the inbox, its unread count and
 * the status.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inbox {

    private final BackendServer server;
    private final Map<Users.User, List<JsonObject>> sent = new HashMap<>();
    private int lastId;

    Inbox(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "/notification/get", true, (call, user) -> listReply(user));
        server.route("GET", "/notification/count", true, this::count);
        server.route("POST", "/notification", true, this::status);
    }

    /**
     * The server sends the user with this email a notification: it is kept in the user's inbox,
     * and its push message (a GCMMessage as JSON) is returned for the phone to receive.
     */
    public String send(String email, String title, String text, String type, int offerId) {
        synchronized (server) {
            Users.User user = server.users.find(email);
            if (user == null) {
                throw new IllegalArgumentException("no user " + email);
            }
            return send(user, title, text, type, offerId);
        }
    }

    private String send(Users.User user, String title, String text, String type, int offerId) {
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(++lastId));
        message.addProperty("title", title);
        message.addProperty("notificationMessage", text);
        message.addProperty("type", type);
        message.addProperty("offerId", offerId);
        message.addProperty("timestamp", System.currentTimeMillis());
        list(user).add(message);
        return message.toString();
    }

    private List<JsonObject> list(Users.User user) {
        return sent.computeIfAbsent(user, u -> new ArrayList<>());
    }

    private Object count(BackendServer.Call call, Users.User user) {
        JsonObject reply = BackendServer.success();
        reply.addProperty("unread", list(user).stream().filter(m -> !isRead(m)).count());
        return reply;
    }

    private static boolean isRead(JsonObject message) {
        return message.has("actionStatus") && "read".equals(message.get("actionStatus").getAsString());
    }

    private Object status(BackendServer.Call call, Users.User user) {
        JsonObject body = call.json().getAsJsonObject();
        String id = body.has("id") ? body.get("id").getAsString() : null;
        String action = body.has("actionType") ? body.get("actionType").getAsString() : "";
        if (!List.of("unread", "read", "reject").contains(action)) {
            return BackendServer.status("failure", "actionType must be unread, read or reject");
        }
        for (JsonObject message : list(user)) {
            if (message.get("id").getAsString().equals(id)) {
                if (!isRead(message)) {
                    message.addProperty("actionStatus", action);
                }
                return BackendServer.success();
            }
        }
        return BackendServer.status("failure", "No such notification");
    }

    /** The user's notifications, the newest first. */
    private JsonArray listReply(Users.User user) {
        JsonArray reply = new JsonArray();
        List<JsonObject> messages = list(user);
        for (int i = messages.size() - 1; i >= 0; i--) {
            reply.add(messages.get(i));
        }
        return reply;
    }
}

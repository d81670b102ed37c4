/*
 * Part of the backend stand-in (see BackendServer): users and their sessions, in memory, and the
 * /users endpoints, the version check and the screen views.
 */
package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Users {

    /** What the server holds of one user. */
    static class User {
        final String guid = UUID.randomUUID().toString();
        final String email;
        String password;
        String accountType;
        String facebookId;
        String notificationId;
        int points;
        /** Ids of the cards the user holds. */
        final Set<Integer> cards = new LinkedHashSet<>();
        final List<Sms.SmsCard> smsCards = new ArrayList<>();
        /** The bank SMS the user sent, each once. */
        final List<JsonObject> messages = new ArrayList<>();
        /** Bank links being made (token to bank id). */
        final Map<String, Integer> links = new HashMap<>();
        /** Links whose MFA question is not answered yet. */
        final Set<String> unanswered = new HashSet<>();
        String lastSmsSyncDate;
        boolean aggregationAttempted;

        User(String email) {
            this.email = email;
        }
    }

    private final BackendServer server;
    private final Map<String, User> byEmail = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    /** Screens viewed: the user's GUID, or the email sent when there is no session, and the screen. */
    final List<String[]> screenViews = new ArrayList<>();

    Users(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "/users/exists", false, this::exists);
        server.route("POST", "/users/registration", false, this::registration);
        server.route("POST", "/users/login", false, this::login);
        server.route("GET", "/users/captureUserLogin", true, (call, user) -> userReply(user, sessionOf(call)));
        server.route("GET", "/users/logout", true, this::logout);
        server.route("GET", "/users/profile", true, this::profile);
        server.route("POST", "/users/fbLink", true, this::fbLink);
        server.route("POST", "/users/notification", true, this::notificationToken);
        server.route("GET", "/forceUpdateSettings", false, this::updateSettings);
        server.route("POST", "/analytics/screenView", false, this::screenView);
    }

    User sessionUser(String guid, String sessionId) {
        User user = sessionId == null ? null : sessions.get(sessionId);
        return user != null && user.guid.equals(guid) ? user : null;
    }

    User find(String email) {
        return byEmail.get(email.trim().toLowerCase());
    }

    private static String sessionOf(BackendServer.Call call) {
        return call.header("SESSION-ID");
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private Object exists(BackendServer.Call call, User none) {
        String email = call.query.get("emailId");
        if (isEmpty(email)) {
            return BackendServer.status("failure", "EmailID is required");
        }
        return byEmail.containsKey(email.trim().toLowerCase())
                ? BackendServer.status("failure", "User Id already Exists") : BackendServer.success();
    }

    private Object registration(BackendServer.Call call, User none) {
        JsonObject body = call.json().getAsJsonObject();
        String email = text(body, "emailId");
        if (isEmpty(email)) {
            return BackendServer.status("failure", "EmailID is required");
        }
        if (byEmail.containsKey(email.trim().toLowerCase())) {
            return BackendServer.status("failure", "User Id already Exists");
        }
        User user = new User(email.trim().toLowerCase());
        user.password = text(body, "password");
        user.accountType = text(body, "accountType");
        user.facebookId = text(body, "facebookId");
        user.notificationId = text(body, "notificationId");
        byEmail.put(user.email, user);
        return userReply(user, newSession(user));
    }

    /**
     * A password, when sent, must be the user's; without one, a user who has a password is asked
     * for it. A Facebook id must be the one linked, if any.
     */
    private Object login(BackendServer.Call call, User none) {
        JsonObject body = call.json().getAsJsonObject();
        String email = text(body, "emailId");
        User user = email == null ? null : byEmail.get(email.trim().toLowerCase());
        if (user == null) {
            return BackendServer.status("failure", "EmailID does not exist");
        }
        String password = text(body, "password");
        String facebookId = text(body, "facebookId");
        if (password != null) {
            if (!password.equals(user.password)) {
                return BackendServer.status("failure", "Please enter valid password");
            }
        } else if (facebookId != null) {
            if (user.facebookId != null && !user.facebookId.equals(facebookId)) {
                return BackendServer.status("failure", "InvalidPassword");
            }
            user.facebookId = facebookId;
        } else if (user.password != null) {
            return BackendServer.status("failure", "Password Validation is required");
        }
        if (text(body, "notificationId") != null) {
            user.notificationId = text(body, "notificationId");
        }
        return userReply(user, newSession(user));
    }

    private String newSession(User user) {
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, user);
        return sessionId;
    }

    private JsonObject userReply(User user, String sessionId) {
        JsonObject reply = BackendServer.success();
        reply.addProperty("UserGUID", user.guid);
        reply.addProperty("sessionID", sessionId);
        reply.addProperty("isMUUser", "myuniverse".equalsIgnoreCase(user.accountType));
        return reply;
    }

    private Object logout(BackendServer.Call call, User user) {
        sessions.remove(sessionOf(call));
        return BackendServer.success();
    }

    JsonObject profile(BackendServer.Call call, User user) {
        JsonObject reply = BackendServer.success();
        reply.addProperty("muPoints", user.points);
        reply.addProperty("commonId", user.guid);
        reply.addProperty("emailId", user.email);
        reply.addProperty("numberOfCards", user.cards.size());
        reply.addProperty("lastSmsSyncDate", user.lastSmsSyncDate);
        reply.addProperty("minimumRedemptionLimit", server.data.settings.get("minimumRedemptionLimit").getAsInt());
        reply.addProperty("hasCards", !user.cards.isEmpty() || !user.smsCards.isEmpty());
        reply.addProperty("isAggregationAttempted", user.aggregationAttempted);
        reply.addProperty("hasMyCard", !user.cards.isEmpty());
        reply.addProperty("hasUnlinkedCards", user.smsCards.stream().anyMatch(c -> c.resolvedCardId == 0));
        return reply;
    }

    private Object fbLink(BackendServer.Call call, User user) {
        String facebookId = text(call.json().getAsJsonObject(), "facebookId");
        if (isEmpty(facebookId)) {
            return BackendServer.status("failure", "facebookId is required");
        }
        user.facebookId = facebookId;
        return BackendServer.success();
    }

    private Object notificationToken(BackendServer.Call call, User user) {
        user.notificationId = text(call.json().getAsJsonObject(), "notificationId");
        return BackendServer.success();
    }

    /** An update is forced when the app's APP-VERSION-CODE is below the lowest one still served. */
    private Object updateSettings(BackendServer.Call call, User none) {
        JsonObject settings = server.data.settings;
        String code = call.header("APP-VERSION-CODE");
        JsonObject reply = BackendServer.success();
        reply.addProperty("appVersionCode", settings.get("latestVersionCode").getAsInt());
        reply.addProperty("isForceUpdateNeeded", code != null && Integer.parseInt(code) < settings.get("minimumVersionCode").getAsInt());
        reply.addProperty("title", settings.get("updateTitle").getAsString());
        reply.addProperty("message", settings.get("updateMessage").getAsString());
        return reply;
    }

    private Object screenView(BackendServer.Call call, User user) {
        JsonObject body = call.json().getAsJsonObject();
        String who = user != null ? user.guid : text(body, "emailId");
        if (isEmpty(who) || isEmpty(text(body, "screenName"))) {
            return BackendServer.status("failure", "screenName and a user are required");
        }
        screenViews.add(new String[] {who, text(body, "screenName")});
        return BackendServer.success();
    }
}

/*
 * Part of the backend stand-in (see BackendServer): what each user chose on the notification
 * settings screen, kept per user: the places (home, office) where the user wants location
 * notifications, and the categories of backend-data.json the user follows.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class Preferences {

    private final BackendServer server;
    /** Per user, a NotificationSettingData by its option. */
    private final Map<Users.User, Map<String, JsonObject>> places = new HashMap<>();
    private final Map<Users.User, Set<Integer>> followed = new HashMap<>();

    Preferences(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "/notification/settings", true, this::settings);
        server.route("POST", "/notification/settings", true, this::saveSetting);
        server.route("POST", "/categories", true, this::saveCategories);
        server.route("GET", "/categories", true, this::categories);
    }

    private Map<String, JsonObject> placesOf(Users.User user) {
        return places.computeIfAbsent(user, u -> new LinkedHashMap<>());
    }

    /** Whether the user follows the category. */
    boolean follows(Users.User user, int categoryId) {
        return followed.getOrDefault(user, Set.of()).contains(categoryId);
    }

    private Object settings(BackendServer.Call call, Users.User user) {
        JsonArray reply = new JsonArray();
        placesOf(user).values().forEach(reply::add);
        return reply;
    }

    /** A place turned on needs its name and coordinates; turned off, only the option is kept. */
    private Object saveSetting(BackendServer.Call call, Users.User user) {
        JsonObject body = call.json().getAsJsonObject();
        String option = body.has("option") ? body.get("option").getAsString().toLowerCase() : "";
        if (!option.equals("home") && !option.equals("office")) {
            return BackendServer.status("failure", "option must be home or office");
        }
        JsonObject setting = new JsonObject();
        setting.addProperty("option", option);
        boolean notify = body.has("notify") && body.get("notify").getAsBoolean();
        setting.addProperty("notify", notify);
        if (notify) {
            if (!body.has("place") || !body.has("latitude") || !body.has("longitude")) {
                return BackendServer.status("failure", "place, latitude and longitude are required");
            }
            setting.add("place", body.get("place"));
            setting.add("latitude", body.get("latitude"));
            setting.add("longitude", body.get("longitude"));
        }
        placesOf(user).put(option, setting);
        return BackendServer.success();
    }

    private Object categories(BackendServer.Call call, Users.User user) {
        JsonArray reply = new JsonArray();
        for (JsonElement c : server.data.all.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject().deepCopy();
            category.addProperty("isAdded", follows(user, category.get("id").getAsInt()));
            reply.add(category);
        }
        return reply;
    }

    /** The categories sent whose isAdded is true become the ones the user follows. */
    private Object saveCategories(BackendServer.Call call, Users.User user) {
        Set<Integer> known = new LinkedHashSet<>();
        for (JsonElement c : server.data.all.getAsJsonArray("categories")) {
            known.add(c.getAsJsonObject().get("id").getAsInt());
        }
        Set<Integer> chosen = new LinkedHashSet<>();
        for (JsonElement c : call.json().getAsJsonArray()) {
            JsonObject category = c.getAsJsonObject();
            int id = category.get("id").getAsInt();
            if (!known.contains(id)) {
                return BackendServer.status("failure", "No such category " + id);
            }
            if (category.has("isAdded") && category.get("isAdded").getAsBoolean()) {
                chosen.add(id);
            }
        }
        followed.put(user, chosen);
        return BackendServer.success();
    }
}

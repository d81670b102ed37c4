/*
 * Part of the backend stand-in (see BackendServer): what the server tells users besides the inbox
 * (Inbox). It words the card-linking reminders about the cards found in the user's SMS that are
 * not linked yet (getCLCMMessage), serves the app-use prompts (getMessage), and, for a location
 * that the app posts (POST /focusLocation), sends the user a notification of the offer of an area
 * of interest there. Areas, reminder texts and prompts are read from notification-data.json
 * beside this class.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class Notifications {

    private final BackendServer server;
    private final JsonObject data;

    Notifications(BackendServer server) {
        this.server = server;
        try (Reader in = new InputStreamReader(Notifications.class.getResourceAsStream("notification-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("notification-data.json not readable", e);
        }
    }

    void register() {
        server.route("GET", "/notification/getCLCMMessage", true, this::cardReminder);
        server.route("GET", "/notification/getMessage", false, this::prompt);
        server.route("POST", "/focusLocation", true, this::location);
    }

    /**
     * A reminder about one of the user's SMS cards that are not linked: the event_count-th of them,
     * in the words of the event type. None is needed when every card is linked; the last card's
     * reminder ends the series.
     */
    private Object cardReminder(BackendServer.Call call, Users.User user) {
        JsonObject texts = data.getAsJsonObject("cardReminders");
        String type = call.query.getOrDefault("event_type", "");
        if (!texts.has(type)) {
            return BackendServer.status("failure", "Unknown event_type");
        }
        List<Sms.SmsCard> unlinked = new ArrayList<>();
        user.smsCards.stream().filter(c -> c.resolvedCardId == 0).forEach(unlinked::add);
        JsonObject reply = BackendServer.success();
        reply.addProperty("isNotifRequired", !unlinked.isEmpty());
        if (!unlinked.isEmpty()) {
            int count = Math.max(0, Integer.parseInt(call.query.getOrDefault("event_count", "0")));
            Sms.SmsCard card = unlinked.get(count % unlinked.size());
            reply.addProperty("notifMessage", texts.get(type).getAsString()
                    .replace("{count}", String.valueOf(unlinked.size()))
                    .replace("{issuer}", server.data.banks.get(card.bankId).get("name").getAsString())
                    .replace("{type}", card.type)
                    .replace("{digits}", card.digits));
            reply.addProperty("isLastCard", count >= unlinked.size() - 1);
        }
        return reply;
    }

    /** The app-use prompt of the number asked for; past the last one there is none. */
    private Object prompt(BackendServer.Call call, Users.User none) {
        JsonArray prompts = data.getAsJsonArray("appUsePrompts");
        int number = Integer.parseInt(call.query.getOrDefault("messageNumber", "-1"));
        if (number < 0 || number >= prompts.size()) {
            return new JsonObject();
        }
        JsonObject prompt = prompts.get(number).getAsJsonObject().deepCopy();
        prompt.addProperty("messageId", "prompt-" + number);
        return prompt;
    }

    /**
     * The areas of interest within their radius of the posted location (gpsData); with isAOI the
     * user is sent a notification of the first offer of the nearest such area (to the inbox).
     */
    private Object location(BackendServer.Call call, Users.User user) {
        JsonObject gps = call.json().getAsJsonObject().getAsJsonObject("gpsData");
        if (gps == null || !gps.has("latitude") || !gps.has("longitude")) {
            return BackendServer.status("failure", "gpsData is required");
        }
        double latitude = gps.get("latitude").getAsDouble();
        double longitude = gps.get("longitude").getAsDouble();
        JsonObject nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (JsonElement a : data.getAsJsonArray("areasOfInterest")) {
            JsonObject area = a.getAsJsonObject();
            double distance = metres(latitude, longitude, area.get("latitude").getAsDouble(), area.get("longitude").getAsDouble());
            if (distance <= area.get("radius").getAsDouble() && distance < nearestDistance) {
                nearest = area;
                nearestDistance = distance;
            }
        }
        boolean notify = call.flag("isAOI") && nearest != null;
        if (notify) {
            int offerId = nearest.getAsJsonArray("offerIds").get(0).getAsInt();
            for (JsonElement offer : server.data.all.getAsJsonArray("offers")) {
                if (offer.getAsJsonObject().get("id").getAsInt() == offerId) {
                    server.inbox.send(user.email, nearest.get("name").getAsString(),
                            offer.getAsJsonObject().get("offerTitle").getAsString(), "AOINotification", offerId);
                }
            }
        }
        JsonObject reply = BackendServer.success();
        reply.addProperty("isNotificationSent", notify);
        return reply;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}

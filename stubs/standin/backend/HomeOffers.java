/*
 * Part of the backend stand-in (see BackendServer): the home screen's offers (GET
 * /offers/searchHome/v1.0), read from the offers of backend-data.json and home-offers.json.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class HomeOffers {

    /** Offer type of an exclusive offer, which the app lists apart. */
    static final int EXCLUSIVE = 2;
    /** The amount a bank SMS says was paid. */
    static final Pattern AMOUNT = Pattern.compile("(?:Rs\\.?|INR) ?([\\d,]+(?:\\.\\d+)?)");

    private final BackendServer server;
    private final JsonObject home;

    HomeOffers(BackendServer server) {
        this.server = server;
        try (Reader in = new InputStreamReader(HomeOffers.class.getResourceAsStream("home-offers.json"), StandardCharsets.UTF_8)) {
            home = JsonParser.parseReader(in).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("home-offers.json not readable", e);
        }
    }

    void register() {
        server.route("GET", "/offers/searchHome/v1.0", true, this::homeOffers);
    }

    /**
     * An Offer as the app reads it: its brand, its cards (those of the user's cards that get it,
     * else all), its details, and its campaign (on the user's cards, or
     * popular).
     */
    JsonObject offer(JsonObject data, Users.User user) {
        int id = data.get("id").getAsInt();
        JsonObject offer = new JsonObject();
        for (String name : new String[] {"id", "offerTitle", "offerType", "discount", "cashback", "freeGift", "validity", "creationTime", "imageUrl", "points"}) {
            if (data.has(name)) {
                offer.add(name, data.get(name));
            }
        }
        offer.addProperty("offerId", id);
        offer.addProperty("mCategory", data.get("categoryId").getAsInt());
        for (JsonElement brand : server.data.all.getAsJsonArray("brands")) {
            if (brand.getAsJsonObject().get("id").equals(data.get("brandId"))) {
                offer.add("brand", brand);
            }
        }
        JsonArray held = new JsonArray();
        JsonArray all = new JsonArray();
        for (JsonElement cardId : data.getAsJsonArray("cardIds")) {
            JsonObject card = server.data.cards.get(cardId.getAsInt());
            all.add(card);
            if (user.cards.contains(cardId.getAsInt())) {
                held.add(card);
            }
        }
        offer.add("cards", held.size() > 0 ? held : all);
        JsonObject details = new JsonObject();
        details.add("description", data.get("description"));
        details.add("locations", server.offers.locations(data));
        offer.add("offerDetails", details);
        offer.add("campaign", home.getAsJsonObject("campaigns").get(held.size() > 0 ? "yourCards" : "popular"));
        return offer;
    }

    /**
     * The offers, with what the user made of them (Offers.offer: saved, brand followed), those on
     * the user's cards first when cardAdded; exclusive offers only with
     * needExclusive. monthSavings is what this month's card payments (the user's bank SMS) saved
     * with the offers of the card paid with; maxPossibleSavings what they would have saved with the
     * best of the user's cards.
     */
    private Object homeOffers(BackendServer.Call call, Users.User user) {
        JsonArray mine = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonElement e : server.data.all.getAsJsonArray("offers")) {
            JsonObject data = e.getAsJsonObject();
            if (data.get("offerType").getAsInt() == EXCLUSIVE && !call.flag("needExclusive")) {
                continue;
            }
            (holds(user.cards, data) && call.flag("cardAdded") ? mine : others).add(server.offers.offer(data, user));
        }
        mine.addAll(others);
        double saved = 0;
        double possible = 0;
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        for (JsonObject message : user.messages) {
            Matcher amount = AMOUNT.matcher(text(message, "message"));
            if (!text(message, "message_date").startsWith(month) || !amount.find()) {
                continue;
            }
            double paid = Double.parseDouble(amount.group(1).replace(",", ""));
            double best = 0;
            for (int cardId : user.cards) {
                double rate = rate(cardId, text(message, "message"));
                best = Math.max(best, rate);
                for (Sms.SmsCard card : user.smsCards) {
                    if (card.resolvedCardId == cardId && text(message, "message").contains(card.digits)) {
                        saved += paid * rate / 100;
                    }
                }
            }
            possible += paid * best / 100;
        }
        JsonObject reply = BackendServer.success();
        reply.add("offers", mine);
        reply.addProperty("monthSavings", Math.round(saved));
        reply.addProperty("maxPossibleSavings", Math.round(possible));
        return reply;
    }

    /** The best discount or cashback (in %) that the card gets at a brand the text names. */
    private double rate(int cardId, String text) {
        double best = 0;
        for (JsonElement e : server.data.all.getAsJsonArray("offers")) {
            JsonObject offer = e.getAsJsonObject();
            JsonObject brand = null;
            for (JsonElement b : server.data.all.getAsJsonArray("brands")) {
                if (b.getAsJsonObject().get("id").equals(offer.get("brandId"))) {
                    brand = b.getAsJsonObject();
                }
            }
            if (brand != null && text.toLowerCase().contains(brand.get("name").getAsString().toLowerCase())
                    && holds(Collections.singleton(cardId), offer)) {
                best = Math.max(best, Math.max(number(offer, "discount"), number(offer, "cashback")));
            }
        }
        return best;
    }

    private static double number(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsDouble() : 0;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static boolean holds(Set<Integer> cards, JsonObject offer) {
        for (JsonElement cardId : offer.getAsJsonArray("cardIds")) {
            if (cards.contains(cardId.getAsInt())) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Part of the backend stand-in (see BackendServer): one offer's details, the search, favourites,
 * followed brands, nearby offers, the offers a bank link would bring, the brand list and the
 * places lookup of a brand's stores. The offers, brands and categories are those of
 * backend-data.json; the brands' stores and web sites are in offer-stores.json.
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Offers {

    /** Nearby offers are those with a store this close to the phone, in metres. */
    static final double NEARBY_RANGE = 10000;

    private final BackendServer server;
    private final JsonObject stores;
    /** Per user: the ids of the favourite offers and of the followed brands. */
    final Map<Users.User, Set<Integer>> favourites = new HashMap<>();
    final Map<Users.User, Set<Integer>> followed = new HashMap<>();

    Offers(BackendServer server) {
        this.server = server;
        try (Reader in = new InputStreamReader(Offers.class.getResourceAsStream("offer-stores.json"), StandardCharsets.UTF_8)) {
            stores = JsonParser.parseReader(in).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("offer-stores.json not readable", e);
        }
    }

    void register() {
        server.route("GET", "/offers/", true, this::details);
        server.route("POST", "/offers/search", true, this::search);
        server.route("GET", "/offers/favourite", true, (call, user) -> list(user, favouritesOf(user), null));
        server.route("POST", "/offers/favourite", true, this::favourite);
        server.route("POST", "/offers/favourite/brands", true, this::follow);
        server.route("POST", "/offers/nearby", true, this::nearby);
        server.route("GET", "/offers/aggregation", true, this::aggregation);
        server.route("GET", "/offers/getGooglePlaces", true, this::places);
        server.route("GET", "/users/brandList", true, this::brands);
    }

    private Set<Integer> favouritesOf(Users.User user) {
        return favourites.computeIfAbsent(user, u -> new LinkedHashSet<>());
    }

    JsonObject data(int offerId) {
        for (JsonElement e : all(true)) {
            if (e.getAsJsonObject().get("id").getAsInt() == offerId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The offers of backend-data.json, and the mall offers of offer-stores.json if asked. */
    private JsonArray all(boolean mallOffers) {
        JsonArray offers = new JsonArray();
        offers.addAll(server.data.all.getAsJsonArray("offers"));
        if (mallOffers) {
            offers.addAll(stores.getAsJsonArray("mallOffers"));
        }
        return offers;
    }

    JsonObject brand(int brandId) {
        for (JsonElement b : server.data.all.getAsJsonArray("brands")) {
            if (b.getAsJsonObject().get("id").getAsInt() == brandId) {
                return b.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    /**
     * An Offer as the app reads it (HomeOffers.offer), and what this user made of it: isFavorite,
     * the brand's isAdded when the user follows it; its details also name the stores (the offer's
     * own places and its brand's stores), a store's phone number and the brand's web site.
     */
    JsonObject offer(JsonObject data, Users.User user) {
        JsonObject offer = server.homeOffers.offer(data, user);
        int brandId = data.get("brandId").getAsInt();
        JsonObject brand = offer.getAsJsonObject("brand").deepCopy();
        brand.addProperty("isAdded", followed.getOrDefault(user, Set.of()).contains(brandId));
        offer.add("brand", brand);
        offer.addProperty("isFavorite", favouritesOf(user).contains(data.get("id").getAsInt()));
        JsonObject details = offer.getAsJsonObject("offerDetails");
        for (JsonElement s : stores.getAsJsonArray("stores")) {
            if (s.getAsJsonObject().get("brandId").getAsInt() == brandId && !details.has("contactNumber")) {
                details.add("contactNumber", s.getAsJsonObject().get("contactNumber"));
            }
        }
        JsonElement site = stores.getAsJsonObject("sites").get(String.valueOf(brandId));
        if (site != null) {
            details.add("url", site);
        }
        return offer;
    }

    /** The offer's places and its brand's stores, as LocationData. */
    JsonArray locations(JsonObject data) {
        JsonArray locations = data.getAsJsonArray("locations").deepCopy();
        for (JsonElement s : stores.getAsJsonArray("stores")) {
            JsonObject store = s.getAsJsonObject();
            if (store.get("brandId").equals(data.get("brandId"))) {
                JsonObject place = new JsonObject();
                place.add("name", store.get("name"));
                place.add("address", store.get("address"));
                JsonObject location = new JsonObject();
                location.add("latitude", store.get("latitude"));
                location.add("longitude", store.get("longitude"));
                location.add("places", new JsonArray());
                location.getAsJsonArray("places").add(place);
                locations.add(location);
            }
        }
        return locations;
    }

    /** Metres from the point to the offer's nearest store, or -1 when it has none. */
    private double distance(JsonObject data, double latitude, double longitude) {
        double nearest = -1;
        for (JsonElement l : locations(data)) {
            JsonObject location = l.getAsJsonObject();
            double d = metres(latitude, longitude, location.get("latitude").getAsDouble(), location.get("longitude").getAsDouble());
            nearest = nearest < 0 ? d : Math.min(nearest, d);
        }
        return nearest;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The offers of these ids, as the app reads them, with their distance from the point if given. */
    private JsonArray list(Users.User user, Iterable<Integer> ids, double[] point) {
        JsonArray reply = new JsonArray();
        for (int id : ids) {
            JsonObject data = data(id);
            JsonObject offer = offer(data, user);
            if (point != null) {
                offer.addProperty("distance", Math.round(distance(data, point[0], point[1])));
            }
            reply.add(offer);
        }
        return reply;
    }

    /** GET /offers/{id}?latitude&longitude: the offer, its distance, and the other offers of its category. */
    private Object details(BackendServer.Call call, Users.User user) {
        JsonObject data = data(Integer.parseInt(call.path.substring(call.path.lastIndexOf('/') + 1)));
        if (data == null) {
            return BackendServer.status("failure", "No such offer");
        }
        double latitude = Double.parseDouble(call.query.getOrDefault("latitude", "0"));
        double longitude = Double.parseDouble(call.query.getOrDefault("longitude", "0"));
        JsonObject offer = offer(data, user);
        server.rewards.viewed(user, data.get("id").getAsInt());
        if (latitude != 0 || longitude != 0) {
            offer.addProperty("distance", Math.round(distance(data, latitude, longitude)));
        }
        List<Integer> related = new ArrayList<>();
        for (JsonElement e : server.data.all.getAsJsonArray("offers")) {
            JsonObject other = e.getAsJsonObject();
            if (other != data && other.get("categoryId").equals(data.get("categoryId"))) {
                related.add(other.get("id").getAsInt());
            }
        }
        offer.getAsJsonObject("offerDetails").add("relatedOffers", list(user, related, null));
        offer.getAsJsonObject("offerDetails").addProperty("allowReview", true);
        offer.addProperty("status", "success");
        return offer;
    }

    /**
     * POST /offers/search: the offers whose title, brand, category or description holds the
     * keyword, in the category, on the card; those on the user's cards first when cardAdded,
     * exclusive offers only with needExclusive.
     */
    private Object search(BackendServer.Call call, Users.User user) {
        JsonObject body = call.json().getAsJsonObject();
        JsonObject search = body.has("searchData") ? body.getAsJsonObject("searchData") : new JsonObject();
        String keyword = search.has("keyword") ? search.get("keyword").getAsString().trim().toLowerCase() : "";
        List<Integer> mine = new ArrayList<>();
        List<Integer> others = new ArrayList<>();
        for (JsonElement e : server.data.all.getAsJsonArray("offers")) {
            JsonObject data = e.getAsJsonObject();
            String text = (data.get("offerTitle").getAsString() + " " + data.get("description").getAsString() + " "
                    + brand(data.get("brandId").getAsInt()).get("name").getAsString() + " "
                    + categoryName(data.get("categoryId").getAsInt())).toLowerCase();
            if (!text.contains(keyword)
                    || search.has("categoryId") && !search.get("categoryId").equals(data.get("categoryId"))
                    || search.has("cardId") && !data.getAsJsonArray("cardIds").contains(search.get("cardId"))
                    || data.get("offerType").getAsInt() == 2 && !call.flag("needExclusive")) {
                continue;
            }
            boolean held = false;
            for (JsonElement cardId : data.getAsJsonArray("cardIds")) {
                held |= user.cards.contains(cardId.getAsInt());
            }
            (held && call.flag("cardAdded") ? mine : others).add(data.get("id").getAsInt());
        }
        mine.addAll(others);
        JsonObject at = body.getAsJsonObject("locationData");
        return list(user, mine, at == null ? null : new double[] {at.get("latitude").getAsDouble(), at.get("longitude").getAsDouble()});
    }

    private String categoryName(int categoryId) {
        for (JsonElement c : server.data.all.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("id").getAsInt() == categoryId) {
                return c.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /** POST /offers/favourite {id, favourite}. */
    private Object favourite(BackendServer.Call call, Users.User user) {
        JsonObject body = call.json().getAsJsonObject();
        int id = body.get("id").getAsInt();
        if (data(id) == null) {
            return BackendServer.status("failure", "No such offer");
        }
        if (body.has("favourite") && body.get("favourite").getAsBoolean()) {
            favouritesOf(user).add(id);
        } else {
            favouritesOf(user).remove(id);
        }
        return BackendServer.success();
    }

    /** POST /offers/favourite/brands [{id, isAdded}]. */
    private Object follow(BackendServer.Call call, Users.User user) {
        Set<Integer> brands = followed.computeIfAbsent(user, u -> new LinkedHashSet<>());
        for (JsonElement b : call.json().getAsJsonArray()) {
            JsonObject brand = b.getAsJsonObject();
            if (brand(brand.get("id").getAsInt()) == null) {
                return BackendServer.status("failure", "No such brand");
            }
            if (brand.has("isAdded") && brand.get("isAdded").getAsBoolean()) {
                brands.add(brand.get("id").getAsInt());
            } else {
                brands.remove(brand.get("id").getAsInt());
            }
        }
        return BackendServer.success();
    }

    /**
     * POST /offers/nearby, the location SDK's FALocation: the offers with a store within
     * NEARBY_RANGE of its GPS point, nearest first; the mall offers too with needMallOffers,
     * naming their mall.
     */
    private Object nearby(BackendServer.Call call, Users.User user) {
        JsonObject gps = call.json().getAsJsonObject().getAsJsonObject("gpsData");
        if (gps == null) {
            return new JsonArray();
        }
        double latitude = gps.get("latitude").getAsDouble();
        double longitude = gps.get("longitude").getAsDouble();
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement e : all(call.flag("needMallOffers"))) {
            double d = distance(e.getAsJsonObject(), latitude, longitude);
            if (d >= 0 && d <= NEARBY_RANGE) {
                JsonObject offer = offer(e.getAsJsonObject(), user);
                offer.addProperty("distance", Math.round(d));
                if (e.getAsJsonObject().has("mallName")) {
                    offer.add("mallName", e.getAsJsonObject().get("mallName"));
                }
                near.add(offer);
            }
        }
        near.sort(Comparator.comparingInt(o -> o.get("distance").getAsInt()));
        JsonArray reply = new JsonArray();
        near.forEach(reply::add);
        return reply;
    }

    /** GET /offers/aggregation: the offers on none of the user's cards, which a bank link may bring. */
    private Object aggregation(BackendServer.Call call, Users.User user) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : server.data.all.getAsJsonArray("offers")) {
            boolean held = false;
            for (JsonElement cardId : e.getAsJsonObject().getAsJsonArray("cardIds")) {
                held |= user.cards.contains(cardId.getAsInt());
            }
            if (!held) {
                ids.add(e.getAsJsonObject().get("id").getAsInt());
            }
        }
        return list(user, ids, null);
    }

    /** GET /users/brandList?key: BestBrands, an entry with its brand for each brand whose name holds the key. */
    private Object brands(BackendServer.Call call, Users.User user) {
        String key = call.query.getOrDefault("key", "").trim().toLowerCase();
        JsonArray offers = new JsonArray();
        for (JsonElement b : server.data.all.getAsJsonArray("brands")) {
            if (b.getAsJsonObject().get("name").getAsString().toLowerCase().contains(key)) {
                JsonObject offer = new JsonObject();
                offer.add("brand", b);
                offers.add(offer);
            }
        }
        JsonObject reply = BackendServer.success();
        reply.add("bestBrands", offers);
        return reply;
    }

    /**
     * GET /offers/getGooglePlaces?radius&latitude&longitude&query, in the form of a places
     * search: the stores whose name is the query within radius metres, status OK or ZERO_RESULTS.
     */
    private Object places(BackendServer.Call call, Users.User user) {
        double latitude = Double.parseDouble(call.query.get("latitude"));
        double longitude = Double.parseDouble(call.query.get("longitude"));
        double radius = Double.parseDouble(call.query.get("radius"));
        String query = call.query.getOrDefault("query", "");
        JsonArray results = new JsonArray();
        for (JsonElement s : stores.getAsJsonArray("stores")) {
            JsonObject store = s.getAsJsonObject();
            double lat = store.get("latitude").getAsDouble();
            double lng = store.get("longitude").getAsDouble();
            if (store.get("name").getAsString().equalsIgnoreCase(query.trim()) && metres(latitude, longitude, lat, lng) <= radius) {
                JsonObject location = new JsonObject();
                location.addProperty("lat", lat);
                location.addProperty("lng", lng);
                JsonObject geometry = new JsonObject();
                geometry.add("location", location);
                JsonObject result = new JsonObject();
                result.add("geometry", geometry);
                result.add("name", store.get("name"));
                results.add(result);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("results", results);
        reply.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
        return reply;
    }
}

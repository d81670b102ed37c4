/*
 * Part of the backend stand-in (see BackendServer): what a user earns and spends. Points are
 * earned once per way of earning (the GM actions of rewards-data.json: a share and a referral that
 * the app posts, a review and a missing-offer report that the server sees), and spent on exclusive
 * offers (each redemption gives a voucher code) or moved into a wallet. Also the reviews, reports
 * and feedback that users send, and the savings of a user's spends (those that the user's bank SMS
 * tell of, made with a card the user holds), with the best of the user's cards at each brand.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

class Rewards {

    /** GM action ids that the server itself awards. */
    static final int REVIEW = 3;
    static final int REPORT = 6;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** What a user has earned, redeemed and sent. */
    static class Ledger {
        final Set<Integer> earned = new HashSet<>();
        /** Vouchers: the exclusive offer's id and its code. */
        final List<Object[]> vouchers = new ArrayList<>();
        /** Wallet transfers: the day and the points. */
        final List<Object[]> transfers = new ArrayList<>();
        final Set<Integer> viewed = new LinkedHashSet<>();
        final List<JsonObject> reports = new ArrayList<>();
        final List<String> feedback = new ArrayList<>();
        String mobileNumber;
    }

    private final BackendServer server;
    private final Data data;
    private final JsonObject rewards;
    private final Map<Users.User, Ledger> ledgers = new HashMap<>();
    /** Reviews by offer id, as model.Review: userName, comment, rating, timeStamp. */
    final Map<Integer, JsonArray> reviews = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Rewards(BackendServer server) {
        this.server = server;
        this.data = server.data;
        try (Reader in = new InputStreamReader(Rewards.class.getResourceAsStream("rewards-data.json"), StandardCharsets.UTF_8)) {
            rewards = JsonParser.parseReader(in).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("rewards-data.json not readable", e);
        }
    }

    void register() {
        server.route("POST", "/gm/actions", true, (call, user) -> earn(user, call.json().getAsJsonObject().get("id").getAsInt()));
        server.route("GET", "/gm/v1//actions", true, this::actions);
        server.route("POST", "/offers/exclusive/redeem", true, this::redeem);
        server.route("GET", "/offers/exclusive/voucher", true, this::vouchers);
        server.route("GET", "/offers/viewed", true, this::viewed);
        server.route("POST", "/offers/", true, this::review);
        server.route("POST", "/offers/report/missing", true, this::report);
        server.route("POST", "/feedback", true, this::feedback);
        server.route("GET", "/wallet/getWalletList", true, this::wallets);
        server.route("POST", "/wallet/redeemWallet", true, this::transfer);
        server.route("GET", "/users/getTransactionDetails", true, this::savings);
        server.route("GET", "/users/bestBrandsList", true, (call, user) -> bestBrands(user, -1, ""));
        server.route("GET", "/users/bestBrandDetail", true, (call, user) -> bestBrands(user,
                Integer.parseInt(call.query.getOrDefault("establishmentId", "-1")), call.query.getOrDefault("searchKey", "")));
    }

    Ledger ledger(Users.User user) {
        return ledgers.computeIfAbsent(user, u -> new Ledger());
    }

    /** Records that the user opened an offer's details (the offers the user may review). */
    void viewed(Users.User user, int offerId) {
        ledger(user).viewed.add(offerId);
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString().trim() : "";
    }

    private JsonObject action(int id) {
        for (JsonElement a : rewards.getAsJsonArray("gmActions")) {
            if (a.getAsJsonObject().get("id").getAsInt() == id) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    /** The action's points, the first time the user does it; the reply is the user's profile. */
    private Object earn(Users.User user, int id) {
        JsonObject action = action(id);
        if (action == null) {
            return BackendServer.status("failure", "No such action");
        }
        if (ledger(user).earned.add(id)) {
            user.points += action.get("points").getAsInt();
        }
        return server.users.profile(null, user);
    }

    private Object actions(BackendServer.Call call, Users.User user) {
        JsonArray actions = new JsonArray();
        for (JsonElement a : rewards.getAsJsonArray("gmActions")) {
            JsonObject action = a.getAsJsonObject().deepCopy();
            action.addProperty("isEarned", ledger(user).earned.contains(action.get("id").getAsInt()));
            actions.add(action);
        }
        JsonObject reply = BackendServer.success();
        reply.add("GMAction", actions);
        reply.add("tAndC", rewards.get("tAndC"));
        return reply;
    }

    JsonObject offer(int id) {
        for (JsonElement o : data.all.getAsJsonArray("offers")) {
            if (o.getAsJsonObject().get("id").getAsInt() == id) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    /** An offer as model.Offer reads it: its brand and cards in full. */
    JsonObject offerJson(JsonObject offer) {
        JsonObject json = offer.deepCopy();
        for (JsonElement b : data.all.getAsJsonArray("brands")) {
            if (b.getAsJsonObject().get("id").equals(offer.get("brandId"))) {
                json.add("brand", b);
            }
        }
        JsonArray cards = new JsonArray();
        offer.getAsJsonArray("cardIds").forEach(id -> cards.add(data.cards.get(id.getAsInt())));
        json.add("cards", cards);
        return json;
    }

    /** An exclusive offer (offerType 2) still valid costs its points and gives a voucher code. */
    private Object redeem(BackendServer.Call call, Users.User user) {
        JsonObject offer = offer(call.json().getAsJsonObject().get("id").getAsInt());
        if (offer == null || offer.get("offerType").getAsInt() != 2) {
            return BackendServer.status("failure", "No such exclusive offer");
        }
        if (offer.get("validity").getAsLong() <= System.currentTimeMillis()) {
            return BackendServer.status("failure", "Offer expired");
        }
        int cost = offer.get("points").getAsInt();
        if (user.points < cost) {
            return BackendServer.status("failure", "INSUFFICIENT_POINTS");
        }
        user.points -= cost;
        String code = text(offer, "voucherPrefix") + "-" + Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase();
        ledger(user).vouchers.add(new Object[] {offer.get("id").getAsInt(), code});
        JsonObject reply = server.users.profile(null, user);
        reply.addProperty("voucher", code);
        return reply;
    }

    private Object vouchers(BackendServer.Call call, Users.User user) {
        JsonArray vouchers = new JsonArray();
        for (Object[] voucher : ledger(user).vouchers) {
            JsonObject offer = offerJson(offer((Integer) voucher[0]));
            offer.addProperty("voucher", (String) voucher[1]);
            vouchers.add(offer);
        }
        return vouchers;
    }

    private Object viewed(BackendServer.Call call, Users.User user) {
        JsonArray offers = new JsonArray();
        ledger(user).viewed.forEach(id -> offers.add(offerJson(offer(id))));
        return offers;
    }

    /** POST /offers/{offerId}/reviews: a rating of 1 to 5, with or without a comment; the first earns points. */
    private Object review(BackendServer.Call call, Users.User user) {
        String[] parts = call.path.split("/");
        JsonObject offer = parts.length == 4 && parts[3].equals("reviews") && parts[2].matches("\\d+")
                ? offer(Integer.parseInt(parts[2])) : null;
        if (offer == null) {
            return BackendServer.status("failure", "No such offer");
        }
        JsonObject body = call.json().getAsJsonObject();
        float rating = body.has("rating") ? body.get("rating").getAsFloat() : 0;
        if (rating < 1 || rating > 5) {
            return BackendServer.status("failure", "A rating of 1 to 5 is required");
        }
        JsonObject review = new JsonObject();
        review.addProperty("userName", user.email);
        review.addProperty("comment", text(body, "comment"));
        review.addProperty("rating", rating);
        review.addProperty("timeStamp", System.currentTimeMillis());
        reviews.computeIfAbsent(offer.get("id").getAsInt(), id -> new JsonArray()).add(review);
        earn(user, REVIEW);
        return BackendServer.success();
    }

    /** A brand name and one of the user's cards; the first report earns points. */
    private Object report(BackendServer.Call call, Users.User user) {
        JsonObject body = call.json().getAsJsonObject();
        if (text(body, "brandName").isEmpty()) {
            return BackendServer.status("failure", "A brand name is required");
        }
        if (!body.has("cardId") || !user.cards.contains(body.get("cardId").getAsInt())) {
            return BackendServer.status("failure", "No such card");
        }
        ledger(user).reports.add(body);
        earn(user, REPORT);
        return BackendServer.success();
    }

    private Object feedback(BackendServer.Call call, Users.User user) {
        String comments = text(call.json().getAsJsonObject(), "comments");
        if (comments.isEmpty()) {
            return BackendServer.status("failure", "Feedback is required");
        }
        ledger(user).feedback.add(comments);
        return BackendServer.success();
    }

    /** The points moved into wallets this month, which the monthly quota bounds. */
    private int transferredThisMonth(Users.User user) {
        LocalDate month = LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1);
        return ledger(user).transfers.stream().filter(t -> !((LocalDate) t[0]).isBefore(month))
                .mapToInt(t -> (Integer) t[1]).sum();
    }

    private JsonObject wallet(int id) {
        for (JsonElement w : rewards.getAsJsonArray("wallets")) {
            if (w.getAsJsonObject().get("id").getAsInt() == id) {
                return w.getAsJsonObject();
            }
        }
        return null;
    }

    /** What the user may move into a wallet now: the points, bounded by the month's quota. */
    private Object wallets(BackendServer.Call call, Users.User user) {
        JsonObject terms = rewards.getAsJsonObject("walletTerms");
        int left = terms.get("monthlyQuota").getAsInt() - transferredThisMonth(user);
        JsonObject reply = BackendServer.success();
        reply.addProperty("minRedeemablePoint", data.settings.get("minimumRedemptionLimit").getAsInt());
        reply.addProperty("userPoints", user.points);
        reply.addProperty("redeemablePoint", Math.max(0, Math.min(left, user.points)));
        reply.addProperty("redeemPoints", transferredThisMonth(user));
        reply.addProperty("isQuotaExceeeded", left <= 0);
        reply.addProperty("quotaExceedMessage", terms.get("quotaExceedMessage").getAsString());
        if (left <= 0) {
            reply.addProperty("redeemableDate", LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1).plusMonths(1).format(DAY));
        }
        reply.addProperty("mobileNumber", ledger(user).mobileNumber);
        JsonArray wallets = new JsonArray();
        for (JsonElement w : rewards.getAsJsonArray("wallets")) {
            JsonObject wallet = w.getAsJsonObject().deepCopy();
            wallet.remove("customers");
            wallets.add(wallet);
        }
        reply.add("wallets", wallets);
        return reply;
    }

    /**
     * Moves points into a wallet: code 200 with the amount, or 202 "user not registered" when the
     * mobile number has no account at the wallet.
     */
    private Object transfer(BackendServer.Call call, Users.User user) {
        JsonObject body = call.json().getAsJsonObject();
        JsonObject wallet = body.has("wallet") ? wallet(body.getAsJsonObject("wallet").get("id").getAsInt()) : null;
        int points = body.has("redeemPoint") ? body.get("redeemPoint").getAsInt() : 0;
        String mobile = text(body, "mobileNumber");
        JsonObject terms = rewards.getAsJsonObject("walletTerms");
        if (wallet == null || !mobile.matches("\\d{10}")) {
            return BackendServer.status("failure", "A wallet and a 10 digit mobile number are required");
        }
        if (points < data.settings.get("minimumRedemptionLimit").getAsInt() || points > user.points
                || points > terms.get("monthlyQuota").getAsInt() - transferredThisMonth(user)) {
            return BackendServer.status("failure", "Not enough points");
        }
        JsonObject reply = BackendServer.success();
        if (!wallet.getAsJsonArray("customers").contains(new JsonPrimitive(mobile))) {
            reply.addProperty("code", 202);
            reply.addProperty("reason", "user not registered");
            return reply;
        }
        user.points -= points;
        ledger(user).mobileNumber = mobile;
        ledger(user).transfers.add(new Object[] {LocalDate.now(ZoneOffset.UTC), points});
        reply.addProperty("code", 200);
        reply.addProperty("amount", points * terms.get("pointValue").getAsFloat());
        return reply;
    }

    /**
     * The user's transactions: each with the card used and, when another of the user's cards
     * would have saved more at that brand, that best card too. A card's saving at a brand comes
     * from the brand's offers for the card (discount and cashback on the bill, free gifts and
     * reward points).
     */
    private Object savings(BackendServer.Call call, Users.User user) {
        JsonArray transactions = new JsonArray();
        int saved = 0;
        int best = 0;
        String from = null;
        String to = null;
        for (JsonObject spend : spends(user)) {
            int used = spend.get("cardId").getAsInt();
            int brandId = spend.get("brandId").getAsInt();
            float bill = spend.get("billAmount").getAsFloat();
            JsonObject usedCard = cardAt(used, brandId, bill);
            JsonObject bestCard = usedCard;
            for (int id : user.cards) {
                JsonObject card = cardAt(id, brandId, bill);
                if (card.get("cashback").getAsFloat() > bestCard.get("cashback").getAsFloat()) {
                    bestCard = card;
                }
            }
            JsonArray cards = new JsonArray();
            cards.add(usedCard);
            if (bestCard != usedCard) {
                cards.add(bestCard);
            } else {
                best++;
            }
            float saving = usedCard.get("cashback").getAsFloat();
            saved += Math.round(saving);
            LocalDate day = LocalDate.parse(spend.get("date").getAsString());
            from = from == null ? day.format(DAY) : from;
            to = day.format(DAY);
            JsonObject transaction = new JsonObject();
            transaction.addProperty("date", day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
            transaction.addProperty("brand", brandName(brandId));
            transaction.addProperty("amount", String.valueOf(saving));
            transaction.addProperty("billAmount", Math.round(bill));
            transaction.addProperty("bestCardId", bestCard.get("id").getAsInt());
            transaction.add("cards", cards);
            transactions.add(transaction);
        }
        JsonObject reply = BackendServer.success();
        reply.addProperty("savings", saved);
        reply.addProperty("bestSwipes", best);
        reply.addProperty("otherSwipes", transactions.size() - best);
        reply.addProperty("transactionFrom", from);
        reply.addProperty("transactionTo", to);
        reply.add("transactions", transactions);
        return reply;
    }

    /**
     * BestBrands: for each brand that the user has spent at (the one of this id, else those whose
     * name holds the key), the user's card that would have saved the most on those bills, with
     * what it gives (cashback, free gifts, reward points) and the saving (savingsValue).
     */
    private Object bestBrands(Users.User user, int brandId, String key) {
        JsonArray offers = new JsonArray();
        for (JsonElement b : data.all.getAsJsonArray("brands")) {
            JsonObject brand = b.getAsJsonObject();
            int id = brand.get("id").getAsInt();
            List<Float> bills = new ArrayList<>();
            for (JsonObject spend : spends(user)) {
                if (spend.get("brandId").getAsInt() == id) {
                    bills.add(spend.get("billAmount").getAsFloat());
                }
            }
            if (bills.isEmpty() || (brandId != -1 ? id != brandId
                    : !brand.get("name").getAsString().toLowerCase().contains(key.trim().toLowerCase()))) {
                continue;
            }
            JsonObject best = null;
            for (int cardId : user.cards) {
                JsonObject card = data.cards.get(cardId).deepCopy();
                for (String name : new String[] {"cashback", "freeGifts", "rewardPoint"}) {
                    float sum = 0;
                    for (float bill : bills) {
                        sum += cardAt(cardId, id, bill).get(name).getAsFloat();
                    }
                    card.addProperty(name, sum);
                }
                if (best == null || card.get("cashback").getAsFloat() > best.get("cashback").getAsFloat()) {
                    best = card;
                }
            }
            JsonObject offer = new JsonObject();
            offer.addProperty("id", id);
            offer.add("brand", brand);
            offer.add("cards", new JsonArray());
            offer.getAsJsonArray("cards").add(best);
            offer.add("savingsValue", best.get("cashback"));
            offers.add(offer);
        }
        JsonObject reply = BackendServer.success();
        reply.add("bestBrands", offers);
        return reply;
    }

    /**
     * The user's spends, oldest first: each bank SMS the user sent that names an amount paid (as
     * HomeOffers reads it), a brand and one of the user's cards (an SMS card, by its last digits,
     * that the user has said which card it is), with the day of the SMS.
     */
    private List<JsonObject> spends(Users.User user) {
        List<JsonObject> spends = new ArrayList<>();
        for (JsonObject message : user.messages) {
            String text = text(message, "message");
            Matcher amount = HomeOffers.AMOUNT.matcher(text);
            JsonObject spend = new JsonObject();
            for (Sms.SmsCard card : user.smsCards) {
                if (card.resolvedCardId != 0 && user.cards.contains(card.resolvedCardId) && text.contains(card.digits)) {
                    spend.addProperty("cardId", card.resolvedCardId);
                }
            }
            for (JsonElement b : data.all.getAsJsonArray("brands")) {
                if (text.toLowerCase().contains(b.getAsJsonObject().get("name").getAsString().toLowerCase())) {
                    spend.add("brandId", b.getAsJsonObject().get("id"));
                }
            }
            if (amount.find() && spend.has("cardId") && spend.has("brandId")) {
                spend.addProperty("billAmount", Float.parseFloat(amount.group(1).replace(",", "")));
                spend.addProperty("date", text(message, "message_date").substring(0, 10));
                spends.add(spend);
            }
        }
        spends.sort((a, b) -> a.get("date").getAsString().compareTo(b.get("date").getAsString()));
        return spends;
    }

    private String brandName(int brandId) {
        for (JsonElement b : data.all.getAsJsonArray("brands")) {
            if (b.getAsJsonObject().get("id").getAsInt() == brandId) {
                return b.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /** A card as model.Card reads it, with what its offers at the brand give on this bill. */
    private JsonObject cardAt(int cardId, int brandId, float bill) {
        JsonObject card = data.cards.get(cardId).deepCopy();
        float cashback = 0;
        float gifts = 0;
        float points = 0;
        for (JsonElement o : data.all.getAsJsonArray("offers")) {
            JsonObject offer = o.getAsJsonObject();
            if (offer.get("brandId").getAsInt() == brandId && offer.getAsJsonArray("cardIds").contains(card.get("id"))) {
                cashback += bill * (number(offer, "discount") + number(offer, "cashback")) / 100;
                gifts += number(offer, "freeGift");
                points += number(offer, "rewardPoints");
            }
        }
        card.addProperty("cashback", cashback);
        card.addProperty("freeGifts", gifts);
        card.addProperty("rewardPoint", points);
        return card;
    }

    private static float number(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsFloat() : 0;
    }
}

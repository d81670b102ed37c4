/*
 * Part of the backend stand-in (see BackendServer): the SMS aggregation. The bank SMS texts a user
 * sends are read with the SMS formats of the data file (a bank's sender and a pattern whose first
 * group is the card's last digits); each bank card they name is kept for the user until the user
 * says which of the bank's cards it is.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Sms {

    /** A card found in SMS: the bank, "CC" (credit) or "DC" (debit), and its last digits. */
    static class SmsCard {
        final int id;
        final int bankId;
        final String type;
        final String digits;
        /** The bank card the user said it is, 0 while unlinked. */
        int resolvedCardId;

        SmsCard(int id, int bankId, String type, String digits) {
            this.id = id;
            this.bankId = bankId;
            this.type = type;
            this.digits = digits;
        }
    }

    private final BackendServer server;
    private final Data data;
    private int lastId;

    Sms(BackendServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.route("POST", "/smsaggregation/v1/sendSMS", true, this::sendSms);
        server.route("GET", "/smsaggregation/v1/getLatestSyncDate", true,
                (call, user) -> user.lastSmsSyncDate != null ? user.lastSmsSyncDate : "");
        server.route("GET", "/smsaggregation/unlinkedCards", true, this::unlinkedCards);
        server.route("POST", "/smsaggregation/resolve/conflict", true, this::resolve);
        server.route("GET", "/smsaggregation/v1/getMessageFormatList", true, this::formats);
    }

    SmsCard find(Users.User user, int id) {
        return user.smsCards.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    /** An SmsCardAccount as the app reads it; the account holds the bank's cards of its type. */
    JsonObject json(SmsCard card) {
        JsonObject json = new JsonObject();
        json.addProperty("id", card.id);
        json.addProperty("smsId", card.id);
        json.addProperty("responseId", card.id);
        json.addProperty("digits", card.digits);
        json.addProperty("type", card.type);
        json.addProperty("issuer", data.banks.get(card.bankId).get("name").getAsString());
        json.addProperty("resolvedCardId", card.resolvedCardId);
        if (card.resolvedCardId != 0) {
            JsonObject resolved = data.cards.get(card.resolvedCardId);
            json.add("resolvedCard", resolved.get("name"));
            json.add("resolvedCardAffliation", resolved.get("affiliation"));
            json.add("resolvedCardColorCode", resolved.get("colorCode"));
        }
        json.add("account", data.account(card.bankId, data.cardsOf(card.bankId, "CC".equals(card.type) ? "credit" : "debit")));
        return json;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /**
     * Finds the cards that the messages name: a format applies to a message from its sender (or
     * naming its bank), and its pattern gives the last digits. Replies with those cards.
     */
    private Object sendSms(BackendServer.Call call, Users.User user) {
        List<SmsCard> named = new ArrayList<>();
        for (JsonElement m : call.json().getAsJsonObject().getAsJsonArray("messageStoreList")) {
            JsonObject message = m.getAsJsonObject();
            if (!user.messages.contains(message)) {
                user.messages.add(message);
            }
            String date = text(message, "message_date");
            if (user.lastSmsSyncDate == null || date.compareTo(user.lastSmsSyncDate) > 0) {
                user.lastSmsSyncDate = date;
            }
            for (JsonElement f : data.formats) {
                JsonObject format = f.getAsJsonObject();
                int bankId = format.get("bank_id").getAsInt();
                String bankName = data.banks.get(bankId).get("name").getAsString();
                boolean fromBank = text(message, "sender").toUpperCase().contains(text(format, "sender"))
                        || text(message, "bank").equalsIgnoreCase(bankName);
                Matcher matcher = Pattern.compile(text(format, "pattern")).matcher(text(message, "message"));
                if (fromBank && matcher.find()) {
                    SmsCard card = cardFor(user, bankId, text(format, "type"), matcher.group(1));
                    if (!named.contains(card)) {
                        named.add(card);
                    }
                    break;
                }
            }
        }
        user.aggregationAttempted = true;
        return cardList(named);
    }

    private SmsCard cardFor(Users.User user, int bankId, String type, String digits) {
        for (SmsCard card : user.smsCards) {
            if (card.bankId == bankId && card.type.equals(type) && card.digits.equals(digits)) {
                return card;
            }
        }
        SmsCard card = new SmsCard(++lastId, bankId, type, digits);
        user.smsCards.add(card);
        return card;
    }

    private JsonObject cardList(List<SmsCard> cards) {
        JsonArray accounts = new JsonArray();
        cards.forEach(card -> accounts.add(json(card)));
        JsonObject reply = BackendServer.success();
        reply.add("accounts", accounts);
        return reply;
    }

    private Object unlinkedCards(BackendServer.Call call, Users.User user) {
        List<SmsCard> unlinked = new ArrayList<>();
        user.smsCards.stream().filter(c -> c.resolvedCardId == 0).forEach(unlinked::add);
        return cardList(unlinked);
    }

    /** Links each SMS card sent (smsId) to the bank card the user picked (resolvedCardId). */
    private Object resolve(BackendServer.Call call, Users.User user) {
        for (JsonElement e : call.json().getAsJsonArray()) {
            JsonObject sent = e.getAsJsonObject();
            SmsCard card = find(user, sent.get("smsId").getAsInt());
            int cardId = sent.get("resolvedCardId").getAsInt();
            if (card == null || data.bankOfCard.getOrDefault(cardId, 0) != card.bankId) {
                return BackendServer.status("failure", "No such card");
            }
            user.cards.remove(card.resolvedCardId);
            card.resolvedCardId = cardId;
            user.cards.add(cardId);
        }
        return BackendServer.success();
    }

    /**
     * The formats added (added_on) or changed (modified_on) after latestFormatDate, as
     * format/FormatManager reads them; all of them when no date is sent.
     */
    private Object formats(BackendServer.Call call, Users.User user) {
        String since = call.query.getOrDefault("latestFormatDate", "");
        JsonArray added = new JsonArray();
        JsonArray changed = new JsonArray();
        for (JsonElement f : data.formats) {
            JsonObject format = f.getAsJsonObject();
            if (text(format, "added_on").compareTo(since) > 0) {
                added.add(format);
            } else if (text(format, "modified_on").compareTo(since) > 0) {
                changed.add(format);
            }
        }
        JsonObject result = new JsonObject();
        result.add("new_formats", added);
        result.add("format_updates", changed);
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }
}

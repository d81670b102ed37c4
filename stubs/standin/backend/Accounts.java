/*
 * Part of the backend stand-in (see BackendServer): banks, the cards a user holds and their edits
 * (NetBanking links a net-banking account).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Accounts {

    /** Operation of a card in an edit: 1 links it, 2 unlinks it. */
    static final int UNLINK = 2;

    private final BackendServer server;
    private final Data data;

    Accounts(BackendServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.route("GET", "/accounts/banks", true, this::banks);
        server.route("POST", "/accounts/cards/add", true, this::addCard);
        server.route("GET", "/accounts/cards", true, (call, user) -> accountsReply(user, false));
        server.route("GET", "/users/accounts/all", true, (call, user) -> accountsReply(user, true));
        server.route("PUT", "/accounts/edit/cards", true, (call, user) -> edit(call, user, call.flag("isCardId")));
    }

    /** Every bank with its cards; without isAllCardsNeeded, the cards that the user holds are left out. */
    private Object banks(BackendServer.Call call, Users.User user) {
        boolean all = call.flag("isAllCardsNeeded");
        JsonArray banks = new JsonArray();
        for (JsonObject bank : data.banks.values()) {
            JsonObject copy = bank.deepCopy();
            JsonArray cards = new JsonArray();
            for (JsonElement card : bank.getAsJsonArray("cards")) {
                if (all || !user.cards.contains(card.getAsJsonObject().get("id").getAsInt())) {
                    cards.add(card);
                }
            }
            copy.add("cards", cards);
            banks.add(copy);
        }
        JsonObject reply = BackendServer.success();
        reply.add("banks", banks);
        return reply;
    }

    private Object addCard(BackendServer.Call call, Users.User user) {
        int id = call.json().getAsJsonObject().get("id").getAsInt();
        if (!data.cards.containsKey(id)) {
            return BackendServer.status("failure", "No such card");
        }
        user.cards.add(id);
        return accountsReply(user, false);
    }

    /**
     * The user's accounts, one per bank: the cards held, and with smsCards also the cards found in
     * SMS, each as a card carrying its smsCardAccount (a card linked from SMS shows only there).
     */
    JsonObject accountsReply(Users.User user, boolean smsCards) {
        JsonArray accounts = new JsonArray();
        for (int bankId : data.banks.keySet()) {
            JsonArray cards = new JsonArray();
            for (int id : user.cards) {
                boolean fromSms = user.smsCards.stream().anyMatch(s -> s.resolvedCardId == id);
                if (data.bankOfCard.get(id) == bankId && !(smsCards && fromSms)) {
                    cards.add(data.cards.get(id));
                }
            }
            for (Sms.SmsCard sms : user.smsCards) {
                if (smsCards && sms.bankId == bankId) {
                    JsonObject card = sms.resolvedCardId != 0 ? data.cards.get(sms.resolvedCardId).deepCopy() : new JsonObject();
                    card.add("smsCardAccount", server.sms.json(sms));
                    cards.add(card);
                }
            }
            if (cards.size() > 0) {
                accounts.add(data.account(bankId, cards));
            }
        }
        JsonObject reply = BackendServer.success();
        reply.add("accounts", accounts);
        return reply;
    }

    /**
     * Applies the cards of each account sent: operation 2 unlinks a card, any other links it. An
     * account of type "sms_card" is the SMS-found card whose id is its responseId: it is linked to
     * the card sent, or dropped. Cards are named by id, or by name within the bank.
     */
    private Object edit(BackendServer.Call call, Users.User user, boolean byId) {
        for (JsonElement a : call.json().getAsJsonObject().getAsJsonArray("accounts")) {
            JsonObject account = a.getAsJsonObject();
            int bankId = account.get("bankId").getAsInt();
            Sms.SmsCard sms = null;
            if (account.has("type") && "sms_card".equals(account.get("type").getAsString())) {
                sms = server.sms.find(user, account.get("responseId").getAsInt());
                if (sms == null) {
                    return BackendServer.status("failure", "No such SMS card");
                }
            }
            for (JsonElement c : account.getAsJsonArray("cards")) {
                JsonObject card = c.getAsJsonObject();
                boolean unlink = card.has("operation") && card.get("operation").getAsInt() == UNLINK;
                Integer id = cardOf(bankId, card, byId);
                if (sms != null && (unlink || id != null)) {
                    user.cards.remove(sms.resolvedCardId);
                    if (unlink) {
                        user.smsCards.remove(sms);
                    } else {
                        sms.resolvedCardId = id;
                        user.cards.add(id);
                    }
                } else if (sms == null && id != null) {
                    if (unlink) {
                        user.cards.remove(id);
                    } else {
                        user.cards.add(id);
                    }
                }
            }
        }
        return accountsReply(user, true);
    }

    private Integer cardOf(int bankId, JsonObject card, boolean byId) {
        if (byId && card.has("id") && data.bankOfCard.getOrDefault(card.get("id").getAsInt(), 0) == bankId) {
            return card.get("id").getAsInt();
        }
        for (JsonElement c : data.cardsOf(bankId, null)) {
            if (!byId && card.has("name") && card.get("name").getAsString().equalsIgnoreCase(c.getAsJsonObject().get("name").getAsString())) {
                return c.getAsJsonObject().get("id").getAsInt();
            }
        }
        return null;
    }
}

/*
 * Part of the backend stand-in (see BackendServer): banks, the cards a user holds, and the
 * linking of a net-banking account (a bank, a login for it, an MFA answer where the bank asks one).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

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
        server.route("POST", "/accounts/add", true, this::addAccount);
        server.route("POST", "/accounts/add/mfa", true, this::answerMfa);
        server.route("GET", "/accounts/poll/", true, this::poll);
        server.route("PUT", "/accounts/edit/cards", true, (call, user) -> edit(call, user, call.flag("isCardId")));
        server.route("POST", "/accounts/resolve/conflict", true, (call, user) -> edit(call, user, true));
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

    /** Starts a link: the bank's login must be given; a bank with an MFA question asks it first. */
    private Object addAccount(BackendServer.Call call, Users.User user) {
        JsonObject body = call.json().getAsJsonObject();
        JsonObject bank = data.banks.get(body.has("bankId") ? body.get("bankId").getAsInt() : 0);
        if (bank == null) {
            return BackendServer.status("failure", "No such bank");
        }
        if (!body.has("userName") || !body.has("password")) {
            return BackendServer.status("failure", "MU_WRONG_CREDENTIALS");
        }
        String token = UUID.randomUUID().toString();
        user.links.put(token, bank.get("id").getAsInt());
        JsonObject reply = BackendServer.success();
        reply.addProperty("token", token);
        if (bank.has("mfaQuestion")) {
            user.unanswered.add(token);
            JsonObject mfa = new JsonObject();
            mfa.addProperty("type", "question");
            mfa.addProperty("displayString", bank.get("mfaQuestion").getAsString());
            reply.add("mfaInfo", mfa);
        }
        return reply;
    }

    private Object answerMfa(BackendServer.Call call, Users.User user) {
        JsonObject body = call.json().getAsJsonObject();
        String token = body.has("token") ? body.get("token").getAsString() : null;
        if (!user.unanswered.contains(token) || !body.has("mfaAnswer")) {
            return BackendServer.status("failure", "MU_WRONG_CREDENTIALS");
        }
        user.unanswered.remove(token);
        JsonObject reply = BackendServer.success();
        reply.addProperty("token", token);
        return reply;
    }

    /**
     * The linked bank's account, once its MFA question is answered ("progress" before): its cards
     * come as conflictedCards, for the user to say which of them they hold.
     */
    private Object poll(BackendServer.Call call, Users.User user) {
        String token = call.path.substring(call.path.lastIndexOf('/') + 1);
        Integer bankId = user.links.get(token);
        if (bankId == null) {
            return BackendServer.status("failure", "No such token");
        }
        if (user.unanswered.contains(token)) {
            return BackendServer.status("progress", null);
        }
        user.links.remove(token);
        user.aggregationAttempted = true;
        JsonObject account = data.account(bankId, new JsonArray());
        account.add("conflictedCards", data.cardsOf(bankId, null));
        JsonArray accounts = new JsonArray();
        accounts.add(account);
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

/*
 * Part of the backend stand-in (see BackendServer): the linking of a net-banking account. A link
 * starts with a bank's login (netbanking.json beside this class), answers the bank's question where
 * it asks one, and is polled until it gives the account: the cards the bank reports that fit one
 * card of the bank are linked at once, the others come as conflictedCards whose name lists the
 * cards they fit ("A|B"), until the user says which they are (resolve/conflict).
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class NetBanking {

    /** The reason the app shows as a login or an answer that the bank refused. */
    static final String WRONG_CREDENTIALS = "MU_WRONG_CREDENTIALS";
    private static final String[] FIELDS = {"name", "affiliation", "affiliationCategory", "type"};

    /** A link being made: whose, the bank's login, and whether the bank's question is answered. */
    private static class Link {
        final Users.User user;
        final JsonObject login;
        boolean answered;

        Link(Users.User user, JsonObject login) {
            this.user = user;
            this.login = login;
        }
    }

    private final BackendServer server;
    private final Data data;
    private final JsonArray logins;
    private final Map<String, Link> links = new HashMap<>();

    NetBanking(BackendServer server) {
        this.server = server;
        this.data = server.data;
        try (Reader in = new InputStreamReader(NetBanking.class.getResourceAsStream("netbanking.json"), StandardCharsets.UTF_8)) {
            logins = JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("logins");
        } catch (java.io.IOException e) {
            throw new IllegalStateException("netbanking.json not readable", e);
        }
    }

    void register() {
        server.route("POST", "/accounts/add", true, this::addAccount);
        server.route("POST", "/accounts/add/mfa", true, this::answer);
        server.route("GET", "/accounts/poll/", true, this::poll);
        server.route("POST", "/accounts/resolve/conflict", true, this::resolve);
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    /** A link starts with a login that the bank knows; a bank with a question asks it first. */
    private Object addAccount(BackendServer.Call call, Users.User user) {
        JsonObject body = call.json().getAsJsonObject();
        JsonObject bank = data.banks.get(body.has("bankId") ? body.get("bankId").getAsInt() : 0);
        if (bank == null) {
            return BackendServer.status("failure", "No such bank");
        }
        JsonObject login = null;
        for (JsonElement l : logins) {
            JsonObject candidate = l.getAsJsonObject();
            if (candidate.get("bankId").equals(bank.get("id")) && candidate.get("userName").getAsString().equals(text(body, "userName"))
                    && candidate.get("password").getAsString().equals(text(body, "password"))) {
                login = candidate;
            }
        }
        if (login == null) {
            return BackendServer.status("failure", WRONG_CREDENTIALS);
        }
        String token = UUID.randomUUID().toString();
        Link link = new Link(user, login);
        link.answered = !bank.has("mfaQuestion");
        links.put(token, link);
        JsonObject reply = BackendServer.success();
        reply.addProperty("token", token);
        if (!link.answered) {
            JsonObject mfa = new JsonObject();
            mfa.addProperty("type", "question");
            mfa.addProperty("displayString", bank.get("mfaQuestion").getAsString());
            reply.add("mfaInfo", mfa);
        }
        return reply;
    }

    private Object answer(BackendServer.Call call, Users.User user) {
        JsonObject body = call.json().getAsJsonObject();
        Link link = links.get(text(body, "token"));
        if (link == null || link.user != user) {
            return BackendServer.status("failure", "No such link");
        }
        String answer = text(body, "mfaAnswer");
        if (answer == null || !answer.trim().equalsIgnoreCase(link.login.get("mfaAnswer").getAsString())) {
            return BackendServer.status("failure", WRONG_CREDENTIALS);
        }
        link.answered = true;
        JsonObject reply = BackendServer.success();
        reply.addProperty("token", text(body, "token"));
        return reply;
    }

    /**
     * "progress" until the bank's question is answered; then the account: the reported cards that
     * fit one card of the bank are linked, the others are conflictedCards.
     */
    private Object poll(BackendServer.Call call, Users.User user) {
        Link link = links.get(call.path.substring(call.path.lastIndexOf('/') + 1));
        if (link == null || link.user != user) {
            return BackendServer.status("failure", "No such link");
        }
        if (!link.answered) {
            return BackendServer.status("progress", null);
        }
        int bankId = link.login.get("bankId").getAsInt();
        JsonArray cards = new JsonArray();
        JsonArray conflicted = new JsonArray();
        for (JsonElement c : link.login.getAsJsonArray("cards")) {
            JsonObject reported = c.getAsJsonObject();
            List<JsonObject> fits = new ArrayList<>();
            for (JsonElement card : data.cardsOf(bankId, null)) {
                if (fits(card.getAsJsonObject(), reported)) {
                    fits.add(card.getAsJsonObject());
                }
            }
            if (fits.size() == 1) {
                user.cards.add(fits.get(0).get("id").getAsInt());
                cards.add(fits.get(0));
            } else if (fits.size() > 1) {
                conflicted.add(conflict(reported, fits));
            }
        }
        user.aggregationAttempted = true;
        JsonObject account = data.account(bankId, cards);
        account.add("conflictedCards", conflicted);
        JsonArray accounts = new JsonArray();
        accounts.add(account);
        JsonObject reply = BackendServer.success();
        reply.add("accounts", accounts);
        return reply;
    }

    private static boolean fits(JsonObject card, JsonObject reported) {
        for (String field : FIELDS) {
            if (reported.has(field) && !reported.get(field).getAsString().equalsIgnoreCase(card.get(field).getAsString())) {
                return false;
            }
        }
        return true;
    }

    /** The reported card with the names of the cards it fits, and the fields they share. */
    private static JsonObject conflict(JsonObject reported, List<JsonObject> fits) {
        JsonObject card = new JsonObject();
        card.add("id", reported.get("id"));
        card.add("bankName", fits.get(0).get("bankName"));
        for (String field : FIELDS) {
            List<String> values = new ArrayList<>();
            for (JsonObject fit : fits) {
                values.add(fit.get(field).getAsString());
            }
            if (field.equals("name")) {
                card.addProperty(field, String.join("|", values));
            } else if (values.stream().distinct().count() == 1) {
                card.addProperty(field, values.get(0));
            }
        }
        return card;
    }

    /**
     * Links the conflicted cards sent back, each by the name the user chose among the bank's
     * cards; answers with the user's accounts at those banks.
     */
    private Object resolve(BackendServer.Call call, Users.User user) {
        List<Integer> banks = new ArrayList<>();
        for (JsonElement a : call.json().getAsJsonObject().getAsJsonArray("accounts")) {
            JsonObject account = a.getAsJsonObject();
            int bankId = account.get("bankId").getAsInt();
            banks.add(bankId);
            if (account.has("conflictedCards")) {
                for (JsonElement c : account.getAsJsonArray("conflictedCards")) {
                    String name = text(c.getAsJsonObject(), "name");
                    for (JsonElement card : data.cardsOf(bankId, null)) {
                        if (card.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(name)) {
                            user.cards.add(card.getAsJsonObject().get("id").getAsInt());
                        }
                    }
                }
            }
        }
        JsonObject reply = server.accounts.accountsReply(user, false);
        JsonArray accounts = new JsonArray();
        for (JsonElement account : reply.getAsJsonArray("accounts")) {
            if (banks.contains(account.getAsJsonObject().get("bankId").getAsInt())) {
                accounts.add(account);
            }
        }
        reply.add("accounts", accounts);
        return reply;
    }
}

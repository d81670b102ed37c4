/*
 * Part of the backend stand-in (see BackendServer): the fixed data of the server, read from
 * backend-data.json beside this class: banks with their cards, brands, categories, offers, the SMS
 * formats and the app settings.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

class Data {

    final JsonObject all;
    final JsonObject settings;
    final JsonArray formats;
    /** Banks by id, each card of them with its bankName added. */
    final Map<Integer, JsonObject> banks = new LinkedHashMap<>();
    final Map<Integer, JsonObject> cards = new LinkedHashMap<>();
    final Map<Integer, Integer> bankOfCard = new LinkedHashMap<>();

    Data() {
        try (Reader in = new InputStreamReader(Data.class.getResourceAsStream("backend-data.json"), StandardCharsets.UTF_8)) {
            all = JsonParser.parseReader(in).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("backend-data.json not readable", e);
        }
        settings = all.getAsJsonObject("settings");
        formats = all.getAsJsonArray("smsFormats");
        for (JsonElement b : all.getAsJsonArray("banks")) {
            JsonObject bank = b.getAsJsonObject();
            banks.put(bank.get("id").getAsInt(), bank);
            for (JsonElement c : bank.getAsJsonArray("cards")) {
                JsonObject card = c.getAsJsonObject();
                card.addProperty("bankName", bank.get("name").getAsString());
                cards.put(card.get("id").getAsInt(), card);
                bankOfCard.put(card.get("id").getAsInt(), bank.get("id").getAsInt());
            }
        }
    }

    /** The cards of the bank whose type is the given one ("credit", "debit"), or all for null. */
    JsonArray cardsOf(int bankId, String type) {
        JsonArray result = new JsonArray();
        for (JsonElement c : banks.get(bankId).getAsJsonArray("cards")) {
            if (type == null || type.equals(c.getAsJsonObject().get("type").getAsString())) {
                result.add(c);
            }
        }
        return result;
    }

    /** An Account as the app reads it: the bank's id, name and image and the given cards. */
    JsonObject account(int bankId, JsonArray cards) {
        JsonObject bank = banks.get(bankId);
        JsonObject account = new JsonObject();
        account.addProperty("bankId", bankId);
        account.addProperty("bankName", bank.get("name").getAsString());
        account.addProperty("bankImage", bank.get("image").getAsString());
        account.add("cards", cards);
        return account;
    }
}

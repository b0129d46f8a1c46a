/*
 * Backend stand-in routes of part SERVICES: gift cards (State table "giftcards", by number), the
 * cards of the seed aftersales.json ("giftCards": number, CCV, activation code, whether active,
 * balance, and the guid and printable number their movements are asked by).
 */
package es.braratra.backend.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import es.braratra.backend.Reply;
import es.braratra.backend.Router;
import es.braratra.backend.Routes;
import es.braratra.backend.Seed;
import es.braratra.backend.State;

import java.util.Map;

public class ServicesGiftCardRoutes implements Routes {

    @Override
    public void register(Router r) {
        // GiftCardWs.activateGiftCard: number, CCV and activation code must match
        r.post("user/store/{storeId}/giftcard/activate", ex -> {
            JsonObject request = ex.jsonObject();
            JsonObject card = card(ServicesUserRoutes.text(request, "num"), ServicesUserRoutes.text(request, "ccv"));
            if (card == null || !card.get("code").getAsString().equals(ServicesUserRoutes.text(request, "code"))) {
                return Reply.error(400, "_ERR_GIFT_CARD_INVALID", "The gift card data are not right");
            }
            card.addProperty("active", true);
            return Reply.ok();
        });
        // GiftCardWs.getGiftCardBalance: the balance of an active card
        r.post("user/store/{storeId}/giftcard/balance", ex -> {
            JsonObject request = ex.jsonObject();
            JsonObject card = card(ServicesUserRoutes.text(request, "num"), ServicesUserRoutes.text(request, "ccv"));
            if (card == null) {
                return Reply.error(400, "_ERR_GIFT_CARD_INVALID", "The gift card data are not right");
            }
            if (!card.get("active").getAsBoolean()) {
                return Reply.error(409, "_ERR_GIFT_CARD_NOT_ACTIVE", "The gift card is not active yet");
            }
            JsonObject body = new JsonObject();
            body.add("balance", card.get("balance"));
            body.add("expirationDate", card.get("expirationDate"));
            body.add("cardGuid", card.get("cardGuid"));
            body.add("printablePan", card.get("printablePan"));
            return Reply.json(body);
        });
    }

    private static JsonObject card(String num, String ccv) {
        Map<String, Object> cards = State.table("giftcards");
        synchronized (cards) {
            if (cards.isEmpty()) {
                for (JsonElement e : Seed.object("aftersales.json").getAsJsonArray("giftCards")) {
                    cards.put(e.getAsJsonObject().get("num").getAsString(), e.getAsJsonObject().deepCopy());
                }
            }
        }
        Object card = num == null ? null : cards.get(num);
        if (card instanceof JsonObject && ((JsonObject) card).get("ccv").getAsString().equals(ccv)) {
            return (JsonObject) card;
        }
        return null;
    }
}

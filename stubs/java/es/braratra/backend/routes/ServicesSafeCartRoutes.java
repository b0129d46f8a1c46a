/*
 * Backend stand-in routes of part SERVICES: the safe cart, a copy of the shop cart and the wish
 * cart that the server keeps for the device's user (by user id, or "anonymous"), as the app sent
 * it (its SafeCartDTO). There is none (404) until one is written.
 */
package es.braratra.backend.routes;

import com.google.gson.JsonObject;

import es.braratra.backend.Exchange;
import es.braratra.backend.Reply;
import es.braratra.backend.Router;
import es.braratra.backend.Routes;
import es.braratra.backend.State;

public class ServicesSafeCartRoutes implements Routes {

    @Override
    public void register(Router r) {
        // SafeCartWs.getSafeCart
        r.get("safecart/store/{storeId}", ex -> {
            Object safeCart = State.table("safecarts").get(key(ex));
            return safeCart != null ? Reply.json(safeCart)
                    : Reply.error(404, "_ERR_SAFE_CART_NOT_FOUND", "There is no safe cart");
        });
        // SafeCartWs.updateSafeCart: kept as sent
        r.put("safecart/store/{storeId}", ex -> {
            JsonObject safeCart = ex.jsonObject();
            State.table("safecarts").put(key(ex), safeCart);
            return Reply.json(safeCart);
        });
        // SafeCartWs.deleteSafeCart
        r.delete("safecart/store/{storeId}", ex -> {
            State.table("safecarts").remove(key(ex));
            return Reply.ok();
        });
    }

    private static String key(Exchange ex) {
        return ex.param("storeId") + ":" + ServicesUserRoutes.userKey(ex);
    }
}

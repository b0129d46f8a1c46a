/*
 * Backend stand-in routes of the analytics clients (part ANALYTICS): the Meccano tracking
 * endpoint (the store's MECC_ANALYTICS_URL, "{server}meccano" in the seed data, plus "/t") and the
 * Colbenson click tracking path. Each event received is kept, in order, in State table
 * "meccano" / "colbenson" under its arrival number.
 */
package es.braratra.backend.routes;

import com.google.gson.JsonObject;

import java.util.Map;

import es.braratra.backend.Reply;
import es.braratra.backend.Router;
import es.braratra.backend.Routes;
import es.braratra.backend.State;

public class AnalyticsRoutes implements Routes {

    @Override
    public void register(Router r) {
        // MeccanoTrackingWS.track: one event (cid, storeid, countryISO, event, pagetype, ...) per POST
        r.post("/meccano/t", ex -> {
            JsonObject event = ex.jsonObject();
            if (!event.has("event") || !event.has("key")) {
                return Reply.error(400, "_ERR_MECCANO_EVENT", "event and key are required");
            }
            record(State.table("meccano"), event);
            return Reply.ok();
        });
        // ColbensonWs.trackingClickProductSearchedProductList: the click is in the query string
        r.get("/colbenson/services/track/click", ex -> {
            if (ex.query("q") == null) {
                return Reply.error(400, "_ERR_COLBENSON_CLICK", "q is required");
            }
            JsonObject click = new JsonObject();
            for (String name : new String[]{"q", "title", "url", "scope", "user", "session", "page", "lang", "store"}) {
                click.addProperty(name, ex.query(name));
            }
            record(State.table("colbenson"), click);
            return Reply.ok();
        });
    }

    private static void record(Map<String, Object> table, JsonObject event) {
        synchronized (table) {
            table.put(String.valueOf(table.size() + 1), event);
        }
    }
}

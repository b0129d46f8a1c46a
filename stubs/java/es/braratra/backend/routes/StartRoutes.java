/*
 * Backend stand-in routes of the app's start (part START): the launch service (lock state and
 * oldest supported version, seed launch.json), the stores (stores.json; "prominent" marks the
 * stores shown first, "xconf" holds a store's own XConf values over xconf.json), the CMS
 * configuration and translations that the launch flow reads, and the static images of the seed
 * data.
 */
package es.braratra.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import es.braratra.backend.Reply;
import es.braratra.backend.Router;
import es.braratra.backend.Routes;
import es.braratra.backend.Seed;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class StartRoutes implements Routes {

    /** A 1x1 grey PNG for every image of the seed data. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPYsGEDAAQkAhG7+/aHAAAAAElFTkSuQmCC");

    @Override
    public void register(Router r) {
        // LockManager (LaunchWs): the app's state for its platform and version.
        r.get("app/launch/{platform}/{appVersion}", ex -> Reply.json(Seed.json("launch.json")));
        // StoreWs
        r.get("stores", ex -> {
            JsonObject list = Seed.object("stores.json");
            String countryCode = ex.query("countryCode");
            if (countryCode != null) {
                // The store of the country comes first.
                JsonArray stores = list.getAsJsonArray("stores");
                JsonArray sorted = new JsonArray();
                for (JsonElement store : stores) {
                    if (countryCode.equalsIgnoreCase(store.getAsJsonObject().get("countryCode").getAsString())) {
                        sorted.add(store);
                    }
                }
                for (JsonElement store : stores) {
                    if (!sorted.contains(store)) {
                        sorted.add(store);
                    }
                }
                list.add("stores", sorted);
            }
            return Reply.json(list);
        });
        r.get("stores/{storeId}", ex -> {
            JsonObject store = Seed.find(Seed.object("stores.json").getAsJsonArray("stores"), "id", ex.param("storeId"));
            return store != null ? Reply.json(store) : Reply.error(404, "_ERR_STORE_NOT_FOUND", "No store " + ex.param("storeId"));
        });
        r.get("stores/{storeId}/xconf", ex -> {
            JsonObject store = Seed.find(Seed.object("stores.json").getAsJsonArray("stores"), "id", ex.param("storeId"));
            if (store == null) {
                return Reply.error(404, "_ERR_STORE_NOT_FOUND", "No store " + ex.param("storeId"));
            }
            JsonObject xconf = Seed.object("xconf.json");
            JsonObject own = store.getAsJsonObject("xconf");
            for (JsonElement entry : xconf.getAsJsonArray("configurations")) {
                String key = entry.getAsJsonObject().get("key").getAsString();
                if (own != null && own.has(key)) {
                    entry.getAsJsonObject().add("value", own.get(key));
                }
            }
            return Reply.json(xconf);
        });
        // GetWsCmsConfigUC: "<cms base>/config/config-<countryCode>.json"
        r.get("/cms/config/{file}", ex -> Reply.json(Seed.json("cms-config.json")));
        // GetWsCmsTranslationsUC: "<cms base>/lang/<countryCode>-<language>.json"
        r.get("/cms/lang/{file}", ex -> {
            String file = ex.param("file");
            String language = file.replaceAll("^.*-|\\.json$", "");
            JsonObject all = Seed.object("cms-translations.json");
            return all.has(language) ? Reply.json(all.get(language)) : Reply.error(404, "_ERR_NO_LANG", file);
        });
        // The seed's videos (the CMS's video widgets) are one placeholder clip of a colour, its
        // images the PNG
        r.get("/static/**", ex -> ex.path().endsWith(".mp4")
                ? new MockResponse().setHeader("Content-Type", "video/mp4").setBody(new Buffer().readFrom(StartRoutes.class.getResourceAsStream("/backend/placeholder.mp4")))
                : new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG)));
    }
}

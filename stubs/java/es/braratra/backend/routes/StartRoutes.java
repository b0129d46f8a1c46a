/*
 * Backend stand-in routes of the app's start (part START): the launch service (lock state and
 * oldest supported version, seed launch.json), the CMS configuration and translations that the
 * launch flow reads, and the static images of the seed data.
 */
package es.braratra.backend.routes;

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
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGO4c+cOAAWUAsnkeQBFAAAAAElFTkSuQmCC");

    @Override
    public void register(Router r) {
        // LockManager (LaunchWs): the app's state for its platform and version.
        r.get("app/launch/{platform}/{appVersion}", ex -> Reply.json(Seed.json("launch.json")));
        // GetWsCmsConfigUC: "<cms base>/config/config-<countryCode>.json"
        r.get("/cms/config/{file}", ex -> Reply.json(Seed.json("cms-config.json")));
        // GetWsCmsTranslationsUC: "<cms base>/lang/<countryCode>-<language>.json"
        r.get("/cms/lang/{file}", ex -> {
            String file = ex.param("file");
            String language = file.replaceAll("^.*-|\\.json$", "");
            JsonObject all = Seed.object("cms-translations.json");
            return all.has(language) ? Reply.json(all.get(language)) : Reply.error(404, "_ERR_NO_LANG", file);
        });
        r.get("/static/**", ex -> new MockResponse().setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(PNG)));
    }
}

/*
 * Backend stand-in routes of the CMS (part CMS): the CMS pages (the home of each gender tab, in
 * the languages it is written in), the font files the pages name, the CMS configuration with the
 * settings the CMS's editors change (State table "cmsConfig": key to value, e.g. the Black Friday
 * reload).
 */
package es.braratra.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import es.braratra.backend.Exchange;
import es.braratra.backend.Reply;
import es.braratra.backend.Router;
import es.braratra.backend.Routes;
import es.braratra.backend.Seed;
import es.braratra.backend.State;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

public class CmsRoutes implements Routes {

    /**
     * The CMS base, StoreUtils.getCMSConfigurationUrl(): the store's static URL plus "/cms". The
     * seed's static URL ends in "/", so the base holds an empty segment ("static//cms"); the form
     * without it is served too, and the store's CMS_URL setting (XConf), "{server}cms".
     */
    private static final String[] CMS_BASES = {"/static/{empty}/cms", "/static/cms", "/cms"};

    @Override
    public void register(Router r) {
        // GetWsCmsConfigUC: "<cms base>/config/config-<countryCode>.json", the seed's settings with
        // the editors' changes (registered after StartRoutes, so this answer is the one given)
        r.get("/cms/config/{file}", ex -> {
            JsonArray settings = Seed.array("cms-config.json");
            for (Map.Entry<String, Object> change : State.table("cmsConfig").entrySet()) {
                JsonObject setting = null;
                for (JsonElement element : settings) {
                    if (change.getKey().equals(element.getAsJsonObject().get("key").getAsString())) {
                        setting = element.getAsJsonObject();
                    }
                }
                if (setting == null) {
                    setting = new JsonObject();
                    setting.addProperty("key", change.getKey());
                    settings.add(setting);
                }
                setting.addProperty("value", String.valueOf(change.getValue()));
            }
            return Reply.json(settings);
        });
        for (String base : CMS_BASES) {
            // GetCMSDataUC: "<cms base>/contents/<page>/mobile/<countryCode>-<language>.json". A
            // page that is not written in the language answers 404, like the CMS.
            r.get(base + "/contents/{page}/mobile/{file}", CmsRoutes::page);
            // CMSCategoryFragment: a category's CMS page, "<cms base>/contents/<version>/<page>/
            // mobile/<countryCode>-<language>.json" (the page is the path of its attachment).
            r.get(base + "/contents/{version}/{page}/mobile/{file}", CmsRoutes::page);
            // CMSRepository.requestFontsSynchronous: "<cms base>/fonts/<name>.ttf".
            r.get(base + "/fonts/{file}", ProductRoutes::font);
        }
    }

    private static MockResponse page(Exchange ex) {
        String page = ex.param("page");
        String language = ex.param("file").replaceAll("^.*-|\\.json$", "");
        JsonObject pages = Seed.object("cms-home.json").getAsJsonObject("pages");
        JsonObject languages = pages.has(page) ? pages.getAsJsonObject(page) : null;
        JsonElement document = languages != null ? languages.get(language) : null;
        return document != null ? Reply.json(document)
                : Reply.error(404, "_ERR_NO_CMS_PAGE", "No CMS page " + page + " in " + language);
    }
}

/*
 * Backend stand-in routes of the CMS (part CMS): the CMS pages (the home of each gender tab, in
 * the languages it is written in) and the font files the pages name.
 */
package es.braratra.backend.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import es.braratra.backend.Exchange;
import es.braratra.backend.Reply;
import es.braratra.backend.Router;
import es.braratra.backend.Routes;
import es.braratra.backend.Seed;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class CmsRoutes implements Routes {

    /**
     * The CMS base, StoreUtils.getCMSConfigurationUrl(): the store's static URL plus "/cms". The
     * seed's static URL ends in "/", so the base holds an empty segment ("static//cms"); the form
     * without it is served too, and the store's CMS_URL setting (XConf), "{server}cms".
     */
    private static final String[] CMS_BASES = {"/static/{empty}/cms", "/static/cms", "/cms"};

    @Override
    public void register(Router r) {
        for (String base : CMS_BASES) {
            // GetCMSDataUC: "<cms base>/contents/<page>/mobile/<countryCode>-<language>.json". A
            // page that is not written in the language answers 404, like the CMS.
            r.get(base + "/contents/{page}/mobile/{file}", CmsRoutes::page);
            // CMSCategoryFragment: a category's CMS page, "<cms base>/contents/<version>/<page>/
            // mobile/<countryCode>-<language>.json" (the page is the path of its attachment).
            r.get(base + "/contents/{version}/{page}/mobile/{file}", CmsRoutes::page);
            // CMSRepository.requestFontsSynchronous: "<cms base>/fonts/<name>.ttf".
            r.get(base + "/fonts/{file}", ex -> {
                byte[] font = font(ex.param("file"));
                return font != null ? new MockResponse().setHeader("Content-Type", "font/ttf").setBody(new Buffer().write(font))
                        : Reply.error(404, "_ERR_NO_FONT", ex.param("file"));
            });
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

    private static byte[] font(String file) {
        try (InputStream in = CmsRoutes.class.getResourceAsStream("/backend/fonts/" + file)) {
            return in != null ? in.readAllBytes() : null;
        } catch (IOException e) {
            return null;
        }
    }
}

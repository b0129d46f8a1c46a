/*
 * Backend stand-in routes of the CMS (part CMS): the CMS pages (the home of each gender tab, in
 * the languages it is written in) and the font files the pages name.
 */
package es.braratra.backend.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import es.braratra.backend.Reply;
import es.braratra.backend.Router;
import es.braratra.backend.Routes;
import es.braratra.backend.Seed;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class CmsRoutes implements Routes {

    @Override
    public void register(Router r) {
        // GetCMSDataUC: "<cms base>/home/<page>/mobile/<countryCode>-<language>.json". A page
        // that is not written in the language answers 404, like the CMS.
        r.get("/cms/home/{page}/mobile/{file}", ex -> {
            String page = ex.param("page");
            String language = ex.param("file").replaceAll("^.*-|\\.json$", "");
            JsonObject pages = Seed.object("cms-home.json").getAsJsonObject("pages");
            JsonObject languages = pages.has(page) ? pages.getAsJsonObject(page) : null;
            JsonElement document = languages != null ? languages.get(language) : null;
            return document != null ? Reply.json(document)
                    : Reply.error(404, "_ERR_NO_CMS_PAGE", "No CMS page " + page + " in " + language);
        });
        // CMSRepository.requestFontsSynchronous: "<cms base>/fonts/<name>.ttf".
        r.get("/cms/fonts/{file}", ex -> {
            byte[] font = font(ex.param("file"));
            return font != null ? new MockResponse().setHeader("Content-Type", "font/ttf").setBody(new Buffer().write(font))
                    : Reply.error(404, "_ERR_NO_FONT", ex.param("file"));
        });
    }

    private static byte[] font(String file) {
        try (InputStream in = CmsRoutes.class.getResourceAsStream("/backend/fonts/" + file)) {
            return in != null ? in.readAllBytes() : null;
        } catch (IOException e) {
            return null;
        }
    }
}

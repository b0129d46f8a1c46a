/*
 * Backend stand-in routes of the catalogue's search and stores (part CATALOG; the categories and
 * products themselves are ServicesCatalogRoutes'): the search engine (suggestions and trending
 * terms, top clicked products, text search with colour facets, links) and the physical store
 * finder (nearby a location or by text). The answers are built from the seed (categories.json,
 * products.json, physical-stores.json) in the Gson names of the app's DTOs (ColbensonResponseDTO,
 * PhysicalStoresResponseDTO...).
 */
package es.braratra.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import es.braratra.backend.Reply;
import es.braratra.backend.Router;
import es.braratra.backend.Routes;
import es.braratra.backend.Seed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CatalogRoutes implements Routes {

    /** The search engine's API under the stand-in. */
    static final String BROKER = "/searchbroker/search/v1/";

    @Override
    public void register(Router r) {
        // ColbensonWs: the search engine at the store's configured URL ("{server}searchbroker",
        // xconf COLBENSON_URL_SEARCH_BROKER_V1; the old search URL is its ".../search").
        r.get(BROKER + "query/{brand}/empathize", ex -> Reply.json(empathize(ex.query("q"))));
        r.get(BROKER + "query/{brand}/topclicked", ex -> {
            JsonObject body = new JsonObject();
            body.add("topclicked", search(null, null).getAsJsonObject("content"));
            return Reply.json(body);
        });
        for (String path : new String[]{"searchApp", "searchv3", "search"}) {
            r.get(BROKER + "query/{brand}/" + path, ex -> Reply.json(search(ex.query("q"), ex.query("filter"))));
        }
        r.get(BROKER + "query/{brand}/links", ex -> {
            JsonObject body = new JsonObject();
            body.add("direct", new JsonArray());
            return Reply.json(body);
        });
        // relatedTags (related tags and next queries): the names of the other products that match
        // a word of the term, as {tag, query}.
        for (String path : new String[]{"relatedtags", "nextqueries"}) {
            r.get(BROKER + "query/{brand}/" + path, ex -> Reply.json(relatedTags(ex.query("q"))));
        }
        r.get(BROKER + "ping", ex -> {
            JsonObject body = new JsonObject();
            body.addProperty("userId", "user-" + ex.query("store"));
            body.addProperty("sessionId", "session-1");
            return Reply.json(body);
        });

        // ProductWs.searchProducts: the store's own search, the matching products as a product list.
        r.get("catalog/store/{storeId}/{catalogId}/productsearch", ex -> {
            JsonArray products = new JsonArray();
            String term = ex.query("term");
            for (JsonElement e : seedProducts()) {
                JsonObject p = e.getAsJsonObject();
                if (term != null && !term.trim().isEmpty() && matches(p, term)) {
                    products.add(ServicesCatalogRoutes.toBundle(p, p.getAsJsonArray("categoryIds").get(0).getAsLong()));
                }
            }
            JsonObject body = new JsonObject();
            body.add("products", products);
            return Reply.json(body);
        });

        // AddressWs.getPhysicalStores: nearby the coordinates, or the ones whose name or city
        // holds the searched text.
        r.get("stores/{storeId}/physicalstores", ex -> Reply.json(physicalStores(
                doubleQuery(ex.query("latitude")), doubleQuery(ex.query("longitude")),
                ex.query("search"), intQuery(ex.query("maxResults")), intQuery(ex.query("radius")),
                ServicesUserRoutes.sessionUser(ex))));
    }

    private static JsonArray seedProducts() {
        return ServicesCatalogRoutes.seedProducts();
    }

    private static JsonObject imageDto(JsonObject seedImage) {
        JsonObject image = new JsonObject();
        image.add("url", seedImage.get("url"));
        image.addProperty("timestamp", "1");
        JsonArray type = new JsonArray();
        type.add(seedImage.has("type") ? seedImage.get("type").getAsString() : "image");
        image.add("type", type);
        // The picture's other views (aux images), from which the app builds a product's image URLs.
        JsonArray aux = new JsonArray();
        aux.add("1");
        aux.add("2");
        image.add("aux", aux);
        return image;
    }

    // ---------------------------------------------------------------------------------------------
    // Search
    // ---------------------------------------------------------------------------------------------

    /** Whether every word of the term is in the product's name, colours, description or reference. */
    static boolean matches(JsonObject product, String term) {
        StringBuilder text = new StringBuilder();
        text.append(product.get("name").getAsString()).append(' ')
                .append(product.get("reference").getAsString()).append(' ')
                .append(product.get("description").getAsString());
        for (JsonElement c : product.getAsJsonArray("colors")) {
            text.append(' ').append(c.getAsJsonObject().get("name").getAsString());
        }
        String haystack = text.toString().toLowerCase(Locale.ROOT);
        for (String word : term.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!word.isEmpty() && !haystack.contains(stem(word))) {
                return false;
            }
        }
        return true;
    }

    /** "coats" finds "coat". */
    private static String stem(String word) {
        return word.length() > 3 && word.endsWith("s") ? word.substring(0, word.length() - 1) : word;
    }

    /**
     * The search answer (ColbensonResponseDTO): the matching products as docs, and one facet per
     * colour name among them. A filter "colour:Name" keeps the products with that colour. Without
     * a term (top clicked), every product.
     */
    static JsonObject search(String term, String filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seedProducts()) {
            JsonObject p = e.getAsJsonObject();
            if (term == null || term.trim().isEmpty() || matches(p, term)) {
                found.add(p);
            }
        }
        String colorFilter = filter != null && filter.contains(":") ? filter.substring(filter.indexOf(':') + 1) : null;
        List<JsonObject> filtered = new ArrayList<>();
        Map<String, Integer> colourCounts = new LinkedHashMap<>();
        for (JsonObject p : found) {
            boolean keep = colorFilter == null;
            for (JsonElement c : p.getAsJsonArray("colors")) {
                String name = c.getAsJsonObject().get("name").getAsString();
                colourCounts.merge(name, 1, Integer::sum);
                if (name.equalsIgnoreCase(colorFilter)) {
                    keep = true;
                }
            }
            if (keep) {
                filtered.add(p);
            }
        }
        JsonArray docs = new JsonArray();
        for (JsonObject p : filtered) {
            docs.add(docDto(p));
        }
        JsonArray facets = new JsonArray();
        for (Map.Entry<String, Integer> e : colourCounts.entrySet()) {
            JsonObject facet = new JsonObject();
            facet.addProperty("id", "colour:" + e.getKey());
            facet.addProperty("value", e.getKey());
            facet.addProperty("count", e.getValue());
            facets.add(facet);
        }
        JsonObject content = new JsonObject();
        content.addProperty("numFound", filtered.size());
        content.add("docs", docs);
        content.add("facets", facets);
        content.add("suggestions", new JsonArray());
        JsonObject body = new JsonObject();
        body.add("content", content);
        body.add("topTrends", new JsonArray());
        body.add("direct", new JsonArray());
        return body;
    }

    /** A product in DocDTO names: its first colour, its price range and its category. */
    private static JsonObject docDto(JsonObject seed) {
        JsonObject firstColor = seed.getAsJsonArray("colors").get(0).getAsJsonObject();
        long minPrice = Long.MAX_VALUE;
        long maxPrice = 0;
        long minOldPrice = Long.MAX_VALUE;
        long maxOldPrice = 0;
        for (JsonElement c : seed.getAsJsonArray("colors")) {
            for (JsonElement sz : c.getAsJsonObject().getAsJsonArray("sizes")) {
                long price = sz.getAsJsonObject().get("price").getAsLong();
                minPrice = Math.min(minPrice, price);
                maxPrice = Math.max(maxPrice, price);
                JsonElement oldPrice = sz.getAsJsonObject().get("oldPrice");
                if (oldPrice != null && !oldPrice.isJsonNull()) {
                    minOldPrice = Math.min(minOldPrice, oldPrice.getAsLong());
                    maxOldPrice = Math.max(maxOldPrice, oldPrice.getAsLong());
                }
            }
        }
        JsonObject doc = new JsonObject();
        doc.addProperty("id", seed.get("id").getAsString());
        doc.add("name", seed.get("name"));
        JsonArray names = new JsonArray();
        names.add(seed.get("name"));
        doc.add("names", names);
        doc.add("reference", seed.get("reference"));
        doc.add("internalReference", seed.get("reference"));
        doc.add("attributes", new JsonArray());
        doc.add("img", imageDto(firstColor.getAsJsonObject("image")));
        doc.addProperty("colorId", firstColor.get("id").getAsString());
        JsonObject color = new JsonObject();
        color.add("id", firstColor.get("id"));
        color.add("name", firstColor.get("name"));
        color.add("img", imageDto(firstColor.getAsJsonObject("image")));
        doc.add("color", color);
        JsonArray categories = new JsonArray();
        JsonObject category = new JsonObject();
        category.add("id", seed.getAsJsonArray("categoryIds").get(0));
        categories.add(category);
        doc.add("categoriesId", categories);
        // The catalogue gives prices in minor units (2 decimals in every seed store); the search
        // engine gives them as decimal strings ("69.90"), as DocMapper reads them.
        doc.addProperty("minPrice", BigDecimal.valueOf(minPrice, 2).toPlainString());
        doc.addProperty("maxPrice", BigDecimal.valueOf(maxPrice, 2).toPlainString());
        // The old prices of the sizes on sale, the same way; none when no size is on sale.
        if (maxOldPrice > 0) {
            doc.addProperty("minOldPrice", BigDecimal.valueOf(minOldPrice, 2).toPlainString());
            doc.addProperty("maxOldPrice", BigDecimal.valueOf(maxOldPrice, 2).toPlainString());
        }
        return doc;
    }

    /**
     * Suggestions (with a term: the names of the matching products) or trending terms (without:
     * the names of the seed's top categories), as ColbensonResponseDTO's topTrends.
     */
    static JsonObject empathize(String term) {
        JsonArray trends = new JsonArray();
        Set<String> titles = new java.util.LinkedHashSet<>();
        if (term == null || term.trim().isEmpty()) {
            for (JsonElement e : ServicesCatalogRoutes.categories()) {
                for (JsonElement s : e.getAsJsonObject().getAsJsonArray("subcategories")) {
                    // a CMS page (type 2) or an HTML page holds no products to search; a category of some stores only is left out
                    if (!"2".equals(s.getAsJsonObject().get("type").getAsString()) && !s.getAsJsonObject().has("contentHtml")
                            && !s.getAsJsonObject().has("storeIds")) {
                        titles.add(s.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT));
                    }
                }
            }
        } else {
            for (JsonElement e : seedProducts()) {
                JsonObject p = e.getAsJsonObject();
                if (matches(p, term)) {
                    titles.add(p.get("name").getAsString().toLowerCase(Locale.ROOT));
                }
            }
        }
        for (String title : titles) {
            JsonObject trend = new JsonObject();
            trend.addProperty("title", title);
            trends.add(trend);
        }
        JsonObject body = new JsonObject();
        body.add("topTrends", trends);
        body.add("direct", new JsonArray());
        return body;
    }

    /**
     * The searches related to the term: the names of the products that match one of its words but
     * not the whole term.
     */
    static JsonArray relatedTags(String term) {
        JsonArray tags = new JsonArray();
        if (term == null || term.trim().isEmpty()) {
            return tags;
        }
        Set<String> names = new java.util.LinkedHashSet<>();
        for (String word : term.trim().split("\\s+")) {
            for (JsonElement e : seedProducts()) {
                JsonObject p = e.getAsJsonObject();
                if (matches(p, word) && !matches(p, term)) {
                    names.add(p.get("name").getAsString().toLowerCase(Locale.ROOT));
                }
            }
        }
        for (String name : names) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tag", name);
            tag.addProperty("query", name);
            tags.add(tag);
        }
        return tags;
    }

    // ---------------------------------------------------------------------------------------------
    // Physical stores
    // ---------------------------------------------------------------------------------------------

    private static Double doubleQuery(String value) {
        return value == null || value.isEmpty() ? null : Double.valueOf(value);
    }

    private static Integer intQuery(String value) {
        return value == null || value.isEmpty() ? null : Integer.valueOf(value);
    }

    /** Distance in km on the sphere. */
    public static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * PhysicalStoresResponseDTO: closerStores are the stores within the radius (km) of the
     * coordinates, nearest first, or those whose name or city holds the text; at most maxResults.
     * favouriteStores are the signed-in user's (AccountRoutes keeps their ids), none for a guest.
     */
    static JsonObject physicalStores(Double latitude, Double longitude, String search, Integer maxResults, Integer radiusKm, JsonObject user) {
        List<JsonObject> stores = new ArrayList<>();
        JsonArray favourites = new JsonArray();
        JsonArray favouriteIds = user != null && user.has("favouriteStores") ? user.getAsJsonArray("favouriteStores") : new JsonArray();
        for (JsonElement e : Seed.object("physical-stores.json").getAsJsonArray("physicalStores")) {
            JsonObject store = e.getAsJsonObject();
            if (favouriteIds.contains(new JsonPrimitive(store.get("id").getAsString()))) {
                favourites.add(store.deepCopy());
            }
            if (search != null && !search.trim().isEmpty()) {
                String text = (store.get("name").getAsString() + " " + store.get("city").getAsString()).toLowerCase(Locale.ROOT);
                if (!text.contains(search.trim().toLowerCase(Locale.ROOT))) {
                    continue;
                }
            }
            if (latitude != null && longitude != null) {
                double km = distanceKm(latitude, longitude, store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble());
                if (radiusKm != null && km > radiusKm) {
                    continue;
                }
                store.addProperty("distance", km);
            }
            stores.add(store);
        }
        if (latitude != null && longitude != null) {
            stores.sort(Comparator.comparingDouble(s -> s.get("distance").getAsDouble()));
        }
        if (maxResults != null && maxResults > 0 && stores.size() > maxResults) {
            stores = new ArrayList<>(stores.subList(0, maxResults));
        }
        JsonArray closer = new JsonArray();
        for (JsonObject s : stores) {
            s.remove("distance");
            closer.add(s);
        }
        JsonObject body = new JsonObject();
        body.add("closerStores", closer);
        body.add("favouriteStores", favourites);
        body.add("lastUsedStores", new JsonArray());
        return body;
    }
}

/*
 * Backend stand-in routes of the catalogue (part CATALOG): the category tree and single
 * categories, the products of a category (with descendants, paged) and their stock, products by
 * id and by part number, the search engine (suggestions and trending terms, top clicked products,
 * text search with facets, links) and the physical store finder (nearby a location or by text).
 * The answers are built from the seed (categories.json, products.json, physical-stores.json) in
 * the Gson names of the app's DTOs (CategoryDTO, ProductBundleDTO, ColbensonResponseDTO,
 * PhysicalStoresResponseDTO...).
 */
package es.braratra.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import es.braratra.backend.Reply;
import es.braratra.backend.Router;
import es.braratra.backend.Routes;
import es.braratra.backend.Seed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CatalogRoutes implements Routes {

    @Override
    public void register(Router r) {
        // CategoryWs.getCategoryList
        r.get("catalog/store/{storeId}/{catalogId}/category", ex -> {
            JsonObject body = new JsonObject();
            body.add("categories", categoryTree());
            return Reply.json(body);
        });
        // CategoryWs.getCategory
        r.get("catalog/store/{storeId}/{catalogId}/category/{categoryId}", ex -> {
            JsonObject category = findCategory(categoryTree(), ex.longParam("categoryId"));
            return category != null ? Reply.json(category)
                    : Reply.error(404, "_ERR_CATEGORY_NOT_FOUND", "No category " + ex.param("categoryId"));
        });
        // ProductWs.getProductList: the products of the category and of its subcategories.
        r.get("catalog/store/{storeId}/{catalogId}/category/{categoryId}/product", ex -> {
            JsonObject category = findCategory(categoryTree(), ex.longParam("categoryId"));
            if (category == null) {
                return Reply.error(404, "_ERR_CATEGORY_NOT_FOUND", "No category " + ex.param("categoryId"));
            }
            Set<Long> ids = new HashSet<>();
            collectIds(category, ids);
            List<JsonObject> products = new ArrayList<>();
            for (JsonElement e : seedProducts()) {
                JsonObject p = e.getAsJsonObject();
                for (JsonElement c : p.getAsJsonArray("categoryIds")) {
                    if (ids.contains(c.getAsLong())) {
                        products.add(productDto(p, ex.longParam("categoryId")));
                        break;
                    }
                }
            }
            return Reply.json(productList(page(products, ex.query("offset"), ex.query("limit"))));
        });
        // ProductWs.getCategoryStock
        r.get("catalog/store/{storeId}/{catalogId}/category/{categoryId}/product/stock", ex -> {
            JsonObject category = findCategory(categoryTree(), ex.longParam("categoryId"));
            Set<Long> ids = new HashSet<>();
            if (category != null) {
                collectIds(category, ids);
            }
            JsonArray stocks = new JsonArray();
            for (JsonElement e : seedProducts()) {
                JsonObject p = e.getAsJsonObject();
                for (JsonElement c : p.getAsJsonArray("categoryIds")) {
                    if (ids.contains(c.getAsLong())) {
                        stocks.add(stockDto(p));
                        break;
                    }
                }
            }
            JsonObject body = new JsonObject();
            body.add("stocks", stocks);
            return Reply.json(body);
        });
        // ProductWs.getProductsStock
        r.get("catalog/store/{storeId}/{catalogId}/product/stock", ex -> {
            JsonArray stocks = new JsonArray();
            for (JsonObject p : productsById(ex.query("productIds"))) {
                stocks.add(stockDto(p));
            }
            JsonObject body = new JsonObject();
            body.add("stocks", stocks);
            return Reply.json(body);
        });
        // ProductWs.getProductListWithDetail
        r.get("catalog/store/{storeId}/{catalogId}/productsArray", ex -> {
            List<JsonObject> products = new ArrayList<>();
            for (JsonObject p : productsById(ex.query("productIds"))) {
                products.add(productDto(p, null));
            }
            return Reply.json(productList(products));
        });
        // ProductWs.getProductByPartNumber: the reference, with or without a colour/size suffix.
        r.get("catalog/store/{storeId}/{catalogId}/product/partnumber/{partNumber}", ex -> {
            JsonObject p = productByPartNumber(ex.param("partNumber"));
            return p != null ? Reply.json(productDto(p, null))
                    : Reply.error(404, "_ERR_PRODUCT_NOT_FOUND", "No product " + ex.param("partNumber"));
        });

        // ColbensonWs (the search engine at the store's configured search URL).
        r.get("/search/v1/query/{brand}/empathize", ex -> Reply.json(empathize(ex.query("q"))));
        r.get("/search/v1/query/{brand}/topclicked", ex -> Reply.json(search(null, null)));
        r.get("/search/v1/query/{brand}/searchv3", ex -> Reply.json(search(ex.query("q"), ex.query("filter"))));
        r.get("/search/v1/query/{brand}/search", ex -> Reply.json(search(ex.query("q"), ex.query("filter"))));
        r.get("/search/v1/query/{brand}/links", ex -> {
            JsonObject body = new JsonObject();
            body.add("direct", new JsonArray());
            return Reply.json(body);
        });
        r.get("/search/v1/query/{brand}/nextqueries", ex -> Reply.json(empathize(ex.query("q"))));
        r.get("/search/v1/query/{brand}/relatedtags", ex -> Reply.json(empathize(ex.query("q"))));

        // AddressWs.getPhysicalStores: nearby the coordinates, or the ones whose name or city
        // holds the searched text.
        r.get("stores/{storeId}/physicalstores", ex -> Reply.json(physicalStores(
                doubleQuery(ex.query("latitude")), doubleQuery(ex.query("longitude")),
                ex.query("search"), intQuery(ex.query("maxResults")), intQuery(ex.query("radius")))));
    }

    // ---------------------------------------------------------------------------------------------
    // Categories
    // ---------------------------------------------------------------------------------------------

    /** The seed's tree in CategoryDTO names. */
    public static JsonArray categoryTree() {
        JsonArray categories = Seed.object("categories.json").getAsJsonArray("categories");
        for (JsonElement e : categories) {
            completeCategory(e.getAsJsonObject());
        }
        return categories;
    }

    private static void completeCategory(JsonObject category) {
        if (!category.has("nameEn")) {
            category.add("nameEn", category.get("name"));
        }
        if (!category.has("attachments")) {
            category.add("attachments", new JsonArray());
        }
        if (!category.has("subcategories")) {
            category.add("subcategories", new JsonArray());
        }
        for (JsonElement e : category.getAsJsonArray("subcategories")) {
            completeCategory(e.getAsJsonObject());
        }
    }

    public static JsonObject findCategory(JsonArray categories, long id) {
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsLong() == id) {
                return c;
            }
            JsonObject found = findCategory(c.getAsJsonArray("subcategories"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collectIds(JsonObject category, Set<Long> ids) {
        ids.add(category.get("id").getAsLong());
        for (JsonElement e : category.getAsJsonArray("subcategories")) {
            collectIds(e.getAsJsonObject(), ids);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Products
    // ---------------------------------------------------------------------------------------------

    private static JsonArray seedProducts() {
        return Seed.object("products.json").getAsJsonArray("products");
    }

    private static List<JsonObject> productsById(String productIds) {
        List<JsonObject> products = new ArrayList<>();
        if (productIds == null) {
            return products;
        }
        for (String id : productIds.split(",")) {
            JsonObject p = Seed.find(seedProducts(), "id", id.trim());
            if (p != null) {
                products.add(p);
            }
        }
        return products;
    }

    private static JsonObject productByPartNumber(String partNumber) {
        if (partNumber == null) {
            return null;
        }
        String wanted = partNumber.toUpperCase(Locale.ROOT);
        for (JsonElement e : seedProducts()) {
            JsonObject p = e.getAsJsonObject();
            String reference = p.get("reference").getAsString().toUpperCase(Locale.ROOT);
            if (wanted.equals(reference) || wanted.startsWith(reference)) {
                return p;
            }
        }
        return null;
    }

    private static JsonObject productList(List<JsonObject> products) {
        JsonArray array = new JsonArray();
        for (JsonObject p : products) {
            array.add(p);
        }
        JsonObject body = new JsonObject();
        body.add("products", array);
        return body;
    }

    private static <T> List<T> page(List<T> all, String offset, String limit) {
        int from = offset != null ? Math.max(0, Integer.parseInt(offset)) : 0;
        int to = limit != null ? Math.min(all.size(), from + Integer.parseInt(limit)) : all.size();
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, to));
    }

    /** A seed product as a ProductBundleDTO, listed in the category (or its first one). */
    public static JsonObject productDto(JsonObject seed, Long listedInCategoryId) {
        long categoryId = listedInCategoryId != null ? listedInCategoryId
                : seed.getAsJsonArray("categoryIds").get(0).getAsLong();
        String reference = seed.get("reference").getAsString();
        JsonObject dto = new JsonObject();
        dto.add("id", seed.get("id"));
        dto.add("name", seed.get("name"));
        dto.add("nameEn", seed.get("name"));
        dto.addProperty("type", "Product");
        dto.addProperty("kind", "Wear");
        dto.addProperty("categoryId", categoryId);
        dto.addProperty("onSpecial", false);
        dto.addProperty("isCustomizable", false);
        dto.add("attributes", new JsonArray());
        dto.add("tags", new JsonArray());
        dto.add("bundleProductSummaries", new JsonArray());

        JsonArray colors = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("colors")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject color = new JsonObject();
            color.add("id", c.get("id"));
            color.add("name", c.get("name"));
            color.add("image", imageDto(c.getAsJsonObject("image")));
            JsonArray sizes = new JsonArray();
            for (JsonElement s : c.getAsJsonArray("sizes")) {
                JsonObject size = s.getAsJsonObject();
                JsonObject sizeDto = new JsonObject();
                sizeDto.add("sku", size.get("sku"));
                sizeDto.add("name", size.get("name"));
                sizeDto.addProperty("price", size.get("price").getAsString());
                sizeDto.add("oldPrice", size.get("oldPrice") == null || size.get("oldPrice").isJsonNull()
                        ? JsonNull.INSTANCE : new JsonPrimitive(size.get("oldPrice").getAsString()));
                sizeDto.addProperty("partnumber", reference + c.get("id").getAsString() + size.get("name").getAsString());
                sizeDto.add("isBuyable", size.get("isBuyable"));
                sizes.add(sizeDto);
            }
            color.add("sizes", sizes);
            colors.add(color);
        }
        JsonObject detail = new JsonObject();
        detail.add("description", seed.get("description"));
        detail.add("longDescription", seed.get("description"));
        detail.addProperty("reference", reference);
        detail.addProperty("displayReference", reference);
        detail.add("colors", colors);
        dto.add("detail", detail);
        if (colors.size() > 0) {
            dto.add("image", colors.get(0).getAsJsonObject().get("image"));
        }
        return dto;
    }

    private static JsonObject imageDto(JsonObject seedImage) {
        JsonObject image = new JsonObject();
        image.add("url", seedImage.get("url"));
        image.addProperty("timestamp", "1");
        JsonArray type = new JsonArray();
        type.add(seedImage.has("type") ? seedImage.get("type").getAsString() : "image");
        image.add("type", type);
        return image;
    }

    /** The stock of a seed product in ProductStockListResponseDTO's StockDTO names. */
    private static JsonObject stockDto(JsonObject seed) {
        JsonArray units = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("colors")) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("sizes")) {
                JsonObject size = s.getAsJsonObject();
                JsonObject unit = new JsonObject();
                unit.add("id", size.get("sku"));
                unit.add("availability", size.get("availability"));
                int stock = size.get("stock").getAsInt();
                unit.add("typeThreshold", stock > 0 && stock <= 2 ? new JsonPrimitive("LOW_STOCK") : JsonNull.INSTANCE);
                units.add(unit);
            }
        }
        JsonObject dto = new JsonObject();
        dto.add("productId", seed.get("id"));
        dto.add("stocks", units);
        return dto;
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

    /** A product in DocDTO names. */
    private static JsonObject docDto(JsonObject seed) {
        JsonObject firstColor = seed.getAsJsonArray("colors").get(0).getAsJsonObject();
        JsonObject firstSize = firstColor.getAsJsonArray("sizes").get(0).getAsJsonObject();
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
        doc.addProperty("price", firstSize.get("price").getAsString());
        doc.addProperty("categoryId", seed.getAsJsonArray("categoryIds").get(0).getAsLong());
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
            for (JsonElement e : categoryTree()) {
                for (JsonElement s : e.getAsJsonObject().getAsJsonArray("subcategories")) {
                    titles.add(s.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT));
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
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * PhysicalStoresResponseDTO: closerStores are the stores within the radius (km) of the
     * coordinates, nearest first, or those whose name or city holds the text; at most maxResults.
     */
    static JsonObject physicalStores(Double latitude, Double longitude, String search, Integer maxResults, Integer radiusKm) {
        List<JsonObject> stores = new ArrayList<>();
        for (JsonElement e : Seed.object("physical-stores.json").getAsJsonArray("physicalStores")) {
            JsonObject store = e.getAsJsonObject();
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
        body.add("favouriteStores", new JsonArray());
        body.add("lastUsedStores", new JsonArray());
        return body;
    }
}

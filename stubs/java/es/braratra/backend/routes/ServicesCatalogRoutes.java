/*
 * Backend stand-in routes of part SERVICES: the catalogue of a store. The categories are the seed
 * categories.json; the products are the seed products.json, served with the Gson names of the
 * app's ProductBundleDTO (a product with its detail, colours and sizes); the stock of each size is
 * the seed's "stock"/"availability". Spots are kept in memory (State table "spots": key to value).
 * The Meccano recommendations (the store's MECC_RECOMENDATIONS_URL, "{server}meccano/recommendations"
 * in the seed data) are the other seed products on sale (a size in stock, or back soon), those
 * sharing a category with the product asked first.
 */
package es.braratra.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import es.braratra.backend.Exchange;
import es.braratra.backend.Reply;
import es.braratra.backend.Router;
import es.braratra.backend.Routes;
import es.braratra.backend.Seed;
import es.braratra.backend.State;

import java.util.ArrayList;
import java.util.List;

public class ServicesCatalogRoutes implements Routes {

    private static final String CATALOG = "catalog/store/{storeId}/{catalogId}/";

    @Override
    public void register(Router r) {
        // CategoryWs.getCategoryList: the store's (a seed category with "storeIds" is only those stores')
        r.get(CATALOG + "category", ex -> {
            JsonObject body = new JsonObject();
            body.add("categories", ofStore(categories(), ex.longParam("storeId")));
            return Reply.json(body);
        });
        // CategoryWs.getCategory
        r.get(CATALOG + "category/{categoryId}", ex -> {
            JsonObject category = findCategory(categories(), ex.longParam("categoryId"));
            return category != null ? Reply.json(category)
                    : Reply.error(404, "_ERR_CATEGORY_NOT_FOUND", "No category " + ex.param("categoryId"));
        });
        // ProductWs.getProductList: the products of the category and of its subcategories, a page
        // when offset and limit are given
        r.get(CATALOG + "category/{categoryId}/product", ex -> {
            JsonObject category = findCategory(categories(), ex.longParam("categoryId"));
            if (category == null) {
                return Reply.error(404, "_ERR_CATEGORY_NOT_FOUND", "No category " + ex.param("categoryId"));
            }
            List<Long> ids = new ArrayList<>();
            collectIds(category, ids);
            JsonArray products = new JsonArray();
            for (JsonElement e : seedProducts()) {
                JsonObject product = e.getAsJsonObject();
                for (JsonElement c : product.getAsJsonArray("categoryIds")) {
                    if (ids.contains(c.getAsLong())) {
                        products.add(toBundle(product, ex.longParam("categoryId")));
                        break;
                    }
                }
            }
            return Reply.json(productList(page(products, ex.query("offset"), ex.query("limit"))));
        });
        // ProductWs.getProductDetail
        r.get(CATALOG + "category/{categoryId}/product/{productId}/detail", ex -> {
            JsonObject product = Seed.find(seedProducts(), "id", ex.param("productId"));
            if (product == null) {
                return Reply.error(404, "_ERR_PRODUCT_NOT_FOUND", "No product " + ex.param("productId"));
            }
            return Reply.json(toBundle(product, ex.longParam("categoryId")));
        });
        // ProductWs.getProductListWithDetail: seed products, and the seed's sets as bundles (the
        // CMS's bundle carousel)
        r.get(CATALOG + "productsArray", ex -> {
            JsonArray products = new JsonArray();
            for (Long id : ids(ex.query("productIds"))) {
                JsonObject product = Seed.find(seedProducts(), "id", id);
                JsonObject set = Seed.find(Seed.object("product-extras.json").getAsJsonArray("bundles"), "id", id);
                if (product != null) {
                    products.add(toBundle(product, 0L));
                } else if (set != null) {
                    products.add(ProductRoutes.toBundleOfSet(set, 0L));
                }
            }
            return Reply.json(productList(products));
        });
        // ProductWs.getProductByPartNumber: the part number starts with the product's reference
        r.get(CATALOG + "product/partnumber/{partNumber}", ex -> {
            JsonObject product = byPartNumber(ex.param("partNumber"));
            return product != null ? Reply.json(toBundle(product, 0L))
                    : Reply.error(404, "_ERR_PRODUCT_NOT_FOUND", "No product " + ex.param("partNumber"));
        });
        // ProductWs.getProductBundleColorsByPartnumber
        r.get(CATALOG + "product/partnumber/{partNumber}/colors", ex -> {
            JsonObject product = byPartNumber(ex.param("partNumber"));
            JsonObject body = new JsonObject();
            body.add("colors", product != null ? colors(product) : new JsonArray());
            return Reply.json(body);
        });
        // ProductWs.getProductsStock
        r.get(CATALOG + "product/stock", ex -> {
            JsonArray stocks = new JsonArray();
            for (Long id : ids(ex.query("productIds"))) {
                JsonObject product = Seed.find(seedProducts(), "id", id);
                if (product != null) {
                    stocks.add(stock(product));
                }
            }
            JsonObject body = new JsonObject();
            body.add("stocks", stocks);
            return Reply.json(body);
        });
        // ProductWs.getCategoryStock
        r.get(CATALOG + "category/{categoryId}/product/stock", ex -> {
            JsonObject category = findCategory(categories(), ex.longParam("categoryId"));
            List<Long> ids = new ArrayList<>();
            if (category != null) {
                collectIds(category, ids);
            }
            JsonArray stocks = new JsonArray();
            for (JsonElement e : seedProducts()) {
                JsonObject product = e.getAsJsonObject();
                for (JsonElement c : product.getAsJsonArray("categoryIds")) {
                    if (ids.contains(c.getAsLong())) {
                        stocks.add(stock(product));
                        break;
                    }
                }
            }
            JsonObject body = new JsonObject();
            body.add("stocks", stocks);
            return Reply.json(body);
        });
        // MeccanoWs.recommendation: products on sale (a size in stock, or back soon) other than the
        // one asked (tmocacoca, a part number) and than those excluded (part numbers), those of its
        // categories (or of category) first, at most count
        r.get("/meccano/recommendations", ex -> {
            JsonObject asked = byPartNumber(ex.query("tmocacoca"));
            if (asked == null) {
                return Reply.error(404, "_ERR_PRODUCT_NOT_FOUND", "No product " + ex.query("tmocacoca"));
            }
            List<String> excluded = new ArrayList<>();
            excluded.add(modelQuality(asked.get("reference").getAsString()));
            for (String exclude : ex.queries("exclude")) {
                for (String partNumber : exclude.split(",")) {
                    excluded.add(modelQuality(partNumber.trim()));
                }
            }
            List<Long> categoryIds = new ArrayList<>();
            for (JsonElement c : asked.getAsJsonArray("categoryIds")) {
                categoryIds.add(c.getAsLong());
            }
            if (ex.query("category") != null) {
                categoryIds.add(Long.parseLong(ex.query("category")));
            }
            List<JsonObject> sameCategory = new ArrayList<>();
            List<JsonObject> others = new ArrayList<>();
            for (JsonElement e : seedProducts()) {
                JsonObject product = e.getAsJsonObject();
                if (!excluded.contains(modelQuality(product.get("reference").getAsString())) && onSale(product)) {
                    boolean shared = false;
                    for (JsonElement c : product.getAsJsonArray("categoryIds")) {
                        shared |= categoryIds.contains(c.getAsLong());
                    }
                    (shared ? sameCategory : others).add(product);
                }
            }
            sameCategory.addAll(others);
            int count = ex.query("count") != null ? Integer.parseInt(ex.query("count")) : sameCategory.size();
            JsonArray items = new JsonArray();
            for (JsonObject product : sameCategory.subList(0, Math.min(count, sameCategory.size()))) {
                items.add(toBundle(product, 0L));
            }
            JsonObject body = new JsonObject();
            body.add("items", items);
            return Reply.json(body);
        });
        // SpotWs.getMSpot: the spots set in the State table "spots" (none by default)
        r.get("catalog/store/{storeId}/spot", ex -> {
            JsonArray spots = new JsonArray();
            Object value = State.table("spots").get(ex.query("spot"));
            if (value != null) {
                JsonObject spot = new JsonObject();
                spot.addProperty("key", ex.query("spot"));
                spot.addProperty("value", String.valueOf(value));
                spots.add(spot);
            }
            JsonObject body = new JsonObject();
            body.add("spots", spots);
            return Reply.json(body);
        });
    }

    static JsonArray categories() {
        return Seed.object("categories.json").getAsJsonArray("categories");
    }

    /** The categories (and, below, subcategories) that are not limited to other stores than storeId. */
    private static JsonArray ofStore(JsonArray categories, long storeId) {
        JsonArray kept = new JsonArray();
        for (JsonElement e : categories) {
            JsonObject category = e.getAsJsonObject();
            JsonElement stores = category.get("storeIds");
            if (stores == null || stores.getAsJsonArray().contains(new JsonPrimitive(storeId))) {
                JsonElement subcategories = category.get("subcategories");
                if (subcategories != null && subcategories.isJsonArray()) {
                    category.add("subcategories", ofStore(subcategories.getAsJsonArray(), storeId));
                }
                kept.add(category);
            }
        }
        return kept;
    }

    static JsonArray seedProducts() {
        return Seed.object("products.json").getAsJsonArray("products");
    }

    static JsonObject findCategory(JsonArray categories, long id) {
        for (JsonElement e : categories) {
            JsonObject category = e.getAsJsonObject();
            if (category.get("id").getAsLong() == id) {
                return category;
            }
            JsonElement subcategories = category.get("subcategories");
            if (subcategories != null && subcategories.isJsonArray()) {
                JsonObject found = findCategory(subcategories.getAsJsonArray(), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectIds(JsonObject category, List<Long> ids) {
        ids.add(category.get("id").getAsLong());
        JsonElement subcategories = category.get("subcategories");
        if (subcategories != null && subcategories.isJsonArray()) {
            for (JsonElement e : subcategories.getAsJsonArray()) {
                collectIds(e.getAsJsonObject(), ids);
            }
        }
    }

    static List<Long> ids(String commaSeparated) {
        List<Long> ids = new ArrayList<>();
        if (commaSeparated != null) {
            for (String id : commaSeparated.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(Long.parseLong(id.trim()));
                }
            }
        }
        return ids;
    }

    static JsonObject byPartNumber(String partNumber) {
        for (JsonElement e : seedProducts()) {
            JsonObject product = e.getAsJsonObject();
            if (partNumber != null && modelQuality(partNumber).equals(modelQuality(product.get("reference").getAsString()))) {
                return product;
            }
        }
        return null;
    }

    /**
     * The part number of a seed product's colour as the app reads it: the reference's type, model
     * and quality (its first eight characters without the leading 'C'), the colour id, a hyphen and
     * the season (e.g. "C02001300001-V2026" in colour "712" gives "02001300712-V2026").
     */
    static String partNumber(JsonObject product, String colorId) {
        String reference = product.get("reference").getAsString();
        return modelQuality(reference) + colorId + reference.substring(reference.indexOf('-'));
    }

    /** The type, model and quality of a reference or part number: its first 8 characters without a leading 'C'. */
    static String modelQuality(String code) {
        String bare = code.startsWith("C") ? code.substring(1) : code;
        return bare.length() < 8 ? bare : bare.substring(0, 8);
    }

    /** The reference as the app shows it, model / quality: "C02001300001-V2026" gives "2001/300". */
    static String displayReference(String reference) {
        String modelQuality = modelQuality(reference);
        return modelQuality.substring(1, 5) + "/" + modelQuality.substring(5);
    }

    /** The colour id of a part number (the 3 characters after the model and quality), or "". */
    static String colorOf(String partNumber) {
        String bare = partNumber.startsWith("C") ? partNumber.substring(1) : partNumber;
        return bare.length() < 11 ? "" : bare.substring(8, 11);
    }

    /** The seed size with that sku (any product, any colour), or null. */
    static JsonObject sizeBySku(long sku) {
        for (JsonElement e : seedProducts()) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("colors")) {
                for (JsonElement s : c.getAsJsonObject().getAsJsonArray("sizes")) {
                    if (s.getAsJsonObject().get("sku").getAsLong() == sku) {
                        return s.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The seed product and colour of a sku: {product, color}, or null. */
    static JsonObject[] productOfSku(long sku) {
        for (JsonElement e : seedProducts()) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("colors")) {
                for (JsonElement s : c.getAsJsonObject().getAsJsonArray("sizes")) {
                    if (s.getAsJsonObject().get("sku").getAsLong() == sku) {
                        return new JsonObject[]{e.getAsJsonObject(), c.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    private static JsonArray page(JsonArray products, String offset, String limit) {
        if (offset == null || limit == null) {
            return products;
        }
        int from = Integer.parseInt(offset);
        int to = Math.min(products.size(), from + Integer.parseInt(limit));
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            page.add(products.get(i));
        }
        return page;
    }

    private static JsonObject productList(JsonArray products) {
        JsonObject body = new JsonObject();
        body.add("products", products);
        return body;
    }

    /** A seed product as the app's ProductBundleDTO. */
    static JsonObject toBundle(JsonObject product, long categoryId) {
        JsonObject bundle = new JsonObject();
        bundle.add("id", product.get("id"));
        bundle.add("name", product.get("name"));
        bundle.add("nameEn", product.get("name"));
        bundle.addProperty("type", "Product");
        bundle.addProperty("kind", "Wear");
        bundle.addProperty("productType", "Product");
        bundle.addProperty("categoryId", categoryId > 0 ? categoryId : product.getAsJsonArray("categoryIds").get(0).getAsLong());
        if (product.has("attributes")) {
            bundle.add("attributes", product.get("attributes"));
        }
        if (product.has("backSoon")) {
            bundle.add("backSoon", product.get("backSoon"));
        }
        JsonObject detail = new JsonObject();
        detail.add("description", product.get("name"));
        detail.add("longDescription", product.get("description"));
        detail.add("reference", product.get("reference"));
        detail.addProperty("displayReference", displayReference(product.get("reference").getAsString()));
        detail.add("colors", colors(product));
        detail.add("relatedProducts", new JsonArray());
        bundle.add("detail", detail);
        return bundle;
    }

    /** The seed colours as the app's ColorDTO: an image with its url, sizes with their price. */
    private static JsonArray colors(JsonObject product) {
        JsonArray colors = new JsonArray();
        for (JsonElement e : product.getAsJsonArray("colors")) {
            JsonObject seedColor = e.getAsJsonObject();
            JsonObject color = new JsonObject();
            color.add("id", seedColor.get("id"));
            color.add("name", seedColor.get("name"));
            JsonObject image = new JsonObject();
            JsonObject seedImage = seedColor.getAsJsonObject("image");
            image.add("url", seedImage.get("url"));
            image.addProperty("timestamp", "1700000000000");
            JsonArray type = new JsonArray();
            type.add(seedImage.get("type"));
            image.add("type", type);
            // The picture's other views (aux images), from which the app builds a product's image URLs.
            JsonArray aux = new JsonArray();
            aux.add("1");
            aux.add("2");
            image.add("aux", aux);
            color.add("image", image);
            JsonArray sizes = new JsonArray();
            for (JsonElement s : seedColor.getAsJsonArray("sizes")) {
                JsonObject seedSize = s.getAsJsonObject();
                JsonObject size = new JsonObject();
                size.add("sku", seedSize.get("sku"));
                size.add("name", seedSize.get("name"));
                size.add("mastersSizeId", seedSize.get("mastersSizeId"));
                size.addProperty("price", seedSize.get("price").getAsString());
                JsonElement oldPrice = seedSize.get("oldPrice");
                if (oldPrice != null && !oldPrice.isJsonNull()) {
                    size.addProperty("oldPrice", oldPrice.getAsString());
                }
                size.addProperty("partnumber", partNumber(product, seedColor.get("id").getAsString()));
                size.add("isBuyable", seedSize.get("isBuyable"));
                sizes.add(size);
            }
            color.add("sizes", sizes);
            colors.add(color);
        }
        return colors;
    }

    /** Whether the product can be had: a size in stock, or the product back soon. */
    private static boolean onSale(JsonObject product) {
        if (product.has("backSoon") && product.get("backSoon").getAsBoolean()) {
            return true;
        }
        for (JsonElement c : product.getAsJsonArray("colors")) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("sizes")) {
                if (s.getAsJsonObject().get("stock").getAsInt() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The stock of each size of a seed product (StockDTO). */
    private static JsonObject stock(JsonObject product) {
        JsonObject stock = new JsonObject();
        stock.add("productId", product.get("id"));
        JsonArray units = new JsonArray();
        for (JsonElement c : product.getAsJsonArray("colors")) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("sizes")) {
                JsonObject seedSize = s.getAsJsonObject();
                JsonObject unit = new JsonObject();
                unit.add("id", seedSize.get("sku"));
                unit.add("availability", seedSize.get("availability"));
                int quantity = seedSize.get("stock").getAsInt();
                if (quantity > 0 && quantity <= 2) {
                    unit.addProperty("typeThreshold", "LOW");
                }
                units.add(unit);
            }
        }
        stock.add("stocks", units);
        return stock;
    }
}

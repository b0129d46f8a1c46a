/*
 * Backend stand-in routes of part PRODUCT: the product detail with what hangs off it. The seed is
 * product-extras.json: the bundles (sets of seed products), the customizable products (their
 * XMedia with the customizable areas), the related products of each product, the store's
 * customization config, the size guide and shipping and returns spots and the care / composition / ingredients of some
 * products, and the XMedia of one with a video ("info"). The detail of any other product is the
 * catalogue's (ServicesCatalogRoutes) with its related products, its info and two pictures of each
 * colour added. The visual search
 * (Wide Eyes) answers from the seed catalogue. Stock notices are kept in
 * memory (State table "stockNotifications": one JSON object per notice, by id).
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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class ProductRoutes implements Routes {

    private static final String CATALOG = "catalog/store/{storeId}/{catalogId}/";
    private static final String FONTS = "itxwebstandard/fuentes/custom/{file}";

    @Override
    public void register(Router r) {
        // ProductWs.getProductDetail: bundles and customizable products of the seed, and the
        // related products of every product
        r.get(CATALOG + "category/{categoryId}/product/{productId}/detail", ProductRoutes::detail);
        // ProductWs.notifyProductStock: an e-mail to tell when a size is in stock again
        r.post(CATALOG + "product/{productId}/stock/notification", ex -> {
            JsonObject request = ex.jsonObject();
            if (!request.has("email") || request.get("email").getAsString().trim().isEmpty() || !request.has("sku")) {
                return Reply.error(400, "_ERR_NOTIFICATION_INVALID", "An e-mail and a size are needed");
            }
            if (ServicesCatalogRoutes.sizeBySku(request.get("sku").getAsLong()) == null) {
                return Reply.error(404, "_ERR_SKU_NOT_FOUND", "No size " + request.get("sku"));
            }
            JsonObject notice = request.deepCopy();
            notice.addProperty("id", State.nextId());
            notice.addProperty("productId", ex.longParam("productId"));
            notice.addProperty("storeId", ex.longParam("storeId"));
            State.table("stockNotifications").put(notice.get("id").getAsString(), notice);
            return Reply.ok();
        });
        // WideEyesWs.getStaticWideEyeByPost (visual search, on its own host): the products like
        // the one of the uid ("<productId>-<colorId>") from the seed catalogue by its own
        // attributes: SearchById gives the others of its category, RecommendById (the look) the
        // products of the other categories of its section (the same hundreds of category id)
        r.post("/v4/SearchById", ex -> Reply.json(visualSearch(ex.jsonObject(), true)));
        r.post("/v2/RecommendById", ex -> Reply.json(visualSearch(ex.jsonObject(), false)));
        // CustomizeProductsWs.getProductCustomizationConfig
        r.get("catalog/store/{storeId}/customizations", ex -> Reply.json(extras().getAsJsonObject("customizations")));
        // FileDownloadWs.downloadFile of DownloadStaticFontsUseCase: "<staticUrl>/itxwebstandard/
        // fuentes/custom/<font>.ttf" (the static URL ends with '/', so the path may hold "//")
        r.get("/static/" + FONTS, ProductRoutes::font);
        r.get("/static/{gap}/" + FONTS, ProductRoutes::font);
        // SpotWs.getMSpot: the spots of the seed (size guides, welcome discount, a product's shipping and returns
        // texts: a text as it is, the others as JSON); any other spot as the catalogue keeps it (State table "spots")
        r.get("catalog/store/{storeId}/spot", ex -> {
            String key = ex.query("spot");
            JsonObject seedSpots = extras().getAsJsonObject("spots");
            Object value = key != null && seedSpots.has(key)
                    ? (seedSpots.get(key).isJsonPrimitive() ? seedSpots.get(key).getAsString() : Reply.GSON.toJson(seedSpots.get(key)))
                    : State.table("spots").get(key);
            JsonArray spots = new JsonArray();
            if (value != null) {
                JsonObject spot = new JsonObject();
                spot.addProperty("key", key);
                spot.addProperty("value", String.valueOf(value));
                spots.add(spot);
            }
            JsonObject body = new JsonObject();
            body.add("spots", spots);
            return Reply.json(body);
        });
    }

    /** A WideEyesRelatedDTO: "similars" with the uid of each product found (its first colour). */
    static JsonObject visualSearch(JsonObject request, boolean similar) {
        JsonArray similars = new JsonArray();
        String uid = request.has("uid") ? request.get("uid").getAsString() : "";
        String productId = uid.contains("-") ? uid.substring(0, uid.indexOf('-')) : uid;
        JsonArray products = ServicesCatalogRoutes.seedProducts();
        JsonObject product = productId.matches("[0-9]+") ? Seed.find(products, "id", Long.parseLong(productId)) : null;
        if (product != null) {
            long category = product.getAsJsonArray("categoryIds").get(0).getAsLong();
            for (JsonElement e : products) {
                JsonObject other = e.getAsJsonObject();
                long otherCategory = other.getAsJsonArray("categoryIds").get(0).getAsLong();
                boolean matches = similar ? otherCategory == category
                        : otherCategory != category && otherCategory / 100 == category / 100;
                if (matches && other.get("id").getAsLong() != product.get("id").getAsLong()) {
                    JsonObject found = new JsonObject();
                    found.add("productId", other.get("id"));
                    found.addProperty("uid", other.get("id").getAsString() + "-"
                            + other.getAsJsonArray("colors").get(0).getAsJsonObject().get("id").getAsString());
                    similars.add(found);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("recommendations", new JsonArray());
        body.add("similars", similars);
        return body;
    }

    private static JsonObject extras() {
        return Seed.object("product-extras.json");
    }

    private static MockResponse detail(Exchange ex) {
        long productId = ex.longParam("productId");
        long categoryId = ex.longParam("categoryId");
        JsonObject bundle = Seed.find(extras().getAsJsonArray("bundles"), "id", productId);
        if (bundle != null) {
            return Reply.json(toBundleOfSet(bundle, categoryId));
        }
        JsonObject product = Seed.find(ServicesCatalogRoutes.seedProducts(), "id", productId);
        if (product == null) {
            return Reply.error(404, "_ERR_PRODUCT_NOT_FOUND", "No product " + productId);
        }
        return Reply.json(withExtras(ServicesCatalogRoutes.toBundle(product, categoryId), productId));
    }

    /** The catalogue's detail with the related products and, for a customizable one, its XMedia. */
    private static JsonObject withExtras(JsonObject bundle, long productId) {
        JsonObject extras = extras();
        JsonObject detail = bundle.getAsJsonObject("detail");
        JsonArray related = new JsonArray();
        JsonElement relatedIds = extras.getAsJsonObject("related").get(String.valueOf(productId));
        if (relatedIds != null) {
            for (JsonElement id : relatedIds.getAsJsonArray()) {
                JsonObject relatedProduct = Seed.find(ServicesCatalogRoutes.seedProducts(), "id", id.getAsLong());
                if (relatedProduct != null) {
                    related.add(ServicesCatalogRoutes.toBundle(relatedProduct, 0L));
                }
            }
        }
        detail.add("relatedProducts", related);
        // the detail shows two pictures of each colour (the image's "aux" ones)
        for (JsonElement color : detail.getAsJsonArray("colors")) {
            JsonArray aux = new JsonArray();
            aux.add("1");
            aux.add("2");
            color.getAsJsonObject().getAsJsonObject("image").add("aux", aux);
        }
        // care, composition, ingredients, warnings, Join Life: as the seed's "info" holds them
        JsonElement info = extras.getAsJsonObject("info").get(String.valueOf(productId));
        if (info != null) {
            for (Map.Entry<String, JsonElement> entry : info.getAsJsonObject().entrySet()) {
                detail.add(entry.getKey(), entry.getValue());
            }
        }
        JsonElement customizable = extras.getAsJsonObject("customizable").get(String.valueOf(productId));
        if (customizable != null) {
            JsonObject custom = customizable.getAsJsonObject();
            bundle.addProperty("isCustomizable", true);
            bundle.add("section", custom.get("section"));
            bundle.add("attributes", custom.get("attributes"));
            detail.add("xmedia", custom.get("xmedia"));
            detail.add("xmediaDefaultSet", custom.get("xmediaDefaultSet"));
        }
        return bundle;
    }

    /** A set of the seed as the app's ProductBundleDTO: a bundle whose products are seed products. */
    static JsonObject toBundleOfSet(JsonObject set, long categoryId) {
        JsonObject bundle = new JsonObject();
        bundle.add("id", set.get("id"));
        bundle.add("name", set.get("name"));
        bundle.add("nameEn", set.get("name"));
        bundle.addProperty("type", "BundleBean");
        bundle.addProperty("productType", "BundleBean");
        bundle.addProperty("kind", "Wear");
        bundle.add("bundleType", set.get("bundleType"));
        bundle.addProperty("categoryId", categoryId > 0 ? categoryId : set.getAsJsonArray("categoryIds").get(0).getAsLong());
        JsonArray members = new JsonArray();
        List<JsonObject> memberColors = new ArrayList<>();
        for (JsonElement id : set.getAsJsonArray("products")) {
            JsonObject product = Seed.find(ServicesCatalogRoutes.seedProducts(), "id", id.getAsLong());
            if (product != null) {
                JsonObject member = ServicesCatalogRoutes.toBundle(product, bundle.get("categoryId").getAsLong());
                members.add(member);
                memberColors.add(member.getAsJsonObject("detail").getAsJsonArray("colors").get(0).getAsJsonObject());
            }
        }
        bundle.add("bundleProductSummaries", members);
        JsonObject detail = new JsonObject();
        detail.add("description", set.get("name"));
        detail.add("longDescription", set.get("description"));
        detail.add("reference", set.get("reference"));
        detail.addProperty("displayReference", ServicesCatalogRoutes.displayReference(set.get("reference").getAsString()));
        // The set's colour: its own image, every size of its products
        JsonObject color = new JsonObject();
        color.addProperty("id", memberColors.isEmpty() ? "000" : memberColors.get(0).get("id").getAsString());
        color.add("name", set.get("name"));
        JsonObject image = new JsonObject();
        image.add("url", set.getAsJsonObject("image").get("url"));
        image.addProperty("timestamp", "1700000000000");
        JsonArray type = new JsonArray();
        type.add(set.getAsJsonObject("image").get("type"));
        image.add("type", type);
        color.add("image", image);
        JsonArray sizes = new JsonArray();
        for (JsonObject memberColor : memberColors) {
            sizes.addAll(memberColor.getAsJsonArray("sizes"));
        }
        color.add("sizes", sizes);
        JsonArray colors = new JsonArray();
        colors.add(color);
        detail.add("colors", colors);
        detail.add("relatedProducts", new JsonArray());
        bundle.add("detail", detail);
        return bundle;
    }

    /** A font file of the seed (backend/fonts): the static fonts above and the CMS base's fonts (CmsRoutes). */
    static MockResponse font(Exchange ex) {
        String file = ex.param("file");
        try (InputStream in = ProductRoutes.class.getResourceAsStream("/backend/fonts/" + file)) {
            if (in == null) {
                return Reply.error(404, "_ERR_NO_FONT", file);
            }
            return new MockResponse().setHeader("Content-Type", "font/ttf").setBody(new Buffer().write(in.readAllBytes()));
        } catch (IOException e) {
            return Reply.error(500, "_ERR_NO_FONT", file);
        }
    }

    /** The stock notices the backend keeps, oldest first. */
    public static List<JsonObject> stockNotifications() {
        List<JsonObject> notices = new ArrayList<>();
        for (Map.Entry<String, Object> entry : State.table("stockNotifications").entrySet()) {
            notices.add((JsonObject) entry.getValue());
        }
        notices.sort((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()));
        return notices;
    }
}

/*
 * Backend stand-in routes of part SERVICES: the user's shop cart and wish cart (by store and user:
 * the session's user id, or "anonymous"), in memory (State.carts()), with the Gson names of the
 * app's ShopCartDTO and CartItemDTO. A line is a size (sku) of a seed product; its price and
 * totals are the seed's, in cents. Confirming the cart makes an order of it (State.orders()).
 */
package es.braratra.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import es.braratra.backend.Exchange;
import es.braratra.backend.Reply;
import es.braratra.backend.Router;
import es.braratra.backend.Routes;
import es.braratra.backend.State;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;

public class ServicesCartRoutes implements Routes {

    private static final String ORDER = "order/store/{storeId}/";

    @Override
    public void register(Router r) {
        // CartWs.getShoppingCart
        r.get(ORDER + "current", ex -> Reply.json(cart(ex, "cart")));
        // CartWs.addItemsToCart: a sku already in the cart adds up its quantity
        r.post(ORDER + "current/item", ex -> {
            JsonObject cart = cart(ex, "cart");
            for (JsonElement e : requestItems(ex)) {
                JsonObject item = e.getAsJsonObject();
                long sku = item.get("sku").getAsLong();
                long quantity = item.has("quantity") && !item.get("quantity").isJsonNull() ? item.get("quantity").getAsLong() : 1;
                if (ServicesCatalogRoutes.sizeBySku(sku) == null) {
                    return Reply.error(400, "_ERR_SKU_NOT_FOUND", "No size " + sku);
                }
                JsonObject line = lineBySku(cart, sku);
                if (line != null) {
                    line.addProperty("quantity", line.get("quantity").getAsLong() + quantity);
                } else {
                    JsonObject added = newLine(sku, quantity);
                    // a customized line keeps its texts (CartItemDTO.customizations)
                    if (item.has("customizations")) {
                        added.add("customizations", item.get("customizations"));
                    }
                    cart.getAsJsonArray("items").add(added);
                }
            }
            return Reply.json(withTotals(cart));
        });
        // CartWs.updateItemCart: by line id (else sku) the quantity (0 removes) and the size (sku)
        r.put(ORDER + "current/item", ex -> {
            JsonObject cart = cart(ex, "cart");
            MockResponse error = update(cart, requestItems(ex));
            return error != null ? error : Reply.json(withTotals(cart));
        });
        // CartWs.getWishCart
        r.get(ORDER + "wishlist", ex -> Reply.json(cart(ex, "wish")));
        // CartWs.updateWishCart: adds the skus (a quantity of 0 removes one)
        r.put(ORDER + "wishlist", ex -> {
            JsonObject wish = cart(ex, "wish");
            for (JsonElement e : requestItems(ex)) {
                JsonObject item = e.getAsJsonObject();
                long sku = item.get("sku").getAsLong();
                long quantity = item.has("quantity") && !item.get("quantity").isJsonNull() ? item.get("quantity").getAsLong() : 1;
                JsonObject line = lineBySku(wish, sku);
                if (quantity <= 0) {
                    if (line != null) {
                        wish.getAsJsonArray("items").remove(line);
                    }
                } else if (line == null && ServicesCatalogRoutes.sizeBySku(sku) != null) {
                    wish.getAsJsonArray("items").add(newLine(sku, 1));
                }
            }
            return Reply.json(withTotals(wish));
        });
        // Confirms the cart: it becomes an order of the user, and the cart is empty again
        r.post(ORDER + "current/checkout", ex -> {
            JsonObject cart = cart(ex, "cart");
            if (cart.getAsJsonArray("items").size() == 0) {
                return Reply.error(400, "_ERR_EMPTY_CART", "The cart is empty");
            }
            JsonObject order = withTotals(cart).deepCopy();
            order.addProperty("id", State.nextId());
            order.addProperty("status", "R");
            order.addProperty("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
            order.addProperty("shippingKind", "delivery");
            State.orders().put(order.get("id").getAsString(), order);
            State.table("orderOwners").put(order.get("id").getAsString(), ex.param("storeId") + ":" + ServicesUserRoutes.userKey(ex));
            State.carts().remove(key(ex, "cart"));
            return Reply.json(order);
        });
    }

    private static String key(Exchange ex, String kind) {
        return kind + ":" + ex.param("storeId") + ":" + ServicesUserRoutes.userKey(ex);
    }

    /** The user's cart (or wish cart) of the store, created on first use. */
    static JsonObject cart(Exchange ex, String kind) {
        return cart(key(ex, kind), kind, ex);
    }

    /**
     * At log-in the cart of the session before (a guest's) joins the user's cart of the store: a
     * size in both adds up its quantities.
     */
    static void carryOver(Exchange ex, JsonObject user) {
        JsonObject guest = (JsonObject) State.carts().remove(key(ex, "cart"));
        if (guest == null) {
            return;
        }
        JsonObject cart = cart("cart:" + ex.param("storeId") + ":" + user.get("userId").getAsString(), "cart", ex);
        for (JsonElement e : guest.getAsJsonArray("items")) {
            JsonObject line = lineBySku(cart, e.getAsJsonObject().get("sku").getAsLong());
            if (line != null) {
                line.addProperty("quantity", line.get("quantity").getAsLong() + e.getAsJsonObject().get("quantity").getAsLong());
            } else {
                cart.getAsJsonArray("items").add(e);
            }
        }
        withTotals(cart);
    }

    private static JsonObject cart(String key, String kind, Exchange ex) {
        return (JsonObject) State.carts().computeIfAbsent(key, k -> {
            JsonObject cart = new JsonObject();
            cart.addProperty("id", State.nextId());
            cart.add("items", new JsonArray());
            cart.addProperty("shippingPrice", 0);
            // a seed user's wish cart starts with the sizes saved in users.json ("wishCart")
            JsonObject user = "wish".equals(kind) ? ServicesUserRoutes.sessionUser(ex) : null;
            if (user != null && user.has("wishCart")) {
                for (JsonElement sku : user.getAsJsonArray("wishCart")) {
                    cart.getAsJsonArray("items").add(newLine(sku.getAsLong(), 1));
                }
            }
            return withTotals(cart);
        });
    }

    private static JsonArray requestItems(Exchange ex) {
        JsonElement items = ex.jsonObject().get("cartItems");
        return items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray();
    }

    private static MockResponse update(JsonObject cart, JsonArray changes) {
        JsonArray lines = cart.getAsJsonArray("items");
        for (JsonElement e : changes) {
            JsonObject change = e.getAsJsonObject();
            JsonObject line = null;
            if (change.has("id") && !change.get("id").isJsonNull()) {
                for (JsonElement l : lines) {
                    if (l.getAsJsonObject().get("id").getAsLong() == change.get("id").getAsLong()) {
                        line = l.getAsJsonObject();
                    }
                }
            } else if (change.has("sku") && !change.get("sku").isJsonNull()) {
                line = lineBySku(cart, change.get("sku").getAsLong());
            }
            if (line == null) {
                return Reply.error(404, "_ERR_CART_ITEM_NOT_FOUND", "No such line in the cart");
            }
            long quantity = change.has("quantity") && !change.get("quantity").isJsonNull()
                    ? change.get("quantity").getAsLong() : line.get("quantity").getAsLong();
            if (quantity <= 0) {
                lines.remove(line);
                continue;
            }
            if (change.has("sku") && !change.get("sku").isJsonNull() && change.get("sku").getAsLong() != line.get("sku").getAsLong()) {
                long sku = change.get("sku").getAsLong();
                if (ServicesCatalogRoutes.sizeBySku(sku) == null) {
                    return Reply.error(400, "_ERR_SKU_NOT_FOUND", "No size " + sku);
                }
                JsonObject replacement = newLine(sku, quantity);
                replacement.add("id", line.get("id"));
                lines.set(indexOf(lines, line), replacement);
            } else {
                line.addProperty("quantity", quantity);
            }
        }
        return null;
    }

    private static int indexOf(JsonArray array, JsonObject element) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == element) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject lineBySku(JsonObject cart, long sku) {
        for (JsonElement e : cart.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("sku").getAsLong() == sku) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A line of a seed size: its product, colour, size and price. */
    private static JsonObject newLine(long sku, long quantity) {
        JsonObject[] productAndColor = ServicesCatalogRoutes.productOfSku(sku);
        JsonObject product = productAndColor[0];
        JsonObject color = productAndColor[1];
        JsonObject size = ServicesCatalogRoutes.sizeBySku(sku);
        JsonObject line = new JsonObject();
        line.addProperty("id", State.nextId());
        line.addProperty("sku", sku);
        line.add("parentId", product.get("id"));
        line.add("categoryId", product.getAsJsonArray("categoryIds").get(0));
        line.addProperty("quantity", quantity);
        line.add("name", product.get("name"));
        line.add("reference", product.get("reference"));
        line.add("displayReference", product.get("reference"));
        line.addProperty("partNumber", ServicesCatalogRoutes.partNumber(product, color.get("id").getAsString()));
        line.add("colorId", color.get("id"));
        line.add("color", color.get("name"));
        line.add("size", size.get("name"));
        line.addProperty("price", size.get("price").getAsInt());
        JsonElement oldPrice = size.get("oldPrice");
        if (oldPrice != null && !oldPrice.isJsonNull()) {
            line.addProperty("oldPrice", oldPrice.getAsString());
        }
        JsonObject image = new JsonObject();
        image.add("url", color.getAsJsonObject("image").get("url"));
        line.add("image", image);
        line.addProperty("isReturnable", true);
        return line;
    }

    /**
     * Sets totalProduct (price by quantity of every line) and totalOrder (plus shipping), and the
     * no-stock error ("indomError" 115) while a line's size is out of stock.
     */
    static JsonObject withTotals(JsonObject cart) {
        long total = 0;
        boolean outOfStock = false;
        for (JsonElement e : cart.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            total += line.get("price").getAsLong() * line.get("quantity").getAsLong();
            JsonObject size = ServicesCatalogRoutes.sizeBySku(line.get("sku").getAsLong());
            outOfStock |= size != null && size.has("availability") && "out_of_stock".equals(size.get("availability").getAsString());
        }
        cart.addProperty("indomError", outOfStock ? "115" : null);
        cart.addProperty("totalProduct", total);
        long shipping = cart.has("shippingPrice") && !cart.get("shippingPrice").isJsonNull() ? cart.get("shippingPrice").getAsLong() : 0;
        cart.addProperty("totalOrder", total + shipping);
        CheckoutRoutes.price(cart);
        return cart;
    }
}

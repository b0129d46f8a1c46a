/*
 * Backend stand-in routes of part CHECKOUT: the checkout of the user's cart (kept by
 * ServicesCartRoutes). Seed data: checkout.json (shipping method groups, payment methods, promotion
 * codes, the amount over which home delivery is free, the identity documents of the address forms).
 *  - shipping: the methods by group (those that reach the postcode asked for: a method may exclude
 *    postcodes) or in one list; choosing one (with an address of the user, a
 *    store or a drop point) puts its price on the cart, and the delivery day and time range the
 *    user chose (requestDeliveryDate, requestDeliveryDateRange) on its shipping, which the order keeps.
 *    Each method tells when each line of the cart arrives with it (deliveryInfoByOrderItem, by line
 *    id): its days plus those of the stock location the line's product leaves from (checkout.json's
 *    stockLocations; the first one for a product no other names), and when the whole cart does
 *    (deliveryInfo: the last line's date, the first line's as its minimum).
 *  - promotions: a known code takes its discount off the products (an adjustment of the cart); an
 *    unknown one is refused (400 _ERR_PROMOTION_NOT_VALID).
 *  - pricing (price, called by ServicesCartRoutes.withTotals): totalOrder = products - discounts +
 *    shipping.
 *  - confirm: orders the cart with its payment (a card needs its number, or the guid of a card the
 *    user saved, and its security code; Klarna its authorisation, Google Pay its token, PSE and
 *    iDEAL one of their banks). Card authorisation stands in for the payment provider and answers
 *    unpaid (NOOK) unless a test calls acceptPayments(); a paid cart becomes an order of the user
 *    (ServicesOrderRoutes serves it, each payment named with its card's last digits) and the cart
 *    is empty again.
 *  - the banks of PSE and iDEAL, Klarna's session of the cart.
 *  - gift options (ticket, message, packing of the SKUs given or of every item), payment modes of a card and click-to-call requests (kept, see clickToCalls()).
 */
package es.braratra.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import es.braratra.backend.Exchange;
import es.braratra.backend.Reply;
import es.braratra.backend.Router;
import es.braratra.backend.Routes;
import es.braratra.backend.Seed;
import es.braratra.backend.State;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;

public class CheckoutRoutes implements Routes {

    private static final String CURRENT = "order/store/{storeId}/current/";

    @Override
    public void register(Router r) {
        // CartWs.getShippingMethodGroups: the groups, priced for the cart
        r.get(CURRENT + "shippingmethod/group", ex -> {
            JsonObject queue = (JsonObject) State.table("checkoutQueue").get("queue");
            if (queue != null) {
                JsonObject busy = new JsonObject();
                busy.addProperty("code", 503);
                busy.addProperty("key", "_ERR_WAITING_ROOM");
                busy.addProperty("description", "The store is busy");
                busy.add("detail", queue);
                return Reply.json(503, busy);
            }
            JsonObject cart = ServicesCartRoutes.cart(ex, "cart");
            String zipCode = ex.query("zipCode");
            JsonArray groups = new JsonArray();
            for (JsonElement g : seed().getAsJsonArray("shippingMethodGroups")) {
                JsonObject group = g.getAsJsonObject().deepCopy();
                JsonArray methods = new JsonArray();
                for (JsonElement m : group.getAsJsonArray("shippingMethods")) {
                    if (reaches(m.getAsJsonObject(), zipCode)) {
                        methods.add(priceMethod(m.getAsJsonObject(), cart));
                    }
                }
                group.add("shippingMethods", methods);
                groups.add(group);
            }
            JsonObject body = new JsonObject();
            body.add("shippingMethodGroups", groups);
            return Reply.json(body);
        });
        // CartWs.getShippingMethods: every method in one list
        r.get(CURRENT + "shippingmethod", ex -> {
            JsonObject cart = ServicesCartRoutes.cart(ex, "cart");
            JsonArray methods = new JsonArray();
            for (JsonObject method : methods()) {
                methods.add(priceMethod(method, cart));
            }
            JsonObject body = new JsonObject();
            body.add("shippingMethods", methods);
            return Reply.json(body);
        });
        // CartWs.setShippingMethod: the cart goes with the method to the address (or the store)
        r.put(CURRENT + "shippingmethod", ex -> {
            JsonObject request = ex.jsonObject();
            JsonObject method = method(request.get("shippingMethodId"));
            if (method == null) {
                return Reply.error(400, "_ERR_SHIPPING_METHOD_NOT_VALID", "There is no such shipping method");
            }
            boolean delivery = "delivery".equals(method.get("kind").getAsString());
            if (delivery && isNull(request.get("addressId"))) {
                return Reply.error(400, "_ERR_ADDRESS_NEEDED", "A home delivery needs an address");
            }
            JsonObject cart = ServicesCartRoutes.cart(ex, "cart");
            JsonObject shipping = new JsonObject();
            shipping.add("shippingMethodId", method.get("id"));
            shipping.add("kind", method.get("kind"));
            shipping.add("dbcode", method.get("dbcode"));
            shipping.add("name", method.get("name"));
            shipping.add("description", method.get("description"));
            shipping.add("price", method.get("price"));
            shipping.add("requestDeliveryDate", request.get("requestDeliveryDate"));
            shipping.add("requestDeliveryDateRange", request.get("requestDeliveryDateRange"));
            cart.add("shipping", shipping);
            cart.add("shippingKind", method.get("kind"));
            cart.add("addressId", request.get("addressId"));
            cart.add("physicalStoreId", request.get("physicalStoreId"));
            cart.add("dropPointId", request.get("dropPointId"));
            return Reply.json(ServicesCartRoutes.withTotals(cart));
        });
        // CartWs.getDefinedDateByShippingMethodId: the next five working days, morning or afternoon,
        // for the methods that let the user choose
        r.get(CURRENT + "shippingmethod/defineddates", ex -> {
            JsonArray infos = new JsonArray();
            for (String id : ex.queries("shippingMethodId")) {
                JsonObject method = method(new com.google.gson.JsonPrimitive(id));
                if (method == null || !method.has("isDDDAllowed") || !method.get("isDDDAllowed").getAsBoolean()) {
                    continue;
                }
                JsonObject info = new JsonObject();
                info.addProperty("shippingMethodId", id);
                info.add("allowedDays", definedDays());
                infos.add(info);
            }
            JsonObject body = new JsonObject();
            body.add("definedDeliveryDateInfo", infos);
            return Reply.json(body);
        });
        // CartWs.getPaymentMethods
        r.get(CURRENT + "paymentmethod", ex -> {
            JsonObject body = new JsonObject();
            body.add("paymentMethods", seed().getAsJsonArray("paymentMethods"));
            return Reply.json(body);
        });
        // CartWs.getPaymentModes: a card pays at once
        r.post(CURRENT + "paymentmethod/{type}/modes", ex -> {
            JsonObject mode = new JsonObject();
            mode.addProperty("id", "single");
            mode.addProperty("name", "Single payment");
            mode.addProperty("installments", 1);
            JsonArray modes = new JsonArray();
            modes.add(mode);
            JsonObject body = new JsonObject();
            body.add("paymentModes", modes);
            return Reply.json(body);
        });
        // OrderWs.getBanks: the banks of a method that pays through the user's bank (PSE, iDEAL)
        r.get("order/store/{storeId}/order/{orderId}/paymentmethod/{name}/banks", ex -> {
            JsonElement banks = seed().getAsJsonObject("banks").get(ex.param("name"));
            if (banks == null) {
                return Reply.error(404, "_ERR_NO_BANKS", "The method pays through no bank");
            }
            JsonObject body = new JsonObject();
            body.add("banks", banks);
            return Reply.json(body);
        });
        // OrderWs.getKlarnaSessionData: Klarna's session for the cart (its client token)
        r.post("order/store/{storeId}/order/{orderId}/klarna/session", ex -> {
            JsonObject session = new JsonObject();
            session.addProperty("sessionId", "KS-" + ex.param("orderId"));
            session.addProperty("clientToken", "klarna-client-" + ex.param("orderId"));
            return Reply.json(session);
        });
        // CartWs.addPromotion
        r.post(CURRENT + "promotion", ex -> {
            String code = text(ex.jsonObject(), "code");
            JsonObject promotion = promotion(code);
            if (promotion == null) {
                return Reply.error(400, "_ERR_PROMOTION_NOT_VALID", "The promotion code is not valid");
            }
            JsonObject cart = ServicesCartRoutes.cart(ex, "cart");
            JsonArray promotions = promotions(cart);
            if (find(promotions, promotion.get("code").getAsString()) == null) {
                JsonObject applied = new JsonObject();
                applied.add("code", promotion.get("code"));
                applied.add("description", promotion.get("description"));
                promotions.add(applied);
            }
            return Reply.json(ServicesCartRoutes.withTotals(cart));
        });
        // CartWs.removePromotion
        r.delete(CURRENT + "promotion/{code}", ex -> {
            JsonObject cart = ServicesCartRoutes.cart(ex, "cart");
            JsonObject applied = find(promotions(cart), ex.param("code"));
            if (applied == null) {
                return Reply.error(404, "_ERR_PROMOTION_NOT_FOUND", "The cart has no such promotion");
            }
            promotions(cart).remove(applied);
            return Reply.json(ServicesCartRoutes.withTotals(cart));
        });
        // CartWs.getOrderPreview
        r.get(CURRENT + "preview", ex -> Reply.json(ServicesCartRoutes.withTotals(ServicesCartRoutes.cart(ex, "cart"))));
        // CartWs.updateGiftOptions
        r.put(CURRENT + "giftoptions", ex -> {
            JsonObject request = ex.jsonObject();
            JsonObject cart = ServicesCartRoutes.cart(ex, "cart");
            boolean delete = request.has("deleteGiftOptions") && request.get("deleteGiftOptions").getAsBoolean();
            boolean ticket = !delete && request.has("giftTicket") && request.get("giftTicket").getAsBoolean();
            String message = delete ? null : text(request, "giftMessage");
            cart.addProperty("giftTicket", ticket ? "true" : null);
            cart.addProperty("giftMessage", message != null && !message.isEmpty() ? message : null);
            cart.addProperty("giftPacking", !delete && request.has("giftPacking") && request.get("giftPacking").getAsBoolean());
            cart.add("giftPackingSkus", delete ? null : request.get("giftPackingSkus"));
            return Reply.json(ServicesCartRoutes.withTotals(cart));
        });
        // CartWs.confirmCheckout
        r.post(CURRENT + "confirm", ex -> confirm(ex));
        // AddressWs.getConfigAddress: the store's address forms (the identity documents they take)
        r.get("stores/{storeId}/addressconfig", ex -> {
            JsonObject config = new JsonObject();
            config.add("documentTypes", seed().get("documentTypes"));
            JsonObject body = new JsonObject();
            body.add("itxStoreConfigAddressTO", config);
            return Reply.json(body);
        });
        // CartWs.postClickToCall
        r.post("order/store/{storeId}/clicktocall", ex -> {
            State.table("clickToCalls").put(String.valueOf(State.nextId()), ex.jsonObject());
            return Reply.ok();
        });
    }

    // region what tests read and set

    /** Card payments are authorised from now until Backend.reset(). */
    public static void acceptPayments() {
        State.table("checkoutPayments").put("accept", Boolean.TRUE);
    }

    /**
     * The store is busy from now until Backend.reset(): the shipping methods answer with the
     * user's place in the queue and the seconds until the app may try again.
     */
    public static void queue(int userPosition, int retryAfter) {
        JsonObject detail = new JsonObject();
        detail.addProperty("queueUserPosition", userPosition);
        detail.addProperty("queueSize", userPosition);
        detail.addProperty("retryAfter", retryAfter);
        detail.addProperty("maxRetries", 1);
        State.table("checkoutQueue").put("queue", detail);
    }

    /** The orders made by confirming a cart, oldest first. */
    public static List<JsonObject> orders() {
        List<JsonObject> orders = new ArrayList<>();
        for (Object id : State.table("checkoutOrders").values()) {
            Object order = State.orders().get(String.valueOf(id));
            if (order != null) {
                orders.add((JsonObject) order);
            }
        }
        orders.sort((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()));
        return orders;
    }

    /** The call-back requests ({"orderNumber", "languageCode", "phone"}). */
    public static List<JsonObject> clickToCalls() {
        List<JsonObject> calls = new ArrayList<>();
        for (Object call : State.table("clickToCalls").values()) {
            calls.add((JsonObject) call);
        }
        return calls;
    }

    // endregion

    /** The five working days after today, each with a morning and an afternoon range. */
    private static JsonArray definedDays() {
        JsonArray days = new JsonArray();
        java.util.Calendar day = java.util.Calendar.getInstance();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat weekDay = new SimpleDateFormat("EEEE", Locale.US);
        while (days.size() < 5) {
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
            int dow = day.get(java.util.Calendar.DAY_OF_WEEK);
            if (dow == java.util.Calendar.SATURDAY || dow == java.util.Calendar.SUNDAY) {
                continue;
            }
            JsonObject allowed = new JsonObject();
            allowed.addProperty("dateTime", date.format(day.getTime()));
            allowed.addProperty("weekDayDescription", weekDay.format(day.getTime()));
            allowed.addProperty("dateTimeFormat", "yyyy-MM-dd");
            JsonArray ranges = new JsonArray();
            ranges.add(range("M", "09:00 - 14:00"));
            ranges.add(range("T", "16:00 - 21:00"));
            allowed.add("allowedRanges", ranges);
            days.add(allowed);
        }
        return days;
    }

    private static JsonObject range(String code, String description) {
        JsonObject range = new JsonObject();
        range.addProperty("rangeCode", code);
        range.addProperty("rangeDescription", description);
        return range;
    }

    /**
     * Prices the cart: home delivery is free from the seed's amount on; each promotion takes its
     * discount off the products (an adjustment); totalOrder = products - discounts + shipping.
     */
    static void price(JsonObject cart) {
        long products = cart.has("totalProduct") && !isNull(cart.get("totalProduct")) ? cart.get("totalProduct").getAsLong() : 0;
        JsonElement shippingElement = cart.get("shipping");
        if (shippingElement != null && shippingElement.isJsonObject()) {
            JsonObject shipping = shippingElement.getAsJsonObject();
            long price = shippingPrice(shipping.get("kind").getAsString(), shipping.get("price").getAsLong(), products);
            shipping.addProperty("priceWithDiscount", price);
            cart.addProperty("shippingPrice", price);
        }
        long shipping = cart.has("shippingPrice") && !isNull(cart.get("shippingPrice")) ? cart.get("shippingPrice").getAsLong() : 0;
        JsonElement promotionsElement = cart.get("promotions");
        long discounts = 0;
        if (promotionsElement != null && promotionsElement.isJsonArray() && promotionsElement.getAsJsonArray().size() > 0) {
            JsonArray adjustments = new JsonArray();
            for (JsonElement e : promotionsElement.getAsJsonArray()) {
                JsonObject promotion = promotion(text(e.getAsJsonObject(), "code"));
                if (promotion == null) {
                    continue;
                }
                long discount = promotion.has("percent")
                        ? products * promotion.get("percent").getAsLong() / 100
                        : Math.min(products, promotion.get("amount").getAsLong());
                discount = Math.min(discount, products - discounts);
                discounts += discount;
                JsonObject adjustment = new JsonObject();
                adjustment.add("id", promotion.get("code"));
                adjustment.add("code", promotion.get("code"));
                adjustment.addProperty("type", "promotion");
                adjustment.add("description", promotion.get("description"));
                adjustment.addProperty("amount", String.valueOf(-discount));
                adjustment.addProperty("isShipping", false);
                adjustments.add(adjustment);
            }
            cart.add("adjustments", adjustments);
            cart.addProperty("totalAdjustment", -discounts);
        } else if (cart.has("promotions")) {
            cart.add("adjustments", new JsonArray());
            cart.addProperty("totalAdjustment", 0);
        }
        cart.addProperty("totalOrder", products - discounts + shipping);
    }

    private static MockResponse confirm(Exchange ex) {
        JsonObject request = ex.jsonObject();
        JsonObject cart = ServicesCartRoutes.cart(ex, "cart");
        if (cart.getAsJsonArray("items").size() == 0) {
            return Reply.error(400, "_ERR_EMPTY_CART", "The cart is empty");
        }
        if (!cart.has("shipping") || !cart.get("shipping").isJsonObject()) {
            return Reply.error(400, "_ERR_SHIPPING_NEEDED", "Choose how the order is sent");
        }
        JsonObject paymentBundle = request.has("paymentBundle") && request.get("paymentBundle").isJsonObject()
                ? request.getAsJsonObject("paymentBundle") : new JsonObject();
        JsonArray payments = paymentBundle.has("paymentData") && paymentBundle.get("paymentData").isJsonArray()
                ? paymentBundle.getAsJsonArray("paymentData") : new JsonArray();
        if (payments.size() == 0) {
            return Reply.error(400, "_ERR_PAYMENT_NEEDED", "Choose how the order is paid");
        }
        for (JsonElement e : payments) {
            JsonObject card = e.getAsJsonObject();
            boolean saved = "walletcard".equals(text(card, "paymentMethodKind"));
            boolean isCard = saved || "credit_card".equals(text(card, "paymentMethodType"));
            if (isCard && ((saved ? savedCard(ex, text(card, "cardGuid")) == null : text(card, "number") == null) || text(card, "cvv2") == null)) {
                return Reply.error(400, "_ERR_CARD_NOT_VALID", "The card's number (or a card the user saved) and security code are needed");
            }
            String kind = text(card, "paymentMethodKind");
            String bank = "PSE".equals(kind) ? text(card, "bankId") : text(card, "paymentCode");
            if (("Klarna".equals(kind) && text(card, "authorizationToken") == null) || ("googlePay".equals(kind) && text(card, "googlePayToken") == null)
                    || (seed().getAsJsonObject("banks").has(kind) && Seed.find(seed().getAsJsonObject("banks").getAsJsonArray(kind), "id", bank) == null)) {
                return Reply.error(400, "_ERR_PAYMENT_NOT_VALID", "The payment's provider gave no authorisation or bank");
            }
        }
        JsonObject status = new JsonObject();
        if (!State.table("checkoutPayments").containsKey("accept")) {
            status.add("orderId", JsonNull.INSTANCE);
            status.addProperty("paymentStatus", "NOOK");
            status.addProperty("errorKey", "_ERR_PAYMENT_NOT_AUTHORIZED");
            status.addProperty("errorMessage", "The payment was not authorised");
            return Reply.json(status);
        }
        JsonObject order = ServicesCartRoutes.withTotals(cart).deepCopy();
        long orderId = State.nextId();
        order.addProperty("id", orderId);
        order.addProperty("status", "R");
        order.addProperty("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
        JsonArray paymentMethods = new JsonArray();
        for (JsonElement e : payments) {
            JsonObject payment = new JsonObject();
            String kind = text(e.getAsJsonObject(), "paymentMethodKind");
            String number = text(e.getAsJsonObject(), "number");
            JsonObject saved = savedCard(ex, text(e.getAsJsonObject(), "cardGuid"));
            payment.addProperty("kind", kind);
            payment.addProperty("name", saved != null ? text(saved, "name")
                    : (kind != null ? kind : "") + (number != null ? " **** " + number.substring(number.length() - 4) : ""));
            paymentMethods.add(payment);
        }
        order.add("paymentMethods", paymentMethods);
        String id = String.valueOf(orderId);
        State.orders().put(id, order);
        State.table("orderOwners").put(id, ex.param("storeId") + ":" + ServicesUserRoutes.userKey(ex));
        State.table("checkoutOrders").put(id, orderId);
        State.carts().remove("cart:" + ex.param("storeId") + ":" + ServicesUserRoutes.userKey(ex));
        status.addProperty("orderId", orderId);
        status.addProperty("paymentStatus", "OK");
        return Reply.json(status);
    }

    /** The card of that guid that the request's user saved, or null. */
    private static JsonObject savedCard(Exchange ex, String cardGuid) {
        JsonObject user = ServicesUserRoutes.sessionUser(ex);
        return user == null || cardGuid == null || !user.has("cards") ? null : Seed.find(user.getAsJsonArray("cards"), "cardGuid", cardGuid);
    }

    private static long shippingPrice(String kind, long price, long products) {
        return "delivery".equals(kind) && products >= seed().get("freeShippingOver").getAsLong() ? 0 : price;
    }

    /** Whether the method delivers to the postcode (any, when none is given): not to the ones it excludes. */
    private static boolean reaches(JsonObject method, String zipCode) {
        if (zipCode != null && method.has("excludedZipCodes")) {
            for (JsonElement prefix : method.getAsJsonArray("excludedZipCodes")) {
                if (zipCode.startsWith(prefix.getAsString())) {
                    return false;
                }
            }
        }
        return true;
    }

    private static JsonObject priceMethod(JsonObject method, JsonObject cart) {
        long products = cart.get("totalProduct").getAsLong();
        method.addProperty("priceWithDiscounts", shippingPrice(method.get("kind").getAsString(), method.get("price").getAsLong(), products));
        addDeliveries(method, cart);
        return method;
    }

    /** When each line of the cart, and the whole cart, arrive with the method (see the top). */
    private static void addDeliveries(JsonObject method, JsonObject cart) {
        int days = method.has("deliveryDays") ? method.get("deliveryDays").getAsInt() : 0;
        JsonObject byLine = new JsonObject();
        String first = null;
        String last = null;
        for (JsonElement l : cart.getAsJsonArray("items")) {
            JsonObject line = l.getAsJsonObject();
            String date = dateIn(days + stockLocation(line.get("parentId").getAsLong()).get("extraDays").getAsInt());
            byLine.add(line.get("id").getAsString(), deliveryInfo(date, null));
            first = first == null || date.compareTo(first) < 0 ? date : first;
            last = last == null || date.compareTo(last) > 0 ? date : last;
        }
        method.add("deliveryInfoByOrderItem", byLine);
        method.add("deliveryInfo", last == null ? deliveryInfo(dateIn(days), null) : deliveryInfo(last, first));
    }

    /** The stock location the product leaves from. */
    private static JsonObject stockLocation(long productId) {
        JsonArray locations = seed().getAsJsonArray("stockLocations");
        for (JsonElement l : locations) {
            JsonObject location = l.getAsJsonObject();
            if (location.has("productIds")) {
                for (JsonElement id : location.getAsJsonArray("productIds")) {
                    if (id.getAsLong() == productId) {
                        return location;
                    }
                }
            }
        }
        return locations.get(0).getAsJsonObject();
    }

    private static JsonObject deliveryInfo(String date, String minimum) {
        JsonObject info = new JsonObject();
        info.addProperty("deliveryDate", date);
        info.addProperty("minimumGlobalDeliveryDate", minimum);
        info.addProperty("maximumGlobalDeliveryDate", date);
        return info;
    }

    /** The date the given days from today, as the delivery planner writes it ("2026-01-14"). */
    private static String dateIn(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    private static List<JsonObject> methods() {
        List<JsonObject> methods = new ArrayList<>();
        for (JsonElement g : seed().getAsJsonArray("shippingMethodGroups")) {
            for (JsonElement m : g.getAsJsonObject().getAsJsonArray("shippingMethods")) {
                methods.add(m.getAsJsonObject());
            }
        }
        return methods;
    }

    private static JsonObject method(JsonElement id) {
        if (isNull(id)) {
            return null;
        }
        for (JsonObject method : methods()) {
            if (method.get("id").getAsString().equals(id.getAsString())) {
                return method;
            }
        }
        return null;
    }

    /** The seed's promotion of the code (ignoring case), or null. */
    private static JsonObject promotion(String code) {
        return find(seed().getAsJsonArray("promotions"), code != null ? code.trim() : null);
    }

    private static JsonArray promotions(JsonObject cart) {
        if (!cart.has("promotions") || !cart.get("promotions").isJsonArray()) {
            cart.add("promotions", new JsonArray());
        }
        return cart.getAsJsonArray("promotions");
    }

    /** The promotion of the code in the list (ignoring case), or null. */
    private static JsonObject find(JsonArray promotions, String code) {
        for (JsonElement e : promotions) {
            if (code != null && code.equalsIgnoreCase(text(e.getAsJsonObject(), "code"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject seed() {
        return Seed.object("checkout.json");
    }

    private static boolean isNull(JsonElement e) {
        return e == null || e.isJsonNull();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}

/*
 * Backend stand-in routes of part WISHLIST: the wishlists that servcart keeps for each user (read
 * and written whole; the server gives each list its shared token, and each gift list its PIN),
 * searched by PIN and name, opened by shared token and validated with their PIN (a signed-in user
 * also has the buy-later list, "buylater" of subtype "buy_later"); the gift-list events (created
 * under a list's token and PIN, with the gifts bought from them), their event types, the gift-list
 * checkout and the e-mails the server is asked to send. Seed data:
 * wishlists.json (lists of other users, an event and the event types).
 *
 * Payments of the gift-list checkout answer unpaid (NOOK) unless a test calls acceptPayments().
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
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

public class WishlistRoutes implements Routes {

    private static final String SERVCART = "servcart/store/{storeId}/wishlist";
    private static final String EVENT = "wish/store/{storeId}/wishlist/event";
    private static final String GIFTLIST_TYPE = "Lista de regalos";

    @Override
    public void register(Router r) {
        r.get(SERVCART, ex -> Reply.json(response(lists(owner(ex)))));
        r.put(SERVCART, ex -> Reply.json(response(write(owner(ex), ex.jsonObject().getAsJsonArray("wishlists")))));
        r.post(SERVCART + "/validate", ex -> {
            JsonObject code = ex.jsonObject();
            JsonObject wishlist = findByToken(text(code, "sharedToken"));
            if (wishlist == null) {
                return Reply.error(404, "_ERR_WISHLIST_NOT_FOUND", "There is no list with this link");
            }
            if (!String.valueOf(text(wishlist, "pin")).equals(text(code, "pin"))) {
                return Reply.error(403, "_ERR_GIFTLIST_WRONG_PIN", "The PIN of the gift list is not right");
            }
            return Reply.json(wishlist);
        });
        r.get(SERVCART + "/search", ex -> {
            String pin = ex.query("pin");
            String name = ex.query("name") == null ? "" : ex.query("name").trim();
            JsonArray found = new JsonArray();
            for (JsonObject wishlist : all()) {
                if (isGiftlist(wishlist) && pin != null && pin.equals(text(wishlist, "pin"))
                        && name.equalsIgnoreCase(String.valueOf(text(wishlist, "name")).trim())) {
                    found.add(wishlist);
                }
            }
            return Reply.json(response(found));
        });
        r.get(SERVCART + "/shared/{sharedToken}", ex -> {
            JsonObject wishlist = findByToken(ex.param("sharedToken"));
            return wishlist != null && !"P".equals(text(wishlist, "wishlistTypeCode")) ? Reply.json(wishlist)
                    : Reply.error(404, "_ERR_WISHLIST_NOT_FOUND", "There is no list with this link");
        });

        r.post(EVENT, ex -> {
            JsonObject request = ex.jsonObject();
            String token = text(request, "eventToken");
            JsonObject wishlist = findByToken(token);
            if (wishlist == null || !isGiftlist(wishlist)
                    || !String.valueOf(text(wishlist, "pin")).equals(text(request, "eventAccessCode"))) {
                return Reply.error(400, "_ERR_EVENT_NOT_VALID", "The event has no gift list of its own");
            }
            JsonObject event = new JsonObject();
            event.addProperty("eventId", State.nextId());
            event.addProperty("eventToken", token);
            event.add("eventDate", request.get("eventDate"));
            event.add("eventInputs", new JsonArray());
            event.addProperty("eventTotalAmount", 0);
            event.addProperty("eventTotalItemsAmount", 0);
            event.addProperty("eventTotalFreeAmount", 0);
            event.addProperty("eventTotalAvailableAmount", 0);
            events().put(token, event);
            JsonObject body = new JsonObject();
            body.add("eventId", event.get("eventId"));
            body.addProperty("eventToken", token);
            return Reply.json(body);
        });
        r.get(EVENT + "/{sharedToken}", ex -> {
            Object event = events().get(ex.param("sharedToken"));
            return event != null ? Reply.json(event) : Reply.error(404, "_ERR_EVENT_NOT_FOUND", "There is no event");
        });
        for (String base : new String[]{"/static/{empty}", "/static"}) {
            r.get(base + "/itxwebstandard/giftlist/subtypes.json", ex -> Reply.json(seed().get("subtypes")));
        }
        r.put("order/store/{storeId}/order/{orderId}/add-event-barcode", ex -> Reply.ok());

        r.post("wish/store/{storeId}/wishlist/sendemail", ex -> {
            JsonObject mail = ex.jsonObject();
            mail.addProperty("from", owner(ex));
            sentEmails().put(String.valueOf(State.nextId()), mail);
            return Reply.ok();
        });

        r.post("order/store/{storeId}/giftlist/checkout", ex -> checkout(ex));
    }

    // region what tests read and set

    /** The e-mails the app asked to send ({"mailRecipientList": [...], "name": ..., ...}), oldest first. */
    public static List<JsonObject> emails() {
        List<Map.Entry<String, Object>> entries = new ArrayList<>(sentEmails().entrySet());
        entries.sort((a, b) -> Long.compare(Long.parseLong(a.getKey()), Long.parseLong(b.getKey())));
        List<JsonObject> mails = new ArrayList<>();
        for (Map.Entry<String, Object> e : entries) {
            mails.add((JsonObject) e.getValue());
        }
        return mails;
    }

    /** The event of a gift list (its gifts and totals), or null. */
    public static JsonObject event(String sharedToken) {
        seed();
        return (JsonObject) events().get(sharedToken);
    }

    /** The stored wishlist of that name of any user, or null. */
    public static JsonObject wishlist(String name) {
        for (JsonObject wishlist : all()) {
            if (name.equals(text(wishlist, "name"))) {
                return wishlist;
            }
        }
        return null;
    }

    /** Gift-list checkouts are paid from now until Backend.reset(). */
    public static void acceptPayments() {
        State.table("giftlistPayments").put("accept", Boolean.TRUE);
    }

    // endregion

    private static MockResponse checkout(Exchange ex) {
        JsonObject request = ex.jsonObject();
        JsonObject status = new JsonObject();
        if (!State.table("giftlistPayments").containsKey("accept")) {
            status.add("orderId", JsonNull.INSTANCE);
            status.addProperty("paymentStatus", "NOOK");
            status.addProperty("errorKey", "_ERR_PAYMENT_NOT_AUTHORIZED");
            status.addProperty("errorMessage", "The payment was not authorised");
            return Reply.json(status);
        }
        JsonObject eventInfo = request.getAsJsonObject("eventInfo");
        JsonObject event = eventInfo == null ? null : event(text(eventInfo, "eventToken"));
        if (event == null) {
            return Reply.error(400, "_ERR_EVENT_NOT_FOUND", "There is no event");
        }
        JsonArray items = new JsonArray();
        long itemsAmount = 0;
        JsonArray cartItems = request.getAsJsonArray("cartItems");
        for (JsonElement e : cartItems == null ? new JsonArray() : cartItems) {
            JsonObject cartItem = e.getAsJsonObject();
            long quantity = cartItem.has("quantity") && !cartItem.get("quantity").isJsonNull() ? cartItem.get("quantity").getAsLong() : 1;
            long price = cartItem.has("price") && !cartItem.get("price").isJsonNull() ? cartItem.get("price").getAsLong() : 0;
            JsonObject item = new JsonObject();
            item.addProperty("description", text(cartItem, "name"));
            item.addProperty("partNumber", partNumber(event, cartItem));
            item.addProperty("quantity", quantity);
            item.addProperty("amount", price * quantity);
            items.add(item);
            itemsAmount += price * quantity;
        }
        long freeAmount = eventInfo.has("eventTotalFreeAmount") ? eventInfo.get("eventTotalFreeAmount").getAsLong() : 0;
        if (freeAmount > 0) {
            JsonObject item = new JsonObject();
            item.addProperty("description", "Free contribution");
            item.add("partNumber", JsonNull.INSTANCE);
            item.add("quantity", JsonNull.INSTANCE);
            item.addProperty("amount", freeAmount);
            items.add(item);
        }
        JsonObject user = ServicesUserRoutes.sessionUser(ex);
        JsonObject input = new JsonObject();
        input.addProperty("userName", user != null ? text(user, "firstName") : "anonymous");
        input.add("eventItems", items);
        event.getAsJsonArray("eventInputs").add(input);
        add(event, "eventTotalItemsAmount", itemsAmount);
        add(event, "eventTotalFreeAmount", freeAmount);
        add(event, "eventTotalAmount", itemsAmount + freeAmount);
        add(event, "eventTotalAvailableAmount", itemsAmount + freeAmount);
        long orderId = State.nextId();
        status.addProperty("orderId", orderId);
        status.addProperty("paymentStatus", "OK");
        return Reply.json(status);
    }

    /** The part number the gift list gives the bought size (its wishlist line), else the cart's. */
    private static String partNumber(JsonObject event, JsonObject cartItem) {
        JsonObject wishlist = findByToken(text(event, "eventToken"));
        String sku = text(cartItem, "sku");
        if (wishlist != null && sku != null) {
            for (JsonElement e : wishlist.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (sku.equals(text(item, "catentryId"))) {
                    return text(item, "partnumber");
                }
            }
        }
        return text(cartItem, "partNumber");
    }

    private static void add(JsonObject o, String name, long amount) {
        long value = o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsLong() : 0;
        o.addProperty(name, value + amount);
    }

    /** Writes the user's lists as sent: each keeps its token and PIN, a new one gets its own. */
    private static JsonArray write(String owner, JsonArray sent) {
        JsonArray previous = lists(owner);
        JsonArray written = new JsonArray();
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(new Date());
        for (JsonElement e : sent == null ? new JsonArray() : sent) {
            JsonObject wishlist = e.getAsJsonObject().deepCopy();
            JsonObject before = find(previous, text(wishlist, "sharedToken"), text(wishlist, "name"));
            if (text(wishlist, "sharedToken") == null) {
                wishlist.addProperty("sharedToken", before != null && text(before, "sharedToken") != null
                        ? text(before, "sharedToken") : "wl-" + State.nextId());
            }
            if (isGiftlist(wishlist) && text(wishlist, "pin") == null) {
                wishlist.addProperty("pin", before != null && text(before, "pin") != null
                        ? text(before, "pin") : String.valueOf(100000 + State.nextId() * 7919 % 900000));
            }
            if (text(wishlist, "creationDate") == null) {
                wishlist.addProperty("creationDate", before != null && text(before, "creationDate") != null
                        ? text(before, "creationDate") : today);
            }
            wishlist.addProperty("modificationDate", today);
            if (!wishlist.has("items") || wishlist.get("items").isJsonNull()) {
                wishlist.add("items", new JsonArray());
            }
            written.add(wishlist);
        }
        State.wishlists().put(owner, written);
        return written;
    }

    private static JsonObject find(JsonArray lists, String sharedToken, String name) {
        for (JsonElement e : lists) {
            JsonObject wishlist = e.getAsJsonObject();
            if (sharedToken != null ? sharedToken.equals(text(wishlist, "sharedToken")) : String.valueOf(name).equals(text(wishlist, "name"))) {
                return wishlist;
            }
        }
        return null;
    }

    private static JsonObject findByToken(String sharedToken) {
        if (sharedToken == null) {
            return null;
        }
        for (JsonObject wishlist : all()) {
            if (sharedToken.equals(text(wishlist, "sharedToken"))) {
                return wishlist;
            }
        }
        return null;
    }

    private static boolean isGiftlist(JsonObject wishlist) {
        return GIFTLIST_TYPE.equalsIgnoreCase(text(wishlist, "wishlistTypeName"));
    }

    private static JsonObject response(JsonArray wishlists) {
        JsonObject body = new JsonObject();
        body.add("wishlists", wishlists);
        return body;
    }

    private static String owner(Exchange ex) {
        return ServicesUserRoutes.userKey(ex);
    }

    /** The user's lists; a signed-in user always has the buy-later one (created empty). */
    private static JsonArray lists(String owner) {
        seed();
        Object stored = State.wishlists().get(owner);
        JsonArray lists = stored != null ? (JsonArray) stored : new JsonArray();
        if (!"anonymous".equals(owner) && find(lists, null, "buylater") == null) {
            JsonObject buyLater = new JsonObject();
            buyLater.addProperty("name", "buylater");
            buyLater.addProperty("wishlistSubtype", "buy_later");
            buyLater.add("items", new JsonArray());
            lists.add(buyLater);
            State.wishlists().put(owner, lists);
        }
        return lists;
    }

    /** Every user's lists. */
    private static List<JsonObject> all() {
        seed();
        List<JsonObject> wishlists = new ArrayList<>();
        for (Object lists : State.wishlists().values()) {
            for (JsonElement e : (JsonArray) lists) {
                wishlists.add(e.getAsJsonObject());
            }
        }
        return wishlists;
    }

    private static Map<String, Object> events() {
        return State.table("giftlistEvents");
    }

    private static Map<String, Object> sentEmails() {
        return State.table("sentEmails");
    }

    /** Puts the seed's lists and events into the state once after each reset, and returns the seed. */
    private static synchronized JsonObject seed() {
        JsonObject seed = Seed.object("wishlists.json");
        if (State.table("wishlistSeed").putIfAbsent("loaded", Boolean.TRUE) == null) {
            for (JsonElement e : seed.getAsJsonArray("owners")) {
                JsonObject owner = e.getAsJsonObject();
                State.wishlists().put(owner.get("owner").getAsString(), owner.getAsJsonArray("wishlists"));
            }
            for (JsonElement e : seed.getAsJsonArray("events")) {
                JsonObject event = e.getAsJsonObject();
                events().put(event.get("eventToken").getAsString(), event);
            }
        }
        return seed;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}

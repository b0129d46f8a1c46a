/*
 * Backend stand-in routes of part SERVICES: the user's orders (those made from its cart, see
 * ServicesCartRoutes, and those of the users seed, "orders"), newest first, with the Gson names
 * of the app's OrderDTO; cancelling them, and their returns (RMAs and return requests), kept in
 * memory.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

public class ServicesOrderRoutes implements Routes {

    private static final String ORDER = "order/store/{storeId}/";

    @Override
    public void register(Router r) {
        // OrderWs.getOrderList: a page of the user's orders (index, count), newest first
        r.get(ORDER + "order", ex -> {
            List<JsonObject> orders = orders(ex);
            int index = ex.query("index") != null ? Integer.parseInt(ex.query("index")) : 0;
            int count = ex.query("count") != null ? Integer.parseInt(ex.query("count")) : orders.size();
            JsonArray page = new JsonArray();
            for (int i = index; i < Math.min(orders.size(), index + count); i++) {
                page.add(orders.get(i));
            }
            JsonObject body = new JsonObject();
            body.add("orders", page);
            body.addProperty("totalResults", orders.size());
            return Reply.json(body);
        });
        // OrderWs.getOrderDetail / getOrderDetailNoCache
        r.get(ORDER + "order/{orderId}", ex -> {
            JsonObject order = order(ex);
            return order != null ? Reply.json(order) : noOrder(ex);
        });
        // OrderWs.getIfOrderIsCancelable: whether the order has been annulled
        r.get(ORDER + "order/{orderId}/cancellable", ex -> {
            JsonObject order = order(ex);
            if (order == null) {
                return noOrder(ex);
            }
            JsonObject body = new JsonObject();
            body.addProperty("annulled", order.has("orderNullified") && order.get("orderNullified").getAsBoolean());
            return Reply.json(body);
        });
        // OrderWs.nullifyOrder / cancelOrder
        r.post(ORDER + "order/{orderId}/nullify", ex -> cancel(ex));
        r.post(ORDER + "order/{orderId}/cancel", ex -> cancel(ex));
        // OrderWs.getOrderRmaList / getOrderRmas: the returns made
        r.get(ORDER + "rma", ex -> rmaList(ex, null));
        // OrderWs.getOrderRmas: the returns of one order, with their items (RmaDTO)
        r.get(ORDER + "order/{orderId}/rma", ex -> {
            JsonArray rmas = new JsonArray();
            Map<String, Object> owners = State.table("rmaOwners");
            for (Map.Entry<String, Object> entry : State.table("rmas").entrySet()) {
                JsonObject rma = (JsonObject) entry.getValue();
                if (owner(ex).equals(owners.get(entry.getKey())) && ex.param("orderId").equals(rma.get("orderId").getAsString())) {
                    JsonObject dto = new JsonObject();
                    dto.add("id", rma.get("id"));
                    dto.add("status", rma.get("rmaStatus"));
                    dto.add("rmaItems", rma.has("rmaItems") ? rma.get("rmaItems") : new JsonArray());
                    rmas.add(dto);
                }
            }
            JsonObject body = new JsonObject();
            body.add("rmas", rmas);
            return Reply.json(body);
        });
        // OrderWs.getUserReturnRequestList / getOrderReturnRequestList: no return requests (SODs)
        r.get(ORDER + "sod", ex -> Reply.json(emptySods()));
        r.get(ORDER + "order/{orderId}/sod", ex -> Reply.json(emptySods()));
        // OrderWs.collectOrder
        r.post(ORDER + "order/{orderId}/collect", ex -> {
            JsonObject order = order(ex);
            if (order == null) {
                return noOrder(ex);
            }
            order.addProperty("status", "C");
            return Reply.ok();
        });
    }

    private static String owner(Exchange ex) {
        return ex.param("storeId") + ":" + ServicesUserRoutes.userKey(ex);
    }

    /** The user's orders, newest first (the highest id first). */
    static List<JsonObject> orders(Exchange ex) {
        seedOrders();
        String owner = owner(ex);
        List<JsonObject> orders = new ArrayList<>();
        Map<String, Object> owners = State.table("orderOwners");
        for (Map.Entry<String, Object> entry : State.orders().entrySet()) {
            if (owner.equals(owners.get(entry.getKey()))) {
                orders.add((JsonObject) entry.getValue());
            }
        }
        orders.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        return orders;
    }

    private static JsonObject order(Exchange ex) {
        for (JsonObject order : orders(ex)) {
            if (order.get("id").getAsString().equals(ex.param("orderId"))) {
                return order;
            }
        }
        return null;
    }

    /** The orders of the users seed, owned by their user in every store. */
    static void seedOrders() {
        Map<String, Object> owners = State.table("orderOwners");
        synchronized (owners) {
            if (owners.containsKey("")) {
                return;
            }
            for (Object u : ServicesUserRoutes.users().values()) {
                if (!(u instanceof JsonObject) || !((JsonObject) u).has("orders")) {
                    continue;
                }
                JsonObject user = (JsonObject) u;
                for (JsonElement e : user.getAsJsonArray("orders")) {
                    JsonObject order = ServicesCartRoutes.withTotals(e.getAsJsonObject().deepCopy());
                    String store = order.has("storeId") ? order.remove("storeId").getAsString() : "10701";
                    State.orders().put(order.get("id").getAsString(), order);
                    owners.put(order.get("id").getAsString(), store + ":" + user.get("userId").getAsString());
                }
            }
            owners.put("", Boolean.TRUE);
        }
    }

    private static boolean cancellable(JsonObject order) {
        String status = order.has("status") ? order.get("status").getAsString() : "";
        return "R".equals(status) || "P".equals(status);
    }

    private static MockResponse cancel(Exchange ex) {
        JsonObject order = order(ex);
        if (order == null) {
            return noOrder(ex);
        }
        if (!cancellable(order)) {
            return Reply.error(409, "_ERR_ORDER_NOT_CANCELLABLE", "The order can no longer be cancelled");
        }
        order.addProperty("status", "X");
        order.addProperty("orderNullified", true);
        return Reply.json(order);
    }

    private static MockResponse rmaList(Exchange ex, String orderId) {
        JsonArray rmas = new JsonArray();
        Map<String, Object> owners = State.table("rmaOwners");
        for (Map.Entry<String, Object> entry : State.table("rmas").entrySet()) {
            JsonObject rma = (JsonObject) entry.getValue();
            if (owner(ex).equals(owners.get(entry.getKey()))
                    && (orderId == null || orderId.equals(rma.get("orderId").getAsString()))) {
                rmas.add(rma);
            }
        }
        JsonObject body = new JsonObject();
        body.add("orderRmas", rmas);
        return Reply.json(body);
    }

    private static JsonObject emptySods() {
        JsonObject body = new JsonObject();
        body.add("sods", new JsonArray());
        return body;
    }

    private static MockResponse noOrder(Exchange ex) {
        return Reply.error(404, "_ERR_ORDER_NOT_FOUND", "No order " + ex.param("orderId"));
    }
}

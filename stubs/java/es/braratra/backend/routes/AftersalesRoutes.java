/*
 * Backend stand-in routes of part AFTERSALES: what happens after a purchase, kept in memory on the
 * seed data of backend/aftersales.json (the orders themselves, their cancelling and their returns
 * are ServicesOrderRoutes'):
 *  - store receipts of the user (list, detail, PDF ticket) and the wallet's movements (the
 *    receipts, newest first);
 *  - the invoices of an order (one per shipment once it has been sent) and their PDF, made here; an
 *    invoice asked for a ticket, behind a captcha (State tables "captchas", "invoiceRequests");
 *  - the paperless ticket's barcode and QR images of an order (PNG made here);
 *  - gift cards' movements by card guid;
 *  - the stock by size of a product in physical stores (from the products seed, less what has
 *    been booked), bookings of a size in a store (State table "bookings") and the user's bookings;
 *  - drop points for a return (filtered by opening days) and drop-off providers;
 *  - the refund data of an order (kept in State table "refunds");
 *  - a return of some products of an order (RMA, with its items and the bank account of a cash
 *    refund), in ServicesOrderRoutes' tables;
 *  - the wallet of a device: its registration (purchase token), the user's cards (seed
 *    "walletCards") and single-use pay codes of a card (the QR code that pays in a store).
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

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class AftersalesRoutes implements Routes {

    private static final String SEED = "aftersales.json";

    @Override
    public void register(Router r) {
        // WalletWs.getReceipts: a page of the user's receipts (offset is the page's number, of limit receipts)
        r.get("wallet/store/{storeId}/receipt", ex -> {
            List<JsonObject> receipts = receipts(ex);
            int limit = intQuery(ex, "limit", receipts.size());
            int offset = intQuery(ex, "offset", 0) * limit;
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(receipts.size(), offset + limit); i++) {
                page.add(receiptSummary(receipts.get(i)));
            }
            JsonObject body = new JsonObject();
            body.add("receipts", page);
            body.addProperty("numberOfElements", receipts.size());
            return Reply.json(body);
        });
        // WalletWs.getReceiptDetail: by the receipt's ticket number (its UID)
        r.get("wallet/store/{storeId}/receipt/{receiptUID}", ex -> {
            JsonObject receipt = receipt(ex);
            if (receipt == null) {
                return Reply.error(404, "_ERR_RECEIPT_NOT_FOUND", "No receipt " + ex.param("receiptUID"));
            }
            JsonObject body = new JsonObject();
            body.add("qrCode", receipt.get("qrCode"));
            body.add("date", receipt.get("date"));
            body.add("articles", receipt.get("articles"));
            body.addProperty("totalArticlesPrice", total(receipt));
            body.addProperty("totalPrice", total(receipt));
            body.addProperty("totalQuantity", quantity(receipt));
            body.add("storeInfo", receipt.get("storeInfo"));
            return Reply.json(body);
        });
        // WalletWs.getReceiptPdf: the ticket as a PDF
        r.get("wallet/store/{storeId}/receipt/{receiptUID}/pdf", ex -> {
            JsonObject receipt = receipt(ex);
            if (receipt == null) {
                return Reply.error(404, "_ERR_RECEIPT_NOT_FOUND", "No receipt " + ex.param("receiptUID"));
            }
            return pdf("Ticket " + receipt.get("ticketNumber").getAsString() + " total " + money(total(receipt)));
        });
        // WalletWs.getMovementList / getMovementDeltaList: the wallet's movements, the user's receipts, newest first
        r.get("wallet/store/{storeId}/movement", this::movements);
        r.post("wallet/store/{storeId}/movement/delta", this::movements);
        // OrderWs.getInvoiceList: a sent order has its invoice
        r.get("order/store/{storeId}/order/{orderId}/invoice", ex -> {
            JsonObject order = order(ex);
            if (order == null) {
                return Reply.error(404, "_ERR_ORDER_NOT_FOUND", "No order " + ex.param("orderId"));
            }
            JsonArray invoices = new JsonArray();
            invoices(order).forEach(invoices::add);
            JsonObject body = new JsonObject();
            body.add("invoices", invoices);
            return Reply.json(body);
        });
        // OrderWs.getInvoicePdf
        r.get("order/store/{storeId}/order/{orderId}/invoice/{invoiceId}/pdf", ex -> {
            JsonObject order = order(ex);
            JsonObject invoice = order == null ? null : invoices(order).stream()
                    .filter(i -> i.get("invoiceId").getAsString().equals(ex.param("invoiceId"))).findFirst().orElse(null);
            if (invoice == null) {
                return Reply.error(404, "_ERR_INVOICE_NOT_FOUND", "No invoice " + ex.param("invoiceId"));
            }
            return pdf("Invoice " + invoice.get("invoiceNumber").getAsString() + " order " + order.get("id").getAsString()
                    + " total " + money(invoice.get("totalInvoice").getAsLong()));
        });
        // OrderWs.getWalletOrderBarcodeImage / getWalletOrderQrImage: the paperless ticket's images
        r.get("order/store/{storeId}/order/{orderId}/barcode/image", ex -> code(ex, false));
        r.get("order/store/{storeId}/order/{orderId}/qr/image", ex -> code(ex, true));
        // OrderWs.refundDataNeeded: the bank data of a cash refund
        r.post("order/store/{storeId}/order/{orderId}/refund", ex -> {
            if (order(ex) == null) {
                return Reply.error(404, "_ERR_ORDER_NOT_FOUND", "No order " + ex.param("orderId"));
            }
            State.table("refunds").put(ex.param("orderId"), ex.jsonObject());
            return Reply.status(204);
        });
        // OrderWs.returnOrder: a return of some items of a sent order, one line per size (sku,
        // quantity), kept with its items so that the user's returns show the products returned and
        // their total
        r.post("order/store/{storeId}/order/{orderId}/rma", ex -> {
            JsonObject order = order(ex);
            if (order == null) {
                return Reply.error(404, "_ERR_ORDER_NOT_FOUND", "No order " + ex.param("orderId"));
            }
            JsonArray lines = ex.jsonObject().has("returnLines") && ex.jsonObject().get("returnLines").isJsonArray()
                    ? ex.jsonObject().getAsJsonArray("returnLines") : new JsonArray();
            JsonArray items = new JsonArray();
            long total = 0;
            for (JsonElement l : lines) {
                JsonObject line = l.getAsJsonObject();
                JsonObject item = order.has("items") ? Seed.find(order.getAsJsonArray("items"), "sku", text(line, "sku")) : null;
                if (item == null) {
                    return Reply.error(400, "_ERR_RETURN_LINE", "The order has no size " + text(line, "sku"));
                }
                long quantity = line.has("quantity") && !line.get("quantity").isJsonNull() ? line.get("quantity").getAsLong() : 1;
                if (quantity < 1 || quantity > item.get("quantity").getAsLong()) {
                    return Reply.error(400, "_ERR_RETURN_QUANTITY", "Cannot return " + quantity + " of size " + text(line, "sku"));
                }
                long amount = item.get("price").getAsLong() * quantity;
                JsonObject rmaItem = new JsonObject();
                rmaItem.add("catentryId", item.get("sku"));
                rmaItem.add("orderItemsId", item.get("id"));
                rmaItem.addProperty("quantity", quantity);
                rmaItem.addProperty("totalAmount", String.valueOf(amount));
                items.add(rmaItem);
                total += amount;
            }
            if (items.size() == 0) {
                return Reply.error(400, "_ERR_RETURN_EMPTY", "A return needs at least one product");
            }
            long rmaId = State.nextId();
            JsonObject rma = new JsonObject();
            rma.addProperty("id", rmaId);
            rma.add("orderId", order.get("id"));
            rma.addProperty("rmaStatus", "PENDING");
            rma.addProperty("total", String.valueOf(total));
            rma.addProperty("date", "2024-03-10 10:00:00.000");
            rma.addProperty("returnType", text(ex.jsonObject(), "returnType"));
            rma.add("orderRmaItems", items);
            rma.add("rmaItems", items);
            // the bank account a cash refund goes to, as the return's bank form gave it
            if (ex.jsonObject().has("cashReturnForm")) {
                rma.add("cashReturnForm", ex.jsonObject().get("cashReturnForm"));
            }
            State.table("rmas").put(String.valueOf(rmaId), rma);
            State.table("rmaOwners").put(String.valueOf(rmaId), ex.param("storeId") + ":" + ServicesUserRoutes.userKey(ex));
            JsonObject body = new JsonObject();
            body.addProperty("rmaId", rmaId);
            return Reply.json(body);
        });
        // BilleWs.getCaptchaCode (the T2F server's path): a new code drawn for a new session (its cookie)
        r.get("bille/captcha", ex -> {
            String session = String.valueOf(State.nextId());
            String code = String.valueOf(10000 + Math.floorMod(session.hashCode() * 7919, 90000));
            State.table("captchas").put(session, code);
            boolean[][] dark = new boolean[intQuery(ex, "height", 50)][intQuery(ex, "width", 200)];
            for (int y = 0; y < dark.length; y++) {
                for (int x = 0; x < dark[y].length; x++) {
                    dark[y][x] = code.charAt(x * code.length() / dark[y].length) > '0' + (y % 10);
                }
            }
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png")
                    .addHeader("Set-Cookie", "SESSIONID=" + session + "; Path=/").setBody(new Buffer().write(png(dark)));
        });
        // BilleWs.createInvoice: an invoice of a ticket (of an online order: its number), asked with
        // the code of the session's captcha
        r.post("bille/t2f/createInvoice", ex -> {
            String cookie = ex.header("Cookie") == null ? "" : ex.header("Cookie");
            String session = cookie.replaceAll(".*SESSIONID=([^;]*).*", "$1");
            JsonObject request = ex.jsonObject();
            if (!text(request, "captchaCode").equals(State.table("captchas").remove(session))) {
                return Reply.error(400, "_ERR_CAPTCHA", "The code is not the one in the image");
            }
            JsonObject header = request.getAsJsonObject("ticket").getAsJsonObject("ticketHeader");
            ServicesOrderRoutes.seedOrders();
            if (header.get("idWorkStation").getAsInt() == 1 && !State.orders().containsKey(text(header, "operationNumber"))) {
                return Reply.error(404, "_ERR_TICKET_NOT_FOUND", "No order " + text(header, "operationNumber"));
            }
            State.table("invoiceRequests").put(String.valueOf(State.nextId()), request);
            return Reply.status(204);
        });
        // WalletWs.getGiftCardMovementsList: the movements of a card, newest first
        r.post("wallet/store/{storeId}/giftcard/movement", ex -> {
            String guid = ServicesUserRoutes.text(ex.jsonObject(), "cardGuid");
            JsonObject card = Seed.find(Seed.object(SEED).getAsJsonArray("giftCards"), "cardGuid", guid);
            if (card == null) {
                return Reply.error(404, "_ERR_GIFT_CARD_NOT_FOUND", "No gift card " + guid);
            }
            JsonObject body = new JsonObject();
            body.add("giftCardMovements", card.get("movements"));
            return Reply.json(body);
        });
        // WalletWs.registerDevice: a device joins the wallet of the user of the session; the
        // purchase token it gets stays the same for that device and user
        r.post("wallet/store/{storeId}/device", ex -> {
            String deviceId = ServicesUserRoutes.text(ex.jsonObject(), "deviceId");
            String user = ServicesUserRoutes.userKey(ex);
            if (deviceId == null || "anonymous".equals(user)) {
                return Reply.error(401, "_ERR_USER_NOT_LOGGED", "The wallet needs a logged user");
            }
            String key = user + ":" + deviceId;
            Object token = State.table("walletDevices").get(key);
            if (token == null) {
                token = "PT-" + user + "-" + State.nextId();
                State.table("walletDevices").put(key, token);
            }
            JsonObject body = new JsonObject();
            body.addProperty("purchaseToken", (String) token);
            return Reply.json(body);
        });
        // WalletWs.deleteDevice: forgets the device's wallet (its token)
        r.delete("wallet/store/{storeId}/device/{deviceId}", ex -> {
            State.table("walletDevices").remove(ServicesUserRoutes.userKey(ex) + ":" + ex.param("deviceId"));
            return Reply.ok();
        });
        // WalletWs.getCardsByDevice: the cards of the user's wallet, on a registered device
        r.get("wallet/store/{storeId}/card", ex -> {
            if (walletToken(ex) == null) {
                return Reply.error(403, "_ERR_WALLET_DEVICE", "Device not registered in the wallet");
            }
            JsonObject body = new JsonObject();
            body.add("cards", walletCards(ex));
            return Reply.json(body);
        });
        // WalletWs.getPayCode: a new single-use pay code of a card of the wallet (its QR code)
        r.get("wallet/store/{storeId}/card/{cardGuid}/paycode", ex -> {
            Object token = walletToken(ex);
            JsonObject card = Seed.find(walletCards(ex), "cardGuid", ex.param("cardGuid"));
            if (token == null || card == null) {
                return Reply.error(404, "_ERR_WALLET_CARD", "No card " + ex.param("cardGuid") + " in this wallet");
            }
            String code = token + ":" + card.get("cardGuid").getAsString() + ":" + State.nextId();
            State.table("walletPayCodes").put(code, card.get("cardGuid").getAsString());
            JsonObject body = new JsonObject();
            body.addProperty("code", code);
            return Reply.json(body);
        });
        // WalletWs.deleteCard: removes a card from the user's wallet
        r.delete("wallet/store/{storeId}/card/{cardGuid}", ex -> {
            State.table("walletRemovedCards").put(ServicesUserRoutes.userKey(ex) + ":" + ex.param("cardGuid"), true);
            return Reply.ok();
        });
        // WalletWs.makeDefaultWalletCard: the user's default card
        r.put("wallet/store/{storeId}/card/default", ex -> {
            State.table("walletDefaultCard").put(ServicesUserRoutes.userKey(ex), ServicesUserRoutes.text(ex.jsonObject(), "cardGuid"));
            return Reply.ok();
        });
        // StoreWs.getPhysicalStock: the stock by size of a product in the stores asked for
        r.get("stores/{storeId}/product/{partNumber}/physicalstock", ex -> {
            JsonObject color = productColor(ex.param("partNumber"));
            JsonArray stocks = new JsonArray();
            if (color != null) {
                for (String storeId : ex.queries("physicalStoreId")) {
                    JsonArray sizes = new JsonArray();
                    for (JsonElement s : color.getAsJsonArray("sizes")) {
                        JsonObject size = s.getAsJsonObject();
                        JsonObject stock = new JsonObject();
                        stock.add("size", size.get("name"));
                        stock.add("sku", size.get("sku"));
                        stock.addProperty("quantity", stock(storeId, size));
                        sizes.add(stock);
                    }
                    JsonObject store = new JsonObject();
                    store.addProperty("physicalStoreId", Long.parseLong(storeId));
                    store.add("sizeStocks", sizes);
                    stocks.add(store);
                }
            }
            JsonObject body = new JsonObject();
            body.add("stocks", stocks);
            return Reply.json(body);
        });
        // StoreWs.createBooking: books one unit of a size in a store that has it
        r.post("stores/{storeId}/booking", ex -> {
            JsonObject request = ex.jsonObject();
            String physicalStoreId = ServicesUserRoutes.text(request, "physicalStoreId");
            String partNumber = ServicesUserRoutes.text(request, "partNumber");
            String sku = ServicesUserRoutes.text(request, "sku");
            JsonObject color = partNumber != null ? productColor(partNumber) : null;
            JsonObject size = color != null && sku != null ? Seed.find(color.getAsJsonArray("sizes"), "sku", sku) : null;
            if (physicalStoreId == null || size == null) {
                return Reply.error(400, "_ERR_BOOKING_DATA", "The booking needs a store, a product and one of its sizes");
            }
            if (stock(physicalStoreId, size) <= 0) {
                return Reply.error(409, "_ERR_BOOKING_NO_STOCK", "No stock of that size in the store");
            }
            long id = State.nextId();
            JsonObject item = new JsonObject();
            item.add("sku", size.get("sku"));
            item.addProperty("partNumber", partNumber);
            item.add("name", productOf(partNumber).get("name"));
            item.add("size", size.get("name"));
            item.addProperty("colorId", color.get("id").getAsString());
            item.add("price", size.get("price"));
            item.addProperty("bookingStatus", 1);
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject booking = new JsonObject();
            booking.addProperty("id", id);
            booking.addProperty("locator", "BK" + id);
            // dd/MM/yyyy HH:mm:ss, as the app reads them (FormatManager.parseDateEs)
            booking.addProperty("startDate", "10/03/2024 10:00:00");
            booking.addProperty("endDate", "12/03/2024 21:00:00");
            booking.addProperty("status", "BOOKED");
            booking.addProperty("physicalStoreId", Long.parseLong(physicalStoreId));
            booking.add("items", items);
            booking.add("name", request.get("name"));
            booking.add("email", request.get("email"));
            booking.add("phone", request.get("phone"));
            State.table("bookings").put(String.valueOf(id), booking);
            State.table("bookingOwners").put(String.valueOf(id), ServicesUserRoutes.userKey(ex));
            return Reply.json(booking);
        });
        // StoreWs.getBookings: the bookings of the session's user
        r.get("stores/{storeId}/booking", ex -> {
            JsonArray bookings = new JsonArray();
            for (Map.Entry<String, Object> e : State.table("bookings").entrySet()) {
                if (ServicesUserRoutes.userKey(ex).equals(State.table("bookingOwners").get(e.getKey()))) {
                    bookings.add((JsonObject) e.getValue());
                }
            }
            JsonObject body = new JsonObject();
            body.add("bookings", bookings);
            return Reply.json(body);
        });
        // StoreWs.cancelBooking: the booked unit goes back to the store's stock
        r.post("stores/{storeId}/booking/{bookingId}/cancel", ex -> {
            Object booking = State.table("bookings").get(ex.param("bookingId"));
            if (!(booking instanceof JsonObject)) {
                return Reply.error(404, "_ERR_BOOKING_NOT_FOUND", "No booking " + ex.param("bookingId"));
            }
            JsonObject b = (JsonObject) booking;
            b.addProperty("status", "CANCELLED");
            for (JsonElement item : b.getAsJsonArray("items")) {
                item.getAsJsonObject().addProperty("bookingStatus", 4);
            }
            return Reply.json(b);
        });
        // StoreWs.getDropPoints: drop points open on every day asked for ("days": "0,4" is Monday and Friday)
        r.get("stores/{storeId}/droppoints", ex -> {
            List<String> days = ex.query("days") == null || ex.query("days").isEmpty()
                    ? new ArrayList<>() : Arrays.asList(ex.query("days").split(","));
            JsonArray points = new JsonArray();
            for (JsonElement e : Seed.object(SEED).getAsJsonArray("dropPoints")) {
                JsonObject point = e.getAsJsonObject();
                List<String> open = new ArrayList<>();
                for (JsonElement d : point.getAsJsonArray("days")) {
                    open.add(d.getAsString());
                }
                if (open.containsAll(days)) {
                    point.remove("days");
                    points.add(point);
                }
            }
            JsonObject body = new JsonObject();
            body.add("dropPoints", points);
            return Reply.json(body);
        });
        // StoreWs.getDropOffList: the drop-off return providers
        r.get("stores/{storeId}/dropoff", ex -> {
            JsonObject body = new JsonObject();
            body.add("dropoffInfoList", Seed.object(SEED).get("dropOffProviders"));
            return Reply.json(body);
        });
    }

    // ---- wallet

    /** The purchase token of the device (query "deviceId") in the session user's wallet, or null. */
    private static Object walletToken(Exchange ex) {
        return State.table("walletDevices").get(ServicesUserRoutes.userKey(ex) + ":" + ex.query("deviceId"));
    }

    /** The cards of the session user's wallet (seed "walletCards"), less those removed. */
    private static JsonArray walletCards(Exchange ex) {
        String user = ServicesUserRoutes.userKey(ex);
        Object defaultCard = State.table("walletDefaultCard").get(user);
        JsonArray cards = new JsonArray();
        for (JsonElement e : Seed.object(SEED).getAsJsonArray("walletCards")) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            if (card.remove("userId").getAsString().equals(user)
                    && !State.table("walletRemovedCards").containsKey(user + ":" + card.get("cardGuid").getAsString())) {
                if (defaultCard != null) {
                    card.addProperty("defaultCard", defaultCard.equals(card.get("cardGuid").getAsString()));
                }
                cards.add(card);
            }
        }
        return cards;
    }

    // ---- receipts and movements

    private static List<JsonObject> receipts(Exchange ex) {
        String user = ServicesUserRoutes.userKey(ex);
        List<JsonObject> receipts = new ArrayList<>();
        for (JsonElement e : Seed.object(SEED).getAsJsonArray("receipts")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(user)) {
                receipts.add(e.getAsJsonObject());
            }
        }
        receipts.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        return receipts;
    }

    private static JsonObject receipt(Exchange ex) {
        for (JsonObject receipt : receipts(ex)) {
            if (receipt.get("ticketNumber").getAsString().equals(ex.param("receiptUID"))
                    || receipt.get("id").getAsString().equals(ex.param("receiptUID"))) {
                return receipt;
            }
        }
        return null;
    }

    private static JsonObject receiptSummary(JsonObject receipt) {
        JsonObject dto = new JsonObject();
        for (String key : new String[]{"id", "ticketNumber", "date", "status", "storeInfo"}) {
            dto.add(key, receipt.get(key));
        }
        dto.addProperty("totalPrice", total(receipt));
        dto.addProperty("totalQuantity", quantity(receipt));
        return dto;
    }

    private static long total(JsonObject receipt) {
        long total = 0;
        for (JsonElement a : receipt.getAsJsonArray("articles")) {
            total += a.getAsJsonObject().get("price").getAsLong() * a.getAsJsonObject().get("quantity").getAsLong();
        }
        return total;
    }

    private static long quantity(JsonObject receipt) {
        long quantity = 0;
        for (JsonElement a : receipt.getAsJsonArray("articles")) {
            quantity += a.getAsJsonObject().get("quantity").getAsLong();
        }
        return quantity;
    }

    private MockResponse movements(Exchange ex) {
        JsonArray list = new JsonArray();
        for (JsonObject receipt : receipts(ex)) {
            JsonObject m = new JsonObject();
            m.add("receipt", receiptSummary(receipt));
            list.add(m);
        }
        JsonObject body = new JsonObject();
        body.add("movements", list);
        body.addProperty("numberOfOrders", list.size());
        return Reply.json(body);
    }

    // ---- orders: invoices and paperless ticket

    private static JsonObject order(Exchange ex) {
        for (JsonObject order : ServicesOrderRoutes.orders(ex)) {
            if (order.get("id").getAsString().equals(ex.param("orderId"))) {
                return order;
            }
        }
        return null;
    }

    /**
     * The invoices of an order once it has been sent (E), delivered (F) or collected (C): one per
     * shipment (suborder), else one for the whole order.
     */
    private static List<JsonObject> invoices(JsonObject order) {
        List<JsonObject> invoices = new ArrayList<>();
        if (!Arrays.asList("E", "F", "C").contains(text(order, "status"))) {
            return invoices;
        }
        long orderId = order.get("id").getAsLong();
        JsonArray shipments = order.has("suborders") ? order.getAsJsonArray("suborders") : null;
        for (int n = 0; n < (shipments == null ? 1 : shipments.size()); n++) {
            long total = 0;
            if (shipments == null && order.has("totalOrder") && !order.get("totalOrder").isJsonNull()) {
                total = order.get("totalOrder").getAsLong();
            } else {
                JsonObject part = shipments == null ? order : shipments.get(n).getAsJsonObject();
                for (JsonElement i : part.getAsJsonArray("items")) {
                    total += i.getAsJsonObject().get("price").getAsLong() * i.getAsJsonObject().get("quantity").getAsLong();
                }
            }
            JsonObject invoice = new JsonObject();
            invoice.addProperty("invoiceId", orderId * 10 + n + 1);
            invoice.addProperty("invoiceNumber", "F-" + orderId + (shipments == null ? "" : "-" + (n + 1)));
            invoice.addProperty("ordersId", orderId);
            invoice.add("date", order.has("deliveryDate") ? order.get("deliveryDate") : order.get("date"));
            invoice.addProperty("totalInvoice", total);
            invoice.addProperty("invoiceNamePDF", "invoice-" + orderId + ".pdf");
            invoices.add(invoice);
        }
        return invoices;
    }

    private static MockResponse code(Exchange ex, boolean qr) {
        JsonObject order = order(ex);
        if (order == null) {
            return Reply.error(404, "_ERR_ORDER_NOT_FOUND", "No order " + ex.param("orderId"));
        }
        // A black and white pattern drawn from the order's number: square for a QR, wide for a barcode
        String number = order.get("id").getAsString();
        int width = qr ? 21 : 95;
        int height = qr ? 21 : 30;
        boolean[][] dark = new boolean[height][width];
        int seed = number.hashCode();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int bit = (seed >>> ((qr ? (x * 7 + y * 3) : x) % 31)) & 1;
                dark[y][x] = bit == 1;
            }
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(png(dark)));
    }

    // ---- stock and bookings

    /** The product whose model and quality the part number carries (or whose id it is). */
    private static JsonObject productOf(String partNumber) {
        for (JsonElement e : Seed.object("products.json").getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            if (ServicesCatalogRoutes.modelQuality(partNumber).equals(ServicesCatalogRoutes.modelQuality(product.get("reference").getAsString()))
                    || partNumber.equals(product.get("id").getAsString())) {
                return product;
            }
        }
        return null;
    }

    /** The colour of the product that the part number names (its colour id after the model and quality), else the first. */
    private static JsonObject productColor(String partNumber) {
        JsonObject product = productOf(partNumber);
        if (product == null || product.getAsJsonArray("colors").size() == 0) {
            return null;
        }
        String colorId = ServicesCatalogRoutes.colorOf(partNumber);
        for (JsonElement c : product.getAsJsonArray("colors")) {
            if (colorId.equals(c.getAsJsonObject().get("id").getAsString())) {
                return c.getAsJsonObject();
            }
        }
        return product.getAsJsonArray("colors").get(0).getAsJsonObject();
    }

    /** The size's stock in a store: the seed's stock less the units booked there and not cancelled. */
    private static int stock(String physicalStoreId, JsonObject size) {
        int stock = size.get("stock").getAsInt();
        for (Map.Entry<String, Object> e : State.table("bookings").entrySet()) {
            JsonObject booking = (JsonObject) e.getValue();
            if (booking.get("physicalStoreId").getAsString().equals(physicalStoreId) && !"CANCELLED".equals(text(booking, "status"))) {
                for (JsonElement item : booking.getAsJsonArray("items")) {
                    if (item.getAsJsonObject().get("sku").getAsString().equals(size.get("sku").getAsString())) {
                        stock--;
                    }
                }
            }
        }
        return Math.max(0, stock);
    }

    // ---- helpers

    private static int intQuery(Exchange ex, String name, int fallback) {
        String value = ex.query(name);
        return value != null && !value.isEmpty() ? Integer.parseInt(value) : fallback;
    }

    private static String text(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String money(long cents) {
        return String.format(java.util.Locale.ROOT, "%d.%02d EUR", cents / 100, cents % 100);
    }

    /** A one-page PDF showing the line of text. */
    static MockResponse pdf(String line) {
        String text = line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 12 Tf 40 780 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(java.util.Locale.ROOT, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/pdf")
                .setBody(new Buffer().write(pdf.toString().getBytes(StandardCharsets.ISO_8859_1)));
    }

    /** A greyscale PNG of the pattern (dark = black). */
    private static byte[] png(boolean[][] dark) {
        int height = dark.length;
        int width = dark[0].length;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (boolean[] row : dark) {
            raw.write(0);
            for (boolean d : row) {
                raw.write(d ? 0 : 255);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 0, 0, 0, 0}, 0, 5);
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}

/*
 * Backend stand-in routes of part SERVICES: the user. Users are kept in memory (State.users(), by
 * e-mail), seeded from users.json; a log-in (by password or a social network's token, or a guest
 * session) opens a session with its own tokens (State table "sessions": WCToken to user), which
 * the app sends back in its userId and WCToken headers; the cart of the session before a log-in
 * joins the user's. Answers use the Gson names of the app's LoginResponseDTO.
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

import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

public class ServicesUserRoutes implements Routes {

    private static final String USER = "user/store/{storeId}/";

    @Override
    public void register(Router r) {
        // UserWs.login: e-mail (or phone logon) and password
        r.post(USER + "login", ex -> {
            JsonObject request = ex.jsonObject();
            String logon = text(request, "logonId");
            String password = text(request, "password");
            JsonObject user = logon != null && !logon.contains("@") ? findUserByPhone(logon) : findUser(logon);
            if (user == null || password == null || !password.equals(text(user, "password"))) {
                return Reply.error(401, "_ERR_LOGIN_INVALID", "The e-mail or the password is not right");
            }
            ServicesCartRoutes.carryOver(ex, user);
            return Reply.json(openSession(user));
        });
        // UserWs.socialLogin: the token that a social network's sign-in gave (Facebook, Naver), of the
        // user whose account is linked with it (the seed users' "socialTokens", by network)
        r.post(USER + "login/social", ex -> {
            JsonObject request = ex.jsonObject();
            String network = text(request, "socialNetwork");
            String token = text(request, "token");
            JsonObject user = null;
            for (Object candidate : users().values()) {
                JsonObject tokens = candidate instanceof JsonObject && ((JsonObject) candidate).has("socialTokens")
                        ? ((JsonObject) candidate).getAsJsonObject("socialTokens") : null;
                if (tokens != null && network != null && token != null && token.equals(text(tokens, network))) {
                    user = (JsonObject) candidate;
                }
            }
            if (user == null) {
                return Reply.error(401, "_ERR_SOCIAL_LOGIN_INVALID", "No account is linked with this sign-in");
            }
            ServicesCartRoutes.carryOver(ex, user);
            return Reply.json(openSession(user));
        });
        // UserWs.guestLogin: an anonymous user with a session of its own
        r.post(USER + "guest", ex -> {
            JsonObject guest = new JsonObject();
            guest.addProperty("userId", State.nextId());
            guest.addProperty("userType", "G");
            return Reply.json(openSession(guest));
        });
        // UserWs.register: a new user, signed in
        r.post(USER + "register", ex -> {
            JsonObject request = ex.jsonObject();
            String email = text(request, "email");
            if (email == null || text(request, "password") == null) {
                return Reply.error(400, "_ERR_INVALID_PARAM", "E-mail and password are needed");
            }
            if (findUser(email) != null) {
                return Reply.error(409, "_ERR_USER_EXISTS", "There is already an account with this e-mail");
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", State.nextId());
            user.addProperty("userType", "R");
            user.addProperty("email", email);
            user.addProperty("password", text(request, "password"));
            user.add("addresses", new JsonArray());
            JsonElement address = request.get("primaryAddress");
            if (address != null && address.isJsonObject()) {
                JsonObject a = address.getAsJsonObject().deepCopy();
                a.addProperty("id", String.valueOf(State.nextId()));
                a.addProperty("primary", true);
                user.getAsJsonArray("addresses").add(a);
                copy(a, user, "firstName");
                copy(a, user, "lastName");
            }
            users().put(email.toLowerCase(), user);
            return Reply.json(openSession(user));
        });
        // UserWs.getTicketlessQrCode: the code of the user's ticketless card (one per user)
        r.get(USER + "ticketless/qr", ex -> {
            JsonObject user = sessionUser(ex);
            if (user == null) {
                return notSignedIn();
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", "TL" + user.get("userId").getAsString());
            return Reply.json(body);
        });
        // UserWs.getTicketlessQrPassbook: the card's passbook file, for the user whose card it is
        r.get(USER + "ticketless/qr/{code}/passbook", ex -> {
            JsonObject user = sessionUser(ex);
            if (user == null || !("TL" + user.get("userId").getAsString()).equals(ex.param("code"))) {
                return notSignedIn();
            }
            return new okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "application/vnd.apple.pkpass")
                    .setBody("{\"serialNumber\":\"" + ex.param("code") + "\"}");
        });
        // UserWs.getCurrentUser: the user of the session (without its tokens)
        r.get(USER + "current", ex -> {
            JsonObject user = sessionUser(ex);
            return user != null ? Reply.json(publicView(user)) : notSignedIn();
        });
        // UserWs.logout
        r.post(USER + "logout", ex -> {
            String token = ex.header("WCToken");
            if (token != null) {
                State.table("sessions").remove(token);
            }
            return Reply.ok();
        });
        // UserWs.getUserAddressBook
        r.get(USER + "address", ex -> {
            JsonObject user = sessionUser(ex);
            if (user == null) {
                return notSignedIn();
            }
            JsonObject body = new JsonObject();
            body.add("addresses", addresses(user));
            return Reply.json(body);
        });
        // UserWs.getCards: the cards the user saved, as payment methods
        r.get(USER + "card", ex -> {
            JsonObject user = sessionUser(ex);
            if (user == null) {
                return notSignedIn();
            }
            JsonObject body = new JsonObject();
            body.add("paymentMethods", user.has("cards") ? user.get("cards") : new JsonArray());
            return Reply.json(body);
        });
        // TeenPayWs.getTeen / getSponsor: a teenager the user sponsors, or the teenager user's sponsor
        for (String side : new String[]{"teen", "sponsor"}) {
            r.get(USER + "teenpay/" + side + "/{id}", ex -> {
                JsonObject user = sessionUser(ex);
                if (user == null) {
                    return notSignedIn();
                }
                JsonObject person = user.has(side + "s") ? Seed.find(user.getAsJsonArray(side + "s"), "id", ex.param("id")) : null;
                return person != null ? Reply.json(person) : Reply.error(404, "_ERR_TEENPAY_NOT_FOUND", "No " + side + " " + ex.param("id"));
            });
        }
        // UserWs.addOrUpdateAddress: a new address gets an id; one with an id replaces it
        r.put(USER + "address", ex -> {
            JsonObject user = sessionUser(ex);
            if (user == null) {
                return notSignedIn();
            }
            JsonObject address = ex.jsonObject();
            JsonArray addresses = addresses(user);
            String id = text(address, "id");
            if ("true".equals(text(address, "primary"))) {
                // One main address: the others stop being it.
                addresses.forEach(other -> other.getAsJsonObject().addProperty("primary", false));
            }
            if (id == null) {
                address.addProperty("id", String.valueOf(State.nextId()));
                addresses.add(address);
            } else {
                for (int i = 0; i < addresses.size(); i++) {
                    if (id.equals(text(addresses.get(i).getAsJsonObject(), "id"))) {
                        addresses.set(i, address);
                    }
                }
            }
            return Reply.json(address);
        });
        // UserWs.getNewsletterState / subscribeNewsletter
        r.get(USER + "newsletter", ex -> {
            JsonObject user = sessionUser(ex);
            JsonObject body = new JsonObject();
            if (user != null && user.has("newsletter")) {
                body.add("state", user.get("newsletter"));
            }
            return Reply.json(body);
        });
        r.post(USER + "newsletter", ex -> {
            JsonObject request = ex.jsonObject();
            JsonObject user = sessionUser(ex);
            if (user != null) {
                if (Boolean.TRUE.equals(request.has("accept") && request.get("accept").getAsBoolean())) {
                    user.addProperty("newsletter", "SUBSCRIBED");
                } else {
                    user.remove("newsletter");
                }
            }
            return Reply.ok();
        });
        // UserWs.showPrivateSales
        r.get(USER + "privatesales", ex -> {
            JsonObject user = sessionUser(ex);
            JsonObject body = new JsonObject();
            body.addProperty("showPrivateSales", user != null && user.has("showPrivateSale") ? user.get("showPrivateSale").getAsInt() : 0);
            return Reply.json(body);
        });
    }

    /** Users by lower-case e-mail, seeded from users.json on first use. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> users() {
        Map<String, Object> users = State.users();
        synchronized (users) {
            if (!users.containsKey("")) {
                for (JsonElement e : Seed.object("users.json").getAsJsonArray("users")) {
                    JsonObject user = e.getAsJsonObject();
                    users.put(user.get("email").getAsString().toLowerCase(), user);
                }
                users.put("", Boolean.TRUE);
            }
        }
        return users;
    }

    static JsonObject findUser(String email) {
        Object user = email == null ? null : users().get(email.toLowerCase());
        return user instanceof JsonObject ? (JsonObject) user : null;
    }

    /** The user whose phoneLogon has the digits of {@code phone} (with its country code), or null. */
    static JsonObject findUserByPhone(String phone) {
        String digits = phone.replaceAll("[^0-9]", "");
        for (Object user : users().values()) {
            String logon = user instanceof JsonObject ? text((JsonObject) user, "phoneLogon") : null;
            if (logon != null && digits.equals(logon.replaceAll("[^0-9]", ""))) {
                return (JsonObject) user;
            }
        }
        return null;
    }

    /**
     * The user of the request's session (its WCToken and userId headers), or null when there is
     * none.
     */
    static JsonObject sessionUser(Exchange ex) {
        String token = ex.header("WCToken");
        Object user = token == null ? null : State.table("sessions").get(token);
        if (user instanceof JsonObject) {
            JsonObject u = (JsonObject) user;
            String userId = ex.header("userId");
            if (userId == null || userId.equals(u.get("userId").getAsString())) {
                return u;
            }
        }
        return null;
    }

    /** The key of the request's user for its carts and orders: its id, or "anonymous". */
    static String userKey(Exchange ex) {
        JsonObject user = sessionUser(ex);
        return user != null ? user.get("userId").getAsString() : "anonymous";
    }

    private static JsonObject openSession(JsonObject user) {
        String token = UUID.randomUUID().toString();
        State.table("sessions").put(token, user);
        JsonObject answer = publicView(user);
        answer.addProperty("WCToken", token);
        answer.addProperty("WCTrustedToken", UUID.randomUUID().toString());
        answer.addProperty("personalizationID", UUID.randomUUID().toString());
        return answer;
    }

    /** The user as LoginResponseDTO, without password and addresses. */
    private static JsonObject publicView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        view.remove("socialTokens");
        view.remove("addresses");
        view.remove("newsletter");
        view.remove("cards");
        return view;
    }

    private static JsonArray addresses(JsonObject user) {
        if (!user.has("addresses")) {
            user.add("addresses", new JsonArray());
        }
        return user.getAsJsonArray("addresses");
    }

    private static MockResponse notSignedIn() {
        return Reply.error(401, "_ERR_USER_NOT_LOGGED", "There is no signed-in user");
    }

    static String text(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e != null && !e.isJsonNull() ? e.getAsString() : null;
    }

    private static void copy(JsonObject from, JsonObject to, String name) {
        if (from.has(name)) {
            to.add(name, from.get(name));
        }
    }
}

/*
 * Backend stand-in routes of part ACCOUNT: what the account's screens ask of the user's backend
 * beyond log in, register and the address book (ServicesUserRoutes, whose users and sessions these
 * routes share): removing an address, the forgotten and the changed password, the contact form,
 * the SMS code and the log in phone, the club (membership, its QR code, CRM and paperless
 * settings), the captcha, the favourite physical stores, the app features page and the chat
 * server. The work is done on the users kept in memory; errors come as the backend's error body
 * (code, description).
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

import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

/**
 * Each handler here that needs a signed-in user gets it from ServicesUserRoutes.sessionUser,
 * answers 401 when that gives null, and otherwise edits that user's JSON object in place
 * (password, phoneLogon, user360, club_crm, club_paperless, favouriteStores). A password change
 * removes the recovery hash it uses, so each hash works once. SMS codes are kept under
 * "countryCode number". A phone logon change accepts the code if the new logon, without spaces,
 * ends with the number part of any key that holds that code. The static-host pages answer 404
 * unless both the store and the language are in stores.json.
 */
public class AccountRoutes implements Routes {

    private static final String USER = "user/store/{storeId}/";

    /** Recovery links' hashes to the e-mail of their account. */
    public static Map<String, Object> passwordHashes() {
        return State.table("passwordHashes");
    }

    /** The questions sent with the contact form, by their id. */
    public static Map<String, Object> contactQuestions() {
        return State.table("contactQuestions");
    }

    /** The SMS codes sent, by phone ("countryCode subscriberNumber"). */
    public static Map<String, Object> smsCodes() {
        return State.table("smsCodes");
    }

    @Override
    public void register(Router r) {
        // The chat server (a store's CHAT_BIND_URL setting, "{server}chat/"): its work groups
        // (ChatWs.getWorkGroups), one a language with its hours, and the conversation's page for
        // the user (ChatConversationActivity).
        r.get("/chat/workgroups", ex -> Reply.json(Seed.array("chat-workgroups.json")));
        r.get("/chat", ex -> new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body><p>Customer service</p><form><input name=\"message\"></form></body></html>"));
        // The Places service (PlacesAutocompleteUC and PlacesDetailUC, on the host of the ENDPOINT
        // setting): the seed places whose address holds the input, in the country asked for
        r.get("/maps/api/place/autocomplete/json", ex -> {
            // Neither Places path reads a key parameter, while the Places service answers
            // REQUEST_DENIED to a request without one.
            String input = String.valueOf(ex.query("input")).toLowerCase(Locale.ROOT);
            String components = ex.query("components");
            JsonArray predictions = new JsonArray();
            for (JsonElement element : Seed.array("places.json")) {
                JsonObject place = element.getAsJsonObject();
                String address = place.get("formatted_address").getAsString();
                // The input matches as a lowercase substring of each seed address, and components
                // only as one exact "country:<code>" filter. The Places service searches its own
                // data and takes several country filters joined by "|".
                if ((components == null || components.equalsIgnoreCase("country:" + place.get("country").getAsString()))
                        && address.toLowerCase(Locale.ROOT).contains(input)) {
                    JsonObject prediction = new JsonObject();
                    prediction.addProperty("id", place.get("place_id").getAsString());
                    prediction.addProperty("description", address);
                    prediction.addProperty("place_id", place.get("place_id").getAsString());
                    predictions.add(prediction);
                }
            }
            JsonObject body = new JsonObject();
            body.add("predictions", predictions);
            body.addProperty("status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS");
            return Reply.json(body);
        });
        r.get("/maps/api/place/details/json", ex -> {
            // Only the "placeid" query is read here, while the Places service also takes the id as
            // "place_id".
            JsonObject place = Seed.find(Seed.array("places.json"), "place_id", ex.query("placeid"));
            JsonObject body = new JsonObject();
            if (place != null) {
                JsonObject result = place.deepCopy();
                result.remove("country");
                body.add("result", result);
            }
            body.addProperty("status", place != null ? "OK" : "NOT_FOUND");
            return Reply.json(body);
        });
        for (String base : new String[]{"/static/{empty}/itxwebstandard/", "/static/itxwebstandard/"}) {
            // BrandConstants.URL_PRIVACY_POLICY on the static host: the policy's PDF of a seed store's country
            r.get(base + "PP/{file}", ex -> {
                String country = ex.param("file").replace(".pdf", "");
                return Seed.find(Seed.object("stores.json").getAsJsonArray("stores"), "countryCode", country) != null
                        ? AftersalesRoutes.pdf("Privacy policy " + country) : Reply.status(404);
            });
            // RgpdPolicyComponentView's privacy link: "privacy_policy/<storeId>/privacy_policy<languageId>.pdf"
            r.get(base + "pdf/privacy_policy/{storeId}/{file}", ex -> {
                JsonObject store = Seed.find(Seed.object("stores.json").getAsJsonArray("stores"), "id", ex.param("storeId"));
                JsonObject language = store == null ? null : Seed.find(store.getAsJsonArray("supportedLanguages"), "id",
                        ex.param("file").replaceAll("^privacy_policy|\\.pdf$", ""));
                return language != null ? AftersalesRoutes.pdf("Privacy policy " + store.get("countryCode").getAsString()
                        + " " + language.get("code").getAsString()) : Reply.status(404);
            });
            // My account's "The app in our stores" (UterqueNavigationManager.getAppFeaturesUrl): the page of a seed
            // store in one of its languages, "wallet/features?storeId=<id>&languageId=<id>"
            r.get(base + "wallet/features", ex -> {
                JsonObject store = Seed.find(Seed.object("stores.json").getAsJsonArray("stores"), "id", ex.query("storeId"));
                JsonObject language = store == null ? null : Seed.find(store.getAsJsonArray("supportedLanguages"), "id", ex.query("languageId"));
                return language == null ? Reply.status(404) : new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody("<html lang=\"" + language.get("code").getAsString() + "\"><body><h1>The app in our stores</h1><p>"
                                + store.get("countryName").getAsString() + ": the e-ticket, the wallet and the pay by QR at the till</p></body></html>");
            });
        }
        // UserWs.deleteAddress
        r.delete(USER + "address/{addressId}", ex -> {
            JsonObject user = ServicesUserRoutes.sessionUser(ex);
            if (user == null) {
                return notSignedIn();
            }
            JsonArray addresses = user.has("addresses") ? user.getAsJsonArray("addresses") : new JsonArray();
            String id = ex.param("addressId");
            for (int i = 0; i < addresses.size(); i++) {
                if (id.equals(ServicesUserRoutes.text(addresses.get(i).getAsJsonObject(), "id"))) {
                    addresses.remove(i);
                    return Reply.ok();
                }
            }
            return Reply.error(404, "_ERR_ADDRESS_NOT_FOUND", "The address is not in the address book");
        });

        // UserWs.recoverPassword: the account's e-mail gets a link with a hash
        r.post(USER + "password/recover", ex -> {
            String email = ServicesUserRoutes.text(ex.jsonObject(), "email");
            if (ServicesUserRoutes.findUser(email) == null) {
                return Reply.error(404, "_ERR_USER_NOT_FOUND", "There is no account with this e-mail");
            }
            passwordHashes().put(UUID.randomUUID().toString(), email.toLowerCase());
            return Reply.ok();
        });

        // UserWs.changePassword: with a recovery hash, or the signed-in user's current password
        r.put(USER + "password", ex -> {
            JsonObject request = ex.jsonObject();
            String newPassword = ServicesUserRoutes.text(request, "newPassword");
            if (newPassword == null || newPassword.isEmpty()) {
                return Reply.error(400, "_ERR_INVALID_PARAM", "The new password is needed");
            }
            String hash = ServicesUserRoutes.text(request, "hash");
            JsonObject user;
            if (hash != null) {
                Object email = passwordHashes().remove(hash);
                user = email != null ? ServicesUserRoutes.findUser(email.toString()) : null;
                if (user == null) {
                    return Reply.error(400, "_ERR_HASH_EXPIRED", "The link to change the password is no longer valid");
                }
            } else {
                user = ServicesUserRoutes.sessionUser(ex);
                if (user == null) {
                    return notSignedIn();
                }
                if (!String.valueOf(ServicesUserRoutes.text(request, "oldPassword")).equals(ServicesUserRoutes.text(user, "password"))) {
                    return Reply.error(400, "_ERR_OLD_PASSWORD_INVALID", "The current password is not right");
                }
            }
            user.addProperty("password", newPassword);
            return Reply.ok();
        });

        // UserWs.sendContactQuestion: kept for customer service
        r.post(USER + "contact", ex -> {
            JsonObject question = ex.jsonObject();
            String email = ServicesUserRoutes.text(question, "email");
            String message = ServicesUserRoutes.text(question, "message");
            JsonElement policy = question.get("privacyPolicy");
            if (email == null || !email.contains("@") || message == null || message.trim().isEmpty()) {
                return Reply.error(400, "_ERR_INVALID_PARAM", "The e-mail and the message are needed");
            }
            if (policy == null || !policy.getAsBoolean()) {
                return Reply.error(400, "_ERR_PRIVACY_POLICY", "The privacy policy must be accepted");
            }
            String id = String.valueOf(State.nextId());
            question.addProperty("id", id);
            contactQuestions().put(id, question);
            return Reply.ok();
        });

        // UserWs.requestSmsCode: a new code for the phone
        r.post(USER + "phone/sms", ex -> {
            JsonObject phone = ex.jsonObject();
            String number = ServicesUserRoutes.text(phone, "subscriberNumber");
            if (number == null || number.isEmpty()) {
                return Reply.error(400, "_ERR_INVALID_PARAM", "The phone is needed");
            }
            String code = String.valueOf(100000 + Math.abs((number + State.nextId()).hashCode()) % 900000);
            smsCodes().put(phoneKey(ServicesUserRoutes.text(phone, "countryCode"), number), code);
            return Reply.ok();
        });

        // UserWs.updateUserPhoneLogon: the signed-in user's password and the phone's SMS code
        r.put(USER + "phonelogon", ex -> {
            JsonObject user = ServicesUserRoutes.sessionUser(ex);
            if (user == null) {
                return notSignedIn();
            }
            JsonObject request = ex.jsonObject();
            String logon = ServicesUserRoutes.text(request, "newLogon");
            if (logon == null || !logon.equals(ServicesUserRoutes.text(request, "newLogonConfirm"))) {
                return Reply.error(400, "_ERR_INVALID_PARAM", "The phones are not the same");
            }
            if (!String.valueOf(ServicesUserRoutes.text(request, "password")).equals(ServicesUserRoutes.text(user, "password"))) {
                return Reply.error(400, "_ERR_OLD_PASSWORD_INVALID", "The password is not right");
            }
            String code = ServicesUserRoutes.text(request, "code");
            boolean codeSent = false;
            for (Map.Entry<String, Object> sent : smsCodes().entrySet()) {
                if (logon.replace(" ", "").endsWith(sent.getKey().replaceAll("^.* ", "")) && sent.getValue().equals(code)) {
                    codeSent = true;
                }
            }
            if (!codeSent) {
                return Reply.error(400, "_ERR_INVALID_SMS_CODE", "The SMS code is not right");
            }
            user.addProperty("phoneLogon", logon);
            return Reply.ok();
        });

        // UserWs.subscribeClubFeel / unsubscribeClubFeel: the signed-in user's membership
        r.post(USER + "clubfeel", ex -> setClubMember(ex, true));
        r.delete(USER + "clubfeel", ex -> setClubMember(ex, false));

        // UserWs.enableCRM / enablePaperless: the member's settings
        r.put(USER + "clubfeel/crm", ex -> setClubSetting(ex, "crm", "accept"));
        r.put(USER + "clubfeel/paperless", ex -> setClubSetting(ex, "paperless", "isTicketless"));

        // UserWs.checkValidationCode: the code the member's QR shows
        r.post(USER + "clubfeel/qr", ex -> {
            JsonObject user = ServicesUserRoutes.sessionUser(ex);
            if (user == null) {
                return notSignedIn();
            }
            if (!user.has("user360") || !user.get("user360").getAsBoolean()) {
                return Reply.error(400, "_ERR_NOT_CLUB_MEMBER", "The user is not a member of the club");
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", "CLUB" + user.get("userId").getAsString());
            return Reply.json(body);
        });

        // CaptchaWs.getCaptcha: a picture (a 1x1 PNG) and its id
        r.get(USER + "captcha", ex -> {
            JsonObject body = new JsonObject();
            body.addProperty("captchaId", UUID.randomUUID().toString());
            body.addProperty("captchaValue", Base64.getEncoder().encodeToString(ONE_PIXEL_PNG));
            return Reply.json(body);
        });

        // AddressWs.addFavouritePhysicalStore / removeFavouritePhysicalStore: the signed-in user's
        r.put("stores/{storeId}/user/physicalstores/favourites/{physicalStoreId}", ex -> setFavouriteStore(ex, true));
        r.delete("stores/{storeId}/user/physicalstores/favourites/{physicalStoreId}", ex -> setFavouriteStore(ex, false));
    }

    private static MockResponse setClubMember(Exchange ex, boolean member) {
        JsonObject user = ServicesUserRoutes.sessionUser(ex);
        if (user == null) {
            return notSignedIn();
        }
        user.addProperty("user360", member);
        return Reply.ok();
    }

    private static MockResponse setClubSetting(Exchange ex, String setting, String field) {
        JsonObject user = ServicesUserRoutes.sessionUser(ex);
        if (user == null) {
            return notSignedIn();
        }
        JsonElement value = ex.jsonObject().get(field);
        user.addProperty("club_" + setting, value != null && !value.isJsonNull() && value.getAsBoolean());
        return Reply.ok();
    }

    private static MockResponse setFavouriteStore(Exchange ex, boolean favourite) {
        JsonObject user = ServicesUserRoutes.sessionUser(ex);
        if (user == null) {
            return notSignedIn();
        }
        if (!user.has("favouriteStores")) {
            user.add("favouriteStores", new JsonArray());
        }
        JsonArray stores = user.getAsJsonArray("favouriteStores");
        String id = ex.param("physicalStoreId");
        for (int i = stores.size() - 1; i >= 0; i--) {
            if (stores.get(i).getAsString().equals(id)) {
                stores.remove(i);
            }
        }
        if (favourite) {
            stores.add(id);
        }
        return Reply.ok();
    }

    private static String phoneKey(String countryCode, String number) {
        return (countryCode != null ? countryCode : "") + " " + number;
    }

    private static MockResponse notSignedIn() {
        return Reply.error(401, "_ERR_USER_NOT_LOGGED", "There is no signed-in user");
    }

    private static final byte[] ONE_PIXEL_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
}

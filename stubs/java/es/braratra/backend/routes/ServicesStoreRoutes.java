/*
 * Backend stand-in routes of part SERVICES: the stores (one per country), their remote
 * configuration (XConf), form validations, countries and the server time. The stores are the seed
 * (stores.json); a store's "xConfOverrides" replace values of the common XConf seed (xconf.json).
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

import okhttp3.mockwebserver.MockResponse;

/**
 * Answers store requests from seed files: the list, detail, XConf and country handlers read
 * stores.json and answer as JSON, or 404 through noStore when the path's store id matches no
 * store. The XConf handler takes xconf.json and, for a store with an xConfOverrides object,
 * overwrites the value of each entry with the same key or appends a new entry. Validations and
 * states are fixed values built in code. Cities and districts are derived from the path: cities
 * from the state code's hash times ten plus one or two, and districts from the city id times ten
 * plus one or two.
 */
public class ServicesStoreRoutes implements Routes {

    @Override
    public void register(Router r) {
        // StoreWs.getStoreList
        r.get("stores", ex -> {
            JsonObject body = new JsonObject();
            JsonArray stores = stores();
            JsonArray prominent = new JsonArray();
            for (JsonElement e : stores) {
                JsonElement flag = e.getAsJsonObject().get("prominent");
                if (flag != null && !flag.isJsonNull() && flag.getAsBoolean()) {
                    prominent.add(e.getAsJsonObject().get("id"));
                }
            }
            body.add("stores", stores);
            body.add("prominentStoreIds", prominent);
            return Reply.json(body);
        });
        // StoreWs.getStoreDetail
        r.get("stores/{storeId}", ex -> {
            JsonObject store = store(ex);
            return store != null ? Reply.json(store) : noStore(ex);
        });
        // StoreWs.getXConf
        r.get("stores/{storeId}/xconf", ex -> {
            JsonObject store = store(ex);
            if (store == null) {
                return noStore(ex);
            }
            JsonObject xConf = Seed.object("xconf.json");
            JsonElement overrides = store.get("xConfOverrides");
            if (overrides != null && overrides.isJsonObject()) {
                JsonArray configurations = xConf.getAsJsonArray("configurations");
                for (String key : overrides.getAsJsonObject().keySet()) {
                    String value = overrides.getAsJsonObject().get(key).getAsString();
                    JsonObject entry = Seed.find(configurations, "key", key);
                    if (entry == null) {
                        entry = new JsonObject();
                        entry.addProperty("key", key);
                        configurations.add(entry);
                    }
                    entry.addProperty("value", value);
                }
            }
            return Reply.json(xConf);
        });
        // StoreWs.getValidations: the patterns the forms of the store check
        r.get("stores/{storeId}/validations", ex -> {
            JsonObject store = store(ex);
            if (store == null) {
                return noStore(ex);
            }
            JsonObject validations = new JsonObject();
            JsonArray zipCode = new JsonArray();
            zipCode.add("^[0-9]{5}$");
            validations.add("zipCode", zipCode);
            JsonArray phone = new JsonArray();
            phone.add("^[0-9]{9}$");
            validations.add("phone", phone);
            JsonObject body = new JsonObject();
            body.add("validations", validations);
            return Reply.json(body);
        });
        // StoreWs.getCountries: the countries of the shop
        r.get("stores/{storeId}/countries", ex -> countries("countries", "phonePrefix", "phoneCountryCode"));
        // AddressWs.getPhysicalStoreDetail: one physical store of the seed (physical-stores.json)
        r.get("stores/{storeId}/physicalstores/{physicalStoreId}", ex -> {
            JsonObject store = Seed.find(Seed.object("physical-stores.json").getAsJsonArray("physicalStores"),
                    "id", ex.param("physicalStoreId"));
            return store != null ? Reply.json(store)
                    : Reply.error(404, "_ERR_PHYSICAL_STORE_NOT_FOUND", "No physical store " + ex.param("physicalStoreId"));
        });
        // StoreWs.getStates / getCities / getDistricts: a few of the store's country
        r.get("stores/{storeId}/states", ex -> Reply.json(Reply.GSON.toJsonTree(new Object[]{
                nameCode("M", "Madrid"), nameCode("B", "Barcelona"), nameCode("V", "Valencia")})));
        r.get("stores/{storeId}/states/{stateCode}/cities", ex -> {
            JsonArray cities = new JsonArray();
            String state = ex.param("stateCode");
            cities.add(idName(state.hashCode() % 1000 * 10 + 1, "Capital of " + state));
            cities.add(idName(state.hashCode() % 1000 * 10 + 2, "Town of " + state));
            return Reply.json(cities);
        });
        r.get("stores/{storeId}/cities/{cityId}/districts", ex -> {
            JsonArray districts = new JsonArray();
            int city = Integer.parseInt(ex.param("cityId"));
            districts.add(idName(city * 10 + 1, "Centre"));
            districts.add(idName(city * 10 + 2, "North"));
            return Reply.json(districts);
        });
        // StoreWs.getCountriesByAgrupation: the seed stores' countries
        r.get("stores/{storeId}/agrupations/{agrupationId}/countries", ex -> countries("stores", "storeId", "id"));
        // ConfWs.getAkamaiTime: the server's time, as a JSON string
        r.get("time", ex -> Reply.json(Reply.GSON.toJson(
                new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US) {{
                    setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                }}.format(new java.util.Date()))));
    }

    /** The seed stores' countries (code, name, and the store's field as key), listed under listName. */
    private static MockResponse countries(String listName, String key, String storeField) {
        JsonArray countries = new JsonArray();
        for (JsonElement e : stores()) {
            JsonObject store = e.getAsJsonObject();
            JsonObject country = new JsonObject();
            country.add("code", store.get("countryCode"));
            country.add("name", store.get("countryName"));
            country.add(key, store.get(storeField));
            countries.add(country);
        }
        JsonObject body = new JsonObject();
        body.add(listName, countries);
        return Reply.json(body);
    }

    private static JsonObject nameCode(String code, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("name", name);
        return o;
    }

    private static JsonObject idName(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    static JsonArray stores() {
        return Seed.object("stores.json").getAsJsonArray("stores");
    }

    /** The seed store with the path's store id, or null. */
    static JsonObject store(Exchange ex) {
        return Seed.find(stores(), "id", ex.param("storeId"));
    }

    static MockResponse noStore(Exchange ex) {
        return Reply.error(404, "_ERR_STORE_NOT_FOUND", "No store " + ex.param("storeId"));
    }
}

/*
 * Part of the backend stand-in (see Backend): builds the responses.
 */
package es.braratra.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class Reply {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Reply() {
    }

    /** 200 with the object (a JsonElement, a Map, a List, a DTO...) as JSON. */
    public static MockResponse json(Object body) {
        return json(200, body);
    }

    public static MockResponse json(int status, Object body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body instanceof String ? (String) body : GSON.toJson(body));
    }

    /** 200 with an empty JSON object. */
    public static MockResponse ok() {
        return json(200, new JsonObject());
    }

    /** A status with no body (e.g. 204). */
    public static MockResponse status(int status) {
        return new MockResponse().setResponseCode(status);
    }

    /** An error status with the backend's error body: {"code": ..., "description": ...}. */
    public static MockResponse error(int status, String code, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("key", code);
        body.addProperty("description", description);
        return json(status, body);
    }
}

/*
 * Part of the backend stand-in (see Backend): one request as the route handlers read it.
 */
package es.braratra.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

public final class Exchange {

    private final String method;
    private final HttpUrl url;
    private final okhttp3.Headers headers;
    private final String body;
    private Map<String, String> params = Collections.emptyMap();

    Exchange(RecordedRequest request) {
        this.method = request.getMethod();
        this.url = request.getRequestUrl();
        this.headers = request.getHeaders();
        this.body = request.getBodySize() > 0 ? request.getBody().readUtf8() : "";
    }

    void params(Map<String, String> params) {
        this.params = params;
    }

    public String method() {
        return method;
    }

    /** The URL path, e.g. "/itxrest/2/catalog/store/1/category". */
    public String path() {
        return url.encodedPath();
    }

    /** A "{name}" segment of the route's path. */
    public String param(String name) {
        return params.get(name);
    }

    public long longParam(String name) {
        return Long.parseLong(param(name));
    }

    /** The first value of a query parameter, or null. */
    public String query(String name) {
        return url.queryParameter(name);
    }

    public List<String> queries(String name) {
        return url.queryParameterValues(name);
    }

    public String header(String name) {
        return headers.get(name);
    }

    public String body() {
        return body;
    }

    /** The body parsed as JSON (JsonNull when empty). */
    public JsonElement json() {
        return body.isEmpty() ? com.google.gson.JsonNull.INSTANCE : new JsonParser().parse(body);
    }

    public JsonObject jsonObject() {
        JsonElement e = json();
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public <T> T body(Class<T> type) {
        return Reply.GSON.fromJson(body, type);
    }

    /** The path's segments after "/itxrest/<version>/", or null for a path outside the API root. */
    List<String> apiSegments() {
        List<String> s = url.pathSegments();
        if (s.size() >= 2 && s.get(0).equals("itxrest") && s.get(1).matches("\\d+")) {
            return trim(s.subList(2, s.size()));
        }
        return null;
    }

    List<String> fullSegments() {
        return trim(url.pathSegments());
    }

    private static List<String> trim(List<String> s) {
        // "a/b/" has a last empty segment.
        return !s.isEmpty() && s.get(s.size() - 1).isEmpty() ? s.subList(0, s.size() - 1) : s;
    }

    @Override
    public String toString() {
        return method + " " + url;
    }
}

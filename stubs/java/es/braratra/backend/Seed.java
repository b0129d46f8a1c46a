/*
 * Part of the backend stand-in (see Backend): the seed data in stubs/resources/backend (on the
 * class path as backend/<file>). Each call returns a fresh copy, so handlers may change it.
 */
package es.braratra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Seed {

    private static final Map<String, String> texts = new ConcurrentHashMap<>();

    private Seed() {
    }

    /**
     * The file as JSON, with "{server}" replaced by the stand-in's base URL ("http://host:port/")
     * and "{host}" by its host and port.
     */
    public static JsonElement json(String file) {
        String text = texts.computeIfAbsent(file, Seed::read);
        String server = Backend.isRunning() ? Backend.baseUrl() : "http://localhost/";
        String host = server.replaceAll("^https?://|/$", "");
        return new JsonParser().parse(text.replace("{server}", server).replace("{host}", host));
    }

    public static JsonObject object(String file) {
        return json(file).getAsJsonObject();
    }

    public static JsonArray array(String file) {
        return json(file).getAsJsonArray();
    }

    /** The first element of the array whose member `key` equals `value` (compared as text), or null. */
    public static JsonObject find(JsonArray array, String key, Object value) {
        for (JsonElement e : array) {
            if (e.isJsonObject()) {
                JsonElement v = e.getAsJsonObject().get(key);
                if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String read(String file) {
        try (InputStream in = Seed.class.getClassLoader().getResourceAsStream("backend/" + file)) {
            if (in == null) {
                throw new IllegalArgumentException("No seed file backend/" + file);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

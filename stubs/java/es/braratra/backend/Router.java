/*
 * Part of the backend stand-in (see Backend): method + path patterns to handlers.
 */
package es.braratra.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps method and path patterns in the order they were added and checks them newest first, so a
 * later registration hides an earlier one. A pattern with a leading slash is compared with the
 * whole path; any other pattern is compared with the segments after "/itxrest/<digits>/". Its
 * "{name}" segments become parameters.
 */
public final class Router {

    private final List<Route> routes = new ArrayList<>();

    public Router get(String path, Handler handler) {
        return add("GET", path, handler);
    }

    public Router post(String path, Handler handler) {
        return add("POST", path, handler);
    }

    public Router put(String path, Handler handler) {
        return add("PUT", path, handler);
    }

    public Router delete(String path, Handler handler) {
        return add("DELETE", path, handler);
    }

    public Router patch(String path, Handler handler) {
        return add("PATCH", path, handler);
    }

    /** method "*" matches every method. */
    public synchronized Router add(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
        return this;
    }

    synchronized void clear() {
        routes.clear();
    }

    /** The last route added wins, so a later registration replaces an earlier one. */
    synchronized Match match(Exchange ex) {
        for (int i = routes.size() - 1; i >= 0; i--) {
            Route route = routes.get(i);
            if (route.method.equals("*") || route.method.equalsIgnoreCase(ex.method())) {
                Map<String, String> params = route.match(route.absolute ? ex.fullSegments() : ex.apiSegments());
                if (params != null) {
                    return new Match(route.handler, params);
                }
            }
        }
        return null;
    }

    static final class Match {
        final Handler handler;
        final Map<String, String> params;

        Match(Handler handler, Map<String, String> params) {
            this.handler = handler;
            this.params = params;
        }
    }

    private static final class Route {
        final String method;
        final boolean absolute;
        final String[] segments;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.absolute = path.startsWith("/");
            String p = path.replaceAll("^/+|/+$", "");
            this.segments = p.isEmpty() ? new String[0] : p.split("/");
            this.handler = handler;
        }

        Map<String, String> match(List<String> actual) {
            if (actual == null) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.equals("**") && i == segments.length - 1) {
                    params.put("**", String.join("/", actual.subList(Math.min(i, actual.size()), actual.size())));
                    return params;
                }
                if (i >= actual.size()) {
                    return null;
                }
                String a = actual.get(i);
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), a);
                } else if (!s.equals(a)) {
                    return null;
                }
            }
            return segments.length == actual.size() ? params : null;
        }
    }
}

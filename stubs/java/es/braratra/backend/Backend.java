/*
 * Stands in for the shop's REST backend (the hosts that BrandConstants names): an okhttp
 * MockWebServer on this machine whose Dispatcher routes each request to the route classes of the
 * app's parts. The work is done in memory on the seed data in stubs/resources/backend.
 *
 * Start it, then point the app's "ENDPOINT" setting at it (QuaravoApplication.setupEndpoint):
 *     String endpoint = Backend.start();          // "http://127.0.0.1:<port>/itxrest/"
 *
 * How a part adds its endpoints:
 *  1. Write stubs/java/es/braratra/backend/routes/<Part>Routes.java implementing Routes:
 *         public void register(Router r) {
 *             r.get("catalog/store/{storeId}/category", ex -> Reply.json(Seed.json("categories.json")));
 *         }
 *     A path without a leading '/' is relative to the API root "/itxrest/<version>/" (any version
 *     segment: the app swaps the "2" of ApiModule.ENDPOINT through its Api_version header); a path
 *     with a leading '/' is matched against the whole URL path. "{name}" matches one segment
 *     (ex.param("name")), a last segment "**" matches the rest. The query string is not matched:
 *     read it with ex.query("name"). The JSON uses the Gson names of the app's DTOs.
 *  2. Add one line "new <Part>Routes()," to ROUTES below.
 *  3. Seed data: JSON files in stubs/resources/backend, read with Seed.json("file.json"); the text
 *     "{server}" in a seed file is replaced by the stand-in's base URL, "{host}" by its host:port.
 *  4. In-memory state (carts, wishlists, users, orders, ...): State, emptied by Backend.reset().
 * A request that no route matches gets a 404 and is printed to stderr as "[backend] no route".
 * Tests may replace one endpoint (override), make it fail (fail) and count its calls (calls).
 */
package es.braratra.backend;

import es.braratra.backend.routes.AccountRoutes;
import es.braratra.backend.routes.AftersalesRoutes;
import es.braratra.backend.routes.AnalyticsRoutes;
import es.braratra.backend.routes.CheckoutRoutes;
import es.braratra.backend.routes.CatalogRoutes;
import es.braratra.backend.routes.CmsRoutes;
import es.braratra.backend.routes.ProductRoutes;
import es.braratra.backend.routes.ServicesCartRoutes;
import es.braratra.backend.routes.ServicesCatalogRoutes;
import es.braratra.backend.routes.ServicesGiftCardRoutes;
import es.braratra.backend.routes.ServicesOrderRoutes;
import es.braratra.backend.routes.ServicesSafeCartRoutes;
import es.braratra.backend.routes.ServicesUserRoutes;
import es.braratra.backend.routes.ServicesStoreRoutes;
import es.braratra.backend.routes.StartRoutes;
import es.braratra.backend.routes.WishlistRoutes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class Backend {

    /** The route classes of every part: one line each. */
    static final List<Routes> ROUTES = Arrays.asList(
            new StartRoutes(),
            new AnalyticsRoutes(),
            new CmsRoutes(),
            new CatalogRoutes(),
            new ServicesStoreRoutes(),
            new ServicesCatalogRoutes(),
            new ServicesUserRoutes(),
            new ServicesSafeCartRoutes(),
            new ServicesCartRoutes(),
            new ServicesOrderRoutes(),
            new ServicesGiftCardRoutes(),
            new WishlistRoutes(),
            new ProductRoutes(),
            new CheckoutRoutes(),
            new AccountRoutes(),
            new AftersalesRoutes()
    );

    /** The API root: the app's BrandConstants.ENDPOINT ends here, ApiModule.ENDPOINT adds "2/". */
    public static final String ROOT = "/itxrest/";

    /**
     * The okhttp3.mockwebserver.MockWebServer. It is reached by reflection: in okhttp 3.12 it
     * extends JUnit's ExternalResource, which the app's compile class path does not hold.
     */
    private static Object server;
    /** Kept so that the level set on it stays: MockWebServer logs every request at INFO. */
    private static final java.util.logging.Logger serverLog =
            java.util.logging.Logger.getLogger("okhttp3.mockwebserver.MockWebServer");
    private static final Router router = new Router();
    private static final Router overrides = new Router();
    private static final List<Exchange> log = Collections.synchronizedList(new ArrayList<>());
    private static final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();

    private Backend() {
    }

    /** Starts the stand-in once (later calls return the same one) and returns the endpoint. */
    public static synchronized String start() {
        if (server == null) {
            serverLog.setLevel(java.util.logging.Level.WARNING);
            for (Routes routes : ROUTES) {
                routes.register(router);
            }
            Dispatcher dispatcher = new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return Backend.dispatch(request);
                }
            };
            try {
                Object s = Class.forName("okhttp3.mockwebserver.MockWebServer").getConstructor().newInstance();
                s.getClass().getMethod("setDispatcher", Dispatcher.class).invoke(s, dispatcher);
                s.getClass().getMethod("start").invoke(s);
                server = s;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("The backend stand-in cannot start", e);
            }
        }
        return endpoint();
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    /** The endpoint the app's ENDPOINT setting takes: "http://host:port/itxrest/". */
    public static synchronized String endpoint() {
        return baseUrl() + ROOT.substring(1);
    }

    /** "http://host:port/", the value of "{server}" in the seed data. */
    public static synchronized String baseUrl() {
        if (server == null) {
            throw new IllegalStateException("Backend.start() first");
        }
        try {
            return server.getClass().getMethod("url", String.class).invoke(server, "/").toString();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Empties the in-memory state, the request log, the overrides and the failures. */
    public static synchronized void reset() {
        State.reset();
        overrides.clear();
        log.clear();
    }

    public static synchronized void stop() {
        if (server != null) {
            try {
                server.getClass().getMethod("shutdown").invoke(server);
            } catch (ReflectiveOperationException ignored) {
            }
            server = null;
            router.clear();
        }
    }

    /** Answers method + path with the handler instead of the routes, until reset(). */
    public static void override(String method, String path, Handler handler) {
        overrides.add(method, path, handler);
    }

    /** Answers method + path with the HTTP status and an error body, until reset(). */
    public static void fail(String method, String path, int status) {
        override(method, path, ex -> Reply.error(status, "_ERR_STANDIN", "The stand-in was told to fail"));
    }

    /** How many requests method + path received since the last reset(). */
    public static int calls(String method, String path) {
        Router probe = new Router();
        probe.add(method, path, ex -> null);
        int n = 0;
        synchronized (log) {
            for (Exchange ex : log) {
                if (probe.match(ex) != null) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Every request since the last reset(), oldest first. */
    public static List<Exchange> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** How many requests are being answered right now. */
    public static int inFlight() {
        return inFlight.get();
    }

    static MockResponse dispatch(RecordedRequest request) {
        Exchange ex = new Exchange(request);
        log.add(ex);
        inFlight.incrementAndGet();
        try {
            Router.Match match = overrides.match(ex);
            if (match == null) {
                match = router.match(ex);
            }
            if (match == null) {
                System.err.println("[backend] no route: " + ex.method() + " " + request.getPath());
                return Reply.error(404, "_ERR_NO_ROUTE", "No route for " + ex.method() + " " + ex.path());
            }
            ex.params(match.params);
            MockResponse response = match.handler.handle(ex);
            return response != null ? response : Reply.ok();
        } catch (Exception e) {
            System.err.println("[backend] " + ex.method() + " " + request.getPath() + " failed: " + e);
            e.printStackTrace();
            return Reply.error(500, "_ERR_STANDIN", String.valueOf(e));
        } finally {
            inFlight.decrementAndGet();
        }
    }
}

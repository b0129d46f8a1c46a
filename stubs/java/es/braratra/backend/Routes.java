/*
 * Part of the backend stand-in (see Backend): the endpoints of one part of the app.
 */
package es.braratra.backend;

public interface Routes {
    void register(Router router);
}

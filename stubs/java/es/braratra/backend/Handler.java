/*
 * Part of the backend stand-in (see Backend): answers one endpoint.
 */
package es.braratra.backend;

import okhttp3.mockwebserver.MockResponse;

public interface Handler {
    MockResponse handle(Exchange ex) throws Exception;
}

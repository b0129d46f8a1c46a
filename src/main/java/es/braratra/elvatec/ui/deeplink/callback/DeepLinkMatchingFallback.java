package es.braratra.elvatec.ui.deeplink.callback;

/**
 * What a caller of DeepLinkManager.getUri does with a path that opens no screen of the app (e.g.
 * shows the link in a web view); without one, the app goes home.
 */
public interface DeepLinkMatchingFallback {

    void onMatchingUriFailed();
}

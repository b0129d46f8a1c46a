package es.braratra.elvatec.util.common;

import android.content.Context;

/**
 * An action that needs the context it runs in.
 */
public interface ContextCallback {
    void call(Context context);
}

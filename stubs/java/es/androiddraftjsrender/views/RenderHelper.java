// Stand-in for es.androiddraftjsrender (a Draft.js renderer that no registry serves): the callback
// a DraftjsView calls when its user taps an entity (link) of the text.
package es.androiddraftjsrender.views;

import es.androiddraftjsrender.entities.DJSEntityData;

public final class RenderHelper {

    private RenderHelper() {
    }

    public interface DraftJsListener {
        void onDraftJsClick(DJSEntityData entityData);
    }
}

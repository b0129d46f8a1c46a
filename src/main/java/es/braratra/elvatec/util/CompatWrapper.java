package es.braratra.elvatec.util;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;

import androidx.appcompat.content.res.AppCompatResources;

import es.braratra.elvatec.QuaravoApplication;

/**
 * Calls whose form changed between Android versions.
 */
public final class CompatWrapper {

    private CompatWrapper() {
    }

    /**
     * HTML text as styled text; null is read as empty text.
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html != null ? html : "", Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * A drawable that may be a vector one, read through AppCompat so vectors work on every version.
     */
    public static Drawable getVectorDrawable(int id) {
        return AppCompatResources.getDrawable(QuaravoApplication.get(), id);
    }
}

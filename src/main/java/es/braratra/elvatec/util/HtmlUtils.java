/*
 * String helpers for simple HTML bold markup and for reading one value from an inline CSS
 * declaration string.
 */
package es.braratra.elvatec.util;

import android.text.TextUtils;

import es.braratra.elvatec.inditexextensions.view.StringExtensions;

public class HtmlUtils {
    public static String bold(String text) {
        if(TextUtils.isEmpty(text)){
            return text;
        }
        return "<b>" + text + "</b>";
    }

    /**
     * Wraps every bold run in a font tag, e.g. "a <b>x</b>" with "#f00" becomes "a <font
     * color='#f00'><b>x</b></font>"; empty text or an empty colour leaves the text unchanged.
     */
    public static String changeColorOfBoldPart(String text, String htmlColorValue) {
        if (StringExtensions.isNotEmpty(htmlColorValue) && StringExtensions.isNotEmpty(text)) {
            text = text.replace("<b>", "<font color='" + htmlColorValue + "'><b>").replace("</b>", "</b></font>");
        }
        return text;
    }

    /**
     * Splits declarations on semicolons and each name from its value on the colon, hiding "://"
     * first so URL values survive the split. The last match wins, and null means no match.
     */
    public static String getStyleCssByKey(String css, String selectedKey) {
        String value = null;
        String[] parts = css.split(";");
        for (String part : parts) {
            if (part == null) {
                continue;
            }
            part = part.replace("://", "*"); //replace the :// for * to avoid errors when split

            String[] key_value = part.split(":");
            if (key_value.length != 2) {
                continue;
            } else if (key_value[0].trim().equals(selectedKey)) {
                value = key_value[1].replace("*", "://");//Replace the * with the :// to recover the url
            }
        }

        return value != null ? value.trim() : value;
    }
}

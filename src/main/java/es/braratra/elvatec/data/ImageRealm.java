/*
 * Keeps the picture of a stored cart item as a Realm object, holding its url and the timestamp,
 * type and style of the image, all as text.
 */
package es.braratra.elvatec.data;

import io.realm.RealmObject;

/**
 * The picture of a stored cart item.
 */
public class ImageRealm extends RealmObject {

    private String url;
    /**
     * The timestamp stays a String; nothing here parses it or gives it a format.
     */
    private String timestamp;
    private String type;
    private String style;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}

// Stand-in for es.androiddraftjsrender (a Draft.js renderer that no registry serves): a token of
// the text (e.g. "{{categoryName}}") and the value drawn in its place.
package es.androiddraftjsrender.entities;

public class DJSPlaceHolder {

    private final String key;
    private final String value;

    public DJSPlaceHolder(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

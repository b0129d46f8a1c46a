// Stand-in for es.androiddraftjsrender (a Draft.js renderer that no registry serves): the data of
// an entity (a link) of a Draft.js text, as the CMS widgets read it.
package es.androiddraftjsrender.entities;

public class DJSEntityData {

    private final String type;
    private final boolean hasNavigation;
    private final String src;
    private final String categoryId;
    private final String section;

    public DJSEntityData(String type, boolean hasNavigation, String src, String categoryId, String section) {
        this.type = type;
        this.hasNavigation = hasNavigation;
        this.src = src;
        this.categoryId = categoryId;
        this.section = section;
    }

    public String getType() {
        return type;
    }

    public boolean isHasNavigation() {
        return hasNavigation;
    }

    public String getSrc() {
        return src;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getSection() {
        return section;
    }
}

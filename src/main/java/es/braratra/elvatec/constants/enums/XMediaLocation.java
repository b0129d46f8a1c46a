package es.braratra.elvatec.constants.enums;

/**
 * Places where xmedia images are shown. The id is the location code of the xmedia data: 1 is the
 * product detail, 3 the colour cut; the others use the grid size.
 */
public enum XMediaLocation {
    PRODUCT_PAGE(1),
    CATEGORY_PAGE(2),
    COLORCUT(3),
    CHECKOUT(4),
    RELATED_PRODUCT(5),
    BUNDLE_COMPONENT(6),
    CUSTOMIZABLE_PRODUCT(7);

    private final int id;

    XMediaLocation(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * The location with this id; null when none has it.
     */
    public static XMediaLocation fromId(int id) {
        for (XMediaLocation location : values()) {
            if (location.id == id) {
                return location;
            }
        }
        return null;
    }
}

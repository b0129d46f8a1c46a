package es.braratra.elvatec.inditexcms.entities.bo;

/**
 * The shape a view of a views carousel clips its image and video to.
 */
public enum MaskStyle {
    NONE,
    CIRCLE;

    /**
     * "circle" in any case gives CIRCLE; anything else, null included, gives NONE.
     */
    public static MaskStyle getMaskStyle(String value) {
        return "circle".equalsIgnoreCase(value) ? CIRCLE : NONE;
    }
}

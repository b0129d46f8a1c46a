package es.braratra.elvatec.constants.enums;

/**
 * Kind of a catalogue entry as the server names it: a single product or a bundle of products.
 */
public enum ProductType {
    PRODUCT("ProductBean"),
    BUNDLE("BundleBean");

    private final String key;

    ProductType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * The type with this key; null for a null or unknown key.
     */
    public static ProductType fromKey(String key) {
        for (ProductType type : values()) {
            if (type.key.equals(key)) {
                return type;
            }
        }
        return null;
    }
}

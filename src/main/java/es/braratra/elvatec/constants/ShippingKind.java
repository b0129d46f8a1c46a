package es.braratra.elvatec.constants;

/**
 * Shipping method kinds as the server names them, and the shipping type each kind belongs to
 * ("delivery", "pickup", "droppoint" or "dropbox").
 */
public enum ShippingKind {
    DELIVERY("delivery", "delivery"),
    PICKUP("pickup", "pickup"),
    DROPPOINT("droppoint", "droppoint"),
    DROPBOX("dropbox", "dropbox");

    private final String kindName;
    private final String type;

    ShippingKind(String kindName, String type) {
        this.kindName = kindName;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * The type of the method kind, compared without case; null for a null or unknown kind.
     */
    public static String getTypeByMethodKindName(String methodKindName) {
        if (methodKindName != null) {
            for (ShippingKind kind : values()) {
                if (kind.kindName.equalsIgnoreCase(methodKindName)) {
                    return kind.type;
                }
            }
        }
        return null;
    }
}

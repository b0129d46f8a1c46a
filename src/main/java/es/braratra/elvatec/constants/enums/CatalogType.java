/*
 * Maps catalog kinds to fixed integer codes, converting either way through getKey and fromKey.
 */
package es.braratra.elvatec.constants.enums;

/**
 * Catalog type indicates the kind of catalog.
 */
public enum CatalogType {
    NORMAL_CATALOG(1), SALES_CATALOG(2), ANDROID_CATALOG(7);

    /**
     * The code is not the ordinal: ANDROID_CATALOG has ordinal 2 but key 7.
     */
    final int key;

    CatalogType(int key) {
        this.key = key;
    }

    /**
     * Inverts getKey with an explicit switch because the codes skip values. For example, 7 returns
     * ANDROID_CATALOG, while 3 or 0 throws IllegalArgumentException.
     */
    public static CatalogType fromKey(int key) {
        switch (key) {
            case 1:
                return NORMAL_CATALOG;
            case 2:
                return SALES_CATALOG;
            case 7:
                return ANDROID_CATALOG;
           default:
               throw new IllegalArgumentException("Catalog type code not supported");
        }
    }

    public int getKey() {
        return key;
    }

}

package es.braratra.elvatec.constants.enums;

/**
 * Availability of a sku as the server names it. A lower priority is a better stock: when a size
 * has several stock units, the one with the lowest priority is kept.
 */
public enum StockStatus {
    IN_STOCK("in_stock", 1),
    UNKNOWN("unknown", 2),
    OUT_OF_STOCK("out_of_stock", 3);

    /**
     * Priority of a null or unknown availability name: after every known status.
     */
    private static final int UNKNOWN_NAME_PRIORITY = 100;

    private final String name;
    private final int priority;

    StockStatus(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public Integer getPriority() {
        return priority;
    }

    /**
     * The status with this availability name (compared without case); null when none matches.
     */
    public static StockStatus fromName(String name) {
        for (StockStatus status : values()) {
            if (status.name.equalsIgnoreCase(name)) {
                return status;
            }
        }
        return null;
    }

    public static Integer getPriorityByName(String name) {
        StockStatus status = fromName(name);
        return status != null ? status.priority : UNKNOWN_NAME_PRIORITY;
    }
}

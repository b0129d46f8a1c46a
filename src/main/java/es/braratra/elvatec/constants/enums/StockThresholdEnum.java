package es.braratra.elvatec.constants.enums;

/**
 * Stock threshold types the server gives a stock unit.
 */
public enum StockThresholdEnum {
    LOW_THRESHOLD("LOW"); // the value of AppConstants.STOCK_THRESHOLD_VALUE_LOW

    private final String name;

    StockThresholdEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

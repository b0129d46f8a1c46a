/*
 * Stands in for the creditCardNfcReader library (not served): the card schemes an NFC read can
 * name. The device's NFC reads nothing here, so no card is read; the app's card-type rules use
 * these values.
 */
package com.pro100svitlo.creditCardNfcReader.enums;

public enum EmvCardScheme {
    UNKNOWN("Unknown"),
    VISA("Visa"),
    NAB_VISA("Visa (NAB)"),
    MASTER_CARD("Master card"),
    AMERICAN_EXPRESS("American express"),
    CB("CB"),
    JCB("JCB"),
    DINERS_CLUB("Diners club"),
    DISCOVER("Discover");

    private final String name;

    EmvCardScheme(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

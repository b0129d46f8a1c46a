package es.braratra.elvatec.util;

import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.data.bo.CheckAddressBO;

import java.util.List;

/**
 * Compares a typed address with the one that the address check proposes.
 */
public final class AddressUtils {

    private AddressUtils() {
    }

    /**
     * Whether the proposal says the same as the address: its street line, zip code, city and state
     * code, case and surrounding blanks aside. A null address is never equal.
     */
    public static boolean addressEqualsCheckAddress(AddressBO address, CheckAddressBO checkAddress) {
        if (address == null) {
            return false;
        }
        List<String> lines = address.getAddressLines();
        String street = lines == null || lines.isEmpty() ? null : lines.get(0);
        return same(street, checkAddress.getAddress())
                && same(address.getZipCode(), checkAddress.getZipCode())
                && same(address.getCity(), checkAddress.getCity())
                && same(address.getStateCode(), checkAddress.getStateCode());
    }

    private static boolean same(String first, String second) {
        String a = first == null ? "" : first.trim();
        String b = second == null ? "" : second.trim();
        return a.equalsIgnoreCase(b);
    }
}

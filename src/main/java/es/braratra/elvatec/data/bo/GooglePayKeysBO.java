package es.braratra.elvatec.data.bo;

/**
 * The store's Google Pay keys: its key at the payment gateway, which a payment request carries in
 * its tokenization specification.
 */
public class GooglePayKeysBO {

    private final String key;

    public GooglePayKeysBO(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}

/*
 * Holds one payment method of a stored order as a Realm record: two plain text fields, kind and
 * name, read and written directly by the getters and setters.
 */
package es.braratra.elvatec.data;

import io.realm.RealmObject;

/**
 * A payment method of a stored order.
 */
public class PaymentCartRealm extends RealmObject {

    private String kind;
    private String name;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

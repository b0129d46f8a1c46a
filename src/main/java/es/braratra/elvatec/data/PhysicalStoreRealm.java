/*
 * Holds one physical store as a Realm record keyed by its id. It keeps the store name, the address
 * split into lines, city, state, zip and country code, a list of phones and its coordinates. The
 * getters and setters read and write the fields directly, and the two lists start empty so a fresh
 * record hands back non-null lists.
 */
package es.braratra.elvatec.data;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A physical store the user (signed in or not) marked as a favourite, as the local database
 * keeps it.
 */
public class PhysicalStoreRealm extends RealmObject {

    /**
     * Realm primary key, so each store id is stored at most once; the boxed Long can still be null
     * on an object that was never given an id.
     */
    @PrimaryKey
    private Long id;
    private String name;
    /**
     * Starts as an empty list, so callers can add lines without a null check; setAddressLines can
     * still replace it with null.
     */
    private RealmList<String> addressLines = new RealmList<>();
    private String city;
    private String state;
    private String zipCode;
    private String countryCode;
    private RealmList<String> phones = new RealmList<>();
    /**
     * Primitive doubles: coordinates that were never set read 0.0 rather than null, so an unset
     * position looks the same as latitude 0, longitude 0.
     */
    private double latitude;
    private double longitude;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<String> getAddressLines() {
        return addressLines;
    }

    public void setAddressLines(RealmList<String> addressLines) {
        this.addressLines = addressLines;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public RealmList<String> getPhones() {
        return phones;
    }

    public void setPhones(RealmList<String> phones) {
        this.phones = phones;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}

/*
 * A read-only view of a physical store as the server returns it. Gson fills the private fields by
 * reflection under their SerializedName keys. The class offers getters only, so nothing here
 * changes a store after parsing. Getters return the stored references themselves, so a caller of
 * getAddressLines() gets the same list object Gson built.
 */
package es.braratra.elvatec.data.dto.object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A physical store: where it is, how to reach it, what it sells (sections) and whether it takes
 * pickups or bookings.
 */
public class PhysicalStoreDTO {

    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;
    /**
     * The list fields are null, not empty, when their key is missing.
     */
    @SerializedName("addressLines")
    private List<String> addressLines;
    @SerializedName("city")
    private String city;
    @SerializedName("zipCode")
    private String zipCode;
    @SerializedName("state")
    private String state;
    @SerializedName("stateCode")
    private String stateCode;
    @SerializedName("countryCode")
    private String countryCode;
    /**
     * latitude and longitude are primitive doubles. A store whose JSON lacks coordinates reads as
     * 0.0, 0.0, which can't be told apart from a real point at that spot.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("phones")
    private List<String> phones;
    @SerializedName("openingHours")
    private List<String> openingHours;
    /**
     * The flags are boxed Booleans and are null when their key is absent. A caller that unboxes
     * one, as in if (store.getBlocked()), throws NullPointerException on null.
     */
    @SerializedName("pickupAllowed")
    private Boolean pickupAllowed;
    @SerializedName("blocked")
    private Boolean blocked;
    @SerializedName("onlyEmployees")
    private Boolean onlyEmployees;
    @SerializedName("receiveBooking")
    private Boolean receiveBooking;
    /**
     * sections is a single string, not a list. Nothing here splits it or says how its values are
     * separated.
     */
    @SerializedName("sections")
    private String sections;
    @SerializedName("idStoreType")
    private Long idStoreType;
    @SerializedName("storePersonalTailoring")
    private Boolean storePersonalTailoring;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getAddressLines() {
        return addressLines;
    }

    public String getCity() {
        return city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getState() {
        return state;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<String> getPhones() {
        return phones;
    }

    public List<String> getOpeningHours() {
        return openingHours;
    }

    public Boolean getPickupAllowed() {
        return pickupAllowed;
    }

    public Boolean getBlocked() {
        return blocked;
    }

    public Boolean getOnlyEmployees() {
        return onlyEmployees;
    }

    public Boolean getReceiveBooking() {
        return receiveBooking;
    }

    public String getSections() {
        return sections;
    }

    public Long getIdStoreType() {
        return idStoreType;
    }

    public Boolean isStorePersonalTailoring() {
        return storePersonalTailoring;
    }
}

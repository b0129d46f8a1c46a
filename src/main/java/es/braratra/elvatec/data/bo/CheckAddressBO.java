/*
 * Holds the address that the check proposes, field by field, so it can travel in a Parcel and be
 * shown as one line through getAddressLines.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The address that the address check (maps geocoding) proposes instead of the typed one.
 */
public class CheckAddressBO implements Parcelable {

    private String address;
    /**
     * getAddressLines appends this after the street only when it is not blank after trimming.
     */
    private String moreInfo;
    private String zipCode;
    private String city;
    private String stateName;
    private String stateCode;

    public CheckAddressBO(String address, String moreInfo, String zipCode, String city, String stateName, String stateCode) {
        this.address = address;
        this.moreInfo = moreInfo;
        this.zipCode = zipCode;
        this.city = city;
        this.stateName = stateName;
        this.stateCode = stateCode;
    }

    protected CheckAddressBO(Parcel in) {
        // Java evaluates the arguments left to right, so the six strings are read in the order
        // writeToParcel writes them: address, moreInfo, zipCode, city, stateName, stateCode.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    /**
     * The street line and, when there is one, the floor/door line, joined with a space as
     * AddressBO.getAddressLinesToString joins the typed address's lines.
     */
    public String getAddressLines() {
        String street = address != null ? address.trim() : "";
        String floor = moreInfo != null ? moreInfo.trim() : "";
        // The space goes in only when both parts have text: "Main St 5" with "2B" gives "Main St 5
        // 2B", and "Main St 5" with null gives "Main St 5". Two nulls give an empty string, never
        // null.
        return street.isEmpty() || floor.isEmpty() ? street + floor : street + " " + floor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with the parcel constructor, which reads the values by
        // position.
        dest.writeString(address);
        dest.writeString(moreInfo);
        dest.writeString(zipCode);
        dest.writeString(city);
        dest.writeString(stateName);
        dest.writeString(stateCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckAddressBO> CREATOR = new Creator<CheckAddressBO>() {
        @Override
        public CheckAddressBO createFromParcel(Parcel in) {
            return new CheckAddressBO(in);
        }

        @Override
        public CheckAddressBO[] newArray(int size) {
            return new CheckAddressBO[size];
        }
    };
}

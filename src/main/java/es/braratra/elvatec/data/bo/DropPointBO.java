/*
 * Carries one carrier drop point, with its address, opening hours, location and travel data,
 * across Android components as a Parcelable. Identity rests on the id alone: equals and hashCode
 * ignore every other field, so two objects for the same point with different distances count as
 * one in sets and maps. writeToParcel and the Parcel constructor move the fields in one fixed
 * order that both must keep. getLatitude and getLongitude read the location and give 0 when there
 * is none.
 */
package es.braratra.elvatec.data.bo;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import es.braratra.elvatec.data.bo.contract.TravelObject;
import java.util.ArrayList;
import java.util.List;

/**
 * A drop point (a shop or locker of a carrier) where an order can be collected.
 */
public class DropPointBO implements Parcelable, TravelObject {

	private String id;
	private String name;
	private String carrier;
	/**
	 * Starts empty, but a null list written to a parcel comes back as null from
	 * createStringArrayList.
	 */
	private List<String> addressLines = new ArrayList<>();
	private String city;
	private String state;
	private String zipCode;
	private String countryCode;
	private String openingHours;
	/**
	 * The carrier network's description and the provider (operator) of a drop point.
	 */
	private String networkTypeDesc;
	private String provider;
	private Location location;
	private boolean isFavourite;
	private float travelDistanceFloat;
	/**
	 * travelDistance and travelTime are text kept beside the numeric travelDistanceFloat; nothing
	 * here keeps them in step.
	 */
	private String travelDistance;
	private String travelTime;

	public DropPointBO() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public List<String> getAddressLines() {
		return addressLines;
	}

	public void setAddressLines(List<String> addressLines) {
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

	public String getOpeningHours() {
		return openingHours;
	}

	public void setOpeningHours(String openingHours) {
		this.openingHours = openingHours;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public boolean isFavourite() {
		return isFavourite;
	}

	public void setFavourite(boolean isFavourite) {
		this.isFavourite = isFavourite;
	}

	public float getTravelDistanceFloat() {
		return travelDistanceFloat;
	}

	public void setTravelDistanceFloat(float travelDistanceFloat) {
		this.travelDistanceFloat = travelDistanceFloat;
	}

	public String getTravelDistance() {
		return travelDistance;
	}

	public void setTravelDistance(String travelDistance) {
		this.travelDistance = travelDistance;
	}

	public String getTravelTime() {
		return travelTime;
	}

	public void setTravelTime(String travelTime) {
		this.travelTime = travelTime;
	}

	public String getStringId() {
		return id;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof DropPointBO)) return false;
		DropPointBO other = (DropPointBO) o;
		// A point without an id equals only itself, even when another point also lacks one; two
		// points with id "A1" are equal whatever their names.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// Points without an id all hash to 0; equals still keeps them apart.
		return id != null ? id.hashCode() : 0;
	}
	public String getNetworkTypeDesc() {
		return networkTypeDesc;
	}

	public void setNetworkTypeDesc(String networkTypeDesc) {
		this.networkTypeDesc = networkTypeDesc;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.carrier);
		// writeStringList pairs with createStringArrayList on the read side.
		dest.writeStringList(this.addressLines);
		dest.writeString(this.city);
		dest.writeString(this.state);
		dest.writeString(this.zipCode);
		dest.writeString(this.countryCode);
		dest.writeString(this.openingHours);
		// writeValue carries the Location as a Parcelable value; the read side casts readValue
		// back to Location.
		dest.writeValue(this.location);
		// isFavourite travels as one byte, 1 for true, and is read back as true for any non-zero
		// byte.
		dest.writeByte(this.isFavourite ? (byte) 1 : (byte) 0);
		dest.writeFloat(this.travelDistanceFloat);
		dest.writeString(this.travelDistance);
		dest.writeString(this.travelTime);
		// networkTypeDesc and provider come last on both sides, after the travel fields.
		dest.writeString(this.networkTypeDesc);
		dest.writeString(this.provider);
	}

	protected DropPointBO(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.carrier = in.readString();
		this.addressLines = in.createStringArrayList();
		this.city = in.readString();
		this.state = in.readString();
		this.zipCode = in.readString();
		this.countryCode = in.readString();
		this.openingHours = in.readString();
		// Uses this class's loader to rebuild the Location.
		this.location = (Location) in.readValue(getClass().getClassLoader());
		this.isFavourite = in.readByte() != 0;
		this.travelDistanceFloat = in.readFloat();
		this.travelDistance = in.readString();
		this.travelTime = in.readString();
		this.networkTypeDesc = in.readString();
		this.provider = in.readString();
	}

	public static final Creator<DropPointBO> CREATOR = new Creator<DropPointBO>() {
		@Override
		public DropPointBO createFromParcel(Parcel source) {
			return new DropPointBO(source);
		}

		@Override
		public DropPointBO[] newArray(int size) {
			return new DropPointBO[size];
		}
	};

	public double getLatitude() {
		// Returns 0 when there is no location, which reads the same as a real latitude of 0.
		return location != null ? location.getLatitude() : 0;
	}

	public double getLongitude() {
		return location != null ? location.getLongitude() : 0;
	}
}

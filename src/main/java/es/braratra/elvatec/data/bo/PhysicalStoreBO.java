/*
 * Describes one physical store for the store screens and as a TravelObject, and moves it between
 * components as a Parcel. The setters for id, name, address lines, city and phones return this so
 * they can be chained; the other setters return nothing. Equality and hashing use the id alone, so
 * two objects for the same store match in sets and maps whatever else they hold. The Parcel form
 * writes every field except openingHours and sizeStocksBOs, so those two come back null after a
 * round trip.
 */
package es.braratra.elvatec.data.bo;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import es.braratra.elvatec.data.bo.contract.TravelObject;
import java.util.ArrayList;
import java.util.List;

/**
 * A physical store: address, phones, position, what it offers (pickup, bookings) and whether the user keeps it as a favourite.
 */
public class PhysicalStoreBO implements Parcelable, TravelObject {

	/**
	 * Boxed, and the only field that equals and hashCode look at.
	 */
	private Long id;
	private String name;
	/**
	 * Starts as an empty list rather than null. setAddressLines can still replace it with null,
	 * and the Parcel constructor stores whatever createStringArrayList returns, which is null when
	 * null was written.
	 */
	private List<String> addressLines = new ArrayList<>();
	private String city;
	private String state;
	private String stateCode;
	private String countryCode;
	private String zipCode;
	/**
	 * Like addressLines: empty at construction, but a setter or a Parcel read can leave it null.
	 */
	private List<String> phones = new ArrayList<>();
	private String sections;
	private Long idStoreType;
	private StoreOpeningHoursBO openingHours;
	/**
	 * Written with writeValue, which accepts it because Location is Parcelable.
	 */
	private Location location;
	/**
	 * Boxed, so it has three states: true, false and null. getReceiveBooking can return null, and
	 * callers that unbox it must check for that first.
	 */
	private Boolean receiveBooking;
	private String colorStatus;
	private String textStatus;
	private boolean isFavourite;
	private boolean isBlocked;
	private boolean isPickupAllowed;
	private boolean onlyEmployees;
	private boolean storePersonalTailoring;
	/**
	 * The numeric distance, kept apart from the text in travelDistance and travelTime. Each has
	 * its own setter, and nothing here keeps them consistent.
	 */
	private float travelDistanceFloat;
	private String travelDistance;
	private String travelTime;
	/**
	 * The stock the store has of each size of the product asked about (stock in stores, bookings).
	 */
	private List<SizeStocksBO> sizeStocksBOs;

	public PhysicalStoreBO() {
	}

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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public List<String> getPhones() {
		return phones;
	}

	public String getSections() {
		return sections;
	}

	public void setSections(String sections) {
		this.sections = sections;
	}

	public Long getIdStoreType() {
		return idStoreType;
	}

	public void setIdStoreType(Long idStoreType) {
		this.idStoreType = idStoreType;
	}

	public StoreOpeningHoursBO getOpeningHours() {
		return openingHours;
	}

	public void setOpeningHours(StoreOpeningHoursBO openingHours) {
		this.openingHours = openingHours;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public Boolean getReceiveBooking() {
		return receiveBooking;
	}

	public void setReceiveBooking(Boolean receiveBooking) {
		this.receiveBooking = receiveBooking;
	}

	public void setColorStatus(String colorStatus) {
		this.colorStatus = colorStatus;
	}

	public void setTextStatus(String textStatus) {
		this.textStatus = textStatus;
	}

	public boolean isFavourite() {
		return isFavourite;
	}

	public void setFavourite(boolean isFavourite) {
		this.isFavourite = isFavourite;
	}

	public boolean isBlocked() {
		return isBlocked;
	}

	public boolean isPickupAllowed() {
		return isPickupAllowed;
	}

	public void setPickupAllowed(boolean isPickupAllowed) {
		this.isPickupAllowed = isPickupAllowed;
	}

	public void setOnlyEmployees(boolean onlyEmployees) {
		this.onlyEmployees = onlyEmployees;
	}

	public boolean isStorePersonalTailoring() {
		return storePersonalTailoring;
	}

	public void setStorePersonalTailoring(boolean storePersonalTailoring) {
		this.storePersonalTailoring = storePersonalTailoring;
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

	/**
	 * Returns this so calls can be chained, as in new
	 * PhysicalStoreBO().setId(1L).setName(name).setCity(city).
	 */
	public PhysicalStoreBO setId(Long id) {
		this.id = id;
		return this;
	}

	public PhysicalStoreBO setName(String name) {
		this.name = name;
		return this;
	}

	public PhysicalStoreBO setAddressLines(List<String> addressLines) {
		this.addressLines = addressLines;
		return this;
	}

	public PhysicalStoreBO setCity(String city) {
		this.city = city;
		return this;
	}

	public PhysicalStoreBO setPhones(List<String> phones) {
		this.phones = phones;
		return this;
	}

	/**
	 * Takes a boxed flag and stores a primitive: null and false both leave the store unblocked,
	 * and only TRUE blocks it.
	 */
	public void setBlocked(Boolean blocked) {
		this.isBlocked = Boolean.TRUE.equals(blocked);
	}

	/**
	 * The id as text, as analytics and the store links send it.
	 */
	public String getStringId() {
		// Returns null rather than the text "null" when no id is set; an id of 42 gives "42".
		return id != null ? String.valueOf(id) : null;
	}

	public boolean getOnlyEmployees() {
		return onlyEmployees;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof PhysicalStoreBO)) return false;
		PhysicalStoreBO other = (PhysicalStoreBO) o;
		// A store without an id equals no other object, not even another store without an id. It
		// still equals itself through the first check, so two unsaved copies of a store count as
		// different.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// Every store without an id hashes to 0. This stays consistent with equals, because such
		// stores are never equal to each other.
		return id != null ? id.hashCode() : 0;
	}
	public List<SizeStocksBO> getSizeStocksBOs() {
		return sizeStocksBOs;
	}

	public void setSizeStocksBOs(List<SizeStocksBO> sizeStocksBOs) {
		this.sizeStocksBOs = sizeStocksBOs;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order of writes is the contract with the Parcel constructor. A field added on one
		// side must be added on the other at the same position.
		dest.writeValue(this.id);
		dest.writeString(this.name);
		dest.writeStringList(this.addressLines);
		dest.writeString(this.city);
		dest.writeString(this.state);
		dest.writeString(this.stateCode);
		dest.writeString(this.countryCode);
		dest.writeString(this.zipCode);
		dest.writeStringList(this.phones);
		dest.writeString(this.sections);
		dest.writeValue(this.idStoreType);
		dest.writeValue(this.location);
		dest.writeValue(this.receiveBooking);
		dest.writeString(this.colorStatus);
		dest.writeString(this.textStatus);
		// Each boolean goes out as one byte, 1 for true and 0 for false. The reader treats any
		// nonzero byte as true.
		dest.writeByte(this.isFavourite ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isBlocked ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isPickupAllowed ? (byte) 1 : (byte) 0);
		dest.writeByte(this.onlyEmployees ? (byte) 1 : (byte) 0);
		dest.writeByte(this.storePersonalTailoring ? (byte) 1 : (byte) 0);
		dest.writeFloat(this.travelDistanceFloat);
		dest.writeString(this.travelDistance);
		dest.writeString(this.travelTime);
	}

	protected PhysicalStoreBO(Parcel in) {
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.name = in.readString();
		this.addressLines = in.createStringArrayList();
		this.city = in.readString();
		this.state = in.readString();
		this.stateCode = in.readString();
		this.countryCode = in.readString();
		this.zipCode = in.readString();
		this.phones = in.createStringArrayList();
		this.sections = in.readString();
		this.idStoreType = (Long) in.readValue(Long.class.getClassLoader());
		this.location = (Location) in.readValue(getClass().getClassLoader());
		// A null that was written comes back as null, so the three-state flag survives.
		this.receiveBooking = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.colorStatus = in.readString();
		this.textStatus = in.readString();
		this.isFavourite = in.readByte() != 0;
		this.isBlocked = in.readByte() != 0;
		this.isPickupAllowed = in.readByte() != 0;
		this.onlyEmployees = in.readByte() != 0;
		this.storePersonalTailoring = in.readByte() != 0;
		this.travelDistanceFloat = in.readFloat();
		this.travelDistance = in.readString();
		this.travelTime = in.readString();
	}

	public static final Creator<PhysicalStoreBO> CREATOR = new Creator<PhysicalStoreBO>() {
		@Override
		public PhysicalStoreBO createFromParcel(Parcel source) {
			return new PhysicalStoreBO(source);
		}

		@Override
		public PhysicalStoreBO[] newArray(int size) {
			return new PhysicalStoreBO[size];
		}
	};
}

/*
 * Carries one delivery point through lists, maps and screens, and across Android components as a
 * Parcelable. The point holds a physical store or a drop point, each with its own location, and
 * getPosition picks between them for the map. writeToParcel and the Parcel constructor move every
 * field in the same fixed order, so a field added to one must be added to the other at the same
 * place.
 */
package es.braratra.elvatec.data.bo;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place an order can be delivered to instead of an address: a physical store (pickUpType 1) or a drop point (pickUpType 4). Header rows of the list are empty points with a header flag.
 */
public class DeliveryPointBO implements Parcelable {

	private Long id;
	/**
	 * Plain int, so a point never given a type reads as 0.
	 */
	private int pickUpType;
	private String name;
	private AddressBO addressBO;
	private PhysicalStoreBO physicalStoreBO;
	private DropPointBO dropPointBO;
	/**
	 * Primitive flags start false until a setter or the Parcel constructor sets them.
	 */
	private boolean isBlocked;
	private boolean isPickUpAllowed;
	private boolean isFavourite;
	private boolean isHeaderFav;
	private boolean isHeaderSearch;
	/**
	 * Travel distance as a number; it travels in the parcel as the last value.
	 */
	private float travelDistanceFloat;
	/**
	 * The carrier network's description and the provider (operator) of a drop point.
	 */
	private String networkTypeDesc;
	private String provider;
	/**
	 * The user gives the carrier's internal id (a German drop point or dropbox).
	 */
	private boolean needsInternalId;

	public DeliveryPointBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getPickUpType() {
		return pickUpType;
	}

	public void setPickUpType(int pickUpType) {
		this.pickUpType = pickUpType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AddressBO getAddressBO() {
		return addressBO;
	}

	public void setAddressBO(AddressBO addressBO) {
		this.addressBO = addressBO;
	}

	public PhysicalStoreBO getPhysicalStoreBO() {
		return physicalStoreBO;
	}

	public void setPhysicalStoreBO(PhysicalStoreBO physicalStoreBO) {
		this.physicalStoreBO = physicalStoreBO;
	}

	public DropPointBO getDropPointBO() {
		return dropPointBO;
	}

	public void setDropPointBO(DropPointBO dropPointBO) {
		this.dropPointBO = dropPointBO;
	}

	public boolean isBlocked() {
		return isBlocked;
	}

	public void setBlocked(boolean isBlocked) {
		this.isBlocked = isBlocked;
	}

	public boolean isPickUpAllowed() {
		return isPickUpAllowed;
	}

	public void setPickUpAllowed(boolean isPickUpAllowed) {
		this.isPickUpAllowed = isPickUpAllowed;
	}

	public boolean isFavourite() {
		return isFavourite;
	}

	public void setFavourite(boolean isFavourite) {
		this.isFavourite = isFavourite;
	}

	public boolean isHeaderFav() {
		return isHeaderFav;
	}

	public boolean isHeaderSearch() {
		return isHeaderSearch;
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

	public boolean getNeedsInternalId() {
		return needsInternalId;
	}

	public void setNeedsInternalId(boolean needsInternalId) {
		this.needsInternalId = needsInternalId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The id goes through writeValue so a null Long survives; the constructor casts readValue
		// back to Long.
		dest.writeValue(this.id);
		dest.writeInt(this.pickUpType);
		dest.writeString(this.name);
		// Nested objects are written with writeParcelable, which records their class so
		// readParcelable can rebuild them with the given class loader.
		dest.writeParcelable(this.addressBO, flags);
		dest.writeParcelable(this.physicalStoreBO, flags);
		dest.writeParcelable(this.dropPointBO, flags);
		// Booleans go as one byte each, 1 for true; the constructor reads any non-zero byte as
		// true.
		dest.writeByte(this.isBlocked ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isPickUpAllowed ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isFavourite ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isHeaderFav ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isHeaderSearch ? (byte) 1 : (byte) 0);
		dest.writeByte(this.needsInternalId ? (byte) 1 : (byte) 0);
		// The strings and the distance follow the six flag bytes; the read side keeps this order.
		dest.writeString(this.networkTypeDesc);
		dest.writeString(this.provider);
		dest.writeFloat(this.travelDistanceFloat);
	}

	protected DeliveryPointBO(Parcel in) {
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.pickUpType = in.readInt();
		this.name = in.readString();
		this.addressBO = in.readParcelable(AddressBO.class.getClassLoader());
		this.physicalStoreBO = in.readParcelable(PhysicalStoreBO.class.getClassLoader());
		this.dropPointBO = in.readParcelable(DropPointBO.class.getClassLoader());
		this.isBlocked = in.readByte() != 0;
		this.isPickUpAllowed = in.readByte() != 0;
		this.isFavourite = in.readByte() != 0;
		this.isHeaderFav = in.readByte() != 0;
		this.isHeaderSearch = in.readByte() != 0;
		this.needsInternalId = in.readByte() != 0;
		this.networkTypeDesc = in.readString();
		this.provider = in.readString();
		this.travelDistanceFloat = in.readFloat();
	}

	/**
	 * Used by Android to rebuild points, and arrays of them, from a Parcel.
	 */
	public static final Creator<DeliveryPointBO> CREATOR = new Creator<DeliveryPointBO>() {
		@Override
		public DeliveryPointBO createFromParcel(Parcel source) {
			return new DeliveryPointBO(source);
		}

		@Override
		public DeliveryPointBO[] newArray(int size) {
			return new DeliveryPointBO[size];
		}
	};

	/**
	 * Where the point is on the map: its store's, or its drop point's.
	 */
	public LatLng getPosition() {
		// The store's location wins over the drop point's; for example a point with only a drop
		// point gives that drop point's latitude and longitude, and with neither, or a null
		// location, the position is 0,0.
		Location location = physicalStoreBO != null ? physicalStoreBO.getLocation() : dropPointBO != null ? dropPointBO.getLocation() : null;
		// Falls back to LatLng(0, 0) so callers never get null; such a point cannot be told from
		// one really at 0,0.
		return location != null ? new LatLng(location.getLatitude(), location.getLongitude()) : new LatLng(0, 0);
	}

	public float getTravelDistanceFloat() {
		return travelDistanceFloat;
	}

	public void setTravelDistanceFloat(float travelDistanceFloat) {
		this.travelDistanceFloat = travelDistanceFloat;
	}
}

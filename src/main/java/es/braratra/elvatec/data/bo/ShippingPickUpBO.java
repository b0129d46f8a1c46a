package es.braratra.elvatec.data.bo;


/**
 * Shipping to a physical store or a drop point.
 */
public class ShippingPickUpBO extends ShippingDataBO {

	private PhysicalStoreBO physicalStoreInfo;
	private DropPointBO dropPointInfo;
	/** The phone of who collects the order at a drop point. */
	private String phone;

	public ShippingPickUpBO() {
	}

	public PhysicalStoreBO getPhysicalStoreInfo() {
		return physicalStoreInfo;
	}

	public void setPhysicalStoreInfo(PhysicalStoreBO physicalStoreInfo) {
		this.physicalStoreInfo = physicalStoreInfo;
	}

	/**
	 * The id of the physical store the order is picked up in; null without store.
	 */
	public Long getPhysicalStoreId() {
		return physicalStoreInfo != null ? physicalStoreInfo.getId() : null;
	}

	public DropPointBO getDropPointInfo() {
		return dropPointInfo;
	}

	public void setDropPointInfo(DropPointBO dropPointInfo) {
		this.dropPointInfo = dropPointInfo;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}

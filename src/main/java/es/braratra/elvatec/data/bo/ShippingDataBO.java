package es.braratra.elvatec.data.bo;


/**
 * Where and how an order is shipped, as the summary shows it: a title, a description and the zip code. Delivery to an address and pickup in a store extend it.
 */
public class ShippingDataBO {

	private String title;
	private String description;
	private String zipCode;
	private Long storeId;
	private AddressBO addressBO;

	public ShippingDataBO() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public AddressBO getAddressBO() {
		return addressBO;
	}

	public void setAddressBO(AddressBO addressBO) {
		this.addressBO = addressBO;
	}

	/**
	 * Builds the description line of a shipping.
	 */
	public static class ShippingDataDescription {

		private ShippingDataDescription() {
		}

		/**
		 * The method's description.
		 */
		public static String build(ShippingMethodBO shippingMethodBO) {
			return shippingMethodBO != null ? shippingMethodBO.getDescription() : null;
		}

		/**
		 * The name of the person the address is for, then the address summary, one per line.
		 */
		public static String build(AddressBO address, String addressSummary) {
			StringBuilder description = new StringBuilder();
			if (address != null) {
				String name = address.getFullName();
				if (name != null && !name.isEmpty()) {
					description.append(name);
				}
			}
			if (addressSummary != null && !addressSummary.isEmpty()) {
				if (description.length() > 0) {
					description.append('\n');
				}
				description.append(addressSummary);
			}
			return description.toString();
		}
	}
}

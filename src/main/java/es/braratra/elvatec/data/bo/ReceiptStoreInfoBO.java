/*
 * Holds the issuing store as five plain strings, with the address as one line rather than the list
 * that PhysicalStoreBO uses. Each field is null until set.
 */
package es.braratra.elvatec.data.bo;


/**
 * The store a receipt was issued by.
 */
public class ReceiptStoreInfoBO {

	private String name;
	private String address;
	private String zipCode;
	private String city;
	/**
	 * A single phone as text, where PhysicalStoreBO keeps a list of phones.
	 */
	private String phone;

	public ReceiptStoreInfoBO() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}

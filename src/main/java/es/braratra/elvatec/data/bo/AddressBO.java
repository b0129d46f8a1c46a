/*
 * Carries one postal address between screens and layers. It holds the person's names, tax ids,
 * email, birthdate and gender, country, state, city, zip and several locality fields, free-form
 * address lines, a phone list and company and primary-address flags. The display strings (one line
 * with or without state, a two-line account form, full name) are built through the private join
 * helper, which trims the parts and drops blank ones so no stray separators appear. Equality and
 * hash depend on id alone. Parcelable support requires writeToParcel and the Parcel constructor to
 * keep the same field order.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;

import es.braratra.elvatec.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A postal address of the user (shipping or billing), with the person it belongs to and their phones.
 */
public class AddressBO implements Parcelable {

	/**
	 * Kept as text; getIdLong gives a numeric form, and equals and hashCode compare only this
	 * field.
	 */
	private String id;
	private String addressType;
	private String firstName;
	private String middleName;
	private String lastName;
	private String company;
	private String vatin;
	private String nif;
	private String email;
	private String birthdate;
	private String countryCode;
	private String countryName;
	private String stateCode;
	private String stateName;
	private String city;
	private String zipCode;
	private String zoneNumber;
	private String buildingNumber;
	private String district;
	private String municipality;
	private String colony;
	private String gender;
	private String dropPointName;
	/**
	 * Both lists start empty, but setters and unparcelling can make them null;
	 * getAddressLinesToString and existsPhone both check for null.
	 */
	private List<String> addressLines = new ArrayList<>();
	private List<PhoneBO> phones = new ArrayList<>();
	/**
	 * Separate from the company name: setCompany is overloaded, so a String argument sets the name
	 * and a boolean argument sets this flag.
	 */
	private boolean isCompany;
	private boolean isPrimaryAddress;

	public AddressBO() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddressType() {
		return addressType;
	}

	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getVatin() {
		return vatin;
	}

	public void setVatin(String vatin) {
		this.vatin = vatin;
	}

	public String getNif() {
		return nif;
	}

	public void setNif(String nif) {
		this.nif = nif;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getZipCode() {
		return zipCode;
	}

	public String getZoneNumber() {
		return zoneNumber;
	}

	public void setZoneNumber(String zoneNumber) {
		this.zoneNumber = zoneNumber;
	}

	public String getBuildingNumber() {
		return buildingNumber;
	}

	public void setBuildingNumber(String buildingNumber) {
		this.buildingNumber = buildingNumber;
	}

	public String getMunicipality() {
		return municipality;
	}

	public void setMunicipality(String municipality) {
		this.municipality = municipality;
	}

	public String getColony() {
		return colony;
	}

	public void setColony(String colony) {
		this.colony = colony;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDropPointName() {
		return dropPointName;
	}

	public void setDropPointName(String dropPointName) {
		this.dropPointName = dropPointName;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public List<String> getAddressLines() {
		return addressLines;
	}

	public void setAddressLines(List<String> addressLines) {
		this.addressLines = addressLines;
	}

	public List<PhoneBO> getPhones() {
		return phones;
	}

	public void setPhones(List<PhoneBO> phones) {
		this.phones = phones;
	}

	public boolean isCompany() {
		return isCompany;
	}

	public void setCompany(boolean isCompany) {
		this.isCompany = isCompany;
	}

	public boolean isPrimaryAddress() {
		return isPrimaryAddress;
	}

	public void setPrimaryAddress(boolean isPrimaryAddress) {
		this.isPrimaryAddress = isPrimaryAddress;
	}

	/**
	 * Sets the zip code and returns this address, so it can be built in one expression.
	 */
	public AddressBO setZipCode(String zipCode) {
		this.zipCode = zipCode;
		return this;
	}

	/**
	 * Converts the text id through NumberUtils.asLongOrNull; what a non-numeric id gives depends
	 * on that helper.
	 */
	public Long getIdLong() {
		return NumberUtils.asLongOrNull(id);
	}

	/**
	 * The address lines joined with spaces, empty lines left out.
	 */
	public String getAddressLinesToString() {
		StringBuilder builder = new StringBuilder();
		// A null list gives an empty string rather than throwing.
		if (addressLines != null) {
			for (String line : addressLines) {
				// Lines that are null, empty or only spaces are skipped and kept lines are
				// trimmed, so ["L1", " ", " L2"] becomes "L1 L2".
				if (line != null && !line.trim().isEmpty()) {
					// The space goes only between kept lines, never at the start or end.
					if (builder.length() > 0) {
						builder.append(' ');
					}
					builder.append(line.trim());
				}
			}
		}
		return builder.toString();
	}

	/**
	 * "lines, zip city, state".
	 */
	public String getCompleteAddress() {
		// With lines "L1 L2", zip "Z", city "C" and state "S" this gives "L1 L2, Z C, S"; with no
		// lines and no zip it gives "C, S". stateName is appended as it is, without the trim join
		// applies.
		return join(getAddressLinesToString(), join(zipCode, city, " "), ", ") + (isBlank(stateName) ? "" : ", " + stateName);
	}

	/**
	 * "lines, zip city", without the state.
	 */
	public String getAddressWithoutStateName() {
		// Same first part as getCompleteAddress: lines "L1 L2", zip "Z", city "C" give "L1 L2, Z
		// C", and a blank zip gives "L1 L2, C".
		return join(getAddressLinesToString(), join(zipCode, city, " "), ", ");
	}

	/**
	 * The address as the account screens show it: lines on one row, "zip city" and the state on
	 * the next.
	 */
	public String getMyInfoAddress() {
		// With zip "Z", city "C" and state "S" the second row is "Z C, S", so the result is "L1
		// L2\nZ C, S"; with blank lines there is no newline, only "Z C, S".
		String second = join(join(zipCode, city, " "), stateName, ", ");
		return join(getAddressLinesToString(), second, "\n");
	}

	public String getFullName() {
		// A blank middle name is dropped: first "A", middle null, last "B" gives "A B"; all three
		// blank gives an empty string.
		return join(join(firstName, middleName, " "), lastName, " ");
	}

	private static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}

	/**
	 * Trims both parts and adds the separator only when both are non-blank: ("a ", " b", ", ")
	 * gives "a, b", (null, "b") gives "b", and two blanks give ""; it never returns null.
	 */
	private static String join(String first, String second, String separator) {
		if (isBlank(first)) {
			return isBlank(second) ? "" : second.trim();
		}
		return isBlank(second) ? first.trim() : first.trim() + separator + second.trim();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof AddressBO)) return false;
		AddressBO other = (AddressBO) o;
		// An address with a null id equals only itself, even if every other field matches; two
		// objects with the same id are equal whatever else differs.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// Matches equals: a null id hashes to 0, and the same id gives the same hash.
		return id != null ? id.hashCode() : 0;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel carries no field names, so this order must match the Parcel constructor
		// exactly; a new field has to be added at the same position in both.
		dest.writeString(this.id);
		dest.writeString(this.addressType);
		dest.writeString(this.firstName);
		dest.writeString(this.middleName);
		dest.writeString(this.lastName);
		dest.writeString(this.company);
		dest.writeString(this.vatin);
		dest.writeString(this.nif);
		dest.writeString(this.email);
		dest.writeString(this.birthdate);
		dest.writeString(this.countryCode);
		dest.writeString(this.countryName);
		dest.writeString(this.stateCode);
		dest.writeString(this.stateName);
		dest.writeString(this.city);
		dest.writeString(this.zipCode);
		dest.writeString(this.zoneNumber);
		dest.writeString(this.buildingNumber);
		dest.writeString(this.district);
		dest.writeString(this.municipality);
		dest.writeString(this.colony);
		dest.writeString(this.gender);
		dest.writeString(this.dropPointName);
		dest.writeStringList(this.addressLines);
		// Each phone is written through its own Parcelable code and read back with
		// PhoneBO.CREATOR, so PhoneBO must stay Parcelable.
		dest.writeTypedList(this.phones);
		// Booleans go out as one byte, 1 or 0, and are read back as true for any non-zero byte.
		dest.writeByte(this.isCompany ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isPrimaryAddress ? (byte) 1 : (byte) 0);
	}

	protected AddressBO(Parcel in) {
		this.id = in.readString();
		this.addressType = in.readString();
		this.firstName = in.readString();
		this.middleName = in.readString();
		this.lastName = in.readString();
		this.company = in.readString();
		this.vatin = in.readString();
		this.nif = in.readString();
		this.email = in.readString();
		this.birthdate = in.readString();
		this.countryCode = in.readString();
		this.countryName = in.readString();
		this.stateCode = in.readString();
		this.stateName = in.readString();
		this.city = in.readString();
		this.zipCode = in.readString();
		this.zoneNumber = in.readString();
		this.buildingNumber = in.readString();
		this.district = in.readString();
		this.municipality = in.readString();
		this.colony = in.readString();
		this.gender = in.readString();
		this.dropPointName = in.readString();
		// A null list written by writeStringList comes back as null here, not as the empty list
		// the field initializer gives.
		this.addressLines = in.createStringArrayList();
		this.phones = in.createTypedArrayList(PhoneBO.CREATOR);
		this.isCompany = in.readByte() != 0;
		this.isPrimaryAddress = in.readByte() != 0;
	}

	/**
	 * Required by Parcelable: createFromParcel rebuilds an address through the protected
	 * constructor, and newArray creates typed arrays for Parcel lists.
	 */
	public static final Creator<AddressBO> CREATOR = new Creator<AddressBO>() {
		@Override
		public AddressBO createFromParcel(Parcel source) {
			return new AddressBO(source);
		}

		@Override
		public AddressBO[] newArray(int size) {
			return new AddressBO[size];
		}
	};

	/**
	 * Whether the address has a phone.
	 */
	public Boolean existsPhone() {
		// False for a null or empty list, true otherwise; the Boolean result from this code is
		// never null.
		return phones != null && !phones.isEmpty();
	}
}

/*
 * Holds one language a store can be shown in, with its code, names and text direction, and lets a
 * selector list it by its name and submit its code. Equality goes by id, or by code when there is
 * no id. The object crosses Android components as a Parcel, whose field order must be the same
 * when it is written and when it is read.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;

import es.braratra.elvatec.data.dto.object.InputSelectorItem;

/**
 * A language a store is offered in.
 */
public class LanguageBO implements Parcelable, InputSelectorItem {

	private Long id;
	private String code;
	private String name;
	private String countryName;
	private String localCode;
	private String localeName;
	private boolean isRTL;

	public LanguageBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A selector shows the language's name and sends its code.
	 */
	@Override
	public String getVisualName() {
		return name;
	}

	@Override
	public String getSendCode() {
		return code;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getLocalCode() {
		return localCode;
	}

	public void setLocalCode(String localCode) {
		this.localCode = localCode;
	}

	public String getLocaleName() {
		return localeName;
	}

	public void setLocaleName(String localeName) {
		this.localeName = localeName;
	}

	public boolean isRTL() {
		return isRTL;
	}

	public void setRTL(boolean rtl) {
		this.isRTL = rtl;
	}

	/**
	 * Two languages that have ids are equal only when the ids match, whatever their codes. Without
	 * an id, both must lack one and share a non-null code. Example: id null and code "es" on both
	 * gives true; id 1 against id null gives false; two id-less objects with a null code are equal
	 * only when they are the same instance.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof LanguageBO)) return false;
		LanguageBO other = (LanguageBO) o;
		return id != null ? id.equals(other.id) : other.id == null && code != null && code.equals(other.code);
	}

	/**
	 * Hashes the same key that equals compares, id first and then code, so objects equal by id or
	 * by code share a hash; with neither, the hash is 0.
	 */
	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : (code != null ? code.hashCode() : 0);
	}
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * writeValue keeps a null id, which writeLong could not take. This order is the order the
	 * Parcel constructor reads back, and the RTL flag goes as one byte, 1 or 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.id);
		dest.writeString(this.code);
		dest.writeString(this.name);
		dest.writeString(this.countryName);
		dest.writeString(this.localCode);
		dest.writeString(this.localeName);
		dest.writeByte(this.isRTL ? (byte) 1 : (byte) 0);
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them; a change to one side must be
	 * made on the other, or every later field reads the wrong data.
	 */
	protected LanguageBO(Parcel in) {
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.code = in.readString();
		this.name = in.readString();
		this.countryName = in.readString();
		this.localCode = in.readString();
		this.localeName = in.readString();
		this.isRTL = in.readByte() != 0;
	}

	public static final Creator<LanguageBO> CREATOR = new Creator<LanguageBO>() {
		@Override
		public LanguageBO createFromParcel(Parcel source) {
			return new LanguageBO(source);
		}

		@Override
		public LanguageBO[] newArray(int size) {
			return new LanguageBO[size];
		}
	};
}

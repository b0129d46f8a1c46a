/*
 * Holds the formatting settings of a store's locale: currency code and symbol, decimal count,
 * currency pattern, separators, and date and time patterns. It only stores these values;
 * formatting with them is left to its callers. It crosses Android components as a Parcel that is
 * written and read in one fixed order.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a store writes prices and dates: currency, decimals and separators.
 */
public class LocaleBO implements Parcelable {

	private String currencyCode;
	private String currencySymbol;
	/**
	 * An Integer rather than an int, so an unset decimal count stays null instead of reading as 0.
	 */
	private Integer currencyDecimals;
	private String currencyFormat;
	private String decimalSeparator;
	private String groupingSeparator;
	private String dateFormat;
	private String timeFormat;

	public LocaleBO() {
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getCurrencySymbol() {
		return currencySymbol;
	}

	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}

	public Integer getCurrencyDecimals() {
		return currencyDecimals;
	}

	public void setCurrencyDecimals(Integer currencyDecimals) {
		this.currencyDecimals = currencyDecimals;
	}

	public String getCurrencyFormat() {
		return currencyFormat;
	}

	public void setCurrencyFormat(String currencyFormat) {
		this.currencyFormat = currencyFormat;
	}

	public String getDecimalSeparator() {
		return decimalSeparator;
	}

	public void setDecimalSeparator(String decimalSeparator) {
		this.decimalSeparator = decimalSeparator;
	}

	public String getGroupingSeparator() {
		return groupingSeparator;
	}

	public void setGroupingSeparator(String groupingSeparator) {
		this.groupingSeparator = groupingSeparator;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public String getTimeFormat() {
		return timeFormat;
	}

	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Strings go with writeString, which accepts null; the decimal count goes with writeValue so
	 * that a null survives the trip. The Parcel constructor reads the eight fields back in this
	 * same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.currencyCode);
		dest.writeString(this.currencySymbol);
		dest.writeValue(this.currencyDecimals);
		dest.writeString(this.currencyFormat);
		dest.writeString(this.decimalSeparator);
		dest.writeString(this.groupingSeparator);
		dest.writeString(this.dateFormat);
		dest.writeString(this.timeFormat);
	}

	/**
	 * readValue returns null where a null was written and an Integer otherwise; moving any read
	 * out of step with writeToParcel shifts every later field.
	 */
	protected LocaleBO(Parcel in) {
		this.currencyCode = in.readString();
		this.currencySymbol = in.readString();
		this.currencyDecimals = (Integer) in.readValue(Integer.class.getClassLoader());
		this.currencyFormat = in.readString();
		this.decimalSeparator = in.readString();
		this.groupingSeparator = in.readString();
		this.dateFormat = in.readString();
		this.timeFormat = in.readString();
	}

	/**
	 * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
	 * Parcel.
	 */
	public static final Creator<LocaleBO> CREATOR = new Creator<LocaleBO>() {
		@Override
		public LocaleBO createFromParcel(Parcel source) {
			return new LocaleBO(source);
		}

		@Override
		public LocaleBO[] newArray(int size) {
			return new LocaleBO[size];
		}
	};
}

/*
 * Holds one non-product line of the cart totals as text fields and carries it between Android
 * components through Parcelable; getLongAmount turns the text amount into a number. The parcel
 * constructor reads the fields back in exactly the order writeToParcel writes them, so the two
 * must change together.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;

import es.braratra.elvatec.util.NumberUtils;

/**
 * A line of the cart totals that is not a product: a discount, a promotion, a gift card or the shipping. amount is in cents, as text.
 */
public class AdjustmentCartBO implements Parcelable {

	private String id;
	private String code;
	private String type;
	private String description;
	private String amount;
	private String cartNumber;
	/**
	 * Set when the line is the shipping cost rather than a discount, promotion or gift card. It is
	 * the only field that is not text, and it travels in the parcel as a single byte.
	 */
	private boolean isShipping;

	public AdjustmentCartBO() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCartNumber() {
		return cartNumber;
	}

	public void setCartNumber(String cartNumber) {
		this.cartNumber = cartNumber;
	}

	public boolean isShipping() {
		return isShipping;
	}

	public void setShipping(boolean isShipping) {
		this.isShipping = isShipping;
	}

	/**
	 * The amount as a number; 0 when it is missing or not a whole number.
	 */
	public long getLongAmount() {
		return NumberUtils.asLong(amount, 0L);
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.code);
		dest.writeString(this.type);
		dest.writeString(this.description);
		dest.writeString(this.amount);
		dest.writeString(this.cartNumber);
		// The flag is written as 1 or 0, and the reader takes any non-zero byte as true.
		dest.writeByte(this.isShipping ? (byte) 1 : (byte) 0);
	}

	/**
	 * Reads the seven fields in the same order writeToParcel wrote them. A field added on one side
	 * and not the other would shift every value after it.
	 */
	protected AdjustmentCartBO(Parcel in) {
		this.id = in.readString();
		this.code = in.readString();
		this.type = in.readString();
		this.description = in.readString();
		this.amount = in.readString();
		this.cartNumber = in.readString();
		this.isShipping = in.readByte() != 0;
	}

	public static final Creator<AdjustmentCartBO> CREATOR = new Creator<AdjustmentCartBO>() {
		@Override
		public AdjustmentCartBO createFromParcel(Parcel source) {
			return new AdjustmentCartBO(source);
		}

		@Override
		public AdjustmentCartBO[] newArray(int size) {
			return new AdjustmentCartBO[size];
		}
	};
}

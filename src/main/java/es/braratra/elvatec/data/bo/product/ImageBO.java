/*
 * Describes one picture: the url it is served at, the original url, a timestamp, aux ids, photo
 * types and styles. The style methods test whether a default style from XConf is among the styles,
 * case ignored; ProductBO checks originalUrl to decide whether the product image is usable and
 * reads type to see whether a colour has photo types. The whole image travels through a Parcel in
 * a fixed field order.
 */
package es.braratra.elvatec.data.bo.product;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product picture: the path it is served from, its aux picture ids and the styles it exists in.
 */
public class ImageBO implements Parcelable {

	private String url;
	private String originalUrl;
	private String timestamp;
	private List<String> aux = new ArrayList<>();
	private List<String> type = new ArrayList<>();
	private List<String> style = new ArrayList<>();
	private boolean checkProductReferenceToDisableStyle;

	public ImageBO() {
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOriginalUrl() {
		return originalUrl;
	}

	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public List<String> getAux() {
		return aux;
	}

	public void setAux(List<String> aux) {
		this.aux = aux;
	}

	public List<String> getType() {
		return type;
	}

	public void setType(List<String> type) {
		this.type = type;
	}

	public List<String> getStyle() {
		return style;
	}

	public void setStyle(List<String> style) {
		this.style = style;
	}

	public boolean getCheckProductReferenceToDisableStyle() {
		return checkProductReferenceToDisableStyle;
	}

	/**
	 * True when the XConf style is used and it is one of this image's styles.
	 */
	public boolean doesAnyStyleMatchWithXconfDefaultStyle(boolean isDependentOnXconf, String xconfDefaultStyle) {
		// Both conditions must hold: with isDependentOnXconf false the answer is false even when a
		// style matches, and with it true the lookup below decides.
		return isDependentOnXconf && getXconfParamImageStyleIfAnyOfMyStylesMatchWithIt(xconfDefaultStyle) != null;
	}

	/**
	 * The XConf default style when this image has it among its styles, else null.
	 */
	public String getXconfParamImageStyleIfAnyOfMyStylesMatchWithIt(String xconfDefaultStyle) {
		if (xconfDefaultStyle != null && style != null) {
			for (String myStyle : style) {
				// Case is ignored, so "Studio" matches an XConf style "STUDIO"; the XConf value,
				// not this image's spelling, is returned.
				if (xconfDefaultStyle.equalsIgnoreCase(myStyle)) {
					return xconfDefaultStyle;
				}
			}
		}
		return null;
	}

	/**
	 * The kinds of picture, as the number each one has in an image url.
	 */
	public enum ImageType {
		/**
		 * Each value is a string, ready to be joined into an image url as is.
		 */
		MAIN("1"),
		AUX("2"),
		COLOR("3"),
		ALT("4"),
		PANORAMIC("8");

		private final String type;

		ImageType(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.url);
		dest.writeString(this.originalUrl);
		dest.writeString(this.timestamp);
		dest.writeStringList(this.aux);
		dest.writeStringList(this.type);
		dest.writeStringList(this.style);
		// The flag goes as one byte, 1 for true and 0 for false; the constructor treats any
		// non-zero byte as true.
		dest.writeByte(this.checkProductReferenceToDisableStyle ? (byte) 1 : (byte) 0);
	}

	protected ImageBO(Parcel in) {
		this.url = in.readString();
		this.originalUrl = in.readString();
		this.timestamp = in.readString();
		// createStringArrayList gives a new list, or null when a null list was written, so the
		// empty defaults do not survive a null.
		this.aux = in.createStringArrayList();
		this.type = in.createStringArrayList();
		this.style = in.createStringArrayList();
		this.checkProductReferenceToDisableStyle = in.readByte() != 0;
	}

	public static final Creator<ImageBO> CREATOR = new Creator<ImageBO>() {
		@Override
		public ImageBO createFromParcel(Parcel source) {
			return new ImageBO(source);
		}

		@Override
		public ImageBO[] newArray(int size) {
			return new ImageBO[size];
		}
	};
}

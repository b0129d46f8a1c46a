package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;

/**
 * A product as the search engine returns it (a search document), read into a product bundle.
 */
public class DocBO extends ProductBundleBO implements Parcelable {


	public DocBO() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	protected DocBO(Parcel in) {
		super(in);
	}

	public static final Creator<DocBO> CREATOR = new Creator<DocBO>() {
		@Override
		public DocBO createFromParcel(Parcel source) {
			return new DocBO(source);
		}

		@Override
		public DocBO[] newArray(int size) {
			return new DocBO[size];
		}
	};
}

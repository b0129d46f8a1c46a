package es.braratra.elvatec.data.bo.logic;

import android.os.Parcel;

import es.braratra.elvatec.data.bo.AttributeBO;
import es.braratra.elvatec.data.bo.contract.AttributeEqualsLogic;

/**
 * Two attributes are the same filter value when they have the same id and the same value; a null
 * id or value matches only a null one.
 */
public class DefaultAttributeEqualsLogic implements AttributeEqualsLogic {

	public DefaultAttributeEqualsLogic() {
	}

	@Override
	public boolean equals(AttributeBO attr1, AttributeBO attr2) {
		if (attr1 == attr2) {
			return true;
		}
		if (attr1 == null || attr2 == null) {
			return false;
		}
		return same(attr1.getId(), attr2.getId()) && same(attr1.getValue(), attr2.getValue());
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// No state to write.
	}

	public static final Creator<DefaultAttributeEqualsLogic> CREATOR = new Creator<DefaultAttributeEqualsLogic>() {
		@Override
		public DefaultAttributeEqualsLogic createFromParcel(Parcel source) {
			return new DefaultAttributeEqualsLogic();
		}

		@Override
		public DefaultAttributeEqualsLogic[] newArray(int size) {
			return new DefaultAttributeEqualsLogic[size];
		}
	};
}

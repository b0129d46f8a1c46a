package es.braratra.elvatec.data.bo.contract;

import android.os.Parcelable;

import es.braratra.elvatec.data.bo.AttributeBO;

/**
 * Decides when two filter attributes are the same one; AttributeBO.equals delegates here. It is
 * Parcelable because an attribute carries its logic through a Parcel.
 */
public interface AttributeEqualsLogic extends Parcelable {

	boolean equals(AttributeBO attr1, AttributeBO attr2);
}

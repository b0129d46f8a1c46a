/*
 * Carries one material line (name, share as text, description) and passes it between Android
 * components as a Parcel; CompositionDataBO holds lists of these.
 */
package es.braratra.elvatec.data.bo.composition;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One material of a composition, an ingredient or a warning.
 */
public class CompositionBO implements Parcelable {

	private String name;
	/**
	 * Text, not a number, so a value such as "100%" keeps its percent sign.
	 */
	private String percentage;
	private String description;

	public CompositionBO() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The three strings are written in this order and the Parcel constructor reads them back
		// in the same order; changing one side without the other shifts every field.
		dest.writeString(this.name);
		dest.writeString(this.percentage);
		dest.writeString(this.description);
	}

	protected CompositionBO(Parcel in) {
		this.name = in.readString();
		this.percentage = in.readString();
		this.description = in.readString();
	}

	public static final Creator<CompositionBO> CREATOR = new Creator<CompositionBO>() {
		@Override
		public CompositionBO createFromParcel(Parcel source) {
			return new CompositionBO(source);
		}

		@Override
		public CompositionBO[] newArray(int size) {
			return new CompositionBO[size];
		}
	};
}

/*
 * Holds one opening period of a day as two text times, opening and closing, without parsing or
 * checking them.
 */
package es.braratra.elvatec.data.bo;


/**
 * One opening period of a day, "HH:mm" to "HH:mm".
 */
public class OpeningHoursRangeBO {

	private String openingTime;
	private String closingTime;

	public OpeningHoursRangeBO() {
	}

	public String getOpeningTime() {
		return openingTime;
	}

	public void setOpeningTime(String openingTime) {
		this.openingTime = openingTime;
	}

	public String getClosingTime() {
		return closingTime;
	}

	public void setClosingTime(String closingTime) {
		this.closingTime = closingTime;
	}

	/**
	 * Sets both times at once; the no-argument constructor leaves them null for the setters to
	 * fill.
	 */
	public OpeningHoursRangeBO(String openingTime, String closingTime) {
		this.openingTime = openingTime;
		this.closingTime = closingTime;
	}
}

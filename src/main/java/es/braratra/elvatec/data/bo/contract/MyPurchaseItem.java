package es.braratra.elvatec.data.bo.contract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An entry of the user's purchases: an online order or a store receipt.
 */
public interface MyPurchaseItem {

	/**
	 * The ways the backend writes a purchase's date.
	 */
	String[] DATE_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

	/**
	 * The number the purchase is known by (the order id, or the receipt number).
	 */
	String getPurchaseNumber();

	/**
	 * When the purchase was made; null when its date is missing or unreadable.
	 */
	Date getPurchaseDate();

	String getStatus();

	/**
	 * For a teenager's purchase paid by a sponsor: the teenager's id; null otherwise.
	 */
	Long getTeen();

	/**
	 * The date as the backend writes it ({@link #DATE_PATTERNS}); null when it is blank or in none
	 * of them.
	 */
	static Date parseDate(String date) {
		if (date == null || date.trim().isEmpty()) {
			return null;
		}
		for (String pattern : DATE_PATTERNS) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
				format.setLenient(false);
				return format.parse(date);
			} catch (ParseException e) {
				// the next pattern
			}
		}
		return null;
	}
}

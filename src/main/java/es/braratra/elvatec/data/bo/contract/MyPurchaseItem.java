package es.braratra.elvatec.data.bo.contract;

/**
 * An entry of the user's purchases: an online order or a store receipt.
 */
public interface MyPurchaseItem {

	/**
	 * The number the purchase is known by (the order id, or the receipt number).
	 */
	String getPurchaseNumber();

	String getPurchaseDate();

	String getStatus();

	/**
	 * For a teenager's purchase paid by a sponsor: the teenager's id; null otherwise.
	 */
	Long getTeen();
}

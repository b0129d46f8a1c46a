/*
 * Holds the summary of a store receipt and shows it in the purchases list through MyPurchaseItem.
 * The list uses the ticket number as the purchase number. It gets a Date by passing the date text
 * to MyPurchaseItem.parseDate, so date must be in a format that method accepts.
 */
package es.braratra.elvatec.data.bo;

import es.braratra.elvatec.data.bo.contract.MyPurchaseItem;

/**
 * A receipt of a physical-store purchase, as the purchases list shows it.
 */
public class ReceiptBO implements MyPurchaseItem {

	private Long id;
	private String ticketNumber;
	private String date;
	private String status;
	private Integer totalPrice;
	private Integer totalQuantity;
	private ReceiptStoreInfoBO storeInfo;
	private Long teen;

	public ReceiptBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Integer totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Integer getTotalQuantity() {
		return totalQuantity;
	}

	public void setTotalQuantity(Integer totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	public ReceiptStoreInfoBO getStoreInfo() {
		return storeInfo;
	}

	public void setStoreInfo(ReceiptStoreInfoBO storeInfo) {
		this.storeInfo = storeInfo;
	}

	public Long getTeen() {
		return teen;
	}

	public void setTeen(Long teen) {
		this.teen = teen;
	}

	@Override
	public String getPurchaseNumber() {
		// The ticket number serves as the purchase number; there is no separate field for it.
		return ticketNumber;
	}

	@Override
	public java.util.Date getPurchaseDate() {
		// The date is parsed again on each call rather than cached. What comes back for null or
		// malformed text depends on parseDate.
		return MyPurchaseItem.parseDate(date);
	}
}

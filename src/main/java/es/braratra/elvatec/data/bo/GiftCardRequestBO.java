/*
 * Holds one gift card line of a cart as plain fields filled through setters after the no-argument
 * constructor: sender and receiver details, the message, amount, quantity and a delivery moment
 * split into five strings. Amount and quantity are nullable Integers, so an unset value stays null
 * rather than 0. The delivery moment is neither checked nor combined here; each part keeps
 * whatever text it was given.
 */
package es.braratra.elvatec.data.bo;


/**
 * A gift card in the cart: who it is for, the message and its amount in cents.
 */
public class GiftCardRequestBO {

	private Long id;
	private Long sku;
	private String senderName;
	private String receiverName;
	private String receiverEmail;
	private String receiverPhone;
	private String message;
	private Integer amount;
	/**
	 * Quantity is a count kept apart from the amount; nothing here multiplies them.
	 */
	private Integer quantity;
	/** When the receiver gets it: day, month, year, hour and minute as the server writes them. */
	private String day;
	/**
	 * Each part is text, so a leading zero such as "05" is kept as given.
	 */
	private String month;
	private String year;
	private String hour;
	private String minute;

	public GiftCardRequestBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getSku() {
		return sku;
	}

	public void setSku(Long sku) {
		this.sku = sku;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverEmail() {
		return receiverEmail;
	}

	public void setReceiverEmail(String receiverEmail) {
		this.receiverEmail = receiverEmail;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

}

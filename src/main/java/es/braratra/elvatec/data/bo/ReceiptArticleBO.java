/*
 * Holds one receipt line as plain values: reference, description, colour, size, quantity and
 * price. Each is null until its setter runs.
 */
package es.braratra.elvatec.data.bo;


/**
 * One line of a receipt.
 */
public class ReceiptArticleBO {

	private String reference;
	private String description;
	private String color;
	private String size;
	/**
	 * Boxed, so a line without a quantity reads as null, not 0.
	 */
	private Integer quantity;
	/**
	 * A whole number of cents, unlike the Float totals of ReceiptDetailBO.
	 */
	private Integer price;

	public ReceiptArticleBO() {
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

}

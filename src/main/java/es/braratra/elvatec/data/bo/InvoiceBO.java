package es.braratra.elvatec.data.bo;


/**
 * An invoice of the user: its number, the order it belongs to and its total in cents.
 */
public class InvoiceBO {

	private Long invoiceId;
	private String invoiceNumber;
	private Long ordersId;
	private String date;
	private Integer totalInvoice;
	private String invoiceNamePDF;

	public InvoiceBO() {
	}

	public Long getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(Long invoiceId) {
		this.invoiceId = invoiceId;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public Long getOrdersId() {
		return ordersId;
	}

	public void setOrdersId(Long ordersId) {
		this.ordersId = ordersId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Integer getTotalInvoice() {
		return totalInvoice;
	}

	public void setTotalInvoice(Integer totalInvoice) {
		this.totalInvoice = totalInvoice;
	}

	/**
	 * The name the invoice's PDF is asked for with.
	 */
	public String getInvoiceNamePDF() {
		return invoiceNamePDF;
	}

	public void setInvoiceNamePDF(String invoiceNamePDF) {
		this.invoiceNamePDF = invoiceNamePDF;
	}

}

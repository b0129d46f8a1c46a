package es.braratra.elvatec.data.bo;


/**
 * One product of a store booking and the state of its booking (a BookingUtils status code).
 */
public class BookingStoreItemBO {

	private CartItemBO catentry;
	private Integer bookingStatus;
	private Long physicalStoreId;

	public BookingStoreItemBO() {
	}

	public CartItemBO getCatentry() {
		return catentry;
	}

	public void setCatentry(CartItemBO catentry) {
		this.catentry = catentry;
	}

	public Integer getBookingStatus() {
		return bookingStatus;
	}

	public void setBookingStatus(Integer bookingStatus) {
		this.bookingStatus = bookingStatus;
	}

	public Long getPhysicalStoreId() {
		return physicalStoreId;
	}

	public void setPhysicalStoreId(Long physicalStoreId) {
		this.physicalStoreId = physicalStoreId;
	}

}

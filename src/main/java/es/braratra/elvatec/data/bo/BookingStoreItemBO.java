package es.braratra.elvatec.data.bo;

import es.braratra.elvatec.data.dto.object.BamStore;


/**
 * One product of a store booking and the state of its booking (a BookingUtils status code).
 */
public class BookingStoreItemBO {

	private CartItemBO catentry;
	private Integer bookingStatus;
	private Long physicalStoreId;
	private BamStore bamStore;
	private Long bamStoreId;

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

	/**
	 * The store the booking is made in, as the booking service gives it.
	 */
	public BamStore getBamStore() {
		return bamStore;
	}

	public void setBamStore(BamStore bamStore) {
		this.bamStore = bamStore;
	}

	public Long getBamStoreId() {
		return bamStoreId;
	}

}

package es.braratra.elvatec.data.bo;

import es.braratra.elvatec.data.dto.object.BamStore;


/**
 * One product of a store booking and the state of its booking.
 */
public class BookingStoreItemBO {

	private CartItemBO catentry;
	private String bookingStatus;
	private Long physicalStoreId;
	private Long bamStoreId;
	private BamStore bamStore;

	public BookingStoreItemBO() {
	}

	public CartItemBO getCatentry() {
		return catentry;
	}

	public void setCatentry(CartItemBO catentry) {
		this.catentry = catentry;
	}

	public String getBookingStatus() {
		return bookingStatus;
	}

	public void setBookingStatus(String bookingStatus) {
		this.bookingStatus = bookingStatus;
	}

	public Long getPhysicalStoreId() {
		return physicalStoreId;
	}

	public void setPhysicalStoreId(Long physicalStoreId) {
		this.physicalStoreId = physicalStoreId;
	}

	/**
	 * Id of the booking's store in the stores service.
	 */
	public Long getBamStoreId() {
		return bamStoreId;
	}

	public void setBamStoreId(Long bamStoreId) {
		this.bamStoreId = bamStoreId;
	}

	/**
	 * The booking's store, with its address.
	 */
	public BamStore getBamStore() {
		return bamStore;
	}

	public void setBamStore(BamStore bamStore) {
		this.bamStore = bamStore;
	}
}

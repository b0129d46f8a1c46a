/*
 * Holds a store booking as the backend returns it: its locator, dates and status kept as text, the
 * physical store, and the booked items.
 */
package es.braratra.elvatec.data.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * A booking of products to try or collect in a physical store.
 */
public class BookingBO {

	private Long id;
	private String locator;
	private String startDate;
	private String endDate;
	private String status;
	private PhysicalStoreBO physicalStore;
	/**
	 * Starts as an empty list, so a booking built with the no-argument constructor can be iterated
	 * before any items are set. The setter replaces the list with whatever it is given.
	 */
	private List<BookingStoreItemBO> bookingStoreItems = new ArrayList<>();

	public BookingBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLocator() {
		return locator;
	}

	public void setLocator(String locator) {
		this.locator = locator;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public PhysicalStoreBO getPhysicalStore() {
		return physicalStore;
	}

	public List<BookingStoreItemBO> getBookingStoreItems() {
		return bookingStoreItems;
	}

	public void setBookingStoreItems(List<BookingStoreItemBO> bookingStoreItems) {
		this.bookingStoreItems = bookingStoreItems;
	}

}

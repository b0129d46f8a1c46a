/*
 * Holds a return request of an order as the backend describes it and derives display values from
 * its lines. The returned lines are turned into cart lines by an outside mapper, their units are
 * summed, and the text date is parsed on demand. Status, total and lines can be set only through
 * the full constructor.
 */
package es.braratra.elvatec.data.bo;

import es.braratra.elvatec.data.bo.wishlist.OrderRmaItemBO;
import es.braratra.elvatec.dataobject.rma.mapper.ReturnDetailMapperKt;
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnStatus;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A return request (RMA) of an order: its status, total and date ("yyyy-MM-dd'T'HH:mm:ss") as the backend writes them, and the lines returned.
 */
public class OrderRmaBO {

	private Long id;
	private Long orderId;
	private ReturnStatus.RmaStatus rmaStatus;
	private String total;
	private String date;
	private List<OrderRmaItemBO> orderRmaItemBOList;

	public OrderRmaBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public ReturnStatus.RmaStatus getRmaStatus() {
		return rmaStatus;
	}

	public String getTotal() {
		return total;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<OrderRmaItemBO> getOrderRmaItemBOList() {
		return orderRmaItemBOList;
	}

	public OrderRmaBO(Long id, Long orderId, ReturnStatus.RmaStatus rmaStatus, String total, String date, List<OrderRmaItemBO> orderRmaItemBOList) {
		this.id = id;
		this.orderId = orderId;
		this.rmaStatus = rmaStatus;
		this.total = total;
		this.date = date;
		this.orderRmaItemBOList = orderRmaItemBOList;
	}

	public Long getReturnId() {
		return id;
	}

	/**
	 * The returned lines as cart lines.
	 */
	public List<CartItemBO> getCartItemBOList() {
		// Each stored line goes through ReturnDetailMapperKt.toCartItemBO in list order; a null
		// list gives an empty list, never null.
		List<CartItemBO> items = new ArrayList<>();
		if (orderRmaItemBOList != null) {
			for (OrderRmaItemBO item : orderRmaItemBOList) {
				items.add(ReturnDetailMapperKt.toCartItemBO(item));
			}
		}
		return items;
	}

	/**
	 * The units returned.
	 */
	public int getItemCount() {
		// Sums the quantity of every line, skipping null lines and null quantities. Example:
		// quantities 2, null and 3 give 5; a null or empty list gives 0.
		int count = 0;
		if (orderRmaItemBOList != null) {
			for (OrderRmaItemBO item : orderRmaItemBOList) {
				if (item != null && item.getQuantity() != null) {
					count += item.getQuantity();
				}
			}
		}
		return count;
	}

	/**
	 * Parses with the US locale and the fixed pattern. A date that stops before the seconds gives
	 * null instead of throwing, any text after the seconds is ignored, and a null date also gives
	 * null. A new formatter is built on each call, so no SimpleDateFormat instance is shared.
	 */
	public Date getCreationDate() {
		if (date == null) {
			return null;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}
}

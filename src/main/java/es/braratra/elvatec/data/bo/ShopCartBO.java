package es.braratra.elvatec.data.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * The shopping cart, or a placed order: its lines, totals in cents and state.
 */
public class ShopCartBO {

	private Long id;
	private List<CartItemBO> items = new ArrayList<>();
	private Integer cartItemCount;
	private String status;
	private Boolean giftTicket;
	private Integer totalProduct;
	private Integer totalOrder;

	public ShopCartBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public List<CartItemBO> getItems() {
		return items;
	}

	public void setItems(List<CartItemBO> items) {
		this.items = items;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Boolean getGiftTicket() {
		return giftTicket;
	}

	public void setGiftTicket(Boolean giftTicket) {
		this.giftTicket = giftTicket;
	}

	public Integer getTotalProduct() {
		return totalProduct;
	}

	public void setTotalProduct(Integer totalProduct) {
		this.totalProduct = totalProduct;
	}

	public Integer getTotalOrder() {
		return totalOrder;
	}

	public void setTotalOrder(Integer totalOrder) {
		this.totalOrder = totalOrder;
	}

	/**
	 * The number of units in the cart: the count the backend gave, else the sum of the lines'
	 * quantities.
	 */
	public int getCartItemCount() {
		if (cartItemCount != null) {
			return cartItemCount;
		}
		int total = 0;
		if (items != null) {
			for (CartItemBO item : items) {
				if (item != null && item.getQuantity() != null) {
					total += item.getQuantity().intValue();
				}
			}
		}
		return total;
	}

	public void setCartItemCount(Integer cartItemCount) {
		this.cartItemCount = cartItemCount;
	}
}

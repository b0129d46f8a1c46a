/*
 * Groups a cart, a wishlist, a flat list of cart items and the last update time (as text) in one
 * object. It only holds them and keeps nothing in step between the items and the two carts.
 */
package es.braratra.elvatec.data.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart and wishlist of a signed-out user, kept on the device.
 */
public class SafeCartBO {

	private ShopCartBO shopCartBO;
	private WishCartBO wishCartBO;
	/**
	 * An empty list at construction, but setItems can set it to null.
	 */
	private List<CartItemBO> items = new ArrayList<>();
	private String lastUpdate;

	public SafeCartBO() {
	}

	public ShopCartBO getShopCartBO() {
		return shopCartBO;
	}

	public void setShopCartBO(ShopCartBO shopCartBO) {
		this.shopCartBO = shopCartBO;
	}

	public WishCartBO getWishCartBO() {
		return wishCartBO;
	}

	public void setWishCartBO(WishCartBO wishCartBO) {
		this.wishCartBO = wishCartBO;
	}

	public List<CartItemBO> getItems() {
		return items;
	}

	public void setItems(List<CartItemBO> items) {
		this.items = items;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

}

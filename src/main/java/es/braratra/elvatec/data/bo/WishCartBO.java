/*
 * Holds a wishlist id and its lines as CartItemBO objects.
 */
package es.braratra.elvatec.data.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * The wishlist: its lines, each a CartItemBO.
 */
public class WishCartBO {

	private Long id;
	/**
	 * The getter returns this same list object, so changes made through it change this wishlist.
	 * setWishCartItems stores whatever it is given, null included.
	 */
	private List<CartItemBO> wishCartItems = new ArrayList<>();

	public WishCartBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public List<CartItemBO> getWishCartItems() {
		return wishCartItems;
	}

	public void setWishCartItems(List<CartItemBO> wishCartItems) {
		this.wishCartItems = wishCartItems;
	}

}

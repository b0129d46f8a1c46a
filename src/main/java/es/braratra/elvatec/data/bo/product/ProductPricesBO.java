/*
 * Holds a product's price figures: the max and min current and old prices plus a total and a
 * discounted total. The setters return this so a caller can chain them. getTotalPriceToShow
 * decides which total to display.
 */
package es.braratra.elvatec.data.bo.product;

public class ProductPricesBO
{

	Float mMaxPrice = null;
	Float mMaxOldPrice = null;
	Float mMinPrice = null;
	Float mMinOldPrice = null;
	Float totalPrice= null;
	Float totalPriceWithDiscount=null;


	public Float getMaxPrice() {
		return mMaxPrice;
	}

	public ProductPricesBO setMaxPrice(Float mMaxPrice) {
		this.mMaxPrice = mMaxPrice;
		return this;
	}

	public Float getMaxOldPrice() {
		return mMaxOldPrice;
	}

	public ProductPricesBO setMaxOldPrice(Float mMaxOldPrice) {
		this.mMaxOldPrice = mMaxOldPrice;
		return this;
	}

	public Float getMinPrice() {
		return mMinPrice;
	}

	public ProductPricesBO setMinPrice(Float mMinPrice) {
		this.mMinPrice = mMinPrice;
		return this;
	}

	public Float getMinOldPrice() {
		return mMinOldPrice;
	}

	public ProductPricesBO setMinOldPrice(Float mMinOldPrice) {
		this.mMinOldPrice = mMinOldPrice;
		return this;
	}


	public Float getTotalPrice() {
		return totalPrice;
	}

	public ProductPricesBO setTotalPrice(Float totalPrice) {
		this.totalPrice = totalPrice;
		return this;
	}

	public Float getTotalPriceWithDiscount() {
		return totalPriceWithDiscount;
	}

	public ProductPricesBO setTotalPriceWithDiscount(Float totalPriceWithDiscount) {
		this.totalPriceWithDiscount = totalPriceWithDiscount;
		return this;
	}

	/**
	 * Uses the discounted total only when it is present and greater than zero, else the plain
	 * total, which may be null. For total 20 and discount 15 it shows 15; for discount 0 it shows
	 * 20.
	 */
	public Float getTotalPriceToShow(){
		return (totalPriceWithDiscount != null && totalPriceWithDiscount > 0) ? totalPriceWithDiscount : totalPrice;
	}
}

/*
 * Holds the full content of one receipt for its detail view: the code, the date as text, the
 * lines, the totals and the store, all set through setters. The lines start as an empty list, but
 * setArticles can replace it with null. Totals are Float while line prices are Integer cents, so
 * comparing a total with the sum of its lines needs a unit conversion.
 */
package es.braratra.elvatec.data.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail of a receipt: its code, date, lines (prices in cents), totals (in the currency's units) and store.
 */
public class ReceiptDetailBO {

	private String qrCode;
	private String date;
	private List<ReceiptArticleBO> articles = new ArrayList<>();
	/**
	 * Nothing here computes the totals from the lines; each holds whatever its setter was given.
	 */
	private Float totalPrice;
	private Float totalArticlesPrice;
	private Integer totalQuantity;
	private ReceiptStoreInfoBO storeInfo;

	public ReceiptDetailBO() {
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<ReceiptArticleBO> getArticles() {
		return articles;
	}

	public void setArticles(List<ReceiptArticleBO> articles) {
		this.articles = articles;
	}

	public Float getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Float getTotalArticlesPrice() {
		return totalArticlesPrice;
	}

	public void setTotalArticlesPrice(Float totalArticlesPrice) {
		this.totalArticlesPrice = totalArticlesPrice;
	}

	public Integer getTotalQuantity() {
		return totalQuantity;
	}

	public void setTotalQuantity(Integer totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	public ReceiptStoreInfoBO getStoreInfo() {
		return storeInfo;
	}

	public void setStoreInfo(ReceiptStoreInfoBO storeInfo) {
		this.storeInfo = storeInfo;
	}

}

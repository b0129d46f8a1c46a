package es.braratra.elvatec.data.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail of a receipt: its code, date, lines, totals in cents and store.
 */
public class ReceiptDetailBO {

	private String qrCode;
	private String date;
	private List<ReceiptArticleBO> articles = new ArrayList<>();
	private Integer totalPrice;
	private Integer totalArticlesPrice;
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

	public Integer getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Integer totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Integer getTotalArticlesPrice() {
		return totalArticlesPrice;
	}

	public void setTotalArticlesPrice(Integer totalArticlesPrice) {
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

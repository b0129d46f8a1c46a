package es.braratra.elvatec.data.bo;

import java.util.Calendar;

import es.braratra.elvatec.data.bo.contract.PaymentMethod;

/**
 * A payment card saved in the wallet of this device. A header row of the card list is an empty card with isHeader set.
 */
public class WalletCardByDeviceBO implements PaymentMethod {

	private String cardGuid;
	private String holderName;
	private String printablePan;
	private String paymentCodeName;
	private String expirationDate;
	private boolean isMigratedGiftCard;
	private boolean isHeader;
	private boolean active;
	private boolean defaultCard;

	public WalletCardByDeviceBO() {
	}

	public String getCardGuid() {
		return cardGuid;
	}

	public void setCardGuid(String cardGuid) {
		this.cardGuid = cardGuid;
	}

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public String getPrintablePan() {
		return printablePan;
	}

	public void setPrintablePan(String printablePan) {
		this.printablePan = printablePan;
	}

	public String getPaymentCodeName() {
		return paymentCodeName;
	}

	public void setPaymentCodeName(String paymentCodeName) {
		this.paymentCodeName = paymentCodeName;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	public boolean isMigratedGiftCard() {
		return isMigratedGiftCard;
	}

	public boolean isHeader() {
		return isHeader;
	}

	public void setHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}

	/**
	 * The card's payment code (its brand), which names its picture.
	 */
	@Override
	public String getPaymentMethodCode() {
		return paymentCodeName;
	}

	public void setIsHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}

	/**
	 * Whether the card can pay.
	 */
	public boolean getActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Whether the card is the one the wallet pays with first.
	 */
	public boolean getDefaultCard() {
		return defaultCard;
	}

	public void setDefaultCard(boolean defaultCard) {
		this.defaultCard = defaultCard;
	}

	/**
	 * Whether the card's expiration month ("MM/YY" or "MM/YYYY") has passed; a card with no date,
	 * or a date in another form, counts as valid.
	 */
	public boolean isExpired() {
		if (expirationDate == null) {
			return false;
		}
		String[] parts = expirationDate.split("/");
		if (parts.length != 2) {
			return false;
		}
		try {
			int month = Integer.parseInt(parts[0].trim());
			int year = Integer.parseInt(parts[1].trim());
			if (year < 100) {
				year += 2000;
			}
			Calendar now = Calendar.getInstance();
			int nowYear = now.get(Calendar.YEAR);
			return year < nowYear || (year == nowYear && month < now.get(Calendar.MONTH) + 1);
		} catch (NumberFormatException e) {
			return false;
		}
	}
}

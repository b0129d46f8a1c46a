/*
 * Collects what the cart checkout is sent with into one mutable holder that is filled through
 * setters. Only getPaymentKind computes anything, and it reads the first entry of the payment
 * bundle's payment data.
 */
package es.braratra.elvatec.data.bo;


/**
 * What the checkout of the cart is sent with: the shipping and the payments chosen, the invoice data and the flags of the payment.
 */
public class CheckoutRequestBO {

	private ShippingBundleBO shippingBundle;
	private PaymentBundleBO paymentBundle;
	private String addressId;
	private String stlocId;
	private String invoice;
	private String vatin;
	private String oneClickPayment;
	/**
	 * Boxed, so it can stay null when it is never set, unlike isTeenPay below, which defaults to
	 * false.
	 */
	private Boolean walletCheckBox;
	private String deviceChannel;
	private String password;
	private String jsReturn;
	/**
	 * Goes with isTeenPay, but nothing here ties the two together, so the id can be set while the
	 * flag is false.
	 */
	private Long teenPayOrderId;
	private boolean isTeenPay;

	public CheckoutRequestBO() {
	}

	public ShippingBundleBO getShippingBundle() {
		return shippingBundle;
	}

	public void setShippingBundle(ShippingBundleBO shippingBundle) {
		this.shippingBundle = shippingBundle;
	}

	public PaymentBundleBO getPaymentBundle() {
		return paymentBundle;
	}

	public void setPaymentBundle(PaymentBundleBO paymentBundle) {
		this.paymentBundle = paymentBundle;
	}

	/**
	 * The kind of the first payment chosen; null without payment.
	 */
	public String getPaymentKind() {
		// Any link of the chain may be missing: no bundle, no payment data list, an empty list or
		// a null first entry each give null instead of an exception.
		if (paymentBundle == null || paymentBundle.getPaymentData() == null || paymentBundle.getPaymentData().isEmpty()
				|| paymentBundle.getPaymentData().get(0) == null) {
			return null;
		}
		// Only the first entry counts; with two payments, the kind of the second is never
		// returned.
		return paymentBundle.getPaymentData().get(0).getPaymentMethodKind();
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getStlocId() {
		return stlocId;
	}

	public void setStlocId(String stlocId) {
		this.stlocId = stlocId;
	}

	public String getInvoice() {
		return invoice;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public String getVatin() {
		return vatin;
	}

	public void setVatin(String vatin) {
		this.vatin = vatin;
	}

	public String getOneClickPayment() {
		return oneClickPayment;
	}

	public void setOneClickPayment(String oneClickPayment) {
		this.oneClickPayment = oneClickPayment;
	}

	public Boolean getWalletCheckBox() {
		return walletCheckBox;
	}

	public void setWalletCheckBox(Boolean walletCheckBox) {
		this.walletCheckBox = walletCheckBox;
	}

	public String getDeviceChannel() {
		return deviceChannel;
	}

	public void setDeviceChannel(String deviceChannel) {
		this.deviceChannel = deviceChannel;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getJsReturn() {
		return jsReturn;
	}

	public void setJsReturn(String jsReturn) {
		this.jsReturn = jsReturn;
	}

	public Long getTeenPayOrderId() {
		return teenPayOrderId;
	}

	public void setTeenPayOrderId(Long teenPayOrderId) {
		this.teenPayOrderId = teenPayOrderId;
	}

	public boolean isTeenPay() {
		return isTeenPay;
	}

	public void setTeenPay(boolean isTeenPay) {
		this.isTeenPay = isTeenPay;
	}

}

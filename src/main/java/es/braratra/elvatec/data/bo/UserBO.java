/*
 * Holds the user's profile, account flags and three WC token strings. Most members are plain
 * accessors, but some pairs read the same field: getUser360 and getIs360 both read user360, and
 * the hasPending…YouPay methods return the same booleans as the matching getPending… getters. The
 * one conversion is getTeenUserTypeEnum, which turns the stored text into a TeenUserTypeEnum.
 */
package es.braratra.elvatec.data.bo;

import es.braratra.elvatec.data.TeenUserTypeEnum;

/**
 * The signed-in (or anonymous) user and the session tokens the backend gave it. It is kept in the session as JSON.
 */
public class UserBO {

	private Long userId;
	private String firstName;
	private String middleName;
	private String lastName;
	private String email;
	private String phoneLogon;
	private String gender;
	private String birthDate;
	/**
	 * Stored as text. getTeenUserTypeEnum converts it on each call, so the enum is never cached
	 * here.
	 */
	private String teenUserType;
	/** The server's kind of user ("G" for a guest). */
	private String userType;
	private String qrImageUriPath;
	/**
	 * The three WC token strings are stored exactly as given. No member of this class checks or
	 * combines them.
	 */
	private String WCToken;
	private String WCTrustedToken;
	private String WCPersistent;
	/**
	 * This is a primitive, so it stays false until setAnonymous is called.
	 */
	private boolean isAnonymous;
	private boolean pendingOrdersYouPay;
	private boolean pendingRequestsYouPay;
	/**
	 * buyer and walletUser are boxed, unlike the other flags, so they can hold null as well as
	 * true or false. Callers that unbox them must check for null first.
	 */
	private Boolean buyer;
	private Boolean walletUser;
	/**
	 * This field backs two accessor pairs, getUser360/setUser360 and getIs360/setIs360. Writing
	 * through either pair changes what both read.
	 */
	private boolean user360;

	public UserBO() {
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhoneLogon() {
		return phoneLogon;
	}

	public void setPhoneLogon(String phoneLogon) {
		this.phoneLogon = phoneLogon;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getTeenUserType() {
		return teenUserType;
	}

	public void setTeenUserType(String teenUserType) {
		this.teenUserType = teenUserType;
	}

	public String getQrImageUriPath() {
		return qrImageUriPath;
	}

	public void setQrImageUriPath(String qrImageUriPath) {
		this.qrImageUriPath = qrImageUriPath;
	}

	public boolean isAnonymous() {
		return isAnonymous;
	}

	public void setAnonymous(boolean isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public boolean getPendingOrdersYouPay() {
		return pendingOrdersYouPay;
	}

	public void setPendingOrdersYouPay(boolean pendingOrdersYouPay) {
		this.pendingOrdersYouPay = pendingOrdersYouPay;
	}

	public boolean getPendingRequestsYouPay() {
		return pendingRequestsYouPay;
	}

	public void setPendingRequestsYouPay(boolean pendingRequestsYouPay) {
		this.pendingRequestsYouPay = pendingRequestsYouPay;
	}

	public Boolean getBuyer() {
		return buyer;
	}

	public void setBuyer(Boolean buyer) {
		this.buyer = buyer;
	}

	public Boolean getWalletUser() {
		return walletUser;
	}

	public void setWalletUser(Boolean walletUser) {
		this.walletUser = walletUser;
	}

	public boolean getUser360() {
		return user360;
	}

	public void setUser360(boolean user360) {
		this.user360 = user360;
	}

	/**
	 * The YouPay role of the user, from teenUserType; null when the user has none.
	 */
	public TeenUserTypeEnum getTeenUserTypeEnum() {
		// The raw field is passed on every call, so a later setTeenUserType is seen at once.
		return TeenUserTypeEnum.fromValue(teenUserType);
	}

	public String getWCToken() {
		return WCToken;
	}

	public void setWCToken(String WCToken) {
		this.WCToken = WCToken;
	}

	public String getWCTrustedToken() {
		return WCTrustedToken;
	}

	public void setWCTrustedToken(String WCTrustedToken) {
		this.WCTrustedToken = WCTrustedToken;
	}

	public String getWCPersistent() {
		return WCPersistent;
	}

	public void setWCPersistent(String WCPersistent) {
		this.WCPersistent = WCPersistent;
	}

	public boolean getIs360() {
		return user360;
	}

	public void setIs360(boolean is360) {
		this.user360 = is360;
	}

	/**
	 * For a teenager's account: an order is waiting for the sponsor to pay it.
	 */
	public boolean hasPendingOrdersYouPay() {
		return pendingOrdersYouPay;
	}

	/**
	 * This reads the same field as getPendingRequestsYouPay; both names return one value.
	 */
	public boolean hasPendingRequestsYouPay() {
		return pendingRequestsYouPay;
	}
}

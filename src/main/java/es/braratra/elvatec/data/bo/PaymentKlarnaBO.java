package es.braratra.elvatec.data.bo;


/**
 * A Klarna payment, with the token Klarna authorised.
 */
public class PaymentKlarnaBO extends PaymentDataBO {

	private String authorizationToken;

	public PaymentKlarnaBO() {
	}

	public String getAuthorizationToken() {
		return authorizationToken;
	}

	public void setAuthorizationToken(String authorizationToken) {
		this.authorizationToken = authorizationToken;
	}

}

package es.braratra.elvatec.data.bo;


/**
 * Whether the user lets the club share their data.
 */
public class AcceptShowClubFeelBO {

	private String email;
	private boolean accept;

	public AcceptShowClubFeelBO() {
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isAccept() {
		return accept;
	}

	public boolean getAccept() {
		return accept;
	}

}

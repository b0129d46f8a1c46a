/*
 * Plain holder for an Instagram sign-in result: access token, user id and user name, all nullable
 * strings, filled through setters after the no-argument constructor.
 */
package es.braratra.elvatec.data.bo;


/**
 * What Instagram's sign-in gives back: the access token and the user.
 */
public class DataInstagramBO {

	private String accessToken;
	private String userId;
	private String userName;

	public DataInstagramBO() {
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}

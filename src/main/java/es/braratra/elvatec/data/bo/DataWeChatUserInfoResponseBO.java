/*
 * Plain holder for a WeChat user profile: open and union ids, nickname, avatar url, sex, country,
 * province and city, filled through setters after the no-argument constructor. All fields start
 * null. Sex is a nullable Integer, so a missing value stays null rather than becoming 0.
 */
package es.braratra.elvatec.data.bo;


/**
 * The WeChat profile of the user signing in.
 */
public class DataWeChatUserInfoResponseBO {

	private String openId;
	private String unionId;
	private String nickName;
	private String headImgUrl;
	private Integer sex;
	private String country;
	private String province;
	private String city;

	public DataWeChatUserInfoResponseBO() {
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getUnionId() {
		return unionId;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

}

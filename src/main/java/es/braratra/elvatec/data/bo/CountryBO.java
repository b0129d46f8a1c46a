package es.braratra.elvatec.data.bo;

import es.braratra.elvatec.data.dto.object.InputSelectorItem;


/**
 * A country the user can pick (for billing or shipping): its code and store, and, once loaded, that store's details, remote configuration and form validations.
 */
public class CountryBO implements InputSelectorItem {

	private String code;
	private String name;
	private Long storeId;
	private StoreBO store;
	private XConfResponseBO xConfigurations = new XConfResponseBO();
	private ValidationResponseBO validationResponse;

	public CountryBO() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public StoreBO getStore() {
		return store;
	}

	public void setStore(StoreBO store) {
		this.store = store;
	}

	public ValidationResponseBO getValidationResponse() {
		return validationResponse;
	}

	public void setValidationResponse(ValidationResponseBO validationResponse) {
		this.validationResponse = validationResponse;
	}

	public XConfResponseBO getXConfigurations() {
		return xConfigurations;
	}

	public void setXConfigurations(XConfResponseBO xConfigurations) {
		this.xConfigurations = xConfigurations;
	}

	/**
	 * A country in a selector: its name, sending its code.
	 */
	@Override
	public String getVisualName() {
		return name;
	}

	@Override
	public String getSendCode() {
		return code;
	}
}

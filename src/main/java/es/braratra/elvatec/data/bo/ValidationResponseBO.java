package es.braratra.elvatec.data.bo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The form validations of a store: for each form field, the rules its value must meet.
 */
public class ValidationResponseBO {

	private Map<String, List<String>> validations = new HashMap<>();

	public ValidationResponseBO() {
	}

	public Map<String, List<String>> getValidations() {
		return validations;
	}

	public void setValidations(Map<String, List<String>> validations) {
		this.validations = validations;
	}

}

package es.braratra.elvatec.data.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * A colour family of the colour filter: its id, the name shown and the colour ids it groups.
 */
public class ColorRangeBO {

	private String id;
	private String defaultName;
	private List<String> ids = new ArrayList<>();

	public ColorRangeBO() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDefaultName() {
		return defaultName;
	}

	public void setDefaultName(String defaultName) {
		this.defaultName = defaultName;
	}

	public List<String> getIds() {
		return ids;
	}

}

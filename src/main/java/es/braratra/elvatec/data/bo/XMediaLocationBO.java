package es.braratra.elvatec.data.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * The media ids, in order, that one location (grid, detail, colour cut...) shows in one set.
 */
public class XMediaLocationBO {

	private Integer set;
	private Integer location;
	private List<String> mediaLocations = new ArrayList<>();

	public XMediaLocationBO() {
	}

	public Integer getSet() {
		return set;
	}

	public void setSet(Integer set) {
		this.set = set;
	}

	public Integer getLocation() {
		return location;
	}

	public void setLocation(Integer location) {
		this.location = location;
	}

	public List<String> getMediaLocations() {
		return mediaLocations;
	}

	public void setMediaLocations(List<String> mediaLocations) {
		this.mediaLocations = mediaLocations;
	}

}

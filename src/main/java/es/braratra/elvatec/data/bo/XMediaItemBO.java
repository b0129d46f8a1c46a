/*
 * Pairs a set number with the list of its XMediaChildBO media. getMedias returns the stored list
 * itself, so changes to it change this item.
 */
package es.braratra.elvatec.data.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * The media of one XMedia set.
 */
public class XMediaItemBO {

	private Integer set;
	private List<XMediaChildBO> medias = new ArrayList<>();

	public XMediaItemBO() {
	}

	public Integer getSet() {
		return set;
	}

	public void setSet(Integer set) {
		this.set = set;
	}

	public List<XMediaChildBO> getMedias() {
		return medias;
	}

	public void setMedias(List<XMediaChildBO> medias) {
		this.medias = medias;
	}

}

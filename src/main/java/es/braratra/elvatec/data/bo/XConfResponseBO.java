package es.braratra.elvatec.data.bo;

import es.braratra.elvatec.constants.enums.XConfKey;
import java.util.ArrayList;
import java.util.List;

/**
 * The remote configuration values of a store, as a list that can be searched by key.
 */
public class XConfResponseBO extends ArrayList<XConfBO> {


	public XConfResponseBO() {
		super();
	}

	public XConfResponseBO(List<XConfBO> values) {
		super(values != null ? values : new ArrayList<XConfBO>());
	}

	/**
	 * The value with that key (the key's name), null when there is none.
	 */
	public XConfBO findXConfByKey(XConfKey key) {
		return key == null ? null : findXConfByKey(key.name());
	}

	public XConfBO findXConfByKey(String key) {
		if (key != null) {
			for (XConfBO xConf : this) {
				if (xConf != null && key.equals(xConf.getKey())) {
					return xConf;
				}
			}
		}
		return null;
	}
}

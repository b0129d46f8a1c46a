package es.braratra.elvatec.data.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour groups of the colour filter, each an attribute whose ids are the colour ids it holds.
 */
public class ProductFilterColorGroupsBO {

	private List<AttributeBO> colorFilters = new ArrayList<>();

	public ProductFilterColorGroupsBO() {
	}

	public List<AttributeBO> getColorFilters() {
		return colorFilters;
	}

}

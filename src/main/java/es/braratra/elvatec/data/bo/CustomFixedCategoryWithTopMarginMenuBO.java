package es.braratra.elvatec.data.bo;


/**
 * A fixed entry of the category menu shown apart from the rows above it.
 */
public class CustomFixedCategoryWithTopMarginMenuBO extends CategoryBO {


	public CustomFixedCategoryWithTopMarginMenuBO() {
	}

}

package es.braratra.elvatec.data.bo;


/**
 * A fixed entry of the category menu that is not a catalogue category.
 */
public class CustomFixedCategoryMenuBO extends CategoryBO {


	public CustomFixedCategoryMenuBO() {
	}

}

package es.braratra.elvatec.data.bo;


/**
 * The divider row drawn before an informative block of the category menu.
 */
public class CategoryInformativeBlockDividerBO extends CategoryBO {


	public CategoryInformativeBlockDividerBO() {
	}

}

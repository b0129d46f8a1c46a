package es.braratra.elvatec.data.bo;


/**
 * The footer row of the category menu.
 */
public class HomeFooterBO extends CategoryBO {


	public HomeFooterBO() {
	}

}

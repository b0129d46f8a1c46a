package es.braratra.elvatec.ui.product.contract;

/**
 * Hears the colour (its id) the user chooses among the other colours of the product shown.
 */
public interface ColorSelectedContract {

    void onSimpleColorSelected(String colorId);
}

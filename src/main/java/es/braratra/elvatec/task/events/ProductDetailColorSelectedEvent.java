package es.braratra.elvatec.task.events;

/**
 * A colour chosen on the product detail: the page (position in the carrousel) and product it
 * belongs to, and the id of the colour.
 */
public class ProductDetailColorSelectedEvent {

    private final int position;

    private final Long productId;

    private final String colorIdSelected;

    public ProductDetailColorSelectedEvent(int position, Long productId, String colorIdSelected) {
        this.position = position;
        this.productId = productId;
        this.colorIdSelected = colorIdSelected;
    }

    public int getPosition() {
        return position;
    }

    public Long getProductId() {
        return productId;
    }

    public String getColorIdSelected() {
        return colorIdSelected;
    }
}

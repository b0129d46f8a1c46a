package es.braratra.elvatec.dataobject.rmareq.bo;

/**
 * A product of a return: the order line, the product (catentry), how many units and their price
 * (minor units).
 */
public interface ReturnCartItemBO {

    Long getItemId();

    Long getCatentry();

    Long getItemQuantity();

    Integer getPrice();
}

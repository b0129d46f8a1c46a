package es.braratra.elvatec.ui.product.controller;

import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.ui.product.adapter.ProductListDataItemVO;

import java.util.List;

/**
 * One change of the product grid: the whole list replaced (RESET), or a block of products added
 * or removed at the top or the bottom, with the grid items built for those products.
 */
public class ProductListChange {

    public enum Operation {
        RESET,
        ADD,
        REMOVE
    }

    public enum Position {
        TOP,
        BOTTOM
    }

    private final Operation operation;
    private final Position position;
    private final List<ProductBundleBO> products;
    private final List<ProductListDataItemVO> items;

    public ProductListChange(Operation operation, Position position, List<ProductBundleBO> products, List<ProductListDataItemVO> items) {
        this.operation = operation;
        this.position = position;
        this.products = products;
        this.items = items;
    }

    public Operation getOperation() {
        return operation;
    }

    public Position getPosition() {
        return position;
    }

    public List<ProductBundleBO> getProducts() {
        return products;
    }

    public List<ProductListDataItemVO> getItems() {
        return items;
    }
}

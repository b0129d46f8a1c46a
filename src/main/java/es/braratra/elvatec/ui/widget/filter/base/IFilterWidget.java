package es.braratra.elvatec.ui.widget.filter.base;

import es.braratra.elvatec.data.bo.AttributeBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;

import java.util.List;

/**
 * A row of the filter panel: the group it filters by, how it filters the products (applied and
 * as a preview) and how it reacts to the filters being applied or cleaned.
 */
public interface IFilterWidget {

    AttributeBO getAttributeBO();

    List<ProductBundleBO> filterProducts(List<ProductBundleBO> products);

    List<ProductBundleBO> previewFilterProducts(List<ProductBundleBO> products);

    void filtersHaveBeenApplied();

    void cleanFilters();
}

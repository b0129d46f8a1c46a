package es.braratra.elvatec.data.logic;

import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.util.StoreUtils;

/**
 * Builds the url of the image that the subcategory carrousel shows for a category; each brand
 * builds it its own way, under the store's static url.
 */
public abstract class SubcategoriesCarrouselImagesGenerator {

    public abstract String getImagePath(CategoryBO category);

    /**
     * The static url of the session's store ("" without a store).
     */
    protected String getStaticUrl() {
        String staticUrl = StoreUtils.getStaticUrl();
        return staticUrl != null ? staticUrl : "";
    }
}

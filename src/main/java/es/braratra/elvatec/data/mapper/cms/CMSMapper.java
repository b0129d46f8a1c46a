/*
 * Converts app categories and products into the CMS module's category and product objects.
 * Single-item mappers return the EMPTY_CATEGORY or EMPTY_PRODUCT constant for null input. List
 * mappers return a new list, empty for null or empty input and never null. Category mapping
 * recurses down through subcategories and up through parents, with a flag that stops subcategory
 * mapping along the parent chain. Product prices and image URLs come from CMSMapperFunctions or
 * FormatManager, both fetched from DIManager's app component at call time.
 */
package es.braratra.elvatec.data.mapper.cms;

import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.data.bo.RecentProductBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexcms.entities.bo.CMSCategoryBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSProductBO;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.util.CategoryUtils;
import es.braratra.elvatec.util.FormatManager;

import java.util.ArrayList;
import java.util.List;

public class CMSMapper {

    /**
     * Subcategories and the parent are mapped recursively; the parent chain is mapped without
     * the parents' subcategories, as the subcategories point back at their parent. A category
     * reached twice is built twice, as separate objects.
     */
    public static CMSCategoryBO getCmsCategoryFromCategoryBo(CategoryBO category) {
        // Starts with subcategories enabled; only the parent branch turns them off.
        return getCmsCategoryFromCategoryBo(category, true);
    }

    /**
     * When withSubcategories is false, the list overload receives null and yields an empty list,
     * so a parent built here has no subcategories. Its own parent is still mapped the same way, so
     * the whole parent chain is built. Example: mapping C with parent P and grandparent G builds
     * C's full subtree, then P and G with empty subcategory lists.
     */
    private static CMSCategoryBO getCmsCategoryFromCategoryBo(CategoryBO category, boolean withSubcategories) {
        CMSCategoryBO cmsCategoryBO = CMSCategoryBO.EMPTY_CATEGORY;
        if (category != null) {
            cmsCategoryBO = new CMSCategoryBO.Builder()
                    .withId(category.getId())
                    .withName(category.getName())
                    .withNameEn(category.getNameEn())
                    .withDescription(category.getDescription())
                    .withSubcategories(getCmsCategoryFromCategoryBo(withSubcategories ? category.getSubcategories() : null))
                    .withParentCategory(getCmsCategoryFromCategoryBo(category.getParentCategory(), false))
                    .withKey(category.getKey())
                    .withColorToMenu(category.getColorToMenu())
                    .withIgnoreExpandSubcategories(CategoryUtils.isBuyByProductCategory(category))
                    .build();
        }
        return cmsCategoryBO;
    }

    /**
     * Each input element, null included, yields one entry, with null ones becoming EMPTY_CATEGORY,
     * so the output has the input's length.
     */
    public static List<CMSCategoryBO> getCmsCategoryFromCategoryBo(List<CategoryBO> categories) {
        List<CMSCategoryBO> list = new ArrayList<>();
        if (CollectionExtensions.isNotEmpty(categories)) {
            for (CategoryBO categoryBO : categories) {
                list.add(getCmsCategoryFromCategoryBo(categoryBO));
            }
        }
        return list;
    }

    private static CMSProductBO getCmsProductFromProductBundle(ProductBundleBO productBundle) {
        CMSProductBO productBo = CMSProductBO.EMPTY_PRODUCT;
        if (productBundle != null) {
            // The functions object is looked up once per bundle, not once per list.
            CMSMapperFunctions cmsMapperFunctions = DIManager.getAppComponent().getCMSMapperFunctions();
            productBo = new CMSProductBO.Builder()
                            .withId(productBundle.getId())
                            .withCarouseImageUrl(cmsMapperFunctions.getImageUrl(productBundle))
                            .withName(productBundle.getName())
                            .withPrice(cmsMapperFunctions.getPrice(productBundle))
                            .withCarouselSilhouetteImageUrl(cmsMapperFunctions.getSilhouetteImageUrl(productBundle))
                            .build();
        }

        return productBo;
    }

    /**
     * Null bundles map to EMPTY_PRODUCT, so the output has the same length as the input.
     */
    public static List<CMSProductBO> getCmsProductFromProductBundle(List<ProductBundleBO> productsBundle) {
        List<CMSProductBO> list = new ArrayList<>();
        if (CollectionExtensions.isNotEmpty(productsBundle)) {
            for (ProductBundleBO productBundleBO : productsBundle) {
                list.add(getCmsProductFromProductBundle(productBundleBO));
            }
        }
        return list;
    }

    public static List<CMSProductBO> getCmsProductFromRecent(List<RecentProductBO> productsRecent) {
        // The formatter is fetched once before the loop and shared by every item; it is fetched
        // even when the list is null or empty.
        FormatManager formatManager = DIManager.getAppComponent().getFormatManager();
        List<CMSProductBO> list = new ArrayList<>();
        if (CollectionExtensions.isNotEmpty(productsRecent)) {
            for (RecentProductBO recentProductBO : productsRecent) {
                list.add(getCmsProductFromRecentProduct(recentProductBO, formatManager));
            }
        }
        return list;
    }

    private static CMSProductBO getCmsProductFromRecentProduct(RecentProductBO recentProductBO, FormatManager formatManager) {
        // A null price stays null rather than being formatted. Unlike bundle products, no
        // silhouette image URL is set here.
        String price = recentProductBO.getPrice() != null ? formatManager.getFormattedPrice(recentProductBO.getPrice()) : null;
        return new CMSProductBO.Builder()
                .withId(recentProductBO.getId())
                .withCarouseImageUrl(recentProductBO.getImageUrl())
                .withName(recentProductBO.getName())
                .withPrice(price)
                .build();
    }
}

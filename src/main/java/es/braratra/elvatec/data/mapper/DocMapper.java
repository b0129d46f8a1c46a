/*
 * Turns search-result documents into product bundle objects for the catalogue. The single-document
 * path copies the family, section, name, image and colour fields, picks the prices to show for the
 * current user, and works out a default colour id. It also attaches a second, nested copy of the
 * same bundle as its product. The list path runs each document through this, drops bundles flagged
 * by isMocaco(), and may merge colour variants when a resource flag is on.
 */
package es.braratra.elvatec.data.mapper;

import android.text.TextUtils;

import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.enums.ProductType;
import es.braratra.elvatec.data.bo.DocBO;
import es.braratra.elvatec.data.bo.product.ColorBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.data.bo.product.ProductDetailBO;
import es.braratra.elvatec.data.dto.object.DocDTO;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.UserUtils;
import es.braratra.elvatec.util.kotlin.ProductUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DocMapper {

    /**
     * Prices are compared to this text exactly, so "0" or "0.00" do not count as zero here.
     */
    private static final String ZERO_PRICE = "0.0";

    public static ProductBundleBO dtoToBO(DocDTO docDTO, Long categoryId) {
        return dtoToBO(docDTO, categoryId, false);
    }

    /**
     * Returns null for a null document. The category id passed in is only a default: it is
     * overwritten by the first entry of the document's category list when that list has any.
     */
    private static ProductBundleBO dtoToBO(DocDTO docDTO, Long categoryId, boolean nested) {
        ProductBundleBO productBundleBO = null;

        if (docDTO != null) {
            productBundleBO = new DocBO();

            productBundleBO.setId(Long.valueOf(docDTO.getId()));

            productBundleBO.setFamily(docDTO.getFamily());
            productBundleBO.setFamilyName(docDTO.getFamilyName());
            productBundleBO.setFamilyNameEn(docDTO.getFamilyNameEN());
            productBundleBO.setSubFamily(docDTO.getSubFamily());
            productBundleBO.setSubFamilyNameEN(docDTO.getSubFamilyNameEN());
            productBundleBO.setSection(docDTO.getSection());
            productBundleBO.setSectionNameEN(docDTO.getSectionNameEN());

            productBundleBO.setType( ProductType.fromKey("ProductBean"));

            productBundleBO.setName(docDTO.getName());
            // When the document has no name, the first entry of its names list is formatted and
            // used instead; with neither, the name stays empty.
            if (TextUtils.isEmpty(docDTO.getName())) {
                if (CollectionExtensions.isNotEmpty(docDTO.getNames())) {
                    productBundleBO.setName(ProductUtilsKt.getTitleProductFormatted(docDTO.getNames().get(0)));
                }
            }
            productBundleBO.setCategoryId(categoryId);
            productBundleBO.setAttributes(AttributeMapper.dtoToBO(docDTO.getAttributes()));
            productBundleBO.setImage(ImageMapper.dtoToBO(docDTO.getImg()));
            productBundleBO.setDefaultColorId(checkColorId(docDTO));

            ProductDetailBO productDetailBO = new ProductDetailBO();
            productDetailBO.setDisplayReference(docDTO.getReference());
            productDetailBO.setReference(docDTO.getInternalReference());
            parsePrices(docDTO, productDetailBO);

            ColorBO colorBO = ColorDocMapper.dtoToBO(docDTO.getColor());
            if (colorBO != null) {
                List<ColorBO> colors = new ArrayList<>();
                colors.add(colorBO);
                productDetailBO.setColors(colors);
            }

            productBundleBO.setProductReference(docDTO.getReference());
            if (docDTO.getColor() != null){
                productBundleBO.setColorIdSelected(docDTO.getColor().getId());
            }
            productBundleBO.setProductDetail(productDetailBO);
            if (docDTO.getCategoriesId() != null && !docDTO.getCategoriesId().isEmpty()) {
                productBundleBO.setCategoryId(docDTO.getCategoriesId().get(0).getId());
            }
            // The top-level call builds a second bundle from the same document with nested set to
            // true, so the recursion stops after one level. It clears that copy's own product link
            // before attaching it.
            if (!nested) {
                ProductBundleBO nestedBO = dtoToBO(docDTO, categoryId, true);
                nestedBO.setProductBO(null);
                productBundleBO.setProductBO(nestedBO);
            }
            if (docDTO.getEbTaggingDTO() != null) {
                productBundleBO.setEbTaggingDTO(docDTO.getEbTaggingDTO());
            }
            // The detail object is already attached to the bundle, so setting the description here
            // still reaches it.
            if (docDTO.getLongDescription() != null) {
                productDetailBO.setLongDescription(docDTO.getLongDescription());
            }
        }

        return productBundleBO;
    }

    /**
     * Current prices have no fallback. Old prices fall back to the matching current price string,
     * which only applies for VIP users. Example: a VIP user with minPriceVip "8.5", minPrice
     * "10.0" and no old prices gets min 8.5 and min old 10.0.
     */
    private static void parsePrices(DocDTO docDTO, ProductDetailBO productDetailBO) {
        Float maxPrice = getSafetyPrice(docDTO.getMaxPriceVip(), docDTO.getMaxPrice(), null);
        Float minPrice = getSafetyPrice(docDTO.getMinPriceVip(), docDTO.getMinPrice(), null);
        Float minOldPrice = getSafetyPrice(docDTO.getMinOldPriceVip(), docDTO.getMinOldPrice(), docDTO.getMinPrice());
        Float maxOldPrice = getSafetyPrice(docDTO.getMaxOldPriceVip(), docDTO.getMaxOldPrice(), docDTO.getMaxPrice());

        // An old price equal to the current one is dropped. A non-VIP user with minPrice "10.0"
        // and minOldPrice "10.0" ends with min 10.0 and min old null.
        if (Objects.equals(minOldPrice, minPrice)) {
            minOldPrice = null;
        }

        if (Objects.equals(maxOldPrice, maxPrice)) {
            maxOldPrice = null;
        }

        productDetailBO.setMinPrice(minPrice);
        productDetailBO.setMaxPrice(maxPrice);
        productDetailBO.setMinOldPrice(minOldPrice);
        productDetailBO.setMaxOldPrice(maxOldPrice);
    }

    /**
     * The VIP price is used only if the user is VIP and the regular price is not "0.0". Otherwise
     * a non-empty, non-zero regular price is used. After that, only a VIP user falls back to the
     * base price. If none of these applies, null is returned. Float.valueOf throws on non-numeric
     * text.
     */
    private static Float getSafetyPrice(String priceVip, String price, String basePrice) {
        if (!TextUtils.isEmpty(priceVip) && UserUtils.currentUserIsVipUser() &&
                !ZERO_PRICE.equals(price)) {
            return Float.valueOf(priceVip);
        } else if (!TextUtils.isEmpty(price) && !ZERO_PRICE.equals(price)) {
            return Float.valueOf(price);
        } else if (UserUtils.currentUserIsVipUser() && !TextUtils.isEmpty(basePrice) &&
                !ZERO_PRICE.equals(basePrice)) {
            return Float.valueOf(basePrice);
        }
        return null;
    }

    /**
     * If the document has no colour id, one is taken from the image URL. The URL is split on the
     * reference, which is read as a regular expression, and the last piece is split on "/". The
     * first non-empty segment becomes the id. Example: ".../123456/250/a.jpg" with reference
     * "123456" gives "/250/a.jpg", then ["", "250", "a.jpg"], so the id is "250".
     */
    private static String checkColorId(DocDTO docDTO) {
        String colorId = docDTO.getColorId();

        if (TextUtils.isEmpty(colorId)) {
            String reference = docDTO.getReference();
            if (reference != null && docDTO.getImg() != null) {
                String url = docDTO.getImg().getUrl();
                if (url != null) {
                    String[] parts = url.split(reference);
                    if (parts.length > 0) {
                        String[] partsToColor = parts[parts.length - 1].split("/");
                        int i = 0;
                        while (i < partsToColor.length && (TextUtils.isEmpty(colorId))) {
                            colorId = partsToColor[i];
                            i++;
                        }
                    }
                }
            }

        }
        return colorId;
    }

    /**
     * A null input list gives null. Otherwise it returns a new list in input order, without the
     * bundles flagged by isMocaco().
     */
    public static List<ProductBundleBO> dtoToBO(List<DocDTO> docDTOs, Long categoryId) {
        List<ProductBundleBO> products = null;
        if (docDTOs != null) {
            products = new ArrayList<>();
            for (DocDTO docDTO : docDTOs) {
                ProductBundleBO productBO = dtoToBO(docDTO, categoryId);
                if(!productBO.isMocaco()) {
                    products.add(productBO);
                }
            }
        }
        // With this resource flag on, the filtered list is replaced by whatever
        // joinColorsOfProductList returns.
        if(products != null && ResourceUtil.getBoolean(R.bool.colbenson_search_send_colors_and_stock_information)){
            products = ProductUtilsKt.joinColorsOfProductList(products); //only for colbenson
        }
        return products;
    }
}

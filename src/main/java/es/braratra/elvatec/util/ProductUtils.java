/*
 * Static helpers that answer catalog questions about ProductBundleBO values: attribute and tag
 * lookups, newness and stock status, price aggregation and formatting, and sizing rules for
 * product grid cells. Most reads walk the bundle, its nested ProductBO, its sub-bundles, and the
 * colors and sizes of the current or first color. Several methods also write. The two
 * list-ordering methods rewrite the list they receive in place. checkIfAtLeast1SizeHasStock,
 * cleanEmptyColors and isFullWidth set fields on the product. Configuration comes from Android
 * resources through ResourceUtil and from AppConfiguration, while the session store, FormatManager
 * and multimedia manager come from the app component. Prices flow from calculatePrices into
 * ProductPricesBO and then through getHumanReadableProductPrices into the nested ProductPricesVO;
 * getPrices builds the same VO directly from product detail. The only mutable shared state is the
 * lazily built colour filter cache.
 */
package es.braratra.elvatec.util;

import static es.braratra.elvatec.di.DIManager.getAppComponent;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import es.braratra.elvatec.BrandConstants;
import es.braratra.elvatec.QuaravoApplication;
import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.enums.SizeType;
import es.braratra.elvatec.constants.enums.XMediaLocation;
import es.braratra.elvatec.data.Session;
import es.braratra.elvatec.data.bo.AttachmentBO;
import es.braratra.elvatec.data.bo.AttributeBO;
import es.braratra.elvatec.data.bo.CartItemBO;
import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.data.bo.ColorRangeBO;
import es.braratra.elvatec.data.bo.FacetBO;
import es.braratra.elvatec.data.bo.ProductFilterColorGroupsBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.TagBO;
import es.braratra.elvatec.data.bo.XMediaChildBO;
import es.braratra.elvatec.data.bo.contract.AttributeEqualsLogic;
import es.braratra.elvatec.data.bo.logic.DefaultAttributeEqualsLogic;
import es.braratra.elvatec.data.bo.product.ColorBO;
import es.braratra.elvatec.data.bo.product.ProductBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.data.bo.product.ProductDetailBO;
import es.braratra.elvatec.data.bo.product.ProductPricesBO;
import es.braratra.elvatec.data.bo.product.SizeBO;
import es.braratra.elvatec.data.bo.product.XMediaInfoBO;
import es.braratra.elvatec.data.dto.object.BannerDTO;
import es.braratra.elvatec.data.logic.DuplicatesAttributeEqualsLogic;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.data.so.IntegerList;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.inditexextensions.view.KotlinCompat;
import es.braratra.elvatec.inditexextensions.view.StringExtensions;
import es.braratra.elvatec.util.kotlin.ProductUtilsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class ProductUtils {

    /**
     * Attribute name that marks a navigable banner. getAttributeCategoryToNavigate matches it
     * ignoring case and returns that attribute's value as the target category name.
     */
    private static final String BANNERLINK_NEW = "BANNERLINK_NUEVO";
    public static final String NEW = "NUEVO";
    private static final String HIDDENSEARCH = "HIDDENSEARCH";
    public static final String IS_NEW_ZH = "NEWPR";
    public static final String XLABEL_NEW = "NEW";
    public static final String LABEL_NEW = "LABEL_NEW";
    public static final float HEIGHT_RATIO_ONE_AND_HALF = 1.5f;
    public static final float HEIGHT_RATIO_SEVENTY = 0.75f;
    private static final String MOSTRAR_PRECIO_TOTAL = "mostrar_precio_total";
    private static final String MOSTRAR_RANGO = "mostrar_rango";
    private static final String NO_LOCKER = "NO_LOCKER";
    /**
     * Marker searched for inside a product's long description by isRowBanner. A description
     * containing it makes an on-special product a row banner.
     */
    private static final String BANNER_IDENTIFIER = "<itx-cms-json-cmp>";
    /**
     * The whole reference must match: "M", exactly ten digits, a hyphen, then at least one more
     * character. For example "M0123456789-A" matches while "M012-A" does not.
     */
    private static final Pattern XMEDIA_BANNER_REF_PATTERN = Pattern.compile("M[0-9]{10}-.+");
    /**
     * Lazily filled cache for getFilterColorGroups. Once set, the same mutable instance is
     * returned on every later call.
     */
    private static ProductFilterColorGroupsBO filterColorGroups;
    public static final String ATTRIBUTE_BUYSET = "BUYSET";
    public static final String ATTRIBUTE_SPECIAL_PRODUCT_PAGE = "SPECIAL_PRODUCTPAGE";

    /*
    * Product list constants
    * */
    public static final int MIN_AMOUNT_OF_PRODUCTS_TO_SHOW = 3;

    /**
     * Sequence that buildFacetAll assigns to the synthetic facet it creates.
     */
    private static final float FIRST_IN_SEQUENCE = -1f;
    /**
     * Attribute name that on its own makes isBanner report a banner. It is looked up through
     * hasAttribute, so it is also found on the nested product and on sub-bundles.
     */
    private static final String BANNER_PRODUCT = "BANNER_PRODUCT";

    private ProductUtils(){
        /*
        * Private constructor
        * */
    }

    /**
     * This method checks if a product have the attribute "HIDDENSEARCH"
     * Parameter product: the product to be checked if it's shown in search, Product.
     * return true if a product have the attribute "HIDDENSEARCH", otherwise, false.
     */

    public static boolean hideInSearch(ProductBundleBO product){
        boolean hideInSearch = false;

        // Names are compared ignoring case, and attributes whose name object is not a String are
        // skipped. The loop stops at the first match, and a product with no attributes is never
        // hidden. The product itself must not be null.
        if (CollectionExtensions.isNotEmpty(product.getAttributes())) {
            for (AttributeBO attribute: product.getAttributes()) {
                if(attribute != null && attribute.getName() instanceof String){
                    String nameAttribute = (String) attribute.getName();

                    if (HIDDENSEARCH.equalsIgnoreCase(nameAttribute)) {

                        hideInSearch = true;
                        break;
                    }
                }
            }
        }

        return hideInSearch;
    }

    public static List<ProductBundleBO> removeProductFromList(List<ProductBundleBO> items, Long idProductToRemove) {

        // When there is nothing to filter, the same list instance is returned rather than a copy.
        // A caller that mutates the result then also mutates its input.
        if (CollectionExtensions.isNullOrEmpty(items) || idProductToRemove == null) {
            return items;
        }
        // Otherwise the method works on a copy, so the input list is left unchanged. Every entry
        // with a matching id is dropped, not just the first.
        List<ProductBundleBO> listWithoutActualProduct = new ArrayList<>(items);
        Iterator<ProductBundleBO> iterator = listWithoutActualProduct.iterator();
        while (iterator.hasNext()) {
            ProductBundleBO productFromList = iterator.next();
            if (idProductToRemove.equals(productFromList.getId())) {
                iterator.remove();
            }
        }
        return listWithoutActualProduct;
    }

    public static List<Long> getIds(List<ProductBundleBO> products) {
        List<Long> productIds = new LinkedList<>();
        // Products with a null id are skipped, so the result can be shorter than the input. A null
        // or empty input gives an empty list.
        if (CollectionExtensions.isNotEmpty(products)) {
            for (ProductBundleBO product : products) {
                if (product.getId() != null) {
                    productIds.add(product.getId());
                }
            }
        }
        return productIds;
    }

    public static List<String> getColorIds(List<ProductBundleBO> products) {
        List<String> colorIds = new LinkedList<>();
        // Unlike getIds, one entry is added per product even when its default color id is null.
        // This keeps positions aligned with the input list.
        if (CollectionExtensions.isNotEmpty(products)) {
            for (ProductBundleBO product : products) {
                colorIds.add(product.getDefaultColorId());
            }
        }
        return colorIds;
    }

    /**
     * Method that gets the box attribute in each product if this attribute exists.
     *
     * @param product product instance.
     * @return box attribute.
     */
    public static String getBoxAttribute(ProductBundleBO product) {
        String boxNumberAttribute = null;
        // Returns the attribute name itself, not its value, for the first name containing the
        // case-sensitive substring CAJA_. A name such as XCAJA_3 also matches. Null entries in the
        // attribute list are not guarded.
        if (product != null && CollectionExtensions.isNotEmpty(product.getAttributes())) {
            for (AttributeBO attr : product.getAttributes()) {
                if (attr.getName() instanceof String && ((String) attr.getName()).contains("CAJA_")) {
                    boxNumberAttribute = (String) attr.getName();
                    break;
                }
            }
        }
        return boxNumberAttribute;
    }

    public static boolean hasAnyAttribute(ProductBundleBO product, Object... attributes) {
        // Each given value goes through hasAttribute, so nested products and sub-bundles count.
        // With no values the list is empty and the result is false.
        return product != null && KotlinCompat.any(Arrays.asList(attributes), attribute -> hasAttribute(product, attribute));
    }

    public static boolean hasAttribute(ProductBundleBO product, Object attribute) {
        boolean hasAttribute = false;
        // Searches in order: the bundle's own attributes, then those of its ProductBO, then each
        // sub-bundle recursively through this same method. It stops as soon as one matches.
        // Comparison is attribute.equals(name), so a String argument matches only a String name
        // with identical case.
        if (ObjectUtils.noneIsNull(product, attribute)) {
            hasAttribute = hasProductAttribute(product, attribute);
            if (!hasAttribute) {
                hasAttribute = hasProductAttribute(product.getProductBO(), attribute);
            }
            if (!hasAttribute && CollectionExtensions.isNotEmpty(product.getProductBundles())) {
                for (int i = 0; i < product.getProductBundles().size() && !hasAttribute; i++) {
                    hasAttribute = hasAttribute(product.getProductBundles().get(i), attribute);
                }
            }
        }

        return hasAttribute;
    }

    /**
     * The parameter type is ProductBO, and ProductBundleBO values are passed here. The same loop
     * therefore serves both the bundle and its nested product.
     */
    private static boolean hasProductAttribute(ProductBO product, Object attribute) {
        if (product != null && attribute != null && CollectionExtensions.isNotEmpty(product.getAttributes())) {
            for (AttributeBO attr : product.getAttributes()) {
                if (attribute.equals(attr.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Method that returns the type of clothes of the product.
     * SHOES = reference starts with "1".
     * BELTS = reference doesn't start with "1" and size is a number >= 70.
     * CLOTHES_NUMBER = reference doesn't start with "1" and size is a number.
     * CLOTHES_LETTER = reference doesn't start with "1" and size is not a number.
     *
     * @param productDetail productDetail instance.
     * @param selectedSize  size number selected.
     * @return type of product.
     */
    public static SizeType getProductTypeBySize(ProductDetailBO productDetail, String selectedSize) {
        // The reference check wins over the size: reference "1ABC" gives SHOES even for size "90".
        // Otherwise a numeric size decides: "38" gives CLOTHES_NUMBER, "70" or "80" give BELTS,
        // and "M" gives CLOTHES_LETTER. productDetail must not be null.
        if (productDetail.getReference() != null && productDetail.getReference().startsWith("1")) {
            return SizeType.SHOES;
        } else {
            if (StringExtensions.isANumber(selectedSize)) {
                if (Integer.parseInt(selectedSize) >= 70) {
                    return SizeType.BELTS;
                } else {
                    return SizeType.CLOTHES_NUMBER;
                }
            } else {
                return SizeType.CLOTHES_LETTER;
            }
        }
    }

    /**
     * Method that returns the name category to navigate into category.
     *
     * @return category name.
     */
    private static String getAttributeCategoryToNavigate(ProductBundleBO productBundleBO) {
        // Looks only at this bundle's own attributes, not the nested product or sub-bundles. It
        // returns the value, not the name, of the first attribute named BANNERLINK_NUEVO in any
        // letter case, and null when none is found.
        List<AttributeBO> attributeBOList = productBundleBO.getAttributes();

        String categoryNameToNavigate = null;

        if (CollectionExtensions.isNotEmpty(attributeBOList)) {

            for (AttributeBO attributeBO : attributeBOList) {
                Object nameAttribute = attributeBO.getName();

                if (nameAttribute instanceof String
                        && BANNERLINK_NEW.equalsIgnoreCase((String) nameAttribute)) {
                    categoryNameToNavigate = attributeBO.getValue();
                    break;
                }
            }
        }

        return categoryNameToNavigate;
    }

    /**
     * Method that gets the color of Product by partNumber  (size)
     *
     * @param product    product.
     * @param partNumber partNumber.
     * @return color instance.
     */
    public static ColorBO getColorByPartNumber(ProductBundleBO product, String partNumber) {

        // partNumber must not be null. A size matches when its part number occurs anywhere inside
        // the given one. Colors are scanned in list order, and the first color holding any such
        // size wins.
        if (product != null
                && product.getProductDetail() != null
                && CollectionExtensions.isNotEmpty(product.getProductDetail().getColors())) {

            for (ColorBO color : product.getProductDetail().getColors()) {
                if (color != null && CollectionExtensions.isNotEmpty(color.getSizes())) {
                    for (SizeBO size : color.getSizes()) {
                        if (size != null && partNumber.contains(size.getPartnumber())) {
                            return color;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Method that provide the text for the X label area and checks if is new. Format NAME;Option;Option
     * eg:"NEW;nueva colección;HOMBRE"
     *
     * @param attributeBO AttributeBO instance.
     * @return the valid name label
     */
    public static String getNewXLabelName(AttributeBO attributeBO) {

        // Returns the text before the first semicolon of the attribute name. It falls back to
        // XLABEL_NEW only for a null name, or a name made only of separators, which String.split
        // turns into an empty array.
        Object value = attributeBO.getName();

        if (value != null) {

            String strSplitted[] = value.toString().split(";");

            if (strSplitted.length > 0 && strSplitted[0] != null) {

                return strSplitted[0];
            }
        }

        return XLABEL_NEW;
    }

    /**
     * Method that gets first size instance.
     *
     * @param product product instance.
     * @return size instance or null.
     */
    public static SizeBO getFirstSize(ProductBundleBO product) {
        // Takes the first size of the color chosen by getFirstColor, so it inherits that method's
        // fallback to the nested product's colors.
        SizeBO size = null;
        ColorBO color = getFirstColor(product);
        if (color != null) {
            size = CollectionExtensions.getFirstSafe(color.getSizes());
        }
        return size;
    }

    public static boolean hasDifferentsSizeTypesAtRegular(SizeBO sizeBO) {
        boolean hasDifferentsSizeTypesAtRegular = false;
        // True as soon as any associated size has a type other than regular, ignoring case. A null
        // type on an associated size is not guarded.
        if (CollectionExtensions.isNotEmpty(sizeBO.getAssociatedSizes())) {
            for (int i = 0; i < sizeBO.getAssociatedSizes().size(); i++) {
                String sizeType = sizeBO.getAssociatedSizes().get(i).getSizeType();
                if (!sizeType.equalsIgnoreCase("regular")) {
                    hasDifferentsSizeTypesAtRegular = true;
                    break;
                }
            }
        }
        return hasDifferentsSizeTypesAtRegular;
    }

    /**
     * Method that checks if the size type selection is required to work in the given list of sizes
     * @param sizes list of sizes that we want to check
     * @return true if size type selection is needed, false otherwise.
     */
    public static boolean needsSizeTypeSelection(List<SizeBO> sizes) {
        // Both the resource flag and the data are required. Only the first size of the list is
        // asked whether other size types exist, so the rest of the list is assumed to match it.
        boolean hasSizeType = ResourceUtil.getBoolean(R.bool.has_size_type);
        boolean haveAssociatedSizes = CollectionExtensions.isNotEmpty(sizes) && sizes.get(0).hasOtherSizeTypes();
        return hasSizeType && haveAssociatedSizes;
    }

    /**
     * Method that checks if the size type selection is required to work with the given size
     * @param size size that we want to check
     * @return true if size type selection is needed, false otherwise
     */
    public static boolean needsSizeTypeSelection(SizeBO size) {
        return ResourceUtil.getBoolean(R.bool.has_size_type) && size.hasOtherSizeTypes();
    }

    /**
     * Method that gets a first color found in selected product.
     *
     * @param product product instance
     * @return color instance or null.
     */
    public static ColorBO getFirstColor(ProductBundleBO product) {
        // Prefers the bundle's own detail colors. Only when those are missing or empty does it
        // fall back to the colors of the nested ProductBO detail.
        if (product != null && product.getProductDetail() != null
                && CollectionExtensions.isNotEmpty(product.getProductDetail().getColors())) {
            return CollectionExtensions.getFirstSafe(product.getProductDetail().getColors());
        }else if(product != null && product.getProductBO() != null && product.getProductBO().getProductDetail() != null){
            return CollectionExtensions.getFirstSafe(product.getProductBO().getProductDetail().getColors()) ;
        }
        return null;
    }

    public static ProductBundleBO getFirstBundleItemSafe(ProductBundleBO product) {
        return product != null ? CollectionExtensions.getFirstSafe(product.getProductBundles()) : null;
    }

    public static String getReferenceText(ProductBundleBO product) {
        // Builds displayReference, a slash, then the current color id; for example ABC and 12 give
        // "ABC/12". The product detail must be present.
        return product.getProductDetail().getDisplayReference() + "/" + product.getCurrentColorId();
    }

    /**
     * Checks if a product is new, by its tags or by its availability date.
     *
     * Parameter product: the product to be checked if is new, Product.
     *
     * return true if the product is new, otherwise, false.
     */
    public static boolean isNew(ProductBundleBO product) {
        return isNew(product, null);
    }

    /**
     * Checks if a product is new.
     *
     * @param product  the product to be checked if is new, Product.
     * @param category category of the product; in a "new" category the label can be hidden
     * @return true if a product is New, otherwise, false
     */
    public static boolean isNew(ProductBundleBO product, CategoryBO category) {

        boolean isNew = false;

        // Checks run in a fixed order. First the category rule can veto: with the hide flag on, a
        // category key containing NUEVO, such as "X_NUEVO", returns false before any tag is read.
        // Tags come next, and availability date only when no tag matched.
        if (ResourceUtil.getBoolean(R.bool.hide_product_new_label_on_new_category) && category != null && category.getKey() != null) {
            if (category.getKey().contains(NEW)) {
                return false;
            }
        }

        // A tag counts when its category identifier contains NUEVO or NEW; otherwise its
        // attachments are searched for one named LABEL_NEW. The first matching tag ends the loop.
        // product must not be null.
        if (CollectionExtensions.isNotEmpty(product.getTags())) {

            for (TagBO tagbo : product.getTags()) {
                boolean validAttachment = false;

                if ((tagbo.getCategory() != null) && !TextUtils.isEmpty(tagbo.getCategory().getIdentifier())
                        && (tagbo.getCategory().getIdentifier().contains(NEW) || tagbo.getCategory().getIdentifier().contains(XLABEL_NEW))) {
                    validAttachment = true;

                } else {

                    validAttachment = isNewByTag(tagbo.getAttachments());

                }

                if (validAttachment) {
                    isNew = true;
                    break;
                }
            }
        }

        if (!isNew) {
            isNew = isNewByDate(product);
        }

        return isNew;
    }

    private static boolean isNewByTag(List<AttachmentBO> attachments) {

        boolean isNew = false;

        // Comparison against LABEL_NEW is exact and case-sensitive, and the loop condition stops
        // at the first match. Attachment names are not null-checked.
        if (CollectionExtensions.areNotEmpty(attachments)) {
            int sizeAttachments = attachments.size();

            for (int j = 0; j < sizeAttachments && !isNew; j++) {
                AttachmentBO attachment = attachments.get(j);

                if (attachment.getName().equals(LABEL_NEW)) {
                    isNew = true;
                }
            }
        }

        return isNew;
    }

    private static boolean isNewByDate(ProductBundleBO productBundleBO) {

        final Template availableDateFormat = Template.STRING_FULL_DATE_WITH_HOUR_MINUTES_SECONDS;

        boolean isNewByDate = false;
        // A configured range of zero or less disables the date rule entirely.
        int daysRange = AppConfiguration.getRangeDaysWhenProductIsNewValue();

        if (daysRange > 0) {

            if (productBundleBO.getProductBO() != null) {
                Date availabilityDate = DateFormatterUtil.parseOrCurrent(productBundleBO.getProductBO().getAvailabilityDate(), availableDateFormat, false);

                int numberOfDays = -1;
                if (availabilityDate != null) {
                    numberOfDays = DateUtils.getDaysSinceNow(availabilityDate);
                }

                // Both bounds matter. A day count of 0, or the -1 kept when no date was obtained,
                // is never new. With a range of 30, counts 1 through 30 qualify and 31 does not.
                if (numberOfDays > 0 && numberOfDays <= daysRange) {
                    isNewByDate = true;
                }
            }
        }

        return isNewByDate;
    }

    public static boolean isNewZH(CategoryBO categoryBO) {

        boolean isNewZH = false;

        if (categoryBO != null) {
            boolean keepGoing = true;

            // Walks up the parent chain, checking each category's upper-cased key for NEWPR. The
            // walk stops at the category without a parent, and that category's own key is never
            // checked. A lone root category therefore always yields false.
            while (keepGoing) {

                if (categoryBO.getParentCategory() != null) {

                    if (categoryBO.getKey() != null) {

                        String categoryKey = categoryBO.getKey().toUpperCase();

                        if (categoryKey.contains(IS_NEW_ZH)) {

                            isNewZH = true;
                            break;
                        }
                    }

                    categoryBO = categoryBO.getParentCategory();

                } else {

                    keepGoing = false;
                }
            }
        }

        return isNewZH;
    }

    public static boolean isBackSoon(ProductBundleBO productBundle) {

        // With the stock flag on, any size of the current color with stock or low stock suppresses
        // the back-soon state, even when a size carries the flag. With the flag off, the size
        // flags alone decide.
        if (ResourceUtil.getBoolean(R.bool.use_stock_to_calculate_back_soon_coming_soon)) {
            return !hasStockInSameSize(productBundle) && hasProductComingTagBackSoon(productBundle, false);
        }

        return hasProductComingTagBackSoon(productBundle, false);
    }

    public static boolean isComingSoon(ProductBundleBO productBundle) {

        // Same rule as isBackSoon, reading the coming-soon flag of the sizes instead.
        if (ResourceUtil.getBoolean(R.bool.use_stock_to_calculate_back_soon_coming_soon)) {
            return !hasStockInSameSize(productBundle) && hasProductComingTagBackSoon(productBundle, true);
        }

        return hasProductComingTagBackSoon(productBundle, true);
    }

    public static boolean hasStockInSameSize(ProductBundleBO productBundle) {

        boolean stockInSameSize = false;

        // Only sizes of the current color are examined. The first size with normal or low stock
        // ends the loop.
        if (productBundle != null && productBundle.hasColors()) {

            ColorBO selectedColor = productBundle.getCurrentColor();

            if (selectedColor != null && selectedColor.getSizes() != null) {

                List<SizeBO> sizes = selectedColor.getSizes();

                int sizesLength = sizes.size();

                for (int i = 0; i < sizesLength && !stockInSameSize; i++) {
                    final SizeBO size = sizes.get(i);
                    if (size.hasStock() || size.hasLowStock()) {
                        stockInSameSize = true;
                    }
                }
            }
        }

        return stockInSameSize;
    }

    /**
     * Shared by isBackSoon and isComingSoon, with checkComingSoon choosing which size flag is
     * read. Any single non-null size of the current color with that flag gives true.
     */
    private static boolean hasProductComingTagBackSoon(ProductBundleBO productBundle, boolean checkComingSoon) {

        boolean matchBackSoonOrComingSoon = false;

        if (productBundle != null && productBundle.hasColors()) {

            ColorBO selectedColor = productBundle.getCurrentColor();

            if (selectedColor != null && selectedColor.getSizes() != null) {

                List<SizeBO> sizes = selectedColor.getSizes();

                int size = sizes.size();

                for (int i = 0; i < size && !matchBackSoonOrComingSoon; i++) {
                    SizeBO selectedSize = sizes.get(i);

                    if (selectedSize != null) {
                        if (checkComingSoon) {
                            matchBackSoonOrComingSoon = selectedSize.isComingSoon();
                        } else {
                            matchBackSoonOrComingSoon = selectedSize.isBackSoon();
                        }
                    }
                }
            }
        }

        return matchBackSoonOrComingSoon;
    }

    /**
     * Calculates the total price of a product.
     *
     * @param product product that we want retrieve its price.
     * @return the price into a String.
     */
    @Deprecated
    public static String getPriceOfBundle(ProductBundleBO product) {

        // Builds a display string from the sub-bundles in one of three ways. With no attributes,
        // each sub-bundle in turn overwrites the result, so the last sub-bundle's branch decides.
        // With attributes, mostrar_precio_total sums first-size prices, and mostrar_rango gives
        // "min - max" over every size of every sub-bundle. If neither produced text, the
        // no-attribute logic runs again.
        String priceOfBundle = "";
        Float itemsPrices = 0.0f;
        Float finalPrice = 0.0f;
        Float finalOldPrice = 0.0f;
        //Case to present interval price.
        if ((product.getAttributes() == null) || (product.getAttributes().size() == 0)) {

            // If a sub-bundle's first size has an old price, the text becomes
            // formatted(itemsPrices + that old price - lowest price over all sizes), then " - ",
            // then formatted(itemsPrices). Otherwise that sub-bundle's first-size price is added
            // to itemsPrices and the running sum is formatted, so prices 10 then 15 give formatted
            // 25.
            for (ProductBundleBO item : product.getProductBundles()) {
                SizeBO firstSize = getFirstSize(item);
                if (firstSize != null && firstSize.getOldPrice() != null) {
                    finalPrice = getPrice(getFirstSize(getFirstBundleItemSafe(product)));
                    if (finalPrice != null) {
                        Float oldMinPrice = getPrice(getFirstSize(getFirstBundleItemSafe(product)));
                        Float oldMaxPrice = oldMinPrice;
                        for (ProductBundleBO oldProduct : product.getProductBundles()) {
                            for (ColorBO colorBO : oldProduct.getProductDetail().getColors()) {
                                for (SizeBO sizeBO : colorBO.getSizes()) {
                                    if (oldMinPrice > getPrice(sizeBO)) {
                                        oldMinPrice = getPrice(sizeBO);
                                    } else if (oldMaxPrice < getPrice(sizeBO)) {
                                        oldMaxPrice = getPrice(sizeBO);
                                    }
                                    finalOldPrice = getOldPrice(firstSize);
                                }
                            }
                        }
                        priceOfBundle = getFormatManager().getFormattedPrice(itemsPrices + finalOldPrice - oldMinPrice) +
                                " - " + getFormatManager().getFormattedPrice(itemsPrices);
                    }
                } else {
                    finalPrice = getPrice(getFirstSize(item));
                    if (finalPrice != null) {
                        itemsPrices += finalPrice;
                    }
                    priceOfBundle = getFormatManager().getFormattedPrice(itemsPrices);
                }
            }
        } else {
            // Attributes are read in list order. The total branch breaks out of the loop, but the
            // range branch does not, so a later matching attribute can replace its result.
            for (AttributeBO attribute : product.getAttributes()) {
                if (attribute.getName().equals(MOSTRAR_PRECIO_TOTAL)) {
                    for (ProductBundleBO item : product.getProductBundles()) {
                        finalPrice = getPrice(getFirstSize(item));
                        if (finalPrice != null) {
                            itemsPrices += finalPrice;
                        }
                        priceOfBundle = getFormatManager().getFormattedPrice(itemsPrices);
                    }
                    break;
                } else if (attribute.getName().equals(MOSTRAR_RANGO)) {
                    finalPrice = getPrice(getFirstSize(getFirstBundleItemSafe(product)));
                    if (finalPrice != null) {
                        Float minPrice = finalPrice;
                        Float maxPrice = minPrice;
                        for (ProductBundleBO item : product.getProductBundles()) {
                            for (ColorBO colorBO : item.getProductDetail().getColors()) {
                                for (SizeBO size : colorBO.getSizes()) {
                                    if (minPrice > getPrice(size)) {
                                        minPrice = getPrice(size);
                                    } else {
                                        if (maxPrice < getPrice(size)) {
                                            maxPrice = getPrice(size);
                                        }
                                    }
                                }
                            }
                        }
                        priceOfBundle = getFormatManager().getFormattedPrice(minPrice) + " - " + getFormatManager().getFormattedPrice(maxPrice);
                    }
                }
            }
        }
        // Fallback when no branch produced text, for example when attributes exist but none is
        // named mostrar_precio_total or mostrar_rango. It repeats the no-attribute logic.
        if (priceOfBundle.equalsIgnoreCase("")) {
            for (ProductBundleBO item : product.getProductBundles()) {
                SizeBO firstSize = getFirstSize(item);
                if (firstSize != null && firstSize.getOldPrice() != null) {
                    finalPrice = getPrice(getFirstSize(getFirstBundleItemSafe(product)));
                    if (finalPrice != null) {
                        Float oldMinPrice = getPrice(getFirstSize(getFirstBundleItemSafe(product)));
                        Float oldMaxPrice = oldMinPrice;
                        for (ProductBundleBO oldProduct : product.getProductBundles()) {
                            for (ColorBO colorBO : oldProduct.getProductDetail().getColors()) {
                                for (SizeBO sizeBO : colorBO.getSizes()) {
                                    if (oldMinPrice > getPrice(sizeBO)) {
                                        oldMinPrice = getPrice(sizeBO);
                                    } else if (oldMaxPrice < getPrice(sizeBO)) {
                                        oldMaxPrice = getPrice(sizeBO);
                                    }
                                    finalOldPrice = getOldPrice(firstSize);
                                }
                            }
                        }
                        priceOfBundle = getFormatManager().
                                getFormattedPrice(itemsPrices + finalOldPrice - oldMinPrice) + " - " + getFormatManager().getFormattedPrice(itemsPrices);
                    }
                } else {
                    finalPrice = getPrice(getFirstSize(item));
                    if (finalPrice != null) {
                        itemsPrices += finalPrice;
                    }
                    priceOfBundle = getFormatManager().getFormattedPrice(itemsPrices);
                }
            }
        }
        return priceOfBundle;
    }

    public static ProductPricesBO calculatePrices(ProductBundleBO product) {
        Float minPrice = null;
        Float maxPrice = null;
        Float oldMinPrice = null;
        Float oldMaxPrice = null;
        float totalPrice = 0;
        float totalPriceWithDiscount = 0;

        // There are two sources. With stock loaded, prices are aggregated from the available sizes
        // of the current color of each sub-bundle, or of the product itself. Otherwise the
        // detail's precomputed min, max and old values are used as they are, and both totals stay
        // 0.
        if (product.isStockLoaded()) {
            List<ProductBundleBO> bundlesWithSelectedColorAndStock = new LinkedList<>();

            // A bundle without sub-bundles, and any non-bundle product, is priced as a single
            // entry.
            if (product.isBundle() && CollectionExtensions.hasAtLeast(product.getProductBundles(), 1)) {
                bundlesWithSelectedColorAndStock.addAll(product.getProductBundles());
            } else {
                bundlesWithSelectedColorAndStock.add(product);
            }

            // Only the first entry's colors gate the loop; later entries without colors are
            // skipped one by one.
            if (!bundlesWithSelectedColorAndStock.isEmpty() && bundlesWithSelectedColorAndStock.get(0).hasColors()) {
                float oldPrice;
                float currentPrice;
                for (ProductBundleBO bundle : bundlesWithSelectedColorAndStock) {
                    if (!bundle.hasColors()) {
                        continue;
                    }
                    Float currentMinPrice = ProductUtilsKt.getCurrentMinPriceFromSelectedColorAvailableSizes(bundle);
                    if (currentMinPrice != null && (minPrice == null || minPrice > currentMinPrice)) {
                        minPrice = currentMinPrice;
                    }

                    Float currentMaxPrice = ProductUtilsKt.getCurrentMaxPriceFromSelectedColorAvailableSizes(bundle);
                    if (currentMaxPrice != null && (maxPrice == null || maxPrice < currentMaxPrice)) {
                        maxPrice = currentMaxPrice;
                    }

                    // When a sub-bundle has no old price, the running old bound is set to the
                    // running current bound. Undiscounted items thus keep old equal to current,
                    // which lets the equality test below clear the discount.
                    Float currentOldMinPrice = ProductUtilsKt.getOldMinPriceFromSelectedColorAvailableSizes(bundle);

                    if (currentOldMinPrice != null && (oldMinPrice == null || oldMinPrice > currentOldMinPrice)) {
                        oldMinPrice = currentOldMinPrice;
                    } else if (currentOldMinPrice == null) {
                        oldMinPrice = minPrice;
                    }

                    Float currentOldMaxPrice = ProductUtilsKt.getOldMaxPriceFromSelectedColorAvailableSizes(bundle);

                    if (currentOldMaxPrice != null && (oldMaxPrice == null || oldMaxPrice < currentOldMaxPrice)) {
                        oldMaxPrice = currentOldMaxPrice;
                    } else if (currentOldMaxPrice == null) {
                        oldMaxPrice = maxPrice;
                    }

                    // Per-item totals use the max price when it is positive, else the min. An item
                    // priced 10–12 with old prices 15–18 adds 12 to the discounted total and 18 to
                    // the full total. An item without old prices adds its current price to both
                    // totals.
                    oldPrice = getPrice(currentOldMinPrice, currentOldMaxPrice);
                    currentPrice = getPrice(currentMinPrice, currentMaxPrice);
                    if (oldPrice > 0.0F) {
                        totalPriceWithDiscount += currentPrice;
                        totalPrice += oldPrice;
                    } else {
                        totalPrice += currentPrice;
                        totalPriceWithDiscount += currentPrice;
                    }
                }
            }

        } else if (product.getProductBO() != null && product.getProductBO().getProductDetail() != null) {
            ProductDetailBO productDetail = product.getProductBO().getProductDetail();
            minPrice = productDetail.getMinPrice();
            maxPrice = productDetail.getMaxPrice();

            oldMinPrice = productDetail.getMinOldPrice();
            oldMaxPrice = productDetail.getMaxOldPrice();
        }

        // Old prices are kept only if they differ from the current range at either end. For
        // example, min 10 with old min 10 and max 20 with old max 20 give null old prices, which
        // getHumanReadableProductPrices reads as no discount.
        boolean pricesHaveDiscount = !(minPrice != null && minPrice.equals(oldMinPrice)
                && maxPrice != null && maxPrice.equals(oldMaxPrice));

        if (!pricesHaveDiscount) {
            oldMinPrice = null;
            oldMaxPrice = null;
        }

        return new ProductPricesBO()
                .setMaxOldPrice(oldMaxPrice)
                .setMaxPrice(maxPrice)
                .setMinOldPrice(oldMinPrice)
                .setMinPrice(minPrice)
                .setTotalPrice(totalPrice)
                .setTotalPriceWithDiscount(totalPriceWithDiscount);
    }

    /**
     * Picks max when it is positive, else min when it is positive, else 0. So (5, 8) gives 8, (5,
     * null) gives 5, and (null, 0) gives 0.
     */
    public static float getPrice(Float minPrice, Float maxPrice) {

        float totalPrice = 0;
        if (maxPrice != null && maxPrice > 0.0f) {
            totalPrice = maxPrice;
        } else if (minPrice != null && minPrice > 0.0f) {
            totalPrice = minPrice;
        }
        return totalPrice;
    }

    public static ProductPricesVO getHumanReadableProductPrices(ProductPricesBO pricesBO) {
        final Float minPrice = pricesBO.getMinPrice();
        final Float maxPrice = pricesBO.getMaxPrice();

        final Float oldMinPrice = pricesBO.getMinOldPrice();
        final Float oldMaxPrice = pricesBO.getMaxOldPrice();

        // Discount display needs both old bounds. calculatePrices nulls both together when they
        // match the current range.
        boolean hasDiscount = oldMaxPrice != null && oldMinPrice != null;
        ProductPricesVO pricesVO;
        if(hasDiscount){

            pricesVO = getHumanReadableDiscountPrice(pricesBO);
        }
        else{
            pricesVO = getHumanReadableRegularPrice(maxPrice, minPrice);
        }
        return pricesVO;
    }

    private static ProductPricesVO getHumanReadableRegularPrice(Float maxPrice, Float minPrice) {
        final String price = getFormattedPrice(minPrice, maxPrice);

        return new ProductPricesVO(price);
    }

    private static String getFormattedPrice(Float minPrice, Float maxPrice) {
        // A range is shown when ObjectUtils.areNotEqualNN reports that the two values differ. The
        // resource flag then drops the currency symbol from the lower bound only. Otherwise only
        // the min price is formatted.
        if (ObjectUtils.areNotEqualNN(minPrice, maxPrice) && ResourceUtil.getBoolean(R.bool.dont_show_store_currency_in_first_range_price)) {
            return getFormatManager().getFormattedPriceWithoutCurrencySymbol(minPrice) + " - " + getFormatManager().getFormattedPrice(maxPrice);
        } else if (ObjectUtils.areNotEqualNN(minPrice, maxPrice)) {
            return getFormatManager().getFormattedPrice(minPrice) + " - " + getFormatManager().getFormattedPrice(maxPrice);
        } else {
            return getFormatManager().getFormattedPrice(minPrice);
        }
    }

    private static ProductPricesVO getHumanReadableDiscountPrice(ProductPricesBO pricesBO) {
        final Float minPrice = pricesBO.getMinPrice();
        final Float oldMinPrice = pricesBO.getMinOldPrice();
        final Float oldMaxPrice = pricesBO.getMaxOldPrice();
        final Float maxPrice = pricesBO.getMaxPrice();

        // The VO's first field gets the old range and its second the current range.
        // ProductPricesVO.hasDiscount needs both texts to report a discount.
        final String oldPrice = getFormattedPrice(oldMinPrice, oldMaxPrice);
        final String newPrice = getFormattedPrice(minPrice, maxPrice);

        return new ProductPricesVO(oldPrice, newPrice);
    }

    public static Float getPrice(SizeBO price) {
        // The size's price is stored as text, and Float.valueOf throws NumberFormatException for
        // non-numeric text. The parsed value is passed through FormatManager.getFloatPrice before
        // return. A null size or null price gives null.
        if (price != null && price.getPrice() != null) {
            return getAppComponent().getFormatManager().getFloatPrice(Float.valueOf(price.getPrice()));
        }
        return null;
    }

    public static Float getOldPrice(SizeBO price) {
        if (price != null && price.getOldPrice() != null) {
            return getAppComponent().getFormatManager().getFloatPrice(Float.valueOf(price.getOldPrice()));
        }
        return null;
    }

    private static FormatManager getFormatManager() {
        return DIManager.getAppComponent().getFormatManager();
    }

    /**
     * Reads only the first size of the first color, so both lists must be non-empty or get(0)
     * throws. A size with an old price must also have a parseable price.
     */
    public static Float getDiscountPercentage(ProductBundleBO product) {
        Float discountPercentage = 0.0f;
        if (product != null && product.getProductDetail() != null && product.getProductDetail().getColors() != null) {
            ColorBO color = product.getProductDetail().getColors().get(0);
            SizeBO size = color.getSizes().get(0);
            if (size.getOldPrice() != null) {
                float oldPrice = Float.parseFloat(size.getOldPrice());
                float price = Float.parseFloat(size.getPrice());
                discountPercentage = oldPrice - price;
            }
        }
        return discountPercentage;
    }

    public static Integer getPercentDiscount(Float newPrice, Float oldPrice) {
        // The float result is truncated toward zero: new 30 with old 40 gives 25, and new 33 with
        // old 40 gives 17.5, returned as 17. Null arguments throw on unboxing. Old 0 with a
        // positive new price gives Integer.MIN_VALUE through float-to-int narrowing of negative
        // infinity.
        return (int) (100 * (1 - newPrice / oldPrice));
    }

    public static boolean thereAreMoreThan1ColourWithNotNullImage(ProductDetailBO productDetail) {
        if (productDetail == null || CollectionExtensions.isNullOrEmpty(productDetail.getColors())) {
            return false;
        }
        int colorsWithImage = 0;
        // Returns on reaching the second color with an image. Two colors with images are required,
        // not merely two colors.
        for (int i = 0; i < productDetail.getColors().size(); i++) {
            if (productDetail.getColors().get(i).getImage() != null) {
                colorsWithImage = colorsWithImage + 1;
                if (colorsWithImage > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public static ProductBundleBO findProductById(Collection<ProductBundleBO> products, Long productId) {
        // The first product with an equal id wins. productId and products must not be null.
        for (ProductBundleBO product : products) {
            if (productId.equals(product.getId())) {
                return product;
            }
        }
        return null;
    }

    /**
     * Check if at least 1 size has stock of the product.
     * <p>
     * Parameter Product: the product to be check.
     *
     * @return true if at least 1 size has stock of the product, otherwise, false.
     */
    public static boolean checkIfAtLeast1SizeHasStock(ProductBO product) {

        boolean hasStock = false;

        if (product != null) {

            if (product.getProductDetail() != null) {

                Collection<ColorBO> colors = product.getProductDetail().getColors();

                if (colors != null && colors.size() > 0) {

                    // On the first size with stock, the product's has-at-least-one-size flag is
                    // set to true as a side effect; this method never resets it to false. Sizes
                    // with only low stock do not count, unlike in hasStockInSameSize.
                    for (ColorBO color : colors) {

                        Collection<SizeBO> sizes = color.getSizes();

                        if (sizes != null && sizes.size() > 0) {

                            for (SizeBO size : sizes) {

                                if (size.hasStock()) {
                                    hasStock = true;

                                    // At least 1 size has stock
                                    product.setHasAtLeast1SizeWithStock(true);

                                    break;
                                }
                            }

                            if (hasStock) {
                                break;
                            }
                        }
                    }
                }
            }
        }

        return hasStock;
    }

    public static void setPrices(ProductDetailBO productDetail, TextView price, TextView oldPrice) {

        // Nothing changes when the min price is null, so both views keep their previous state.
        // With no old price, the min price is shown and the strike-through flag is cleared,
        // because the view may carry it from a discounted call. With an old price, price shows the
        // old value struck through and oldPrice shows the current min.
        if (productDetail.getMinPrice() != null) {

            FormatManager formatManager = getFormatManager();
            price.setVisibility(View.VISIBLE);

            if (productDetail.getMinOldPrice() == null) {
                price.setText(formatManager.getFormattedPrice(productDetail.getMinPrice()));
                price.setPaintFlags(price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                oldPrice.setVisibility(View.GONE);
            } else {
                price.setText(formatManager.getFormattedPrice(productDetail.getMinOldPrice()));
                price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                oldPrice.setText(formatManager.getFormattedPrice(productDetail.getMinPrice()));
                oldPrice.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * This method normalize the list of products (swap previous double products in order to adjust xMedia banners)
     *
     * @param itemList
     * @param store
     */
    public static void reorderProductListToAdjustXmedia(List<ProductBundleBO> itemList, StoreBO store) {
        // Works on a copy and then writes it back into the same list instance, so callers see the
        // new order in their list. Double items are those isDoubleProductInProductList accepts.
        // doubleItemCount shifts the parity used to decide which simple items are examined.
        if (itemList != null) {
            List<ProductBundleBO> productListTmp = new ArrayList<>(itemList);
            int size = productListTmp.size();

            int doubleItemCount = 0;
            for (int i = 0; i < size; i++) {
                if (i < size - 1) {
                    boolean simpleItemInList = isDoubleProductInProductList(productListTmp.get(i), store);
                    if (simpleItemInList) {
                        doubleItemCount++;
                    }
                    // Example: [S0, D1, S2] at i=0 has even parity and a double next item, so the
                    // next simple item S2 moves to index 1, giving [S0, S2, D1]. For [S0, D1] no
                    // simple item lies ahead, so the two are swapped into [D1, S0].
                    if (!simpleItemInList && ((i + doubleItemCount) % 2) == 0) {
                        if (isDoubleProductInProductList(productListTmp.get(i + 1), store)) {
                            int simpleProductIndex = getNextSimpleProductIndex(productListTmp, i + 1, store);
                            if (simpleProductIndex > -1) {
                                ProductBundleBO productToMove = productListTmp.get(simpleProductIndex);
                                productListTmp.remove(simpleProductIndex);
                                productListTmp.add(i + 1, productToMove);
                            } else {
                                Collections.swap(productListTmp, i, i + 1);
                            }
                        }
                    }
                }
            }
            itemList.clear();
            itemList.addAll(productListTmp);
        }
    }

    /**
     * Method to add in an independent position to a list a product which has few sizes left with stock
     *
     * @param itemList list of products
     */
    public static void orderListToSeparateProductWithFewSizes(List<ProductBundleBO> itemList) {
        // Marker copies with id -100 from earlier calls are removed first, so repeated calls do
        // not accumulate them. Entries in the list must be non-null for the loop below.
        CollectionUtils.removeIf(itemList, o -> o != null && o.getId() == -100);
        boolean firstProductIsNull = false;

        // Walks backward, so appending moved items and removing index i never shifts an index
        // still to be visited. For [A, B, C] where B has 1 of 3 sizes in stock, the result is [A,
        // C, B', B], with B' the -100 clone. If A also qualified, the result would be [C, B', B,
        // A].
        for (int i = itemList.size() - 1; i >= 0; i--) {
            ProductBundleBO productBundleBO = itemList.get(i);
            ColorBO colorSelectedBO = productBundleBO.getCurrentColor();

            if (colorSelectedBO == null) {
                continue;
            }

            List<SizeBO> sizeBOList = colorSelectedBO.getSizes();
            if (sizeBOList == null) {
                continue;
            }

            int numberOfSizesWithStock = 0;

            for (SizeBO sizeBO : sizeBOList) {
                if (sizeBO.hasStock()) {
                    numberOfSizesWithStock++;
                }
            }

            // If cloning fails, no marker is added but the product is still moved. The flag stays
            // false, so the next qualifying product tries to add the marker again.
            if (areTheLastSizes(sizeBOList, numberOfSizesWithStock)) {
                if (!firstProductIsNull) {
                    try {
                        Object clonedProduct = itemList.get(i).clone();
                        if (clonedProduct instanceof ProductBundleBO) {
                            ProductBundleBO product = (ProductBundleBO) clonedProduct;
                            product.setId(-100L);
                            itemList.add(product);
                            firstProductIsNull = true;
                        }
                    } catch (CloneNotSupportedException e) {
                        AppUtils.log(e);
                    }
                }
                itemList.add(productBundleBO);
                itemList.remove(i);
            }
        }
    }

    /**
     * Four size-count rules qualify: 3 sizes with 1 in stock; 4 sizes with 1 in stock, or 2 when
     * they are the first and last; 5 or 6 sizes with 1 or 2 in stock; 7 sizes with 1 to 3 in
     * stock. Other size counts, such as 8, never qualify.
     */
    public static boolean areTheLastSizes(List<SizeBO> sizeBOList, int numberOfSizesWithStock) {
        return hasThreeSizesAndJustOneLeft(sizeBOList, numberOfSizesWithStock) ||
                hasFourSizesAndOneOrTwoExtremesLeft(sizeBOList, numberOfSizesWithStock) ||
                hasFiveOrSixSizesAndTwoLeft(sizeBOList, numberOfSizesWithStock) ||
                hasSevenSizesAndThreeLeft(sizeBOList, numberOfSizesWithStock);
    }


    public static boolean hasSevenSizesAndThreeLeft(List<SizeBO> sizeBOList, int numberOfSizesWithStock) {
        return sizeBOList.size() == 7 && numberOfSizesWithStock >= 1 && numberOfSizesWithStock <= 3;
    }

    public static boolean hasFiveOrSixSizesAndTwoLeft(List<SizeBO> sizeBOList, int numberOfSizesWithStock) {
        return (sizeBOList.size() == 5 || sizeBOList.size() == 6) && (numberOfSizesWithStock == 2 || numberOfSizesWithStock == 1);
    }

    public static boolean hasFourSizesAndOneOrTwoExtremesLeft(List<SizeBO> sizeBOList, int numberOfSizesWithStock) {
        // && binds tighter than ||, so exactly one size in stock anywhere qualifies. Two sizes
        // qualify only when they are the first and last; stock in sizes 1 and 2 of 4 does not.
        return (sizeBOList.size() == 4)
                && (numberOfSizesWithStock == 1 || numberOfSizesWithStock == 2
                && sizeBOList.get(0).hasStock() && sizeBOList.get(sizeBOList.size() - 1).hasStock());
    }

    public static boolean hasThreeSizesAndJustOneLeft(List<SizeBO> sizeBOList, int numberOfSizesWithStock) {
        return (sizeBOList.size() == 3) && numberOfSizesWithStock == 1;
    }


    /**
     * This returns if a product is a double size product
     *
     * @return true if double, false if simple
     */
    private static boolean isDoubleProductInProductList(ProductBundleBO productBundleBO, StoreBO store) {
        // Any one condition is enough. isFullWidth() here reads the product's stored flag, the one
        // ProductUtils.isFullWidth sets. A bundle carousel needs at least three sub-bundles.
        return isDoubleWidthByImageType(productBundleBO) || isDoubleWidth(productBundleBO, store) ||
                isRowBanner(productBundleBO) || productBundleBO.isFullWidth() ||
                (productBundleBO.isBundleCarrousel() && CollectionExtensions.hasAtLeast(productBundleBO.getProductBundles(), 3));
    }

    /**
     * The on-special flag must be TRUE, with null counting as false, and the long description must
     * contain the banner marker.
     */
    public static boolean isRowBanner(ProductBundleBO productBundleBO) {
        return productBundleBO.getOnSpecial() != null && productBundleBO.getOnSpecial() &&
                productBundleBO.getProductDetail() != null && productBundleBO.getProductDetail().getLongDescription() != null &&
                productBundleBO.getProductDetail().getLongDescription().contains(BANNER_IDENTIFIER);
    }

    private static int getNextSimpleProductIndex(List<ProductBundleBO> itemListTmp, int position, StoreBO store) {
        int nextSimpleProductIndex = -1;
        // The search starts at position and runs only when position is before the last index. A
        // list of size 3 accepts positions 0 and 1 only. Otherwise, or when no simple product lies
        // ahead, -1 is returned.
        if (CollectionExtensions.isNotEmpty(itemListTmp) && position >= 0 && position < itemListTmp.size() - 1) {
            int size = itemListTmp.size();
            boolean isSimpleProductIndexFound = false;
            for (int i = position; i < size && !isSimpleProductIndexFound; i++) {
                if (!isDoubleProductInProductList(itemListTmp.get(i), store)) {
                    nextSimpleProductIndex = i;
                    isSimpleProductIndexFound = true;
                }
            }
        }
        return nextSimpleProductIndex;
    }

    public static void cleanEmptyColors(ProductBundleBO productBundleBO) {
        // Keeps colors that have an image, or a color-cut URL from the multimedia manager. The
        // detail's list is replaced by a new filtered list that keeps the original order.
        if (productBundleBO != null && productBundleBO.getProductDetail() != null && productBundleBO.getProductDetail().getColors() != null) {
            List<ColorBO> colorBOList = new ArrayList<>();
            for (ColorBO colorBO : productBundleBO.getProductDetail().getColors()) {
                if (colorBO.getImage() != null ||
                        getAppComponent().getMultimediaManager().getProductColorImageUrl(productBundleBO, XMediaLocation.COLORCUT, colorBO, null) != null) {
                    colorBOList.add(colorBO);
                }
            }
            productBundleBO.getProductDetail().setColors(colorBOList);
        }
    }

    public static SizeBO getSizeByPartnumber(List<SizeBO> sizeList, String partNumber) {
        if (sizeList != null && CollectionExtensions.isNotEmpty(sizeList)) {
            for (SizeBO sizeBO : sizeList) {
                // Uses exact equality, unlike the substring test in getColorByPartNumber. Sizes
                // with a null part number are skipped.
                if (sizeBO.getPartnumber() != null && sizeBO.getPartnumber().equals(partNumber)) {
                    return sizeBO;
                }
            }
        }
        return null;
    }

    public static boolean isProductSeason(ProductBundleBO productBundleBO) {
        boolean result = false;

        // A booking matches when it occurs anywhere inside the detail's reference. An empty
        // booking list or an empty reference gives false.
        List<String> bookings = StoreUtils.getStore().getSeasonBooking();
        String reference = productBundleBO.getProductDetail() != null ? productBundleBO.getProductDetail().getReference() : null;
        if (CollectionExtensions.isNotEmpty(bookings) && !TextUtils.isEmpty(reference)) {
            for (String bookingReference : bookings) {
                if (reference.contains(bookingReference)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * method to check if the quality of the product is one of the qualities configured
     * as independent in bundle buysets
     *
     * @param productBundle bundle of products
     * @return true if the quality of the product is one of the configured qualities
     */

    public static boolean isQuantityIndependentInBundleBuySet(ProductBundleBO productBundle) {
        boolean isIndependent = false;

        String qualitiesValue = AppConfiguration.getQuantityIndependentBundleBuysetQualitiesValue();
        if (!TextUtils.isEmpty(qualitiesValue) && productBundle.getProductDetail() != null && !TextUtils.isEmpty(productBundle.getProductDetail().getDisplayReference())) {

            // Configuration items are compared ignoring case but are not trimmed. A value like "A,
            // B" yields the item " B", which does not match quality "B".
            String qualities[] = qualitiesValue.split(",");
            String quality = getProductQuality(productBundle.getProductDetail().getDisplayReference());

            for (String qualitiesValueItem : qualities) {
                if (quality.equalsIgnoreCase(qualitiesValueItem)) {
                    isIndependent = true;
                    break;
                }
            }
        }

        return isIndependent;
    }


    /**
     * take the reference of the product and get the quality of the product
     *
     * @param reference reference of the product
     * @return quality of the product
     */
    public static String getProductQuality(String reference) {
        String quality = "";
        // Returns the second slash-separated part, so "AB/CD/EF" gives "CD". "AB/" splits to a
        // single element because String.split drops trailing empty strings, and index 1 then
        // throws. Text without a slash returns an empty string.
        if (reference != null && reference.contains("/")) {
            quality = reference.split("/")[1];
        }
        return quality;
    }

    public static boolean hasBundleBuySetBoxRequiredQualities(ProductBundleBO productBundle) {
        if (productBundle != null && productBundle.getProductBundles() != null) {
            return hasListBuySetBoxRequiredQualitiesWithStock(productBundle.getProductBundles());
        }
        return false;
    }

    /**
     * Checks that the list contains, for each required box quality, a product of that quality with stock
     *
     * @param productList list to check the qualities
     * @return boolean with the result if are qualities needed or not
     */
    public static boolean hasListBuySetBoxRequiredQualitiesWithStock(List<ProductBundleBO> productList) {
        // A required quality is removed once a product with that quality and at least one size in
        // stock is seen; each product removes at most one. The result is true only when all four
        // are covered, so an empty list gives false. checkIfAtLeast1SizeHasStock may set the stock
        // flag on the products it checks.
        List<String> boxQualitiesRequired = new LinkedList<>();
        boxQualitiesRequired.add("300");
        boxQualitiesRequired.add("301");
        boxQualitiesRequired.add("302");
        boxQualitiesRequired.add("304");
        for (ProductBundleBO productBundle : productList) {
            if (productBundle.getProductDetail() != null && productBundle.getProductDetail().getDisplayReference() != null && productBundle.getProductDetail().getDisplayReference().contains("/")) {
                String reference = productBundle.getProductDetail().getDisplayReference();
                String quality = getProductQuality(reference);
                for (int i = 0; i < boxQualitiesRequired.size(); i++) {
                    if (boxQualitiesRequired.get(i).equalsIgnoreCase(quality) && checkIfAtLeast1SizeHasStock(productBundle)) {
                        boxQualitiesRequired.remove(i);
                        break;
                    }
                }
            }
        }
        return boxQualitiesRequired.isEmpty();
    }

    public static boolean isProductSales(ProductBundleBO productBundleBO) {
        if (productBundleBO == null) {
            return false;
        }
        // Under the brand check, with the store's sales marker available, a product is on sale
        // when its reference lacks the marker (compared in lower case) and its detail has a min
        // old price. Otherwise the product's own isSales flag decides, and a null flag counts as
        // not on sale.
        StoreBO store = getAppComponent().getSessionData().getStore();
        if (BrandsUtils.isPull() && store != null && store.getSalesNewCollection() != null && productBundleBO.getProductReference() != null && productBundleBO.getProductDetail() != null) {
            String salesNewCollections = store.getSalesNewCollection();

            return !productBundleBO.getProductReference().toLowerCase().contains(salesNewCollections.toLowerCase()) && productBundleBO.getProductDetail().findMinOldPrice() != null;
        }
        return Boolean.TRUE.equals(productBundleBO.isSales());
    }

    public static boolean isProductNewCollection(ProductBundleBO productBundleBO) {
        if (productBundleBO == null) {
            return false;
        }
        StoreBO store = getAppComponent().getSessionData().getStore();
        // In the marker branch this is the complement of isProductSales. In the fallback only an
        // explicit FALSE counts, so a null isSales is neither sales nor new collection.
        if (BrandsUtils.isPull() && store != null && store.getSalesNewCollection() != null && productBundleBO.getProductReference() != null && productBundleBO.getProductDetail() != null) {
            String salesNewCollections = store.getSalesNewCollection();

            return (productBundleBO.getProductReference().toLowerCase().contains(salesNewCollections.toLowerCase())) || (productBundleBO.getProductDetail().findMinOldPrice() == null);
        }
        return Boolean.FALSE.equals(productBundleBO.isSales());
    }

    public static long getFirstSizeOfColorSelected(CartItemBO cartItemBO) {
        long firstSizeofColor = 0;

        // Returns 0 when the item, its colors or its color id are missing, or when no color with
        // that id has a first size.
        if (cartItemBO == null || !CollectionExtensions.isNotEmpty(cartItemBO.getColors()) || cartItemBO.getColorId() == null) {
            return firstSizeofColor;
        }

        ColorBO selectedColor = null;

        for (ColorBO color : cartItemBO.getColors()) {
            if (color != null && color.getId() != null && color.getId().equals(cartItemBO.getColorId())
                    && CollectionExtensions.getFirstSafe(color.getSizes()) != null) {
                selectedColor = color;
                break;
            }
        }

        if (selectedColor != null && CollectionExtensions.getFirstSafe(selectedColor.getSizes()) != null) {
            firstSizeofColor = CollectionExtensions.getFirstSafe(selectedColor.getSizes()).getSku();

        }

        return firstSizeofColor;
    }

    public static int calculateProductDoubleRowHeight(int imageWidth, int imageHeight) {
        int doubleRowHeight;
        // Under the brand check, a width of 328 gives 200. Otherwise the multiplier is a float
        // dimension resource. With the flag on, a height of 300 and a multiplier of 1.5 give 200;
        // with it off, the height is returned unchanged.
        if (BrandsUtils.isZaraHome()) {
            doubleRowHeight = (int) (imageWidth / 1.64f);
        } else {

            TypedValue typedValue = new TypedValue();
            ResourceUtil.getValue(R.dimen.double_image_multiplier_factor_height, typedValue, true);
            float multiplierFactor = typedValue.getFloat();

            if (ResourceUtil.getBoolean(R.bool.product_list_use_multiplier_factor_in_width_image_double_size)) {
                doubleRowHeight = (int) (imageHeight / multiplierFactor);
            } else {
                doubleRowHeight = imageHeight;
            }
        }
        return doubleRowHeight;
    }

    public static int calculateProductDoubleRowWidth(int imageWidth) {
        int productDoubleRowWidth;

        // With a width of 300 and a normal spacing of 16 px, 1.97·300 + 0.97·16 = 606.52, which
        // truncates to 606. In big mode, 2·300 + 2·16 = 632.
        if (!ResourceUtil.getBoolean(R.bool.big_double_image)) {
            productDoubleRowWidth = (int) (1.97f * imageWidth + 0.97f * QuaravoApplication.get().getResources().getDimensionPixelOffset(R.dimen.normal));

        } else {
            productDoubleRowWidth = imageWidth * 2 + 2 * QuaravoApplication.get().getResources().getDimensionPixelOffset(R.dimen.normal);
        }
        return productDoubleRowWidth;
    }

    public static FacetBO buildFacetAll() {
        // The value is the localized default category text, and the identifier is its upper-case
        // form.
        FacetBO facetAll =new FacetBO();
        facetAll.setValue(QuaravoApplication.get().getString(R.string.category_default));
        facetAll.setIdentifier(QuaravoApplication.get().getString(R.string.category_default).toUpperCase());
        facetAll.setSequence(ProductUtils.FIRST_IN_SEQUENCE);
        return facetAll;
    }

    public static boolean isDoubleWidthByImageType(ProductBundleBO product) {

        // Requires a non-null default image type equal to the double-image type string resource,
        // plus the panoramic flag resource. isDoubleWidth repeats this test as its first step.
        return product != null && product.getProductDetail() != null && product.getProductDetail().getDefaultImageType() != null &&
                (product.getProductDetail().getDefaultImageType().equals(ResourceUtil.getString(R.string.product_double_image_type))) &&
                ResourceUtil.getBoolean(R.bool.is_the_number_8_of_product_default_type_image_a_panoramic_image);
    }

    public static boolean isDoubleWidth(ProductBundleBO product, StoreBO currentStore) {
        boolean isDouble = false;

        // 0 - Only products whose width is double.
        if (product.isActiveDouble()) {

            // Only products with isActiveDouble can be double. The image-type test returns true at
            // once. Otherwise a usable xMedia decides through the clazz of its media child;
            // without xMedia, the attributes decide through the image-double flags; with neither,
            // a banner's JSON decides.
            if (product.getProductDetail() != null && product.getProductDetail().getDefaultImageType() != null &&
                    (product.getProductDetail().getDefaultImageType().equals(ResourceUtil.getString(R.string.product_double_image_type))) &&
                    ResourceUtil.getBoolean(R.bool.is_the_number_8_of_product_default_type_image_a_panoramic_image)) {
                return true;
            }

            // 1 - xMedia Is available.
            XMediaInfoBO xMediaInfo = product.getXMediaInfo(null);
            if (canUseXmediaInfo(xMediaInfo)) {
                // The default set for the store and the current color, together with a location
                // from getProductBundleLocation, selects the media child.
                Integer idSetSelected = product.getDefaultSet(Session.store(), product.getCurrentColorId());
                XMediaChildBO xMediaChild = product.getMediaChild(xMediaInfo, idSetSelected, getProductBundleLocation(product, xMediaInfo, idSetSelected), false, BrandConstants.PREFERED_XMEDIA_CLAZZ);

                List<Integer> doubleWidthClazz = getDoubleWidthClazz();
                if (xMediaChild != null && xMediaChild.getClazz() != null &&
                        (xMediaChild.getClazz() == -1 || xMediaChild.getClazz() == -1)) {
                    product.setQuadruple(true);
                }
                // The media child's clazz must be one of the getDoubleWidthClazz values. A null
                // child gives false.
                isDouble = xMediaChild != null && doubleWidthClazz.contains(xMediaChild.getClazz());
            }
            // 1- NO XMedia
            else if (CollectionExtensions.isNotEmpty(product.getAttributes())) {

                isDouble = product.isImageDouble() && product.isDoubleImageActive(currentStore);
            }
            // No xmedia, no attributes: double if it is a BANNER item
            else if (isBanner(product)) {
                isDouble = isBannerDouble(product);
            }
        }

        return isDouble;
    }

    public static boolean isFullWidth(ProductBundleBO product) {
        boolean isFullWidth = false;

        // xMedia Is available.
        XMediaInfoBO xMediaInfo = product.getXMediaInfo(null);
        // Sets and returns true only when xMedia is usable and the media child's clazz equals one
        // of the two full-width clazz resources. In every other case the product's stored flag is
        // left unchanged and false is returned.
        if (canUseXmediaInfo(xMediaInfo)) {
            Integer idSetSelected = product.getDefaultSet(Session.store(), product.getCurrentColorId());
            XMediaChildBO xMediaChild = product.getMediaChild(xMediaInfo, idSetSelected, getProductBundleLocation(product, xMediaInfo, idSetSelected), false, BrandConstants.PREFERED_XMEDIA_CLAZZ);

            List<Integer> fullWidthClazz = ProductUtils.getFullWidthClazzList();
            if (isFullImageOrVideoMediaClazz(xMediaChild)) {
                isFullWidth = fullWidthClazz.contains(xMediaChild.getClazz());
                product.setFullWidth(isFullWidth);
            }
        }

        return isFullWidth;
    }

    private static boolean isFullImageOrVideoMediaClazz(XMediaChildBO xMediaChild) {
        return xMediaChild != null && xMediaChild.getClazz() != null && (xMediaChild.getClazz() == ResourceUtil.getInteger(R.integer.clazz_image_full_width) ||
                xMediaChild.getClazz() == ResourceUtil.getInteger(R.integer.clazz_video_full_width));
    }

    private static String getProductBundleLocation(ProductBundleBO product, XMediaInfoBO xMediaInfo, Integer set) {
        // The product's default image type takes priority. Otherwise the location comes from
        // xMedia for the given set on the category page.
        return product.getDefaultImageType() != null ? product.getDefaultImageType() : product.getXLocation(xMediaInfo, set, XMediaLocation.CATEGORY_PAGE);
    }

    public static boolean isBannerDouble(ProductBundleBO product) {
        boolean isDouble = false;
        if (product.getProductDetail() != null && (product.getProductDetail().getLongDescription() != null)) {
            try {
                // The long description is parsed as BannerDTO JSON. Any parsing or conversion
                // failure is logged, and the product then counts as not double.
                BannerDTO bannerDTO = new Gson().fromJson(product.getProductDetail().getLongDescription(), BannerDTO.class);
                if (bannerDTO != null) {
                    isDouble = Booleans.toPrimitive(bannerDTO.getDouble());
                }
            } catch (Exception x) {
                AppUtils.log(x);
            }
        }
        return isDouble;
    }

    /**
     * XMedia can be used if it is available for the current store and it is not disabled in config
     *
     * @param xMediaInfo
     * @return
     */
    private static boolean canUseXmediaInfo(XMediaInfoBO xMediaInfo) {
        // Requires xMedia info, xMedia not disabled in configuration, and xMedia data on the
        // session store.
        return xMediaInfo != null && !AppConfiguration.isXmediaDisabled() && getAppComponent().getSessionData().getStore().getxMedia() != null;
    }

    public static String getCategoryImage(ProductBundleBO product, View view) {
        return getAppComponent().getMultimediaManager().getProductGridImageUrl(product, XMediaLocation.CATEGORY_PAGE, view);
    }

    public static boolean hasVideoImage(ProductBundleBO productBundle) {
        boolean hasVideo = false;
        String imageUrl = getCategoryImage(productBundle, null);
        if (imageUrl != null) {
            // This is a substring test, so the extension may appear anywhere in the URL, including
            // a path segment or query. A null URL gives false.
            hasVideo = imageUrl.contains(".mp4") || imageUrl.contains(".webm");
        }
        return hasVideo;
    }

    public static boolean hasUrlVideoExtension(String imageUrl) {
        // imageUrl must be non-null, unlike in hasVideoImage.
        return imageUrl.contains(".mp4") || imageUrl.contains(".webm");
    }

    /**
     * Returns true if product is a banner to be displayed in category products list
     */
    public static boolean isBanner(ProductBundleBO productBundle) {
        // Either route is enough on its own. One is the BANNER grid type with on-special TRUE and
        // the resource flag on. The other is the BANNER_PRODUCT attribute anywhere hasAttribute
        // looks.
        return ("BANNER".equals(productBundle.getGridElemType()) && ObjectUtils.isTrue(productBundle.getOnSpecial()) &&
                ResourceUtil.getBoolean(R.bool.show_banner_product_list)) || hasAttribute(productBundle, BANNER_PRODUCT);
    }

    /**
     * Returns true if product is a banner that allows category navigation
     */
    private static boolean isBannerNavigable(ProductBundleBO productBundle) {
        // hasAttribute matches the exact name and also searches nested products and sub-bundles.
        // getAttributeCategoryToNavigate reads only the bundle's own attributes, ignoring case. A
        // banner whose link attribute sits only on a sub-bundle is navigable here but yields a
        // null category.
        return ProductUtils.isBanner(productBundle) && hasAttribute(productBundle, "BANNERLINK_NUEVO");
    }

    /**
     * Returns the category that should be used to navigate based on banner attribute
     */
    public static String getCategoryToNavigateFromBanner(ProductBundleBO productBundle) {
        return isBannerNavigable(productBundle) ? getAttributeCategoryToNavigate(productBundle) : null;
    }

    /**
     * Returns true if the reference includes the xMedia banner pattern
     */
    public static boolean isXmediaBanner(ProductBundleBO productBundle) {
        return productBundle != null && productBundle.getReference() != null && XMEDIA_BANNER_REF_PATTERN.matcher(productBundle.getReference()).matches();
    }

    public static boolean isDetailMinimumData(ProductBundleBO productBundle) {
        // Care information is mandatory. With at most one sub-bundle, the first color needs a
        // color-cut image URL and a non-null size list; the URL helper returns null when there are
        // no colors, so get(0) never runs on an empty list. With two or more sub-bundles, no color
        // data is needed.
        return productBundle != null && productBundle.getProductDetail() != null
                && productBundle.getProductDetail().getCare() != null &&
                (((productBundle.getProductBundles() == null || productBundle.getProductBundles().size() <= 1) &&
                        getColorImageUrlByPosition(productBundle, 0) != null &&
                        productBundle.getProductDetail().getColors().get(0).getSizes() != null) ||
                        (productBundle.getProductBundles() != null && productBundle.getProductBundles().size() > 1));
    }

    private static String getColorImageUrlByPosition(ProductBundleBO product, int position) {
        String colorImageUrl = null;
        if (product.getProductDetail() != null && CollectionExtensions.isNotEmpty(product.getProductDetail().getColors())) {
            colorImageUrl = getAppComponent().getMultimediaManager().getProductColorImageUrl(
                    product, XMediaLocation.COLORCUT, product.getProductDetail().getColors().get(position), null);
        }
        return colorImageUrl;
    }


    public static boolean hasImage(ProductBO product) {
        boolean productHasImage = false;

        if (product != null) {

            ProductDetailBO productDetail = product.getProductDetail();

            // Checks only the stored image field of the first color.
            if (product.getProductDetail() != null && CollectionExtensions.isNotEmpty(productDetail.getColors())) {

                productHasImage = productDetail.getColors().get(0).getImage() != null;
            }

        }

        return productHasImage;
    }

    public static boolean hasImage(ProductBundleBO product) {
        boolean productHasImage = false;

        if (product != null) {

            List<ColorBO> colorBOList = product.getProductDetail() != null ? product.getProductDetail().getColors() : null;

            // Unlike the ProductBO overload, this asks the multimedia manager for a color-cut URL
            // for the first color instead of reading its image field.
            if (

                    product.getProductDetail() != null && CollectionExtensions.isNotEmpty(colorBOList) &&

                            getAppComponent().getMultimediaManager().getProductColorImageUrl(
                                    product,
                                    XMediaLocation.COLORCUT,
                                    colorBOList.get(0),
                                    null) != null

                    ) {
                productHasImage = true;
            }
        }

        return productHasImage;
    }

    private static List<Integer> getDoubleWidthClazz() {
        List<Integer> doubleWidthClazz = new ArrayList<>();
        // Uses the session list stored under key X2H when it is non-empty, otherwise one default
        // value. Fixed extra values are always appended, so the result is never empty.
        IntegerList x2hClazz = getAppComponent().getSessionData().getData("X2H", IntegerList.class);
        if (x2hClazz != null && CollectionExtensions.isNotEmpty(x2hClazz.getBunchOfIntegers())) {
            doubleWidthClazz.addAll(x2hClazz.getBunchOfIntegers());
        } else {
            doubleWidthClazz.add(5);
        }
        doubleWidthClazz.add(11);
        doubleWidthClazz.add(-1);
        doubleWidthClazz.add(-1);
        return doubleWidthClazz;
    }

    private static List<Integer> getFullWidthClazzList() {
        List<Integer> fullWidthClazz = new ArrayList<Integer>();
        fullWidthClazz.add(ResourceUtil.getInteger(R.integer.clazz_image_full_width));
        fullWidthClazz.add(ResourceUtil.getInteger(R.integer.clazz_video_full_width));
        return fullWidthClazz;
    }

    public static ProductFilterColorGroupsBO getFilterColorGroups() {
        if (filterColorGroups == null) {
            // Built once, from an embedded JSON literal, and kept in the static cache.
            filterColorGroups = getAppComponent().getGson().fromJson("{\n" +
                    "'colorFilters': [{\n" +
                    "        'id': 1,\n" +
                    "        'name': 'verde',\n" +
                    "        'ids': ['510', '503', '516', '501', '951', '532', '521', '536', '504', '606', '961', '506', '507', '523', '533', '537', '602', '616', '517', '528', '525', '511', '534', '536', '531', '530', '432', '421', '512', '509', '513', '508', '500', '982', '518', '526', '519', '524', '527', '098', '550', '529', '514', '538']\n" +
                    "    },\n" +
                    "    {\n" +
                    "        'id': 2,\n" +
                    "        'name': 'morado',\n" +
                    "        'ids': ['667', '610', '651', '685', '097', '606', '956', '681', '684', '673', '647', '672', '671', '624', '604', '686', '605', '957', '608', '689', '669', '611', '654', '548', '646', '603', '660', '683', '628']\n" +
                    "    },\n" +
                    "    {\n" +
                    "        'id': 3,\n" +
                    "        'name': 'azul',\n" +
                    "        'ids': ['010', '404', '413', '482', '408', '905', '444', '433', '431', '436', '400', '406', '428', '415', '427', '407', '423', '430', '445', '412', '418', '044', '200', '441', '920', '426', '429', '420', '442', '411', '437', '419', '403', '907', '967', '981', '829', '417', '434', '405', '443', '410', '416', '043', '073', '401', '422', '438', '985', '414', '436', '409', '425', '440', '424', '402']\n" +
                    "    },\n" +
                    "    {\n" +
                    "        'id': 4,\n" +
                    "        'name': 'malva',\n" +
                    "        'ids': ['439', '629', '656', '612', '602', '656', '619', '677', '559', '688', '663']\n" +
                    "    },\n" +
                    "    {\n" +
                    "        'id': 5,\n" +
                    "        'name': 'salmon',\n" +
                    "        'ids': ['650', '618', '616', '674', '623', '980', '955', '909']\n" +
                    "    },\n" +
                    "    {\n" +
                    "        'id': 6,\n" +
                    "        'name': 'natural',\n" +
                    "        'ids': ['088', '711', '081', '718', '090', '752', '092', '089', '726', '721', '714', '720', '710', '731', '091', '983', '083', '761', '743', '704', '744', '733', '086', '100', '075', '068', '072', '071', '066', '070', '067', '069', '080', '712', '715', '082', '959', '738', '748', '725', '741', '052', '304', '806', '815', '723', '709', '707', '708', '096', '727', '706', '729', '722', '734', '736', '742']\n" +
                    "    },\n" +
                    "    {\n" +
                    "        'id': 7,\n" +
                    "        'name': 'rojo',\n" +
                    "        'ids': ['680', '649', '076', '682', '609', '675', '600', '964', '661', '601', '641', '665', '632', '094', '065']\n" +
                    "    },\n" +
                    "    {\n" +
                    "        'id': 8,\n" +
                    "        'name': 'gris',\n" +
                    "        'ids': ['820', '822', '825', '821', '802', '807', '819', '922', '814', '803', '811', '812', '055', '814', '813', '102', '826', '809', '816', '801', '101', '810', '109', '808', '817', '818', '831', '827', '828', '824']\n" +
                    "    },\n" +
                    "    {\n" +
                    "        'id': 9,\n" +
                    "        'name': 'rosa',\n" +
                    "        'ids': ['049', '050', '636', '657', '630', '662', '631', '690', '908', '620', '633', '676', '626', '640', '622', '966', '621', '687', '625', '046', '644', '926', '684', '683', '668', '645']\n" +
                    "    },\n" +
                    "    {\n" +
                    "        'id': 10,\n" +
                    "        'name': 'amarillo',\n" +
                    "        'ids': ['301', '309', '308', '310', '306', '047', '300', '320', '311', '321', '322', '307', '303', '520', '570', '522', '305', '302', '970']\n" +
                    "    },\n" +
                    "    {\n" +
                    "        'id': 11,\n" +
                    "        'name': 'marron',\n" +
                    "        'ids': ['607', '670', '678', '732', '717', '735', '778', '702', '737', '747', '719', '049', '087', '054', '700', '730', '716', '973', '724', '750', '703', '705', '701', '913', '749', '658', '745', '776']\n" +
                    "    },\n" +
                    "    {\n" +
                    "        'id': 12,\n" +
                    "        'name': 'naranja',\n" +
                    "        'ids': ['739', '652', '643', '666', '617', '053', '057', '614', '639', '627', '642', '638', '616', '634', '079', '077', '078']\n" +
                    "    },\n" +
                    "    {\n" +
                    "        'id': 13,\n" +
                    "        'name': 'blanco',\n" +
                    "        'ids': ['001', '058', '252', '251', '062', '060', '048', '064', '061', '059', '063', '250', '150']\n" +
                    "    },\n" +
                    "    {\n" +
                    "        'id': 14,\n" +
                    "        'name': 'negro',\n" +
                    "        'ids': ['040', '833', '800', '830', '823']\n" +
                    "    },\n" +
                    "    {\n" +
                    "        'id': 15,\n" +
                    "        'name': 'otros',\n" +
                    "        'ids': []\n" +
                    "    }\n" +
                    "]\n" +
                    "}", ProductFilterColorGroupsBO.class);

            // Each group's value starts as its name and is replaced by the string resource of that
            // name when one exists (id above 0). The name stays the key while the value becomes
            // display text. Entries whose name is not a String keep their parsed value.
            if (filterColorGroups != null && CollectionExtensions.isNotEmpty(filterColorGroups.getColorFilters())) {
                for (AttributeBO attr : filterColorGroups.getColorFilters()) {

                    if (attr.getName() != null && attr.getName() instanceof String) {
                        attr.setValue((String) attr.getName());

                        Integer resourceId = ResourceUtil.getStringResourceByName(attr.getValue());

                        if (resourceId > 0) {
                            attr.setValue(ResourceUtil.getString(resourceId));
                        }
                    }
                }
            }
        }

        return filterColorGroups;
    }

    public static AttributeEqualsLogic getAttributeEqualsLogic() {
        // Returns a new logic object on each call; the brand check picks the duplicates-aware
        // variant.
        return BrandsUtils.isZaraHome() ? new DuplicatesAttributeEqualsLogic() : new DefaultAttributeEqualsLogic();
    }

    public static AttributeBO buildColorAttribute(AttributeBO attribute, ProductBundleBO product, String id, ColorRangeBO color) {
        // Fields are copied as follows: the id is the source property plus the color's default
        // name, the type is the source attribute's id, the name is the color id, the value is the
        // default name, and the source attribute becomes the group filter.
        AttributeBO colorAttribute = new AttributeBO(getAttributeEqualsLogic());
        colorAttribute.setId(attribute.getProperty() + color.getDefaultName());
        colorAttribute.setType(attribute.getId());
        colorAttribute.setName(color.getId());
        colorAttribute.setValue(color.getDefaultName());
        colorAttribute.setGroupFilter(attribute);
        colorAttribute.setProperty(attribute.getProperty());
        colorAttribute.setProductValue(id);
        colorAttribute.setProductType(product.getProductType());
        return colorAttribute;
    }

    private static String getSingleProductRegularPrice(ProductDetailBO productDetail) {
        return getFormattedPrice(productDetail.getMinPrice(), productDetail.getMaxPrice());
    }

    public static ProductPricesVO getPrices(ProductBundleBO productBundle, boolean showBundle) {

        FormatManager formatManager = getAppComponent().getFormatManager();

        ProductDetailBO productDetail = productBundle.getProductDetail();
        if (productDetail != null) {

            // Returns null when the bundle has no detail. A non-null min old price selects the
            // discount pair (old min, then min) and ignores showBundle.
            return productDetail.getMinOldPrice() == null
                   ? getPricesWithoutDiscount(productBundle, productDetail, formatManager, showBundle)
                   : getPricesWithDiscount(productDetail, formatManager);
        }
        return null;
    }

    private static ProductPricesVO getPricesWithoutDiscount(ProductBundleBO productBundle, ProductDetailBO productDetail,
            FormatManager formatManager, boolean showBundle) {

        ProductPricesVO prices;
        // With showBundle, the deprecated getPriceOfBundle builds the text. When isBundleOnSales
        // accepts it, the text is split on hyphens into old and new parts, which keep the spaces
        // of the " - " separator. Without showBundle, the detail's min–max range is formatted.
        if (showBundle) {

            String priceOfBundle = getPriceOfBundle(productBundle);

            if (productBundle.isBundleOnSales(priceOfBundle)) {

                String[] arrayPriceOfBundle = priceOfBundle.split("-");
                prices = new ProductPricesVO(arrayPriceOfBundle[0], arrayPriceOfBundle[1]);
            } else {
                prices = new ProductPricesVO(priceOfBundle);
            }
        } else {

            prices = new ProductPricesVO(getSingleProductRegularPrice(productDetail));
        }
        return prices;
    }

    private static ProductPricesVO getPricesWithDiscount(ProductDetailBO productDetail, FormatManager formatManager) {

        return new ProductPricesVO(
                formatManager.getFormattedPrice(productDetail.getMinOldPrice()),
                formatManager.getFormattedPrice(productDetail.getMinPrice()));
    }

    public static String getPartNumberColorWithoutSize(String partNumberColor, String defaultSize) {
        String partNumber = "";
        // "ABC-123" with default size "01" gives "ABC01-123". Only the first two hyphen-separated
        // parts are used, so "A-B-C" gives "A01-B". Without a hyphen the result is an empty
        // string.
        if (partNumberColor.contains("-")) {
            String[] partNumbers = partNumberColor.split("-");
            String colorPart = partNumbers[1];
            partNumber = partNumbers[0] + defaultSize + "-" + colorPart;
        }
        return partNumber;
    }

    public static boolean isNoLockerAttributePresentInList(List<ProductBundleBO> productsBundlesList) {
        // Stops at the first product carrying NO_LOCKER anywhere hasAttribute looks. The list must
        // not be null.
        for (ProductBundleBO productBundleBO : productsBundlesList) {
            if (hasAttribute(productBundleBO, NO_LOCKER)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Holds display-ready price texts. With one argument only price is set. With two, price holds
     * the old text and newPrice the current one, as the discount helpers build them.
     */
    public static class ProductPricesVO {

        private final String price;

        private final String newPrice;

        public ProductPricesVO(String price, String newPrice) {
            this.price = price;
            this.newPrice = newPrice;
        }

        public ProductPricesVO(String price) {
            this(price, null);
        }

        public String getPrice() {
            return price;
        }

        public String getNewPrice() {
            return newPrice;
        }

        /**
         * Both texts must be non-empty, so a VO built with a single price never reports a
         * discount.
         */
        public boolean hasDiscount() {
            return !TextUtils.isEmpty(price) && !TextUtils.isEmpty(newPrice);
        }
    }

}

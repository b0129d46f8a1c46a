/*
 * Works out stock state for product bundles: it strips colors and whole products with no usable
 * stock, and orders products by their stock sequence. The list-level filterByStock walks a
 * snapshot of the products and runs the single-product filterByStock on each. That method marks
 * every size through findEmptyColors, addStockDataToSize and processAvailability, then drops empty
 * colors and recurses into bundle children. Within a size, candidate stock units (its sku plus
 * associated skus) are sorted by one of two comparators, and the first one becomes the size's
 * stock unit. Callers' lists and products are changed in place.
 */
package es.braratra.elvatec.ui.product.controller;

import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.enums.StockStatus;
import es.braratra.elvatec.constants.enums.StockThresholdEnum;
import es.braratra.elvatec.data.bo.StockBO;
import es.braratra.elvatec.data.bo.StockUnitBO;
import es.braratra.elvatec.data.bo.product.ColorBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.data.bo.product.SizeBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.util.BrandsUtils;
import es.braratra.elvatec.util.ObjectUtils;
import es.braratra.elvatec.util.ProductUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.StoreUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Filters a list of products according to their stock.
 * Removes out of stock products.
 */
public class ProductStockFilter {

    /**
     * Orders units by ascending StockStatus priority, with null units first;
     * getHighestPriorityStock takes element 0 after sorting, so the smallest priority number wins.
     */
    public static final Comparator<StockUnitBO> stockUnitBOComparator = (o1, o2) -> {
        if (o1 == null || o2 == null) {
            return o1 == o2 ? 0 : (o1 == null ? -1 : 1);
        }
        return StockStatus.getPriorityByName(o1.getAvailability()).compareTo(StockStatus.getPriorityByName(o2.getAvailability()));
    };

    /**
     * Same null handling as stockUnitBOComparator. Only when both units are IN_STOCK does it
     * compare threshold priorities, so in-stock units are ranked among themselves by threshold.
     * Any other pair falls back to the StockStatus priority.
     */
    public static final Comparator<StockUnitBO> stockUnitBOThresholdComparator = (o1, o2) -> {
        if (o1 == null || o2 == null) {
            return o1 == o2 ? 0 : (o1 == null ? -1 : 1);
        }
        Integer priorityO1, priorityO2;
        if ((StockStatus.IN_STOCK.getName().equals(o1.getAvailability())) &&
                (StockStatus.IN_STOCK.getName().equals(o2.getAvailability()))) {
            priorityO1 = getStockPriorityByTypeThreshold(o1.getTypeThreshold());
            priorityO2 = getStockPriorityByTypeThreshold(o2.getTypeThreshold());
        } else {
            priorityO1 = StockStatus.getPriorityByName(o1.getAvailability());
            priorityO2 = StockStatus.getPriorityByName(o2.getAvailability());
        }
        return priorityO1.compareTo(priorityO2);
    };

    /**
     * Read once when the class loads; it picks which comparator getHighestPriorityStock uses for
     * every size.
     */
    private static final boolean useThresholdToCalculateStockPriority = ResourceUtil.getBoolean(R.bool.use_typethreshold_to_calculate_stock_priority);

    /**
     * Amount added to the in-stock priority so that a unit sorts after other in-stock units in the
     * threshold comparator.
     */
    private static final int LOW_STOCK_PRIORITY = 5;

    /**
     * Maps a unit's threshold type to a sort priority for stockUnitBOThresholdComparator. The
     * result is either the IN_STOCK priority or that priority plus LOW_STOCK_PRIORITY.
     */
    public static int getStockPriorityByTypeThreshold(String typeThreshold) {
        if ("".equals(typeThreshold)) {
            return StockStatus.IN_STOCK.getPriority();
        } else if ("".equals(typeThreshold)) {
            return StockStatus.IN_STOCK.getPriority() + LOW_STOCK_PRIORITY;
        } else {
            return StockStatus.IN_STOCK.getPriority();
        }
    }

    /**
     * Sorts the list of products according their stock sequence.
     * ATTENTION: this method changes the received list of products.
     *
     * @param stocks list of stocks associated to the list of products.
     * @param products list of products.
     */
    public static void sortByStockSequence(Map<Long, StockBO> stocks, List<ProductBundleBO> products) {
        // Sorts the caller's list in place. A product with no stock entry or no sequence sorts
        // after every product that has one.
        Collections.sort(products, (firstProduct, secondProduct) -> {
            // Each comparison looks both sequences up in the map again; nothing is cached between
            // comparisons.
            Double firstProductSequence = getSequence(firstProduct, stocks);
            Double secondProductSequence = getSequence(secondProduct, stocks);
            if (firstProductSequence == null || secondProductSequence == null) {
                return firstProductSequence == secondProductSequence ? 0 : (firstProductSequence == null ? 1 : -1);
            }
            // Plain ascending order, so a product with sequence 1.0 comes before one with 2.5.
            return firstProductSequence.compareTo(secondProductSequence);
        });
    }

    /**
     * Null when the product has no StockBO in the map or its StockBO has no sequence.
     */
    private static Double getSequence(ProductBundleBO product, Map<Long, StockBO> stocks) {
        final StockBO stock = stocks.get(product.getId());
        return (stock != null &&  stock.getSequence()  != null)? stock.getSequence() : null;
    }

    /**
     * Removes from the list of products each one which has not at least 1 color with stock.
     * ATTENTION: this method changes the received list of products.
     *
     * @param stocks list of stocks associated to the list of products.
     * @param products list of products.
     */
    public static void filterByStock(Map<Long, StockBO> stocks, List<ProductBundleBO> products, boolean removeProductsWithoutColors) {
        // Runs the full filter with the brand-specific early removal enabled.
        filterByStock(stocks, products, removeProductsWithoutColors, false);
    }


    /**
     * Works in two passes. The first drops products that fail the brand check or end up with no
     * colors. The second drops bundle colors that point at removed products, and drops the
     * products left with no bundle colors.
     */
    public static void filterByStock(Map<Long, StockBO> stocks, List<ProductBundleBO> products, boolean removeProductsWithoutColors, boolean skipZaraHomeFilter) {
        List<ProductBundleBO> productsToRemove = new ArrayList<>();

        // Iterates over a snapshot, so changes to the caller's list cannot affect this loop.
        final List<ProductBundleBO> productsCopy = new ArrayList<>(products);

        for (ProductBundleBO product : productsCopy) {
            //ZARAHOME: we have to set the color field to the stock
            // but first check if the product is enabled to be show
            if (!skipZaraHomeFilter && BrandsUtils.isZaraHome() && product.isEmptyField5() && !product.isMocaco() && !ProductUtils.isBanner(product)
                    && !ProductUtils.isXmediaBanner(product) && StoreUtils.removeOutOfStockColors()) {
                // These products are removed without any stock evaluation.
                productsToRemove.add(product);
            } else {
                // Empty colors are removed here rather than preserved, so the color check on the
                // next line sees only colors with stock.
                filterByStock(stocks, product, false);
                // Removes the product when it is not a bundle or has at most one bundle child, the
                // caller asked for it, it has no colors left, it is not a banner, and the store
                // removes out-of-stock colors.
                if ((!product.isBundle() || CollectionExtensions.hasAtMost(product.getProductBundles(), 1)) && removeProductsWithoutColors
                        && CollectionExtensions.isNullOrEmpty(product.getProductDetail().getColors()) && !ProductUtils.isBanner(product)
                        && !ProductUtils.isXmediaBanner(product) && StoreUtils.removeOutOfStockColors()) {
                    productsToRemove.add(product);
                }
            }
        }

        // First removal, so the second pass only visits surviving products.
        products.removeAll(productsToRemove);

        //Se revisa los colores d bundle no existan en los productos sin stock
        for (ProductBundleBO product : products) {
            if (CollectionExtensions.isNullOrEmpty(product.getBundleColors())) {
                continue;
            }

            // Walks backwards so that removing index i does not shift the bundle colors not yet
            // visited.
            for (int i = product.getBundleColors().size() - 1; i >= 0; i--) {

                ColorBO bundleColor = product.getBundleColors().get(i);
                for (ProductBundleBO productsSinStock : productsToRemove) {

                    // Bundle color ids are strings, so the removed product's id is compared in
                    // text form; for example, removed product 42 matches bundle color "42".
                    if (productsSinStock.getId() != null && bundleColor.getId() != null
                            && productsSinStock.getId().toString().equals(bundleColor.getId())) {
                        product.getBundleColors().remove(i);

                        if (product.getBundleColors().isEmpty() && StoreUtils.removeOutOfStockColors()) {
                            // A product appended here is also matched against the bundle colors of
                            // products visited later in this pass, so removals can cascade.
                            productsToRemove.add(product);
                        }

                        // Stops at the first match; the backwards index loop then moves to the
                        // next bundle color.
                        break;
                    }

                }
            }
        }

        // Second removal, covering products whose bundle colors all pointed at removed products.
        products.removeAll(productsToRemove);
    }

    /**
     * Fills in stock flags on every size of one product, and optionally drops its colors without
     * stock. It then recurses into bundle children and marks the product as stock-loaded.
     * preserveEmptyColors only controls whether empty colors are removed; sizes are updated either
     * way.
     */
    public static void filterByStock(Map<Long, StockBO> stocks, ProductBundleBO product, Boolean preserveEmptyColors) {

        StockBO stock = stocks.get(product.getId());
//        para sacar el id de bundles
        Long aux = -1L;
        // With no stock for its own id, the product borrows the id of whichever StockBO holds the
        // sku of its first color's first size. aux keeps the original id, so it can be restored
        // below.
        if (stock == null) {
            aux = product.getId();
            if (product.hasSize()) {
                // getBundleProductIdWithStock returns 0 when no unit matches, so the lookup that
                // follows then uses key 0.
                Long productId = getBundleProductIdWithStock(stocks, product.getProductDetail().getColors().get(0).getSizes().get(0).getSku());
                product.setId(productId);
                stock = stocks.get(product.getId());
            }
        }
        if (stock != null && product != null && product.getProductDetail() != null && CollectionExtensions.isNotEmpty(product.getProductDetail().getColors()) && !ProductUtils.isBanner(product)) {
            List<ColorBO> emptyColors = new ArrayList<>();
            //Chequea si la variante de no mostrar los elementos del stock no esta activa
            if (StoreUtils.removeOutOfStockColors() && (!product.isBundle() || CollectionExtensions.isNullOrEmpty(product.getProductBundles()))) {
                // Only here are the empty colors kept for removal: when the store hides
                // out-of-stock colors and the product is not a bundle with children.
                emptyColors.addAll(findEmptyColors(product, stock));
                //Si la bandera esta en true ukh solo oculta el position para no mostrar sus elementos
            } else {
                // Runs only for its side effects on sizes (stock flags, sku switch); the returned
                // list is discarded, so no color is removed on this path.
                findEmptyColors((product), stock);
            }

            if (!preserveEmptyColors) {
                // Elimina los colores vacios en el producto
                product.getProductDetail().getColors().removeAll(emptyColors);
                if (CollectionExtensions.isNotEmpty(product.getColorsForRelatedProducts())) {
                    product.getColorsForRelatedProducts().removeAll(emptyColors);
                }
            }

            // Recomputes the minimum price after colors may have been removed, and stores the
            // format manager's float form of it.
            if (product.getProductDetail().findMinPrice() != null) {
                product.getProductDetail().setMinPrice(DIManager.getAppComponent().getFormatManager().getFloatPrice(product.getProductDetail().findMinPrice()));
            }
        }

        // aux is still -1 when the product had its own stock, so the id is untouched. Otherwise
        // the original id is put back, including null.
        if (aux == null || aux >= 0) {
            product.setId(aux);

        }

        // Check children products to leave them with valid colors.
        if (CollectionExtensions.isNotEmpty(product.getProductBundles())) {
            List<ProductBundleBO> bundlesToDelete = new ArrayList<>();
            for (ProductBundleBO child : product.getProductBundles()) {
                // Each child is filtered on its own, with the preserve flag taken from a resource
                // rather than from the caller.
                filterByStock(stocks, child, ResourceUtil.getBoolean(R.bool.product_stock_filter_preserve_bundles_product_with_no_stock));
                if (CollectionExtensions.isNullOrEmpty(child.getProductDetail().getColors()) ||
                        (!child.hasSize() && StoreUtils.removeOutOfStockColors())) {
                    bundlesToDelete.add(child);
                }
            }
            product.getProductBundles().removeAll(bundlesToDelete);
            if (CollectionExtensions.isNotEmpty(bundlesToDelete)) {
                // Tells callers that at least one bundle child was dropped.
                product.setHasDeleteProductOfBundle(true);
            }
            //caso especial cuando el producto es un bundle y se queda sin productos asociados sin stock
            if (CollectionExtensions.isNullOrEmpty(product.getProductBundles())) {
                // A bundle left with no children loses all its colors, so it reads as colorless to
                // color checks such as the one in the list-level filter.
                product.getProductDetail().getColors().clear();
            }
        }

        // Set whether or not any stock was found for the product.
        product.setStockLoaded(true);

    }

    /**
     * Returns the colors to drop. A color is added when none of its sizes has stock, and again
     * when the product has no image, so the same color can appear twice. Callers only use the
     * result with removeAll.
     */
    private static List<ColorBO> findEmptyColors(ProductBundleBO product, StockBO stock) {
        List<ColorBO> emptyColors = new ArrayList<>();

        if (!product.hasColors()) {
            return emptyColors;
        }

        List<ColorBO> productColors = product.getProductDetail().getColors();
        for (int colorIndex = 0; colorIndex < productColors.size(); colorIndex++) {
            ColorBO color = productColors.get(colorIndex);

            boolean hasColorStock = false;
            // Update sizes stock and add them to colors that have stock
            for (SizeBO size : color.getSizes()) {
                // The call comes before the OR so that it is not short-circuited; every size gets
                // its flags, even after one size has already been found in stock.
                hasColorStock = addStockDataToSize(product, stock, size) || hasColorStock;
            }

            if (!hasColorStock) {
                emptyColors.add(color);

                if (Boolean.TRUE.equals(product.getOnSpecial()) && colorIndex == 0 && StoreUtils.removeOutOfStockColors()) {
                    // A product on special whose first color has no stock loses all its colors at
                    // once. Only that first color is returned.
                    productColors.clear();
                    return emptyColors;
                }
            }

            // Verify if color has image.
            if (!hasImage(product, color)) {
                emptyColors.add(color);
            }
        }
        return emptyColors;
    }

    /**
     * Collects the candidate units for the size, updates associated sizes, then picks the
     * top-ranked unit. The size is switched to that unit's sku and its low-stock and availability
     * flags are set. It returns false when no unit is found.
     */
    private static boolean addStockDataToSize(ProductBundleBO product, StockBO stock, SizeBO size) {
        boolean hasSizeStock = false;

        List<StockUnitBO> sizeStocks = getSizeStocks(stock, size);
        checkSizeType(sizeStocks, size, product);
        StockUnitBO stockUnitBO = getHighestPriorityStock(sizeStocks);
        setSizeWithStockAsDefault(size, stockUnitBO);

        if (stockUnitBO != null) {
            boolean isLowStock = StockThresholdEnum.LOW_THRESHOLD.getName().equals(stockUnitBO.getTypeThreshold())
                    || "".equals(stockUnitBO.getTypeThreshold());
            size.setLowStock(isLowStock);
            hasSizeStock = processAvailability(product, size, stockUnitBO);
        }
        return hasSizeStock;
    }

    /**
     * Same threshold test as the inline one in addStockDataToSize; it is used for associated
     * sizes.
     */
    private static boolean isLowStock(StockUnitBO stockUnitBO) {
       return StockThresholdEnum.LOW_THRESHOLD.getName().equals(stockUnitBO.getTypeThreshold())
               || "".equals(stockUnitBO.getTypeThreshold());

    }

    /**
     * Uses a fresh ProductBundleBO, so the product-level back-soon check only sees what a new
     * ProductBundleBO reports. It returns the same size instance it was given, now updated.
     */
    public static SizeBO addStockDataToSize(SizeBO size, StockBO stock) {
        addStockDataToSize(new ProductBundleBO(), stock, size);
        return size;
    }

    /**
     * The order of checks matters. An in-stock unit wins first. An OUT_OF_STOCK unit on a
     * back-soon product or size becomes back-soon. An UNKNOWN unit in the same case becomes
     * coming-soon, with back-soon cleared. For example, an UNKNOWN unit on a back-soon product
     * sets comingSoon to true and returns true.
     */
    private static boolean processAvailability(ProductBundleBO product, SizeBO size, StockUnitBO stockUnitBO) {
        //Si el producto cuenta con  el campo OutOfStock
            if (hasStock(stockUnitBO)) {
                size.setHasStock(true);
            } else if (isBackSoon(product, size, stockUnitBO)) {
                size.setBackSoon(true);
            } else if (isComingSoon(product, size, stockUnitBO)) {
                size.setBackSoon(false);
                size.setComingSoon(true);
            } else {
                if (isUnknownStock(stockUnitBO)) {
                    size.setUnknownStock(true);
                }
                // Anything else counts as no stock for the color, but an UNKNOWN unit still sets
                // the unknown-stock flag.
                return false;
            }
            return true;
    }

    /**
     * Same order of checks as processAvailability, but for an associated size. Low stock is set
     * only when the unit is in stock, and nothing is recorded for other states.
     */
    private static void setAssociatedAvailability(ProductBundleBO product, SizeBO.AssociatedSize associatedSize, StockUnitBO stockUnitBO) {
        if (hasStock(stockUnitBO)) {
            associatedSize.setHasStock(true);
            associatedSize.setLowStock(isLowStock(stockUnitBO));
        } else if (isBackSoon(product, associatedSize, stockUnitBO)) {
            associatedSize.setBackSoon(true);
        } else if (isComingSoon(product, associatedSize, stockUnitBO)) {
            associatedSize.setBackSoon(false);
            associatedSize.setComingSoon(true);
        }
    }

    private static boolean isUnknownStock(StockUnitBO stockUnitBO) {
      return StockStatus.UNKNOWN.getName().equals(stockUnitBO.getAvailability());
    }

    private static boolean isComingSoon(ProductBundleBO product, SizeBO size, StockUnitBO stockUnitBO) {
       return StockStatus.UNKNOWN.getName().equals(stockUnitBO.getAvailability()) &&
               (isProductBackSoon(product) || size.isBackSoon());
    }

    private static boolean isBackSoon(ProductBundleBO product, SizeBO size, StockUnitBO stockUnitBO) {
       return StockStatus.OUT_OF_STOCK.getName().equals(stockUnitBO.getAvailability())
               && (isProductBackSoon(product) || size.isBackSoon());
    }
    /**
     * Overload for associated sizes; the rule is the same as the SizeBO version.
     */
    private static boolean isComingSoon(ProductBundleBO product, SizeBO.AssociatedSize size, StockUnitBO stockUnitBO) {
        return StockStatus.UNKNOWN.getName().equals(stockUnitBO.getAvailability()) &&
                (isProductBackSoon(product) || size.isBackSoon());
    }

    private static boolean isBackSoon(ProductBundleBO product, SizeBO.AssociatedSize size, StockUnitBO stockUnitBO) {
        return StockStatus.OUT_OF_STOCK.getName().equals(stockUnitBO.getAvailability())
                && (isProductBackSoon(product) || size.isBackSoon());
    }

    private static boolean hasStock(StockUnitBO stockUnitBO) {
       return StockStatus.IN_STOCK.getName().equals(stockUnitBO.getAvailability());
    }

    /**
     * Protected so a subclass can override it; here it only asks ProductUtils whether the product
     * has an image.
     */
    protected static boolean hasImage(ProductBundleBO product, ColorBO color) {
        return ProductUtils.hasImage(product);
    }

    /**
     * If the chosen unit is not the size's own sku, the size switches to that unit's id. For
     * example, with sku 100 and associated sku 200, if unit 200 sorts first,
     * switchOutOfStockSku(200) is called.
     */
    private static void setSizeWithStockAsDefault(SizeBO sizeBO, StockUnitBO stockUnitDefault) {
        if (sizeBO != null && sizeBO.getSku() != null) {
            if (stockUnitDefault != null && !selectedStockIsDefault(sizeBO.getSku(), stockUnitDefault)) {
                sizeBO.switchOutOfStockSku(stockUnitDefault.getId());
            }
        }
    }

    private static boolean selectedStockIsDefault(Long sku, StockUnitBO stockUnitDefault) {
        return sku.equals(stockUnitDefault.getId());
    }

    /**
     * Check if the provided {@link ProductBundleBO} is a BackSoon product
     * @param productBundleBO The {@link ProductBundleBO} to check if is BackSoon
     * @return boolean - true if is back soon, false otherwise.
     */
    private static boolean isProductBackSoon(ProductBundleBO productBundleBO) {
        // && binds tighter than ||, so this is true when the bundle itself is back soon, or when
        // it has a ProductBO that is back soon.
        return productBundleBO.isBackSoon() || productBundleBO.getProductBO() != null && productBundleBO.getProductBO().isBackSoon();
    }

    /**
     * The size's own sku goes in first and associated skus follow; skus without a unit are
     * skipped. Because Collections.sort is stable, the own sku wins ties in
     * getHighestPriorityStock. A null size gives an empty list.
     */
    static List<StockUnitBO> getSizeStocks(StockBO stock, SizeBO size) {
        final List<StockUnitBO> sizeStocks = new ArrayList<>();
        final Map<Long, StockUnitBO> stockUnits = stock.getStocks();
        if (size != null) {
            if (size.getSku() != null) {
                addStockCandidate(size.getSku(), sizeStocks, stockUnits);
            }
            for (Long associatedSku : size.getAssociatedSkus()) {
                addStockCandidate(associatedSku, sizeStocks, stockUnits);
            }
        }
        return sizeStocks;
    }

    private static void checkSizeType(List<StockUnitBO> associatedStockUnits, SizeBO size, ProductBundleBO product) {
        // Associated sizes get their own availability only when the has_size_type resource flag is
        // on.
        if(ResourceUtil.getBoolean(R.bool.has_size_type)){
            for (SizeBO.AssociatedSize associatedSize : size.getAssociatedSizes()) { //for who use two skus stock for the same size
                for(StockUnitBO stockUnit: associatedStockUnits){
                    if(ObjectUtils.areEqualNN(associatedSize.getSku(), stockUnit.getId())){
                        setAssociatedAvailability(product, associatedSize, stockUnit);
                    }
                }
            }
        }
    }

    /**
     * Sorts the candidate list in place and returns its first element; it returns null for an
     * empty or null list.
     */
    private static StockUnitBO getHighestPriorityStock(List<StockUnitBO> sizeStocks) {
        if (CollectionExtensions.isNullOrEmpty(sizeStocks)) {
            return null;
        }
        if (useThresholdToCalculateStockPriority) {
                Collections.sort(sizeStocks, stockUnitBOThresholdComparator);
        } else {
            Collections.sort(sizeStocks, stockUnitBOComparator);
        }

        return sizeStocks.get(0);
    }

    /**
     * Looks the sku up in the unit map (third parameter) and appends any hit to the candidate list
     * (second parameter).
     */
    private static void addStockCandidate(Long sizeSku, List<StockUnitBO> stockUnits, Map<Long, StockUnitBO> sizeWithHighestStocks) {
        StockUnitBO stockUnit = sizeWithHighestStocks.get(sizeSku);
        if (stockUnit != null) {
            stockUnits.add(stockUnit);
        }
    }

    /**
     * @return el priductid con el que tiene relacion la sku
     */
    private static long getBundleProductIdWithStock(Map<Long, StockBO> stocks, Long sku) {
        Long productId = 0L;
        StockBO stockBO = new StockBO();
        StockUnitBO stockUnitBO = new StockUnitBO();

        for (Map.Entry<Long, StockBO> entry : stocks.entrySet()){
            stockBO = entry.getValue();
//                para saer las stock del bundle
            for (Map.Entry<Long, StockUnitBO> entry2 : stockBO.getStocks().entrySet()) {
                stockUnitBO = entry2.getValue();
                if(stockUnitBO.getId().equals(sku)){
                    productId = stockBO.getProductId();
                    break;
                }
            }
        }
        return productId;
    }

}

/*
 * Turns one ProductBundleBO into a grid item that is itself a ProductBundleBO: the source's flags
 * and labels are copied into private fields, and the getter overrides return those copies. Display
 * values such as colors, prices, labels, image crop and banner extra info are computed once, from
 * the source, the MultimediaManager and boolean or integer resource flags read through
 * ResourceUtil. Property initializers run in declaration order, so the copies exist before the
 * calculations that call the overridden getters. The init block sets coming-soon and back-soon
 * status last. setId is the only member here that writes back to the source.
 */
package es.braratra.elvatec.ui.product.adapter

import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.XMediaLocation
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.TagBO
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.ProductPricesBO
import es.braratra.elvatec.inditexextensions.view.hasAtLeast
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.ui.product.controller.CategoryIndexController
import es.braratra.elvatec.util.ProductUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.kotlin.getDiscount
import es.braratra.elvatec.util.kotlin.isJoinLife
import es.braratra.elvatec.util.kotlin.nameDependingOnType
import elvatec.sdos.es.imageloader.ImageLoader
import java.util.Locale

/**
 * The item keeps a reference to source and reads it again in calculations, so later changes to the
 * source can reach values computed after construction but not the copied fields.
 */
class ProductListDataItemVO(
    val source: ProductBundleBO,
    val multimediaManager: MultimediaManager,
    val category: CategoryBO? = null,
    val showPercentDiscountLabelEnabled: Boolean = false,
    var isHeaderGrid: Boolean = false
) : ProductBundleBO() {

    /**
     * LABELS_TO_SHOW caps the labels built from the discount, MADEIN attributes and the new tag,
     * MADE_IN is the attribute name prefix those labels match, and HIDE_INFO_IN_CATEGORY is
     * matched ignoring case.
     */
    companion object {
        private const val HIDE_INFO_IN_CATEGORY = "HIDE_INFO_IN_CATEGORY"
        private const val LABELS_TO_SHOW = 2
        private const val MADE_IN = "MADEIN"
    }

    // *** Attributes of the object ***
    private var isBackSoonInternal = false
    /**
     * Public and mutable, starts false and is set only by calculateComingAndBackSoon during init.
     */
    var isComingSoon = false

    // *** Values copied from the source when the item is built
    private val isBundleInternal = source.isBundle
    private val mocacoTextInternal: String? = source.mocacoText
    private val currentColorInternal: ColorBO? = source.currentColor
    private val isImageDoubleInternal = source.isImageDouble
    private val isFullWidthInternal = source.isFullWidth
    private val isQuadrupleInternal = source.isQuadruple
    private val isBannerInternal = ProductUtils.isBanner(source)
    private val isTrendyInternal = source.isTrendy
    private val isOnlyOnlineInternal = source.isOnlyOnline
    private val trendyLabelInternal: String? = source.trendyLabel
    private val onlyOnlineLabelInternal: String? = source.onlyOnlineLabel
    private val productBundlesInternal: List<ProductBundleBO>? = source.productBundles
    private val hasDeleteProductOfBundleInternal = source.hasDeleteProductOfBundle()
    private val categoryIdInternal: Long? = source.categoryId
    /**
     * A null result from the source's isSales is stored as false, so the override never returns
     * null.
     */
    private val isSalesInternal = source.isSales() ?: false
    private val isCustomizableProduct = source.isCustomizable

    // *** Wrappers
    val shortDescription = source.productDetail?.description
    private val tagsInternal: List<TagBO>? = source.tags
    val isXMediaBanner = ProductUtils.isXmediaBanner(source)
    /**
     * These calculations call overrides such as isBundle, isFullWidth and getProductBundles, which
     * read the copied fields above; if those fields were declared later, the overrides would see
     * JVM defaults (false or null).
     */
    val mustDisplayColours = calculateMustDisplayColours()
    val colorList = calculateColorsToShow()
    val hasMoreThanOneColor = source.hasMoreThanOneColor()
    val imageData = multimediaManager.getProductGridImageData(source, XMediaLocation.CATEGORY_PAGE)
    val cropTypeToDoubleImage = calculateCropTypeToDoubleImage()
    val hasVideoImage = ProductUtils.hasVideoImage(source)
    val xMediaExtraInfoBO = calculateXMediaExtraInfoBO()
    val calculatedPrices: ProductPricesBO = ProductUtils.calculatePrices(source)
    val formattedPrices = calculateFormattedPrices(calculatedPrices)
    val title = source.nameDependingOnType
    val minPrice = source.productDetail?.minPrice ?: 0f
    val colorOldPrice: Int = calculateColorOldPrice()
    val discountPrices = calculateDiscountProcess(calculatedPrices)
    val madeInValue: String? = calculateMadeInValue()
    val canDisplayHasMoreColors = calculateCanDisplayHasMoreColors()
    val isNew = ProductUtils.isNew(source, category)
    val isJoinLife = source.isJoinLife()
    val hasTagDiscount = calculateHasTagDiscount()
    val amountOfRemainingColorsNotShown = calculateRemainingColorsNotShown()
    val bundleProductSizeText: String = getBundleProductSizeString()
    val productLabels = calculateProductLabelsToShow()
    val carouselBundleProducts = calculateCarouselBundleProducts()

    /**
     * True when either the bundle's own attributes or its productBO attributes carry the hide
     * marker; a null list counts as absent.
     */
    val mustHideCategoryInfo = hasHideInfoInProductAttribute(source.attributes)
            || hasHideInfoInProductAttribute(source.productBO?.attributes)

    // Header grid items always use -1 as id
    private var idInternal = if (!isHeaderGrid) source.id else -1L

    // Init. Dynamic fields =======================================================================

    init {
        // Runs after every property initializer, so the status calculation sees all copied fields;
        // the default color id is taken straight from the source.
        calculateComingAndBackSoon()
        this.defaultColorId = source.defaultColorId
    }

    override fun isBundle(): Boolean {
        return isBundleInternal
    }

    override fun getMocacoText(): String? {
        return mocacoTextInternal
    }

    override fun getCurrentColor(): ColorBO? {
        return currentColorInternal
    }

    override fun isBackSoon(): Boolean {
        return isBackSoonInternal
    }

    override fun isImageDouble(): Boolean {
        return isImageDoubleInternal
    }

    override fun isFullWidth(): Boolean {
        return isFullWidthInternal
    }

    override fun isQuadruple(): Boolean {
        return isQuadrupleInternal
    }

    override fun getId(): Long {
        return idInternal
    }

    /**
     * Writes the new id to the local copy, the wrapped source and the superclass, so getId,
     * source.id and the inherited state stay in step.
     */
    override fun setId(value: Long?) {
        idInternal = value
        source.id = value
        super.setId(value)
    }

    override fun isTrendy(): Boolean = isTrendyInternal
    override fun isOnlyOnline(): Boolean = isOnlyOnlineInternal
    override fun getTrendyLabel(): String? = trendyLabelInternal

    /**
     * Returns the value computed at construction rather than asking the source again.
     */
    override fun hasMoreThanOneColor(): Boolean = hasMoreThanOneColor

    override fun getOnlyOnlineLabel(): String? = onlyOnlineLabelInternal

    override fun getProductBundles(): List<ProductBundleBO>? = productBundlesInternal

    override fun hasDeleteProductOfBundle(): Boolean = hasDeleteProductOfBundleInternal

    override fun getCategoryId(): Long? = categoryIdInternal

    override fun getTags(): List<TagBO>? = tagsInternal

    override fun isSales(): Boolean {
        return isSalesInternal
    }

    fun isProductCustomizable(): Boolean {
        return isCustomizableProduct
    }

    fun isBanner(): Boolean = isBannerInternal

    /**
     * Colors are shown when the single-color flag is on or the detail has several colours (a null
     * detail counts as false), and additionally either bundles may show colors or this item is not
     * a bundle.
     */
    private fun calculateMustDisplayColours(): Boolean = (ResourceUtil.getBoolean(R.bool.display_color_list_in_product_grid_for_items_with_a_single_color) || source.productDetail?.hasSeveralColours() ?: false)
            && (ResourceUtil.getBoolean(R.bool.show_bundle_colors_in_product_list) || !isBundle())

    /**
     * Checks run in order, and full width wins over both flags: a full-width item gets
     * OriginalSize even when crop_top_image_double is on; otherwise crop-top, then large_ratio,
     * then Default.
     */
    private fun calculateCropTypeToDoubleImage(): ImageLoader.CropType {
        return if (isFullWidth())
            ImageLoader.CropType.OriginalSize()
        else if (ResourceUtil.getBoolean(R.bool.crop_top_image_double))
            ImageLoader.CropType.Top()
        else if (ResourceUtil.getBoolean(R.bool.large_ratio))
            ImageLoader.CropType.OriginalSize()
        else
            ImageLoader.CropType.Default()
    }

    /**
     * Finds the first non-null media, across all xMedia items, whose extra info type is banner in
     * any letter case and that has links or regions, and returns its extra info. The result is
     * null when xMedias is null or nothing matches.
     */
    private fun calculateXMediaExtraInfoBO() = source.xMedias?.run {
        flatMap { it.xmediaItems }
            .flatMap { it.medias }
            .filterNotNull()
            .firstOrNull {
                val type = it.extraInfo?.type
                "BANNER".equals(type?.toLowerCase(Locale.getDefault()), true)
                        && (it.extraInfo?.links.isNotEmpty() || it.extraInfo?.regions.isNotEmpty())
            }?.extraInfo
    }

    /**
     * With the new-method flag, formats the precomputed prices; otherwise uses the older getPrices
     * path, which yields null when productBO is null.
     */
    private fun calculateFormattedPrices(prices: ProductPricesBO): ProductUtils.ProductPricesVO? {
        return if (ResourceUtil.getBoolean(R.bool.should_use_new_method_for_calculate_prices))
            ProductUtils.getHumanReadableProductPrices(prices)
        else
            source.productBO?.let {
                ProductUtils.getPrices(source, isBundle())
            }
    }


    /**
     * Uses the disabled text color whenever a minimum old price exists, otherwise the normal text
     * color.
     */
    private fun calculateColorOldPrice() = source.productDetail?.minOldPrice?.let {
        ResourceUtil.getColor(R.color.text_disabled)
    } ?: ResourceUtil.getColor(R.color.text)

    /**
     * Keeps the prices only when both old prices are present, so a missing old price means no
     * discount data.
     */
    private fun calculateDiscountProcess(prices: ProductPricesBO) = prices.takeIf {
        it.maxOldPrice != null && it.minOldPrice != null
    }

    /**
     * Finds the first attribute whose String name starts with MADEIN; the flag picks its value or
     * its name, and the result is null when none matches.
     */
    private fun calculateMadeInValue(): String? {
        val madeInAttr = source.productBO
            ?.attributes
            ?.firstOrNull { it.name is String && (it.name as String).startsWith(MADE_IN) }
        return if (ResourceUtil.getBoolean(R.bool.should_show_made_in_value))
            madeInAttr?.value
        else
            madeInAttr?.name as? String
    }


    private fun hasHideInfoInProductAttribute(attributes : List<AttributeBO>?) : Boolean{
         return attributes?.firstOrNull { it.name is String && (it.name as String).equals(HIDE_INFO_IN_CATEGORY,true) }?.let { true} ?: false
    }

    /**
     * Three routes give true. With the amount flag off, more than one bundle color. With the
     * amount flag off, at most one bundle plus colours on the detail and more than one colour with
     * an image. With the amount flag on, at least one colour beyond amount_of_colors_to_show.
     */
    private fun calculateCanDisplayHasMoreColors() = (!ResourceUtil.getBoolean(R.bool.should_show_more_colors_indicator_taking_into_account_amount_of_colors) && source.hasMoreThanOneBundleColor())
            || (source.hasNoBundleOrOneAtMost()
            && !ResourceUtil.getBoolean(R.bool.should_show_more_colors_indicator_taking_into_account_amount_of_colors)
            && source.productDetail?.hasColours() ?: false
            && ProductUtils.thereAreMoreThan1ColourWithNotNullImage(source.productDetail))
            || ResourceUtil.getBoolean(R.bool.should_show_more_colors_indicator_taking_into_account_amount_of_colors) && calculateRemainingColorsNotShown() >= 1

    /**
     * With the amount flag on and hasAtLeast(amountToShow) true, only the first amountToShow
     * colors are copied into a new list; otherwise the full list is used, empty when there is no
     * detail.
     */
    private fun calculateColorsToShow() = ResourceUtil.getInteger(R.integer.amount_of_colors_to_show).let { amountToShow ->
        source.productDetail?.colors.orEmpty().let { colors ->
            if (ResourceUtil.getBoolean(R.bool.should_show_more_colors_indicator_taking_into_account_amount_of_colors)
                && colors.hasAtLeast(amountToShow))
                colors.subList(0, amountToShow).toList()
            else
                colors
        }
    }

    /**
     * Can be negative: 2 colors with amount_of_colors_to_show at 3 gives -1; a missing detail or
     * color list gives 0.
     */
    private fun calculateRemainingColorsNotShown() = source.productDetail?.colors?.size?.minus(ResourceUtil.getInteger(R.integer.amount_of_colors_to_show)) ?: 0

    /**
     * The two statuses exclude each other, and the flag decides which is checked first: if both
     * would hold, the stock flag gives back-soon only, otherwise coming-soon only.
     */
    private fun calculateComingAndBackSoon() {
        if (ResourceUtil.getBoolean(R.bool.use_stock_to_calculate_back_soon_coming_soon)) {
            isBackSoonInternal = ProductUtils.isBackSoon(source)
            if (!isBackSoonInternal)
                isComingSoon = ProductUtils.isComingSoon(source)
        } else {
            isComingSoon = ProductUtils.isComingSoon(source)
            if (!isComingSoon)
                isBackSoonInternal = ProductUtils.isBackSoon(source)
        }
    }

    /**
     * True whenever the detail has any percent discount, including zero.
     */
    private fun calculateHasTagDiscount() = source.productDetail?.percentDiscount != null

    /**
     * The bundle count is both the plural selector and the format argument, so a null bundle list
     * reads as 0 articles.
     */
    private fun getBundleProductSizeString(): String = ResourceUtil.getQuantityString(
        R.plurals.amount_of_articles,
        getProductBundles()?.size ?: 0,getProductBundles()?.size ?: 0
    )

    /**
     * Labels fill in priority order: discount, customizable, MADEIN values, then the new tag. Size
     * is at most 2 before take, so the count is never negative. Example: with discount and
     * customizable labels, take(0) adds nothing and the new tag is skipped.
     */
    private fun calculateProductLabelsToShow() = mutableListOf<String>().apply {
        val percentDiscount = getPercentDiscountLabel()
            if(percentDiscount.isNotEmpty()){
                this.add(percentDiscount)
            }
        if (isCustomizableProduct) {
            add(ResourceUtil.getString(R.string.customizable))
        }

        addAll(source.productBO?.attributes
            ?.filter { it.name is String && (it.name as String).startsWith(MADE_IN) }
            ?.take(LABELS_TO_SHOW - size)
            ?.map { it.value }
            .orEmpty())

        if (size < LABELS_TO_SHOW && ProductUtils.isNew(source, category)) {
            add(ResourceUtil.getString(R.string.new_tag))
        }
    }

    /**
     * Gives a label only when enabled and getDiscount returns at least 5; otherwise it returns an
     * empty string, which the label builder skips.
     */
    private fun getPercentDiscountLabel() : String{
        if (showPercentDiscountLabelEnabled) {
            val percent = getDiscount(this.discountPrices)
            if(percent >= 5){
                return ResourceUtil.getString(R.string.product_list__discount_amount,percent)
            }
        }
        return ""
    }

    /**
     * Only for bundle carousels: normalizes the source's bundles with the same manager and
     * category, then drops header-grid entries; otherwise the result is null.
     */
    private fun calculateCarouselBundleProducts() = takeIf {
        source.isBundleCarrousel
    }?.let {
        CategoryIndexController.normalizeData(it.source.productBundles, multimediaManager, category)
            .filter { bundle -> !bundle.isHeaderGrid }
    }
}

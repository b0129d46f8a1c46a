/*
 * Fills a product information screen from the ProductBundleBO held by the hosting
 * ProductDetailInfoActivity: header image and title, reference text, a care and composition list,
 * ingredients, warnings, and pack, unit-price and PAO rows. A color id passed through the
 * arguments is read in onAttach. That id picks which color's composition is shown and is printed
 * in the reference. initializeView reads the product once and then runs the setup steps in
 * sequence. The composition list is built by merging care entries, composition-by-zone entries and
 * plain composition entries, skipping plain entries whose primary text matches a zone. The unit
 * price is shown per 100 ml, scaled by the measurement unit's type.
 */
package es.braratra.elvatec.ui.product.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.XMediaLocation
import es.braratra.elvatec.data.bo.contract.XMediaProduct
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.ProductDetailBO
import es.braratra.elvatec.data.mapper.CareMapper
import es.braratra.elvatec.data.mapper.composition.CompositionByZoneMapper
import es.braratra.elvatec.data.mapper.composition.CompositionDataMapper
import es.braratra.elvatec.data.vo.CompositionByZoneVO
import es.braratra.elvatec.data.vo.CompositionVO
import es.braratra.elvatec.data.vo.InfoVO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.Managers
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.info.adapter.CareCompositionAdapter
import es.braratra.elvatec.ui.info.adapter.IngredientWarningAdapter
import es.braratra.elvatec.ui.product.activity.ProductDetailInfoActivity
import es.braratra.elvatec.util.ProductUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

import javax.annotation.Nullable

import elvatec.sdos.es.imageloader.extensions.loadImage

class ProductDetailInfoFragment : BaseFragment() {

    companion object {
        /**
         * Threshold for the measurement unit type: the per-100-ml price is shown only when the
         * type is strictly greater than this value.
         */
        const val MAX_MEASUREMENT_UNIT = 50

        private const val PRODUCT_TYPE_FOOTWEAR = "Footwear"
        private const val PRICE_PER_ML_FORMAT = "%s / 100 ml"
        private const val PRICE_RANGE_FORMAT = "%s - %s"

        fun newInstance(): ProductDetailInfoFragment {
            return ProductDetailInfoFragment()
        }

        /**
         * A null color adds nothing to the bundle, so onAttach leaves colorSelected at its
         * default.
         */
        fun newInstance(colorSelected: String?): ProductDetailInfoFragment {
            val bundle = Bundle()
            colorSelected?.let { bundle.putString("COLOR_SELECTED_EXTRA", it) }

            val fragment = ProductDetailInfoFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    
    @JvmField
    @BindView(R.id.product_detail_info_name)
    var name: TextView? = null

    @JvmField
    @BindView(R.id.product_detail_info_image)
    var image: ImageView? = null

    @JvmField
    @BindView(R.id.product_detail_info_reference)
    var reference: TextView? = null

    @JvmField
    @BindView(R.id.product_detail_info_description)
    var description: TextView? = null

    @JvmField
    @BindView(R.id.care_composition__container__perfumery)
    var perfumeryContainer: View? = null

    @JvmField
    @BindView(R.id.care_composition__list__warnings)
    var recyclerViewWarnings: RecyclerView? = null

    @JvmField
    @BindView(R.id.care_composition__list__ingredients)
    var recyclerViewIngredients: RecyclerView? = null

    @JvmField
    @BindView(R.id.care_composition__container__pao)
    var paoContainer: View? = null

    @Nullable
    @JvmField
    @BindView(R.id.care_composition__container__specific_cares)
    var specificCaresLayout: View? = null

    @JvmField
    @BindView(R.id.care_composition__label__pao)
    var paoLabel : TextView? = null

    @JvmField
    @BindView(R.id.care_composition__label__title_pao)
    var paoTitleLabel : TextView? = null

    @JvmField
    @BindView(R.id.care_composition__label__pack)
    var packLabel : TextView? = null

    @JvmField
    @BindView(R.id.care_composition__label__title_pack)
    var packTitleLabel: TextView? = null

    @JvmField
    @BindView(R.id.care_composition__label__unit)
    var unitLabel : TextView? = null

    @JvmField
    @BindView(R.id.care_composition__label__title_unit)
    var unitTitleLabel: TextView? = null

    /**
     * Unlike the nullable bindings, this view is used without a null check in setupComposition, so
     * the layout must contain it.
     */
    @BindView(R.id.care_composition_list)
    lateinit var recyclerViewComposition: RecyclerView

    @JvmField
    @BindView(com.quaravo.ecommerce.uterque.R.id.toolbar_title)
    var title: TextView? = null

    @JvmField
    @BindView(R.id.care_composition__label__title_warnings)
    var warningsTitleLabel: TextView? = null

    @JvmField
    @BindView(R.id.care_composition__label__title_ingredients)
    var ingredientsTitleLabel: TextView? = null

    /**
     * Set in initializeView only when the host is a ProductDetailInfoActivity; otherwise it stays
     * null and every setup step receives null.
     */
    private var product: ProductBundleBO? = null
    /**
     * Holds the last list passed to the composition adapter.
     */
    private var data: List<InfoVO>? = null
    /**
     * Compared against ColorBO ids in hasColorCompositionData and printed after the reference when
     * show_mocaco_ref is enabled.
     */
    private var colorSelected: String = ""

    /**
     * These adapters are assigned only when their setup conditions hold, so reading one before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: CareCompositionAdapter
    lateinit var warningAdapter: IngredientWarningAdapter
    lateinit var ingredientsAdapter: IngredientWarningAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The default argument makes a missing key yield an empty value instead of null.
        arguments?.let { colorSelected = it.getString("COLOR_SELECTED_EXTRA", "") }
    }
    override fun getLayoutResource(): Int = R.layout.fragment_product_detail_info

    override fun initializeView(savedInstanceState: Bundle?) {

        if (activity is ProductDetailInfoActivity) {
            activity?.let {
                product = (it as ProductDetailInfoActivity).productDetail
            }
        }
        var productType: String? = null
        var productDetail: ProductDetailBO? = null
        product?.let {
            productDetail = it.productDetail
            productType = it.productType
        }

        // A null productType or any type other than the exact string "Footwear" hides the
        // specific-cares block, whatever the resource flag says.
        specificCaresLayout.setVisible(ResourceUtil.getBoolean(R.bool.should_show_specific_cares) && productType == PRODUCT_TYPE_FOOTWEAR)

        // setupHeader and setupReference read the product field set above, so these steps must run
        // after it is assigned.
        setupHeader(productDetail)

        setupReference(product)

        setupComposition(productDetail, productType)

        setupIngredients(productDetail)

        setupWarnings(productDetail)

        setupPacksAndMeasurements(productDetail)
    }

    /**
     * A null detail leaves every pack, unit and PAO view in its layout state.
     */
    private fun setupPacksAndMeasurements(productDetail: ProductDetailBO?) {
        productDetail?.let { productDetail ->
            ViewUtils.setVisible(productDetail.pack > 0, packLabel, packTitleLabel)
            packLabel?.let { packLabel ->
                val pack = productDetail.pack
                // The text is filled even when pack is 0; the row is then only hidden, not
                // cleared.
                packLabel.text = String.format(ResourceUtil.getString(R.string.product_info_packs_number), pack)
            }

            // This shows the unit title for any positive type; calculatePrice may later hide just
            // unitLabel when the type is 50 or less. For example, with type 30 the title stays
            // visible and the value is hidden.
            ViewUtils.setVisible(productDetail.measurementUnitBO != null && productDetail.measurementUnitBO.type > 0, unitLabel, unitTitleLabel)

            if(unitLabel != null){
                // Without a unit description neither the title nor the price text is written.
                productDetail.measurementUnitBO?.description?.let { measurementUnitDescription ->
                    unitTitleLabel?.let { label ->
                        label.text = String.format("%s %s", ResourceUtil.getString(R.string.price), measurementUnitDescription)
                    }
                    calculatePrice(productDetail)
                }
            }

            // The PAO container and title share one visibility; the months text below is written
            // only when both container and label are bound.
            ViewUtils.setVisible(productDetail.pao > 0, paoContainer, paoTitleLabel)
            if(paoContainer != null && paoLabel != null){
                val pao = productDetail.pao
                paoLabel?.let { paoLabel ->
                    paoLabel.text = String.format(ResourceUtil.getString(R.string.product_info_months), pao)
                }
            }
        }
    }


    /**
     * The list shows only for a non-empty warnings list, but an adapter is still attached to an
     * empty non-null list.
     */
    private fun setupWarnings(productDetail: ProductDetailBO?) {
        ViewUtils.setVisible(
            productDetail?.warnings?.let { warnings ->
                warnings.size > 0
            } ?: false,
            recyclerViewWarnings, warningsTitleLabel)
        if (recyclerViewWarnings != null && productDetail?.warnings != null) {
            val manager = LinearLayoutManager(activity)
            recyclerViewWarnings?.run {
                layoutManager = manager
            }
            warningAdapter = IngredientWarningAdapter(productDetail.warnings)
            recyclerViewWarnings?.adapter = warningAdapter
        }
    }

    /**
     * Same rule as setupWarnings, applied to the ingredients list and its title.
     */
    private fun setupIngredients(productDetail: ProductDetailBO?) {
        ViewUtils.setVisible(
            productDetail?.ingredients?.let { ingredients ->
                ingredients.size > 0
            } ?: false,
            recyclerViewIngredients, ingredientsTitleLabel)
        if (recyclerViewIngredients != null && productDetail?.ingredients != null) {
            val manager = LinearLayoutManager(activity)
            recyclerViewIngredients?.run {
                layoutManager = manager
            }
            ingredientsAdapter = IngredientWarningAdapter(productDetail.ingredients)
            recyclerViewIngredients?.adapter = ingredientsAdapter
        }
    }

    private fun setupComposition(productDetail: ProductDetailBO?, productType: String?) {
        // The perfumery container is shown when the merged list is empty. It uses its own
        // generateData call, separate from the list handed to the adapter below.
        ViewUtils.setVisible(generateData(productDetail).isEmpty(), perfumeryContainer)
        activity?.let { activityIt ->
            if (ViewUtils.canUse(activityIt)) {
                val manager = LinearLayoutManager(activityIt)
                recyclerViewComposition.layoutManager = manager
                val compositionData = generateData(productDetail)
                data = compositionData
                adapter = CareCompositionAdapter(compositionData, productType)
                recyclerViewComposition.adapter = adapter
            }
        }
    }

    /**
     * With show_mocaco_ref on, the text reads "<scan_ref> <displayReference>/<colorSelected>". For
     * example, reference 1234 and color 250 give "<scan_ref> 1234/250". Otherwise ProductUtils
     * builds the text from the whole bundle.
     */
    private fun setupReference(product: ProductBundleBO?) {
        product?.let { product ->
            product.productDetail?.let { detail ->
                description?.text = detail.description

                if (ResourceUtil.getBoolean((R.bool.show_mocaco_ref))) {

                    reference?.let { referenceText ->
                        referenceText.text = String.format("%s %s/%s", ResourceUtil.getString(R.string.scan_ref), detail.displayReference, colorSelected)
                    }

                } else reference?.let { referenceText ->
                    referenceText.text = ProductUtils.getReferenceText(product);
                }
            }
        }
    }

    private fun setupHeader(productDetail: ProductDetailBO?) {
        // A null product or currentColor yields an empty list, so no image is loaded.
        val productUrl: List<String> = let {
            product?.currentColor?.let { currentColorIt ->
                Managers.multimedia().getProductDetailImagesUrl(product as XMediaProduct, XMediaLocation.PRODUCT_PAGE, currentColorIt, image).toList()
            }
        } ?: emptyList()

        // The toolbar title and the name view read productBO, not the productDetail parameter.
        title?.let { title -> title.text = product?.productBO?.name }
        name?.let { nameText -> nameText.text = product?.productBO?.productDetail?.description }

        // Only the first URL is loaded; an empty list leaves the ImageView untouched.
        if (productUrl.isNotEmpty()) {
            image.loadImage(Uri.parse(productUrl[0]))
        }
    }

    /**
     * The order is fixed: care entries first, then zone entries when show_composition_by_zone is
     * on, then plain composition. addComposition checks against the zone entries already in the
     * list, so zones must be added before it runs.
     */
    private fun generateData(productDetail: ProductDetailBO?): List<InfoVO> {
        val mergedData: MutableList<InfoVO> = mutableListOf()

        productDetail?.let { detail ->
            mergedData.apply {
                CareMapper.boToVO(detail.care)
                    .takeIf { it.isNotEmpty() }
                    ?.let { addAll(it) }
                if(ResourceUtil.getBoolean(R.bool.show_composition_by_zone)) {
                    addCompositionByZone(detail, this)
                }
                addComposition(detail, this)
            }
        }

        return mergedData
    }

    /**
     * If the product has a zone "Upper" and a plain entry "Upper", only the zone entry is kept.
     * Plain entries with other texts are appended.
     */
    private fun addComposition(productDetail: ProductDetailBO?, mergedData: MutableList<InfoVO>) {
        val compositionData = getComposition(productDetail)

        compositionData?.forEach {
            if (!alreadyAddedCompositionByZone(mergedData, it)) {
                mergedData.add(it)
            }
        }
    }

    // The selected color's composition takes precedence over the product's own one
    private fun getComposition(productDetail: ProductDetailBO?): MutableList<CompositionVO>? {
        var compositionData: MutableList<CompositionVO>? = null

        // When the product has no colors and no compositionData of its own, null is returned.
        productDetail
            ?.takeIf { it.colors.isNotEmpty() || it.compositionData != null }
            ?.let { pd ->
                for (colorIt in pd.colors) {
                    if (hasColorCompositionData(colorIt)) {
                        // The loop stops at the first color that passes the check, so a later
                        // color with the same id is never used.
                        compositionData = CompositionDataMapper.boToVO(colorIt.compositionData)
                        break
                    }
                }

                if (compositionData == null) {
                    // If no color matched, the product-level composition data is mapped instead.
                    compositionData = CompositionDataMapper.boToVO(pd.compositionData)
                }
            }

        return compositionData
    }

    /**
     * An empty composition list on the selected color counts as no data, so getComposition falls
     * back to the product level.
     */
    private fun hasColorCompositionData(colorIt: ColorBO?): Boolean {
        colorIt?.takeIf { it.id != null && it.compositionData != null && it.id == colorSelected }?.compositionData?.takeIf { it.isNotEmpty() }?.let { return true }
        return false
    }
    /**
     * Only CompositionByZoneVO items are compared; care entries and plain composition entries
     * already in the list are ignored.
     */
    private fun alreadyAddedCompositionByZone(mergedData: List<InfoVO>, compositionVO: CompositionVO): Boolean{
        mergedData.forEach{ data ->
            if(data is CompositionByZoneVO && samePart(compositionVO,data)){
                return true
            }
        }
        return false
    }

    /**
     * A null primary text on either side never matches, so plain entries without a primary text
     * are always added.
     */
    private fun samePart(compositionVO: CompositionVO,infoVO: CompositionByZoneVO): Boolean{
        return infoVO.primaryText != null && compositionVO.primaryText != null && infoVO.primaryText == compositionVO.primaryText
    }

    /**
     * Zone entries are appended after whatever is already in the list; an empty mapping adds
     * nothing.
     */
    private fun addCompositionByZone(productDetail: ProductDetailBO, mergedData: MutableList<InfoVO>) {
        val mapper = CompositionByZoneMapper()

        val compositionByZoneVO: List<CompositionByZoneVO> = mapper.boToVo(productDetail.compositionByZone)
        if(compositionByZoneVO.isNotEmpty()) mergedData.addAll(compositionByZoneVO)
    }

    private fun calculatePrice(productDetail: ProductDetailBO) {

        // When both old prices are set, nothing is written and unitLabel keeps its layout text and
        // the visibility set at the start of setupPacksAndMeasurements.
        if(productDetail.maxOldPrice == null || productDetail.minOldPrice == null){
            setPrices(productDetail.maxPrice, productDetail.minPrice, productDetail)
        }
    }

    private fun setPrices(maxPrice: Float?, minPrice: Float?, productDetail: ProductDetailBO) {
        // If both prices are null, the label and its visibility are left unchanged.
        if (minPrice != null || maxPrice  != null ) {
            // A range "min - max / 100 ml" is built only when both prices are set and differ.
            // Otherwise the single available value is shown, min first.
            if (maxPrice != null && minPrice != null && maxPrice != minPrice) {
                // For example, min 10, max 20 and type 200 give 10*100/200 = 5 and 20*100/200 =
                // 10. After formatting by formatManager, the label reads "5 - 10 / 100 ml".
                unitLabel?.apply { text = buildPricePerMlText(buildPriceRangeText(getPricePerMl(minPrice, productDetail), getPricePerMl(maxPrice, productDetail))) }
            } else {
                unitLabel?.apply { text = buildPricePerMlText(getPricePerMl(minPrice ?: maxPrice, productDetail)) }
            }
            // For types up to 50 the label is hidden, and getPricePerMl has returned empty
            // strings, so the built text is only the format with blanks.
            ViewUtils.setVisible(shouldShowPricePerMl(productDetail), unitLabel)
        }
    }

    private fun buildPricePerMlText(priceText: String) = String.format(PRICE_PER_ML_FORMAT, priceText)

    private fun buildPriceRangeText(minPrice: String, maxPrice: String) = String.format(PRICE_RANGE_FORMAT, minPrice, maxPrice)

    /**
     * Returns an empty string when the price is null or the type is 50 or less. Otherwise the
     * price is raised to at least 1.0 and scaled to 100 ml. For example, 0.5 with type 200 becomes
     * 1.0*100/200 = 0.5. The guard means type is above 50 here, so the division never divides by
     * zero.
     */
    private fun getPricePerMl(price: Float?, productDetail: ProductDetailBO): String {
        var pricePerMl = ""
        val shouldShowPricePerMl = shouldShowPricePerMl(productDetail)

        if (shouldShowPricePerMl && price != null) {
            val priceAsFloat = Math.max(1.0f, price)
            pricePerMl = DIManager.getAppComponent().formatManager
                .getFormattedPrice(priceAsFloat * 100 / productDetail.measurementUnitBO.type)
        }
        return pricePerMl
    }

    /**
     * The threshold is strict: type 50 gives false and 51 gives true. A null detail or unit also
     * gives false.
     */
    private fun shouldShowPricePerMl(productDetail: ProductDetailBO?): Boolean {
        productDetail?.let {
            return it.measurementUnitBO != null && it.measurementUnitBO.type > MAX_MEASUREMENT_UNIT
        }

        return false
    }
}

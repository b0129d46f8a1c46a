/*
 * Shows up to four titled, horizontally listed groups of products related to one product, at a
 * screen place chosen by the RelatedProductPlace argument. The place is read in onCreateView, and
 * the remaining arguments are read in initializeView. loadProducts then either reuses lists
 * already held by the shared ProductDetailViewModel or requests one list per configured related
 * entry. Each non-empty result fills the next free slot and leaves out products already shown in
 * an earlier slot. Taps open the product detail screen in related mode, or in recent mode when no
 * product id or color is known.
 */
package es.braratra.elvatec.ui.product.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.RelatedProductsBO
import es.braratra.elvatec.data.bo.RelatedProductsByPlaceBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRelatedList
import es.braratra.elvatec.task.usecases.GetWideEyesRelatedProductsUC
import es.braratra.elvatec.ui.activitystarter.AndroidArguments
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.product.adapter.ProductDetailSelectRelatedAdapter
import es.braratra.elvatec.ui.product.contract.ProductDetailNavigatorRelatedContract
import es.braratra.elvatec.ui.product.viewmodel.ProductDetailViewModel
import es.braratra.elvatec.ui.widget.RecyclerTouchInterceptor
import es.braratra.elvatec.util.DialogUtils
import es.braratra.elvatec.util.ScreenUtils
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.common.ResourceObserver
import java.util.LinkedList

class RelatedProductByPlaceFragment : BaseFragment(), ProductDetailNavigatorRelatedContract,
        RecyclerTouchInterceptor.RecyclerTouchInterceptorListener {

    /**
     * These bound views are nullable, and every use goes through safe calls, so an unbound view
     * makes that step do nothing.
     */
    @JvmField
    @BindView(R.id.related_separator_floren)
    var separatorFloren: View? = null

    @JvmField
    @BindView(R.id.related_separator_recent)
    var separatorRecent: View? = null

    @JvmField
    @BindView(R.id.related_separator_similar)
    var separatorSimilar: View? = null

    @JvmField
    @BindView(R.id.related_separator_look)
    var separatorLook: View? = null

    @JvmField
    @BindView(R.id.related_title_floren)
    var relatedTitleFlorenLabel: TextView? = null

    @JvmField
    @BindView(R.id.related_title_look)
    var relatedTitleLookLabel: TextView? = null

    @JvmField
    @BindView(R.id.related_title_recent)
    var relatedTitleRecentLabel: TextView? = null

    @JvmField
    @BindView(R.id.related_title_similar)
    var relatedTitleSimilarLabel: TextView? = null

    @JvmField
    @BindView(R.id.related_recycler_floren)
    var relatedRecyclerFloren: RecyclerView? = null

    @JvmField
    @BindView(R.id.related_recycler_look)
    var relatedRecyclerLook: RecyclerView? = null

    @JvmField
    @BindView(R.id.related_recycler_recent)
    var relatedRecyclerRecent: RecyclerView? = null

    @JvmField
    @BindView(R.id.related_recycler_similar)
    var relatedRecyclerSimilar: RecyclerView? = null

    @JvmField
    @BindView(R.id.related__container__main)
    var containerFrag: LinearLayout? = null

    /**
     * Scoped to the host activity when attached, so the lists and recent products are shared with
     * it; otherwise it is scoped to this fragment alone.
     */
    private val viewModelDetail: ProductDetailViewModel by lazy {
        activity?.let { ViewModelProvider(it).get(ProductDetailViewModel::class.java) } ?: ViewModelProvider(this).get(ProductDetailViewModel::class.java)
    }

    private var idProduct: Long? = null
    /**
     * Read once when the instance is built; loadProducts and onClick both treat a null result as
     * no configuration.
     */
    private val relatedProductsByPlaceList: List<RelatedProductsByPlaceBO>? = AppConfiguration.getRelatedsToShowGivenAnAppSectionValue()
    private var idColor: String? = null
    private var procedence: ProcedenceAnalyticsRelatedList = ProcedenceAnalyticsRelatedList.PRODUCT_DETAIL
    private var displayReference: String? = null
    private var partNumber: String? = null
    private var mustTrackImpressionWhenIsLoaded = true
    private var currentPlace: RelatedProductPlace? = null
    private var productsShowing: MutableList<ProductBundleBO> = mutableListOf()
    /**
     * Matched case-insensitively against list titles to choose the look click listener.
     */
    private val LOOK = "look"
    /**
     * Replaced by whatever the view model emits, which may be null; onClick uses it to map a
     * tapped product to its index among recent products.
     */
    private var recentProductList: List<RecentProductBO>? = emptyList()

    /**
     * Depends on currentPlace, which is null until onCreateView sets it, so this returns the base
     * layout until then.
     */
    override fun getFragmentBase(): Int =
        if (currentPlace == RelatedProductPlace.CART) R.layout.fragment_base_wrap_content
        else super.getFragmentBase()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing argument or one of another type falls back to PRODUCT_GRID; this is the case
        // for the no-argument newInstance.
        currentPlace = arguments?.getSerializable(KEY_TYPE_PLACE) as? RelatedProductPlace?: RelatedProductPlace.PRODUCT_GRID

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        this.displayReference = arguments?.getString(KEY_DISPLAY_REFERENCE)
        this.idColor = arguments?.getString(KEY_ID_COLOR)
        // Bundle.getLong returns 0 for an absent key, so a null productId passed to newInstance
        // reads back as 0L. The field is null only when there are no arguments at all.
        this.idProduct = arguments?.getLong(KEY_ID_PRODUCT)
        // A null procedence stored by newInstance is not an instance of the enum, so it falls back
        // to PRODUCT_DETAIL.
        this.procedence = (arguments?.getSerializable(KEY_ANALYTICS_PROCEDENCE) as? ProcedenceAnalyticsRelatedList) ?: ProcedenceAnalyticsRelatedList.PRODUCT_DETAIL
        this.partNumber = arguments?.getString(KEY_PARTNUMBER_PRODUCT)
        this.mustTrackImpressionWhenIsLoaded = arguments?.getBoolean(MUST_TRACK_IMPRESSION_WHEN_IS_LOADED, true) ?: true

        // Only caches the latest value; nothing is redrawn when it changes.
        this.viewModelDetail.recentProductList.observe(viewLifecycleOwner, Observer {
            recentProductList = it
        })

        loadProducts()
    }

    /**
     * Each configured related entry that gets loaded fills one slot through setRelatedProducts, so
     * list order follows response order, not configuration order.
     */
    private fun loadProducts() {
        // A configured place that is not one of the enum names matches nothing. Only the first
        // entry for this place that has related products is used.
        val relatedProductsByPlaceBO = relatedProductsByPlaceList?.firstOrNull { it.place == currentPlace?.name && !it.relatedProducts.isNullOrEmpty() }

        // Extra bottom space of 50 dp only on the product detail screen.
        if (currentPlace == RelatedProductPlace.PRODUCT_DETAIL) {
            containerFrag?.setPaddingRelative(0, 0, 0, ScreenUtils.dpToPx(50))
        }

        val relatedProductsBO: MutableList<RelatedProductsBO>? = relatedProductsByPlaceBO?.relatedProducts?.toMutableList()

        // On product detail, lists the view model already holds are shown directly, and clearing
        // the configured entries stops any new requests.
        if (!this.viewModelDetail.relatedProducts.isNullOrEmpty() && RelatedProductPlace.PRODUCT_DETAIL == currentPlace) {
            setRelatedProducts(this.viewModelDetail.relatedProducts)
            relatedProductsBO?.clear()
        }

        relatedProductsBO?.let {
            for (relatedProduct: RelatedProductsBO in it) {
                // Entries that are hidden or have no items are skipped without a request.
                if (relatedProduct.visible && !relatedProduct.items.isNullOrEmpty()) {
                    setLoading(true)
                    // Slashes are stripped and the color id appended; for example, "12/34" with
                    // color "800" gives "1234800".
                    var displayReference = displayReference?.replace("/", "").orEmpty()
                    displayReference += idColor.orEmpty()
                    // Observed with the view's lifecycle owner; a success fills a slot and an
                    // error only turns loading off.
                    this.viewModelDetail.requestWideEyesRelated(displayReference, null, relatedProduct, null)
                            .observe(viewLifecycleOwner, object : ResourceObserver<GetWideEyesRelatedProductsUC.ResponseValue>() {
                                override fun success(data: GetWideEyesRelatedProductsUC.ResponseValue?) {
                                    setRelatedProducts(data)
                                }

                                override fun onError(errorBO: GetWideEyesRelatedProductsUC.ResponseValue?) {
                                    super.onError(errorBO)
                                    setLoading(false)
                                }
                            })
                }
            }
        }
    }

    /**
     * An empty or null response uses no slot and only turns loading off.
     */
    private fun setRelatedProducts(responseValue: GetWideEyesRelatedProductsUC.ResponseValue?) {
        val personalizedProducts = responseValue?.personalizedProducts ?: listOf()

        if (personalizedProducts.isNotEmpty()) {
            setVisibleContainer(containerFrag)

            // Drops products already placed in an earlier slot, using equals. If every product is
            // a duplicate, the slot is still taken with an empty list.
            val productsToShow: List<ProductBundleBO> = personalizedProducts.filter { !productsShowing.contains(it) }
            productsShowing.addAll(productsToShow)

            val adapterRelated = ProductDetailSelectRelatedAdapter(LinkedList())
            setData(responseValue?.titleRelated, adapterRelated)

            // Titles containing "look" in any case open detail with isLook true; every other title
            // uses false.
            if (responseValue?.titleRelated?.contains(LOOK, true) == true)
                adapterRelated.setItemClickListener(clickListenerLook)
            else adapterRelated.setItemClickListener(clickListenerSimilar)
            adapterRelated.setData(productsToShow)
        }
        setLoading(false)
    }

    /**
     * Each map entry with a non-empty list takes the next slot, in the map's iteration order, with
     * the same duplicate filtering and listener choice as the single-response version.
     */
    private fun setRelatedProducts(relatedProductMap: Map<String, List<ProductBundleBO>?>?) {
        relatedProductMap?.forEach { (title: String?, personalizedProducts: List<ProductBundleBO>?) ->
            val products = personalizedProducts ?: mutableListOf()

            if (products.isNotEmpty()) {
                setVisibleContainer(containerFrag)

                val productsToShow: List<ProductBundleBO> = products.filter { !productsShowing.contains(it) }
                productsShowing.addAll(productsToShow)

                val adapterRelated = ProductDetailSelectRelatedAdapter(LinkedList())
                setData(title, adapterRelated)

                if (title?.contains(LOOK, true) == true)
                    adapterRelated.setItemClickListener(clickListenerLook)
                else adapterRelated.setItemClickListener(clickListenerSimilar)
                adapterRelated.setData(productsToShow)
            }
        }
        setLoading(false)
    }

    // Walks up the view hierarchy until the related product container is found and shows it
    private fun setVisibleContainer(view: View?) {
        // Recursion stops at the first ancestor with this id, or when a parent is not a View; if
        // no ancestor matches, nothing is shown.
        if (view != null && view.id == R.id.related_product_detail) {
            view.visibility = View.VISIBLE
        } else if (view?.parent is View) {
            setVisibleContainer(view?.parent as View)
        }
    }

    /**
     * Fills the first slot whose recycler has no adapter, in the fixed order look, similar,
     * floren, recent. With all four taken, the adapter is attached nowhere and its list is not
     * shown.
     */
    private fun setData(titleRelated: String?, adapterRelated: ProductDetailSelectRelatedAdapter) {
        if (relatedRecyclerLook?.adapter == null) {
            this.relatedTitleLookLabel?.text = titleRelated
            this.relatedRecyclerLook?.adapter = adapterRelated
            ViewUtils.setVisible(true, relatedTitleLookLabel, relatedRecyclerLook, separatorLook)
        } else if (relatedRecyclerSimilar?.adapter == null) {
            this.relatedTitleSimilarLabel?.text = titleRelated
            this.relatedRecyclerSimilar?.adapter = adapterRelated
            ViewUtils.setVisible(true, relatedTitleSimilarLabel, relatedRecyclerSimilar, separatorSimilar)
        } else if (relatedRecyclerFloren?.adapter == null) {
            this.relatedTitleFlorenLabel?.text = titleRelated
            this.relatedRecyclerFloren?.adapter = adapterRelated
            ViewUtils.setVisible(true, relatedTitleFlorenLabel, relatedRecyclerFloren, separatorFloren)
        } else if (relatedRecyclerRecent?.adapter == null) {
            this.relatedTitleRecentLabel?.text = titleRelated
            this.relatedRecyclerRecent?.adapter = adapterRelated
            ViewUtils.setVisible(true, relatedTitleRecentLabel, relatedRecyclerRecent, separatorRecent)
        }
    }

    /**
     * The two listeners differ only in the isLook flag they pass to onClick.
     */
    private val clickListenerLook =
            RecyclerBaseAdapter.OnItemClickListener<ProductBundleBO> { rowView, position, item -> onClick(true, rowView, position, item) }

    private val clickListenerSimilar =
            RecyclerBaseAdapter.OnItemClickListener<ProductBundleBO> { rowView, position, item -> onClick(false, rowView, position, item) }

    /**
     * A product id of 0L, which is what an absent id reads back as, or a null color leads to
     * recent mode or an error dialog. Otherwise the list position, color, look flag and procedence
     * open related mode, with a null id sent as 0L.
     */
    fun onClick(isLook: Boolean, rowView: View?, position: Int, item: ProductBundleBO?) {
        if ((idProduct != null && idProduct == 0L) || idColor == null) {
            // The not-found dialog appears when there is no place configuration or no recent
            // products have been observed.
            if (relatedProductsByPlaceList == null || recentProductList.isNullOrEmpty()) {
                val dialogClickListener = DialogUtils.createOkDialog(activity,
                        this.getString(R.string.not_found_please_try_again), true, null)
                dialogClickListener.show()
            } else {
                activity?.let {
                    var selectedPosition = position
                    // The last recent product with the tapped item's id sets the index; for
                    // example, id 42 at index 3 gives 3. With no match, the adapter position is
                    // kept.
                    for (i in 0 until (recentProductList?.size?:0)) {
                        if (item?.id == recentProductList?.get(i)?.id) {
                            selectedPosition = i
                        }
                    }
                    ProductDetailActivity.startInRecentMode(it, selectedPosition, false, false, null,
                            item?.imageUrl)
                }
            }
        } else {
            ProductDetailActivity.startInRelatedMode(ProductDetailActivity.ProductDetailActivityStarter(
                    AndroidArguments.StartActivity(rowView?.context),
                    ProductDetailActivity.ProductDetailBundleArguments.InRelatedMode(idProduct
                            ?: 0L, position, idColor, isLook, false, null, true,
                            procedence)))
        }
    }

    /**
     * Forwards the lock only when hosted by ProductDetailActivity and ViewUtils allows using the
     * activity; otherwise it is ignored.
     */
    override fun onLockedSwipe(locked: Boolean) {
        if (activity is ProductDetailActivity && ViewUtils.canUse(activity)) {
            (activity as ProductDetailActivity).getMainFragment()?.onLockedSwipe(locked)
        }
    }

    /**
     * Configured place strings are compared with the constant names, so each value must equal its constant
     * name.
     */
    enum class RelatedProductPlace(val place: String) {
        ADD_CART("ADD_CART"),
        PRODUCT_GRID("PRODUCT_GRID"),
        /**
         * Adds bottom padding and reuses the view model's lists in loadProducts.
         */
        PRODUCT_DETAIL("PRODUCT_DETAIL"),
        CS_BS("CS_BS"),
        /**
         * Switches the base layout to the wrap-content variant.
         */
        CART("CART")
    }

    override fun getLayoutResource() = R.layout.fragment_related_product_by_place

    companion object {

        /**
         * Bundle keys shared by newInstance and the readers in onCreateView and initializeView.
         */
        private const val KEY_DISPLAY_REFERENCE: String = "DISPLAY_REFERENCE"
        private const val KEY_ID_PRODUCT: String = "ID_PRODUCT"
        private const val KEY_ID_COLOR: String = "ID_COLOR"
        private const val KEY_PARTNUMBER_PRODUCT: String = "KEY_PARTNUMBER_PRODUCT"
        private const val KEY_ANALYTICS_PROCEDENCE: String = "KEY_ANALYTICS_PROCEDENCE"
        private const val KEY_TYPE_PLACE: String = "KEY_TYPE_PLACE"
        private const val MUST_TRACK_IMPRESSION_WHEN_IS_LOADED = "MUST_TRACK_IMPRESSION_WHEN_IS_LOADED"

        /**
         * No arguments at all: the place becomes PRODUCT_GRID and the id and color stay null, so
         * taps never use related mode.
         */
        fun newInstance(): RelatedProductByPlaceFragment = RelatedProductByPlaceFragment()

        @JvmStatic
        fun newInstance(productId: Long?, colorId: String?, displayReference: String?, procedence: ProcedenceAnalyticsRelatedList?, partNumber: String?, mustTrackImpressionWhenIsLoaded: Boolean, place: RelatedProductPlace) =
                RelatedProductByPlaceFragment().apply {
                    arguments = Bundle().apply {
                        putString(KEY_DISPLAY_REFERENCE, displayReference)
                        putString(KEY_ID_COLOR, colorId)
                        // Leaving the key out makes initializeView read 0L.
                        productId?.let { putLong(KEY_ID_PRODUCT, it) }
                        putSerializable(KEY_ANALYTICS_PROCEDENCE, procedence)
                        putBoolean(MUST_TRACK_IMPRESSION_WHEN_IS_LOADED, mustTrackImpressionWhenIsLoaded)
                        putString(KEY_PARTNUMBER_PRODUCT, partNumber)
                        putSerializable(KEY_TYPE_PLACE, place)
                    }
                }


        /**
         * Omits procedence, part number and the impression flag, so they read back as
         * PRODUCT_DETAIL, null and true.
         */
        @JvmStatic
        fun newInstance(productId: Long?, colorId: String?, displayReference: String?, place: RelatedProductPlace) =
                RelatedProductByPlaceFragment().apply {
                    arguments = Bundle().apply {
                        putString(KEY_DISPLAY_REFERENCE, displayReference)
                        putString(KEY_ID_COLOR, colorId)
                        productId?.let { putLong(KEY_ID_PRODUCT, it) }
                        putSerializable(KEY_TYPE_PLACE, place)
                    }
                }
    }
}

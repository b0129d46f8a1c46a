/*
 * A panel that slides down from the top after items are added to the cart: it shows how many were
 * added, offers to start checkout and, for some product qualities, lets the user pick filling
 * products. showStartCheckoutPanel resets state, decides whether fillings are offered, slides the
 * panel in and posts an auto-hide on a main-thread Handler. Tapping btnAddFill cancels that
 * auto-hide and asks the shared ProductDetailViewModel for products; its observer builds the
 * adapter that holds the selection. A selection is handed to fillingProductsSelectedInterface by
 * continueWithCheckoutFlow or hideStartCheckoutPanel, and with no selection checkout goes to
 * startCheckoutListener.
 */
package es.braratra.elvatec.ui.widget.cart

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.dto.`object`.FillingConfigurationSpotDTO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.TextViewExtensions
import es.braratra.elvatec.ui.product.adapter.ProductFillingConfigurationAdapter
import es.braratra.elvatec.ui.product.viewmodel.ProductDetailViewModel
import es.braratra.elvatec.util.CartUtils
import es.braratra.elvatec.util.PropertyAnimationUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.common.Callback
import es.braratra.elvatec.util.kotlin.getProductQualityFillingConfiguration
import es.braratra.elvatec.util.kotlin.isSelectedCountryValidForThisConfiguration

import javax.inject.Inject

/**
 * Top slide panel module to add the specific filling products of the cushion.
 */
class CartCheckoutTopSlidePanelView : FrameLayout {

    /**
     * True from the moment btnAddFill opens the list until resetComponentViews or
     * resetFillingConfigurations closes it; it stops repeated taps from sending repeated requests.
     */
    private var isFillingConfigurationExpanded: Boolean = false

    /**
     * Told only on a real change between shown and hidden, from animateCheckoutPanel.
     */
    private var onSlidePanelShowListener: SlidePanelShowListener? = null

    /**
     * Taken from ViewModelProviders.of with the activity, so it is scoped to that FragmentActivity
     * and not to this view.
     */
    lateinit var productDetailViewModel: ProductDetailViewModel

    /**
     * Called by continueWithCheckoutFlow only when no filling selection can be handed over.
     */
    private var startCheckoutListener: Callback? = null

    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as one instance so removeCallbacks can cancel exactly the hide that was posted.
     */
    private val hideStartCheckoutPanelRunnable = object : Runnable {
        override fun run() {
            hideStartCheckoutPanel()
        }
    }

    /**
     * Gets the selected fillings as a map from bundle to Int; when null, a selection is never
     * handed over.
     */
    var fillingProductsSelectedInterface: FillingConfigurationInterface? = null

    /**
     * Passed to the product request, with null sent as "".
     */
    private var productSize: String? = null

    /**
     * Filled by the DIManager injection in init.
     */
    @Inject
    lateinit var sessionData: SessionData

    /**
     * Count of added articles, shown in the text and passed to each new adapter.
     */
    private var productQuantity: Int = 0
    private var productQualityFillingConfiguration: FillingConfigurationSpotDTO? = null

    /**
     * Null until a non-empty product list arrives, and set back to null when an empty or null list
     * arrives.
     */
    private var productFillingConfigurationAdapter: ProductFillingConfigurationAdapter? = null

    /**
     * Picks the long auto-hide delay when true and the short one when false.
     */
    private var isFillingConfigurationEnabled: Boolean = false

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Order matters: the layout must be inflated before any findViewById, and the context must be
     * a FragmentActivity, or the cast to get the view model fails.
     */
    fun init(context: Context) {
        inflate(context, R.layout.checkout_top_slide_layout, this)

        DIManager.getAppComponent().inject(this)

        this.productDetailViewModel = ViewModelProviders.of(context as FragmentActivity).get(ProductDetailViewModel::class.java)

        // Tied to the activity lifecycle; it runs for every Resource, including the LOADING one,
        // so the loader follows the status.
        this.productDetailViewModel.productDetailListByPartNumberList.observe(context, Observer<Resource<List<ProductBundleBO>?>> { response: Resource<List<ProductBundleBO>?>? ->

            if (response != null) {
                // Change state for show or hide loader
                ViewUtils.setVisible(response.status == Status.LOADING, findViewById<FrameLayout>(R.id.loaderViewContainer))

                // A non-empty list builds a fresh adapter each time, which drops any earlier
                // selection.
                val bos = response.data
                // A null or empty result removes the previous adapter and its list from screen.
                if (bos != null && !bos.isEmpty()) {
                    createFillingProductsAdapter(bos)
                } else {
                    productFillingConfigurationAdapter = null
                    findViewById<RecyclerView>(R.id.recyclerFillConfiguration).adapter = null
                    // With nothing to pick, Add stays disabled.
                    findViewById<Button>(R.id.btnAdd).isEnabled = false
                }
            }
        })

        setOnClicks()

        val fillingConfigurationList: RecyclerView = findViewById(R.id.recyclerFillConfiguration)
        fillingConfigurationList.layoutManager = LinearLayoutManager(context)
    }

    private fun createFillingProductsAdapter(boList: List<ProductBundleBO>) {
        // The callback gets the picked bundle or null: the Add button is enabled only for a
        // bundle, and its click listener is replaced by one bound to that value, so a null pick
        // leaves a listener that returns at once.
        productFillingConfigurationAdapter = ProductFillingConfigurationAdapter(boList, productQuantity) { productBundleBO: ProductBundleBO? ->

            val button = findViewById<Button>(R.id.btnAdd)

            // Enabled/Disabled btnAdd
            button.isEnabled = productBundleBO != null
            // select filling, and set to the correct product
            findViewById<Button>(R.id.btnAdd).setOnClickListener(AddProductClickListener(this@CartCheckoutTopSlidePanelView, productBundleBO))
        }

        findViewById<RecyclerView>(R.id.recyclerFillConfiguration).adapter = productFillingConfigurationAdapter

    }

    private fun setOnClicks() {
        // The same path as the Add button, so a tap here also hands over any selected fillings.
        findViewById<Button>(R.id.btnStartCheckout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                continueWithCheckoutFlow()
            }
        })

        // Hiding only from the visible state; animateCheckoutPanel checks this as well.
        findViewById<View>(R.id.btnExitCheckout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //Avoid hide if is hidden
                if (ViewUtils.isVisible(findViewById<LinearLayout>(R.id.llContainer))) {
                    animateCheckoutPanel(false)
                }
            }
        })

        // Opening the list disables start checkout and cancels the auto-hide so the panel stays
        // while the user chooses, then requests the products for the stored configuration and
        // size.
        findViewById<Button>(R.id.btnAddFill).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!isFillingConfigurationExpanded) {
                    ViewUtils.setVisible(true, findViewById<LinearLayout>(R.id.recyclerFillConfigurationContainer))
                    findViewById<Button>(R.id.btnStartCheckout).isEnabled = false
                    mainHandler.removeCallbacks(hideStartCheckoutPanelRunnable)
                    productDetailViewModel.requestProductDetailListByPartNumberList(productQualityFillingConfiguration?.mocacos, productSize ?: "")
                    isFillingConfigurationExpanded = true
                }
            }
        })

        // Cancel clears the selection and closes the list; resetComponentViews posts the auto-hide
        // again.
        findViewById<Button>(R.id.btnCancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                cleanAdapter()
                resetComponentViews()
            }
        })
    }

    /**
     * With a listener set and a non-empty selection, the map is handed over, cleared and the panel
     * hidden; in every other case, including a null adapter, startCheckoutListener is called.
     */
    fun continueWithCheckoutFlow() {
        // start checkout workflow
        // get selected products from adapter
        if (fillingProductsSelectedInterface != null
                && productFillingConfigurationAdapter?.productsSelected != null
                && productFillingConfigurationAdapter?.productsSelected != null
                && productFillingConfigurationAdapter?.productsSelected?.isNotEmpty()!!) {

            // notify filling selected product list
            fillingProductsSelectedInterface?.notifyFillingProductsSelected(productFillingConfigurationAdapter?.productsSelected)

            // off the two views
            cleanAdapter()
            // resetComponentViews posts a hide that runs after this immediate one; by then the
            // selection is empty, so it notifies nothing a second time.
            resetComponentViews()
            hideStartCheckoutPanel()
        } else {
            // User has not selected any products, so continue with checkout flow
            startCheckoutListener?.call()
        }
    }

    /**
     * Hides filling configuration views, enables the checkout button again and reschedules the panel hiding.
     */
    private fun resetComponentViews() {
        ViewUtils.setVisible(false, findViewById<LinearLayout>(R.id.recyclerFillConfigurationContainer))
        findViewById<Button>(R.id.btnStartCheckout).isEnabled = true

        // The delay depends on isFillingConfigurationEnabled, not on the expanded flag cleared
        // after it.
        scheduleHidePanelAnimation()
        this.isFillingConfigurationExpanded = false
    }


    /**
     * Set up Filling Configuration view taking into account if filling mocacos
     * is enabled for this product quality.
     *
     * @param productQuality quality of the added product, or null
     */
    private fun setupFillingConfigurationsView(productQuality: String? = null) {
        // The result is stored even when null, so a previous product's configuration does not
        // linger into the next request.
        val productQualityFillingConfiguration = getProductQualityFillingConfiguration(productQuality)
        this.productQualityFillingConfiguration = productQualityFillingConfiguration

        // All three must hold; for example a known quality whose configuration fails the country
        // check takes the reset branch.
        if (productQuality != null && productQualityFillingConfiguration != null
                && isSelectedCountryValidForThisConfiguration(productQualityFillingConfiguration)) {
            isFillingConfigurationEnabled = true
            ViewUtils.setVisible(true, findViewById<Button>(R.id.btnAddFill))
            TextViewExtensions.underlineText(findViewById<Button>(R.id.btnAddFill), true)
        } else {
            // Also sets the enabled flag to false, so the next scheduled hide uses the short
            // delay.
            resetFillingConfigurations()
        }
    }

    private fun resetFillingConfigurations() {
        isFillingConfigurationEnabled = false
        isFillingConfigurationExpanded = false
        ViewUtils.setVisible(false,
                findViewById<Button>(R.id.btnAddFill),
                findViewById<LinearLayout>(R.id.recyclerFillConfigurationContainer))
    }

    /**
     * The sliding container itself, the view whose visibility decides open or closed.
     */
    fun getContainer(): View {
        return findViewById<LinearLayout>(R.id.llContainer)
    }

    /**
     * Order matters: resetComponentViews posts a hide using the old enabled flag,
     * setupFillingConfigurationsView then updates the flag, and the final
     * scheduleHidePanelAnimation replaces that hide with one using the new delay.
     */
    fun showStartCheckoutPanel(addedProductsSize: Int, productQuality: String? = null, productSize: String? = null) {
        val tvAddedItemsText = findViewById<IndiTextView>(R.id.tvAddedItemsText)
        // The count is both the plural quantity and the format argument, so 3 picks the plural
        // form for 3 and shows 3.
        tvAddedItemsText.text = ResourceUtil.getQuantityString(R.plurals.article_added, addedProductsSize, addedProductsSize)

        this.productSize = productSize
        this.productQuantity = addedProductsSize

        cleanAdapter()
        resetComponentViews()
        setupFillingConfigurationsView(productQuality)
        animateCheckoutPanel(true)

        scheduleHidePanelAnimation()
    }

    /**
     * Removing first keeps at most one pending hide, so each call restarts the timer.
     */
    private fun scheduleHidePanelAnimation() {
        mainHandler.removeCallbacks(hideStartCheckoutPanelRunnable)
        mainHandler.postDelayed(hideStartCheckoutPanelRunnable, if (!isFillingConfigurationEnabled) CartUtils.CART_CHECKOUT_TOP_SLIDE_PANEL_VIEW_ANIMATION_DURATION else CartUtils.CART_CHECKOUT_TOP_SLIDE_PANEL_VIEW_ANIMATION_DURATION_LONG)
    }

    /**
     * Run by the auto-hide too, so a selection made before the timer fires is delivered rather
     * than dropped.
     */
    public fun hideStartCheckoutPanel() {
        animateCheckoutPanel(false)

        if (fillingProductsSelectedInterface != null
                && productFillingConfigurationAdapter?.productsSelected != null
                && productFillingConfigurationAdapter?.productsSelected?.isNotEmpty()!!) {

            // notify filling selected product list
            fillingProductsSelectedInterface?.notifyFillingProductsSelected(productFillingConfigurationAdapter?.productsSelected)

            // off the two views
            cleanAdapter()
            resetComponentViews()
        }
    }

    /**
     * Empties the selection map in place and redraws the list; nothing happens while the adapter
     * is null.
     */
    private fun cleanAdapter() {
        productFillingConfigurationAdapter?.productsSelected?.clear()
        productFillingConfigurationAdapter?.notifyDataSetChanged()
    }

    /**
     * Show or hide the checkout starting panel with an animation transition
     *
     * @param open true to show the panel, false to hide it
     */
    fun animateCheckoutPanel(open: Boolean) {

        // The exit button is disabled while the slide runs and re-enabled only when it ends.
        val listener: AnimatorListenerAdapter = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                findViewById<View>(R.id.btnExitCheckout).isEnabled = true
            }
        }

        // Nothing happens when the state already matches: open=true on a visible container neither
        // animates nor notifies the listener.
        if (ViewUtils.isVisible(findViewById<LinearLayout>(R.id.llContainer)) != open) {
            findViewById<View>(R.id.btnExitCheckout).isEnabled = false
            //If we have listener, notify him result
            onSlidePanelShowListener?.onShow(open)

            if (open) {
                PropertyAnimationUtils.slideDownFromTop(findViewById<LinearLayout>(R.id.llContainer), listener)
                PropertyAnimationUtils.fadeIn(findViewById<View>(R.id.btnExitCheckout), null)
            } else {
                PropertyAnimationUtils.slideUpToTop(findViewById<LinearLayout>(R.id.llContainer), listener)
                PropertyAnimationUtils.fadeOut(findViewById<View>(R.id.btnExitCheckout), null)
            }
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setStartCheckoutListener(startCheckoutListener: Callback) {
        this.startCheckoutListener = startCheckoutListener
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setSlidePanelShowListener(listener: SlidePanelShowListener) {
        this.onSlidePanelShowListener = listener
    }

    /**
     * Interface for allow to work with events when Slide Panel notify what happen inside
     *
     */
    fun interface SlidePanelShowListener {
        /**
         * Method that allow to work with work with events when Slide Panel is showed or hidden
         * @param isShowing true, if panel has now state showed. false, otherwise*
         */
        fun onShow(isShowing: Boolean)
    }

    /**
     * Gets the adapter's productsSelected map, or null when the adapter has none.
     */
    fun interface FillingConfigurationInterface {
        fun notifyFillingProductsSelected(fillingProductsSelected: HashMap<ProductBundleBO, Int>?)
    }

    /**
     * "Add" under the fillings: the picked filling goes with the added product's quantity, and the
     * panel goes on as its checkout button does (the fillings are handed over). No pick, no add.
     */
    class AddProductClickListener(private val panel: CartCheckoutTopSlidePanelView, private val productBundleBO: ProductBundleBO?) : View.OnClickListener {
        override fun onClick(v: View?) {
            val product = productBundleBO ?: return
            // The pick goes into the adapter first, since continueWithCheckoutFlow reads
            // productsSelected to decide whether to hand fillings over.
            panel.productFillingConfigurationAdapter?.selectProduct(product)
            panel.continueWithCheckoutFlow()
        }
    }

    companion object {
        const val CUSHION_FILL = "relleno_cojin"
        const val NORDIC_FILL = "relleno_funda"
    }

}

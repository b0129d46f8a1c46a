/*
 * Opens the product detail screen in one of several load modes and hosts the main detail fragment.
 * Companion starters write a load mode, an analytics procedence and mode-specific extras into an
 * Intent, and may add a shared-element image transition. onCreate injects the controller, binds
 * views, adjusts insets and system bars, then loads ProductDetailMainFragment at once. When the
 * extras carry a transition image URL, it shows that image instead and waits until the
 * shared-element enter transition ends before loading the fragment. Home presses and activity
 * results are forwarded to the fragment's detail controller.
 */
package es.braratra.elvatec.ui.product.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.transition.Transition
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRelatedList
import es.braratra.elvatec.inditexextensions.view.applyTranslucentStatusBar
import es.braratra.elvatec.ui.activitystarter.ActivityStarter
import es.braratra.elvatec.ui.activitystarter.AndroidArguments
import es.braratra.elvatec.ui.activitystarter.BundleArguments
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.product.contract.ProductDetailContract
import es.braratra.elvatec.ui.product.controller.ProductDetailActivityControllerContract
import es.braratra.elvatec.ui.widget.InsetRelativeLayout
import es.braratra.elvatec.ui.widget.filter.util.SortType
import es.braratra.elvatec.ui.widget.systemui.SystemUiHelper
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ScreenUtils
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.canUse
import es.braratra.elvatec.util.kotlin.hasExtraVatInfo
import java.lang.ref.WeakReference
import java.util.Date
import javax.inject.Inject
import elvatec.sdos.es.imageloader.extensions.loadImage
import elvatec.sdos.es.imageloader.manager.ImageManager

class ProductDetailActivity : QuaravoActivity() {

    companion object {

        /**
         * Extra key for the transition image URL. If onCreate finds a non-empty value under it,
         * loading the fragment waits for the enter transition.
         */
        private const val KEY_TRANSITION_IMAGE_URL = "KEY_TRANSITION_IMAGE"

        /**
         * Launches CATEGORY_MODE with CATEGORY_PATH as procedence. A transition is only made when
         * imageView qualifies, and then context must be an Activity because getOptionsBundle casts
         * it.
         */
        @JvmStatic
        fun startInCategoryMode(context: Context, categoryId: Long, position: Int, selectedFilters: List<AttributeBO>,
                                selectedSortType: SortType, showOnlySales: Boolean, showOnlyNew: Boolean, colorId: String?,
                                imageView: ImageView?, imageTransitionUrl: String?, isExpandedGrid: Boolean) {

            val intent = Intent(context, ProductDetailActivity::class.java)
            intent.putExtra("LOAD_MODE", ProductDetailContract.ProductDetailLoadMode.CATEGORY_MODE)
            intent.putExtra("PROCEDENCE", ProcedenceAnalyticList.CATEGORY_PATH)

            intent.putExtra("CATEGORY_ID", categoryId)
            intent.putExtra("POSITION", position)
            intent.putExtra("FILTERS", selectedFilters.toTypedArray())
            intent.putExtra("SORT_MODE", selectedSortType)

            intent.putExtra("show_only_sales", showOnlySales)
            intent.putExtra("show_only_new_collection", showOnlyNew)
            intent.putExtra("MUST_REPORT_CLICK", true)

            intent.putExtra("COLOR_ID", colorId)

            intent.putExtra("is_expanded_view", isExpandedGrid)
            // getOptionsBundle runs as an argument, so it writes the URL extra into the intent
            // before startActivity reads it. A null bundle gives the default launch animation.
            context.startActivity(intent, getOptionsBundle(context, imageView, intent, imageTransitionUrl))
        }

        /**
         * Related and single-product modes go through the generic start, which decides the
         * transition from the starter's shared elements rather than from an ImageView.
         */
        @JvmStatic
        fun startInRelatedMode(starter: ProductDetailActivityStarter<AndroidArguments.StartActivity, ProductDetailBundleArguments.InRelatedMode>) = start(starter)

        @JvmStatic
        fun startInSingleProductMode(starter: ProductDetailActivityStarter<AndroidArguments.StartActivity, ProductDetailBundleArguments.InSingleProductMode>) = start(starter)

        /**
         * Never makes an image transition, so onCreate always loads the fragment immediately.
         * Procedence, category path and procedence value may all be null.
         */
        @JvmStatic
        fun startInBundleMode(context: Context,
                              productId: Long,
                              colorId: String?,
                              position: Int,
                              procedenceAnalyticList: ProcedenceAnalyticList?,
                              procedence: String?,
                              categoryPath: String?) {

            val intent = Intent(context, ProductDetailActivity::class.java)
            intent.putExtra("LOAD_MODE", ProductDetailContract.ProductDetailLoadMode.BUNDLE_MODE)
            intent.putExtra("PROCEDENCE", procedenceAnalyticList)
            intent.putExtra("KEY_CATEGORY_PATH", categoryPath)
            intent.putExtra("KEY_PROCEDENCE_VALUE", procedence)


            intent.putExtra("PRODUCT_ID", productId)
            intent.putExtra("COLOR_ID", colorId)
            intent.putExtra("POSITION", position)

            intent.putExtra("MUST_REPORT_CLICK", true)

            context.startActivity(intent)
        }

        /**
         * Filters and sort mode are only written when non-null, so the receiving side sees a
         * missing extra rather than a null value.
         */
        @JvmStatic
        fun startInSearchMode(context: Context, searchTerm: String, searchFilter: String?,
                              position: Int, selectedFilters: List<AttributeBO>?, selectedSortType: SortType?,
                              colorId: String?) {

            val intent = Intent(context, ProductDetailActivity::class.java)
            intent.putExtra("LOAD_MODE", ProductDetailContract.ProductDetailLoadMode.SEARCH_MODE)
            intent.putExtra("PROCEDENCE", ProcedenceAnalyticList.SEARCHER)
            intent.putExtra("SEARCH_TERM", searchTerm)
            intent.putExtra("SEARCH_FILTER", searchFilter)
            intent.putExtra("COLOR_ID", colorId)
            intent.putExtra("MUST_REPORT_CLICK", true)
            if (selectedFilters != null)
                intent.putExtra("FILTERS", selectedFilters.toTypedArray())
            if (selectedSortType != null)
                intent.putExtra("SORT_MODE", selectedSortType)
            intent.putExtra("POSITION", position)

            context.startActivity(intent)
        }

        /**
         * RECENT_DATE is stamped with the current time when the intent is built, not when the
         * screen opens.
         */
        @JvmStatic
        fun startInRecentMode(context: Context, position: Int, removeFirstItem: Boolean, openSizeSelector: Boolean,
                              imageView: ImageView?, imageTransitionUrl: String?) {
            val intent = Intent(context, ProductDetailActivity::class.java)

            intent.putExtra("LOAD_MODE", ProductDetailContract.ProductDetailLoadMode.RECENT_MODE)
            intent.putExtra("PROCEDENCE", ProcedenceAnalyticList.RECENT)
            intent.putExtra("REMOVE_FIRST_RECENT_ITEM", removeFirstItem)
            intent.putExtra("RECENT_DATE", Date())
            intent.putExtra("POSITION", position)
            intent.putExtra("KEY_OPEN_SIZE_SELECTOR", openSizeSelector)

            context.startActivity(intent, getOptionsBundle(context, imageView, intent, imageTransitionUrl))
        }

        /**
         * Returns null unless imageView is non-null and passes shouldMakeImageTransition. The URL
         * extra is added only in that case, so onCreate only defers the fragment when a scene
         * transition was actually requested. If imageTransitionUrl is null or empty, the
         * transition still runs, but onCreate loads the fragment at once.
         */
        private fun getOptionsBundle(context: Context, imageView: ImageView?, intent: Intent, imageTransitionUrl: String?): Bundle? {
            var bundle: Bundle? = null
            if (imageView != null && shouldMakeImageTransition(imageView)) {
                intent.putExtra(KEY_TRANSITION_IMAGE_URL, imageTransitionUrl)
                // The view's transitionName is used as the shared-element name and is already
                // known to be non-empty here.
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(context as Activity, imageView, imageView.transitionName)
                bundle = options.toBundle()
            }
            return bundle
        }

        /**
         * One boolean drives both starter flags. Example: the resource flag is true but the
         * starter has no shared elements, so transitions are off and fillArguments leaves out the
         * URL. Both flags are set before startActivity, so they are in place when it runs.
         */
        private fun <AA : AndroidArguments, BA : ProductDetailBundleArguments> start(starter: ProductDetailActivityStarter<AA, BA>) {
            val shouldChangeTransitionOptions = shouldMakeImageTransition() && starter.hasSharedElements()
            starter.transitionOptionsEnabled = shouldChangeTransitionOptions
            starter.setIncludeImageTransitionUrl(shouldChangeTransitionOptions)
            starter.startActivity(ProductDetailActivity::class.java)
        }

        /**
         * Example: a view whose transitionName is "" returns false even when the resource flag is
         * true.
         */
        private fun shouldMakeImageTransition(imageView: ImageView): Boolean {
            val transitionName = imageView.transitionName
            return transitionName != null &&
                    !transitionName.isEmpty() &&
                    ResourceUtil.getBoolean(R.bool.detail_image_should_make_transition)
        }

        /**
         * Only checks the resource flag. The shared-element check is left to the caller through
         * starter.hasSharedElements.
         */
        private fun shouldMakeImageTransition(): Boolean {
            return ResourceUtil.getBoolean(R.bool.detail_image_should_make_transition)
        }
    }

    /**
     * Activity Injections
     */
    @Inject
    lateinit var activityController: ProductDetailActivityControllerContract

    /**
     * Views
     */
    @BindView(R.id.product_detail__image__transition)
    lateinit var imageTransitionView: ImageView
    /**
     * Nullable so the is-check in onCreate can tell whether the bound container is an
     * InsetRelativeLayout.
     */
    @JvmField
    @BindView(R.id.product_detail__container__main)
    var mainContainer: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setOrientation()

        // Injection must happen before any use of activityController: the insets listener, the
        // status bar checks and imageOptions all read it.
        DIManager.getAppComponent().inject(this)
        ButterKnife.bind(this)

        // Stays true unless a transition image URL is found. In that case CustomTransitionListener
        // loads the fragment later.
        var loadFragment = true
        // Insets are only handled for the InsetRelativeLayout variant. requestApplyInsets makes
        // the listener installed just before it run for the current insets.
        if (mainContainer is InsetRelativeLayout) {
            applyStatusBarNavBarHeightForPreventOverlapping()
            imageTransitionView.requestApplyInsets()
        }

        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            // Reads with a null default, so a missing key and an empty string both fall through to
            // loading the fragment at once.
            val url = bundle.getString(KEY_TRANSITION_IMAGE_URL, null)
            if (!url.isNullOrEmpty()) {
                // The listener is added only when the window has a shared-element enter
                // transition. Without one, nothing calls loadMainDetailFragment on this path.
                val transitionListener = CustomTransitionListener(this)
                window.sharedElementEnterTransition?.addListener(transitionListener)
                val imageOptions = imageOptions
                // With extra VAT info, the transition image gets a bottom margin: the dimen value
                // converted by ScreenUtils.dpToPx. The safe cast skips this when the params are
                // not margin params.
                if (hasExtraVatInfo()) {
                    val marginLayoutParams = imageTransitionView.layoutParams as? ViewGroup.MarginLayoutParams
                    marginLayoutParams?.setMargins(0, 0, 0,
                            ScreenUtils.dpToPx(ResourceUtil.getDimen(R.dimen.product_detail__image_transition_margin)))
                }
                imageTransitionView.loadImage(url, imageOptions)
                loadFragment = false
            }
        }
        SystemUiHelper(activity, 3, 0).show()

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. OR-ing it keeps the visibility
        // flags already set on the view.
        if (activityController.isLightStatusBar && Build.VERSION.SDK_INT >= 23) {
            var flags = imageTransitionView.systemUiVisibility
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            imageTransitionView.systemUiVisibility = flags
        }

        if (activityController.isTranslucentStatusBar) {
            applyTranslucentStatusBar()
        }

        if (loadFragment) {
            loadMainDetailFragment()
        }
    }

    /**
     * The resource flag picks full-sensor rotation. Otherwise the screen is locked to portrait.
     */
    private fun setOrientation() {
        requestedOrientation = if (ResourceUtil.getBoolean(R.bool.detail_screen_can_also_be_shown_in_landscape)) {
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Builds a new Options on every read from the controller's current scale type.
     */
    private val imageOptions: ImageManager.Options
        get() = ImageManager.Options(productImageScaleType = activityController.productImageScaleType)

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return builder.setContentLayout(R.layout.activity_product_detail)
    }

    /**
     * Top margin is the system top inset plus the toolbar size, and only when the controller asks
     * for it. Example: a 24px inset plus a 56px toolbar gives 80px. Bottom margin always follows
     * the bottom inset. The unchecked cast requires MarginLayoutParams, and the insets are
     * consumed.
     */
    private fun applyStatusBarNavBarHeightForPreventOverlapping() {
        ViewCompat.setOnApplyWindowInsetsListener(imageTransitionView) { v, insets ->
            val marginLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
            if (activityController.useTopMargin()) {
                marginLayoutParams.topMargin = insets.systemWindowInsetTop + activityController.detailToolbarSize
            }
            marginLayoutParams.bottomMargin = insets.systemWindowInsetBottom
            insets.consumeSystemWindowInsets()
        }
    }

    /**
     * The null guard keeps a second call from replacing an existing fragment. The new fragment
     * receives every intent extra unchanged.
     */
    private fun loadMainDetailFragment() {
        if (fragment == null) {
            val bundle = intent.extras
            fragment = ProductDetailMainFragment.newInstance(bundle)
        }
    }

    /**
     * Public so other code can hide the placeholder image once the fragment has drawn its own
     * content.
     */
    fun hideImageTransition() {
        val views = arrayOf<View>(imageTransitionView)
        ViewUtils.setVisible(false, *views)
    }

    /**
     * Null unless the inherited fragment is a ProductDetailMainFragment, for example while the
     * fragment is still deferred behind the transition.
     */
    val detailController: ProductDetailActivityControllerContract?
        get() {
            val mainFragment = fragment
            return if (mainFragment is ProductDetailMainFragment) {
                (mainFragment as? ProductDetailMainFragment)!!.detailController
            } else null

        }

    /**
     * Returns true for every item, so no menu selection reaches the superclass. Only home is
     * forwarded, and it is dropped while no detail controller exists.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            val optionsBackPressed = detailController
            optionsBackPressed?.onOptionsBackPressed()
        }
        return true
    }

    /**
     * Holds the activity through a WeakReference even though, as an inner class, it also keeps an
     * implicit outer reference.
     */
    private inner class CustomTransitionListener(productDetailActivityInstance: ProductDetailActivity) : Transition.TransitionListener {
        val productDetailActivityWR: WeakReference<ProductDetailActivity> = WeakReference(productDetailActivityInstance)

        override fun onTransitionStart(transition: Transition) {}

        override fun onTransitionEnd(transition: Transition) {
            val activity = productDetailActivityWR.get()
            // canUse guards against loading a fragment into an activity that can no longer be used
            // when the transition finishes.
            if (activity?.canUse() == true) {
                activity.loadMainDetailFragment()
            }
        }

        override fun onTransitionCancel(transition: Transition) {}

        override fun onTransitionPause(transition: Transition) {}

        override fun onTransitionResume(transition: Transition) {}
    }

    /**
     * The private constructor means only the nested mode classes can extend this.
     * includeImageTransitionUrl is set by ProductDetailActivityStarter before launch.
     */
    abstract class ProductDetailBundleArguments private constructor()
        : BundleArguments() {
        var includeImageTransitionUrl: Boolean = false

        /**
         * JvmOverloads generates shorter constructors so Java callers can omit the trailing
         * defaults.
         */
        class InRelatedMode @JvmOverloads constructor(private val parentRelatedProductId: Long,
                            private val position: Int,
                            private val parentRelatedColorId: String?,
                            private val isCompleteYourLook: Boolean,
                            private val openSizeSelector: Boolean,
                            private val imageTransitionUrl: String?,
                            private val mustTrackClick: Boolean = true,
                            private val procedenceAnalyticsRelatedList: ProcedenceAnalyticsRelatedList = ProcedenceAnalyticsRelatedList.NOT_DEFINED_BY_DEVELOPER)
            : ProductDetailBundleArguments() {

            override fun fillArguments(arguments: Intent) {
                // The procedence depends on whether the product comes from a complete-your-look
                // section or from similar products, refined by procedenceAnalyticsRelatedList.
                val list: ProcedenceAnalyticList = if (isCompleteYourLook) {
                    AnalyticsUtils.getProcedenceForLookRelatedProduct(procedenceAnalyticsRelatedList)
                } else {
                    AnalyticsUtils.getProcedenceForSimilarRelatedProducts(procedenceAnalyticsRelatedList)
                }

                arguments.putExtra("LOAD_MODE", ProductDetailContract.ProductDetailLoadMode.RELATED_MODE)
                arguments.putExtra("PROCEDENCE", list)
                arguments.putExtra("PRODUCT_ID", parentRelatedProductId)
                arguments.putExtra("POSITION", position)
                // The color is written under RELATED_COLOR_ID, not COLOR_ID as in the other modes.
                arguments.putExtra("RELATED_COLOR_ID", parentRelatedColorId)
                arguments.putExtra("KEY_OPEN_SIZE_SELECTOR", openSizeSelector)
                arguments.putExtra("RELATED_LOOK_SECTION", isCompleteYourLook)
                arguments.putExtra("MUST_REPORT_CLICK", mustTrackClick)

                // The URL is written only when start enabled transitions, so onCreate does not
                // wait for a transition that was never requested.
                if (includeImageTransitionUrl) {
                    arguments.putExtra(KEY_TRANSITION_IMAGE_URL, imageTransitionUrl)
                }
            }

        }

        class InSingleProductMode @JvmOverloads constructor(private val productId: Long,
                                  private val colorId: String?,
                                  private val procedence: ProcedenceAnalyticList,
                                  private val openSizeSelector: Boolean = false,
                                  private val imageTransitionUrl: String? = null,
                                  private val mustTrackClick: Boolean = true)
            : ProductDetailBundleArguments() {

            override fun fillArguments(arguments: Intent) {
                arguments.putExtra("LOAD_MODE", ProductDetailContract.ProductDetailLoadMode.SINGLE_PRODUCT_MODE)
                arguments.putExtra("PROCEDENCE", procedence)
                arguments.putExtra("PRODUCT_ID", productId)
                arguments.putExtra("COLOR_ID", colorId)
                arguments.putExtra("KEY_OPEN_SIZE_SELECTOR", openSizeSelector)
                arguments.putExtra("MUST_REPORT_CLICK", mustTrackClick)

                if (includeImageTransitionUrl) {
                    arguments.putExtra(KEY_TRANSITION_IMAGE_URL, imageTransitionUrl)
                }
            }
        }
    }

    /**
     * Calls plain finish, so closing the screen skips the reverse shared-element animation.
     */
    override fun finishAfterTransition() {
        super.finish()
    }

    /**
     * Both type parameters are covariant, so a starter with specific argument types can be passed
     * where broader ones are expected.
     */
    class ProductDetailActivityStarter<out AA : AndroidArguments, out BA : ProductDetailBundleArguments>(androidArguments: AA,
                                                                                                        arguments: BA) : ActivityStarter<AA, BA>(androidArguments, arguments) {

        /**
         * Writes straight into the held arguments. This must happen before the starter fills the
         * intent.
         */
        fun setIncludeImageTransitionUrl(mustIncludeUrl: Boolean) {
            arguments.includeImageTransitionUrl = mustIncludeUrl
        }
    }

    /**
     * The detail controller sees the result before the superclass does. Nothing is forwarded while
     * the fragment is absent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val detailController = this.detailController
        detailController?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Looks the fragment up by its container id and returns null if it is absent or of another
     * type. detailController reads the inherited fragment property instead.
     */
    fun getMainFragment(): ProductDetailMainFragment? {
        return supportFragmentManager.findFragmentById(R.id.main_content) as? ProductDetailMainFragment
    }
}

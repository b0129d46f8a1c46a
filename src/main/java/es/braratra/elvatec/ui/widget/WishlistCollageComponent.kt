/*
 * A FrameLayout that previews a wishlist either as a single main image or as a collage of up to
 * four product images, in one of two layouts chosen from an XML attribute. Construction injects
 * dependencies, picks and inflates the layout, binds the views and takes the WishlistTabsViewModel
 * from the host activity. init() must run before the first measure, because onMeasure reads the
 * lateinit wishlist. The first measure after each init() sizes the containers from the measured
 * width and asks the view model for item details. Its callback switches between the loading state
 * and the drawn images.
 */
package es.braratra.elvatec.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.ButterKnife

import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView

import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.android.project.model.wishlist.WishlistItem
import es.braratra.android.project.model.wishlist.WishlistType
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.XMediaLocation
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.ui.wishCart.viewmodel.WishlistTabsViewModel
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.SizeUtils
import es.braratra.elvatec.util.ViewUtils

import javax.inject.Inject

class WishlistCollageComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.wishlist_collage__container__placeholder)
    @JvmField
    var wishlistCollagePlaceHolderRootContainer: View? = null
    @BindView(R.id.wishlist_collage__container__placeholder_left)
    @JvmField
    var wishlistCollagePlaceHolderContainerLeft: View? = null
    @BindView(R.id.wishlist_collage__container__placeholder_right)
    @JvmField
    var wishlistCollagePlaceHolderContainerRight: View? = null

    @BindView(R.id.wishlist_collage__placeholder__view_1)
    @JvmField
    var wishlistCollagePlaceHolderLeft: LottieAnimationView? = null

    @BindView(R.id.wishlist_collage__placeholder__view_2)
    @JvmField
    var wishlistCollagePlaceHolderCenter: LottieAnimationView? = null

    @BindView(R.id.wishlist_collage__placeholder__view_3)
    @JvmField
    var wishlistCollagePlaceHolderRightTop: LottieAnimationView? = null

    @BindView(R.id.wishlist_collage__placeholder__view_4)
    @JvmField
    var wishlistCollagePlaceHolderRightBottom: LottieAnimationView? = null

    @BindView(R.id.wishlistSelectorContainerRootView)
    lateinit var wishlistSelectorContainerRootView: View

    @BindView(R.id.wishlistRowSelectorImageEmptyView)
    @JvmField
    var wishlistRowSelectorImageEmptyView: ImageView? = null

    @BindView(R.id.wishlistRowSelectorContainerLeftCollage)
    lateinit var wishlistRowSelectorContainerLeftCollage: View
    @BindView(R.id.wishlistRowSelectorContainerRightCollage)
    lateinit var wishlistRowSelectorContainerRightCollage: View

    @BindView(R.id.wishlistRowSelectorImageTopLeft)
    lateinit var wishlistRowSelectorImageTopLeft: SimpleDraweeView
    @BindView(R.id.wishlistRowSelectorImageTopRight)
    lateinit var wishlistRowSelectorImageTopRight: SimpleDraweeView
    @BindView(R.id.wishlistRowSelectorImageBottomLeft)
    lateinit var wishlistRowSelectorImageBottomLeft: SimpleDraweeView
    @BindView(R.id.wishlistRowSelectorImageBottomRight)
    lateinit var wishlistRowSelectorImageBottomRight: SimpleDraweeView

    @BindView(R.id.wishlistRowSelectorContainerChecked)
    @JvmField
    var wishlistRowSelectorContainerChecked: View? = null

    @BindView(R.id.wishlist_row_selector__container__root)
    @JvmField
    var wishlistRowSelectorContainerRoot: View? = null

    @BindView(R.id.wishlist_row__img__giflist_mark)
    @JvmField
    var wishlistRowImgGiftlistMark: ImageView? = null

    @BindView(R.id.wishlistRowSelectorMainImage)
    @JvmField
    var wishlistRowSelectorMainImage: SimpleDraweeView? = null

    @BindView(R.id.wishlistRowSelectorLoading)
    @JvmField
    var wishlistRowSelectorLoading: ProgressBar? = null

    @Inject
    lateinit var multimediaManager: MultimediaManager

    /**
     * Fixed at construction. It selects the inflated layout, the width split in setAutoSize and
     * the branches in the drawing methods.
     */
    private val layoutMode: LayoutMode

    var viewModel: WishlistTabsViewModel? = null

    private lateinit var wishlist: Wishlist
    /**
     * Nullable, but only a value of true shows the checked container; null behaves like false.
     */
    private var isSelectedSkuOnAnyItem: Boolean? = false
    private var forceHideGiftlistIcon: Boolean = false
    private var isLoaded: Boolean = false

    var rowWidth: Int = 0

    init {
        DIManager.getAppComponent().inject(this)
        this.layoutMode = getLayoutMode(context, attrs)
        LayoutInflater.from(context).inflate(layoutMode.layoutId, this)
        ButterKnife.bind(this)
        initViewModel(context)
    }

    private fun getLayoutMode(context: Context, attrs: AttributeSet?): LayoutMode {
        val layoutMode: LayoutMode

        if (attrs != null) {
            val array = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.WishlistCollageComponent)

            // A missing or unknown value becomes REGULAR_LAYOUT.
            layoutMode = LayoutMode.findById(array.getInt(R.styleable.WishlistCollageComponent_collageLayoutMode, 0))
            // The TypedArray has to be recycled once the value is read.
            array.recycle()
        } else {
            layoutMode = LayoutMode.REGULAR_LAYOUT
        }

        return layoutMode
    }

    /**
     * The callback can run once per emitted Resource. LOADING shows the spinner and the
     * placeholder root and hides the content root. Any other status does the reverse. Only SUCCESS
     * draws, so on error the view is left without placeholders or images. If viewModel is null,
     * nothing is requested.
     */
    private fun requestItemDetails(items: List<WishlistItem>) {
        viewModel?.getWlWishCartLiveDataByProductIds(items) { resource: Resource<List<CartItemBO>> ->
            ViewUtils.setVisible(resource.status == Status.LOADING, wishlistRowSelectorLoading, wishlistCollagePlaceHolderRootContainer)
            ViewUtils.setVisible(resource.status != Status.LOADING, wishlistRowSelectorContainerRoot)

            if (resource.status == Status.SUCCESS) {
                drawImage(resource.data)
            }
        }
    }

    /**
     * A null list draws nothing. For example, three items give hasToShowMainImage = true. In the
     * regular layout, the collage containers are then hidden and only the main image shows. With
     * four or more items, the collage shows and the main image is hidden. The empty image is
     * always hidden here once data arrives.
     */
    private fun drawImage(items: List<CartItemBO>?) {
        items?.let {

            drawItems(it)

            val hasToShowMainImage = items.size < 4

            ViewUtils.setVisible(false, wishlistRowSelectorImageEmptyView)
            ViewUtils.setVisible(hasToShowMainImage, wishlistRowSelectorMainImage)
            ViewUtils.setVisible(isSelectedSkuOnAnyItem == true, wishlistRowSelectorContainerChecked)
            ViewUtils.setVisible(wishlist.wishlistType == WishlistType.GIFTLIST && !forceHideGiftlistIcon, wishlistRowImgGiftlistMark)

            //Hide collage when there are fewer than 4 items
            if (!isIrregularLayout) {
                // The irregular layout keeps its collage containers as drawMoreThanOneItem left
                // them.
                ViewUtils.setVisible(!hasToShowMainImage, wishlistRowSelectorContainerLeftCollage, wishlistRowSelectorContainerRightCollage)
            }
        }
    }

    private fun drawItems(items: List<CartItemBO>) {
        // In the regular layout, up to three items show only the first one, in the main image, and
        // an empty list draws nothing. The irregular layout always takes the collage path, even
        // when the list is empty.
        if (isIrregularLayout.not() && items.size <= 3) {
            if (items.isNotEmpty()) populateContainer(items[0], wishlistRowSelectorMainImage)
        } else {
            drawMoreThanOneItem(items)
        }
    }

    /**
     * Each step needs a longer list, so n items fill the first min(n, 4) slots in the order
     * top-left, top-right, bottom-left, bottom-right. Items past the fourth are ignored. Each step
     * passes isIrregularLayout as the flag to ViewUtils.setInvisible for the placeholder views
     * covering that slot.
     */
    private fun drawMoreThanOneItem(items: List<CartItemBO>) {
        ViewUtils.setVisible(true, wishlistRowSelectorContainerLeftCollage, wishlistRowSelectorContainerRightCollage)

        if (CollectionExtensions.hasAtLeast(items, 1)) {
            ViewUtils.setInvisible(isIrregularLayout, wishlistCollagePlaceHolderLeft)
            populateContainer(items[0], wishlistRowSelectorImageTopLeft)
        }

        if (CollectionExtensions.hasAtLeast(items, 2)) {
            ViewUtils.setInvisible(isIrregularLayout, wishlistCollagePlaceHolderContainerLeft)
            populateContainer(items[1], wishlistRowSelectorImageTopRight)
        }

        if (CollectionExtensions.hasAtLeast(items, 3)) {
            ViewUtils.setInvisible(isIrregularLayout, wishlistCollagePlaceHolderContainerLeft, wishlistCollagePlaceHolderRightTop)
            populateContainer(items[2], wishlistRowSelectorImageBottomLeft)
        }

        if (CollectionExtensions.hasAtLeast(items, 4)) {
            ViewUtils.setInvisible(isIrregularLayout, wishlistCollagePlaceHolderRootContainer)
            populateContainer(items[3], wishlistRowSelectorImageBottomRight)
        }
    }

    /**
     * Resets the view to its empty state for a newly set wishlist, with a giftlist or wishlist
     * empty image by type, before any item data arrives.
     */
    private fun setInitialVisibility() {
        wishlistRowSelectorImageEmptyView?.setImageResource(
                if (wishlist.wishlistType == WishlistType.GIFTLIST) R.drawable.bg_empty_giftlist
                else R.drawable.bg_empty_wishlist)
        ViewUtils.setVisible(true, wishlistRowSelectorImageEmptyView)

        ViewUtils.setVisible(false, wishlistRowSelectorContainerLeftCollage, wishlistRowSelectorContainerRightCollage, wishlistRowSelectorContainerChecked, wishlistRowImgGiftlistMark)
    }

    private fun initViewModel(context: Context) {
        // The cast requires an Activity context. The view model is set only when that activity is
        // also a FragmentActivity and ViewUtils.canUse accepts it. ViewModelProviders.of(activity)
        // returns the instance scoped to that activity, so it is shared with other users of the
        // same activity.
        if (ViewUtils.canUse(context as Activity) && context is FragmentActivity) {
            viewModel = ViewModelProviders.of(context)[WishlistTabsViewModel::class.java]
        }
    }

    /**
     * Clearing isLoaded lets the next onMeasure request details for the new wishlist, which is how
     * a recycled view reloads.
     */
    fun init(wishlist: Wishlist, currentSelectedSku: Long? = null, forceHideGiftlistIcon: Boolean = false) {
        isSelectedSkuOnAnyItem = SizeUtils.isSkuOnAnyWishlistItem(currentSelectedSku, wishlist.items)
        this.wishlist = wishlist
        this.isLoaded = false
        this.forceHideGiftlistIcon = forceHideGiftlistIcon
        setInitialVisibility()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Runs once per init(). It waits for a measured width and then sets isLoaded even if no
        // view model is available. A regular layout with no items never requests details and keeps
        // the empty image from setInitialVisibility.
        if (isLoaded.not() && (wishlist.items.isNotEmpty() || isIrregularLayout)) {
            setAutoSize()
            requestItemDetails(wishlist.items)
            isLoaded = true
        }
    }

    /**
     * R.dimen.image_ratio is read as a float r, and height = base / r. For a measured width of
     * 1000, the regular layout gives 500 and 500, with a height of 1000 / r. The irregular layout
     * gives 800 and 200, with a height of (800 / 2) / r = 400 / r.
     */
    private fun setAutoSize() {
        val outValue = TypedValue()
        ResourceUtil.getValue(R.dimen.image_ratio, outValue, true)
        val intValueLeftContainer = layoutMode.calculateLeftContainerWidth(this.measuredWidth)
        val intValueRightContainer = layoutMode.calculateRightContainerWidth(this.measuredWidth)
        val height = (if (isIrregularLayout) intValueLeftContainer / 2 else this.measuredWidth) / outValue.float

        wishlistSelectorContainerRootView.layoutParams.width = this.measuredWidth
        wishlistRowSelectorContainerLeftCollage.layoutParams.width = intValueLeftContainer
        wishlistRowSelectorContainerRightCollage.layoutParams.width = intValueRightContainer

        wishlistSelectorContainerRootView.layoutParams.height = height.toInt()
        wishlistCollagePlaceHolderContainerLeft?.layoutParams?.width = intValueLeftContainer
        wishlistCollagePlaceHolderContainerRight?.layoutParams?.width = intValueRightContainer
    }

    /**
     * Without both an image and a reference, the URL is built from the whole item for
     * XMediaLocation.CHECKOUT and the target view. Otherwise it is built from image and reference
     * alone. A null container sets nothing in either branch.
     */
    private fun populateContainer(item: CartItemBO, imageContainer: SimpleDraweeView?) {
        when {
            (item.image == null || item.reference == null) && imageContainer != null -> imageContainer.setImageURI(multimediaManager.getProductGridImageUrl(item, XMediaLocation.CHECKOUT, imageContainer))
            else -> {
                imageContainer?.setImageURI(multimediaManager.getProductGridImageUrl(item.image, item.reference))
            }
        }
    }

    private val isIrregularLayout: Boolean
        get() = layoutMode == LayoutMode.IRREGULAR_LAYOUT

    /**
     * id is the value stored in the collageLayoutMode attribute. The two functions split the
     * measured width between the left and right containers.
     */
    enum class LayoutMode(
            private val id: Int,
            val layoutId: Int,
            val calculateLeftContainerWidth: (Int) -> Int,
            val calculateRightContainerWidth: (Int) -> Int
    ) {
        REGULAR_LAYOUT(0, R.layout.wishlist_regular_collage_component, (WishlistCollageComponent.Companion::byHalf), (WishlistCollageComponent.Companion::byHalf)),
        IRREGULAR_LAYOUT(1, R.layout.wishlist_irregular_collage_component, (WishlistCollageComponent.Companion::eightyPercent), (WishlistCollageComponent.Companion::twentyPercent));

        companion object {
            /**
             * Any id with no matching constant falls back to REGULAR_LAYOUT.
             */
            fun findById(id: Int): LayoutMode = values().find { it.id == id } ?: REGULAR_LAYOUT
        }
    }

    companion object {
        private const val EIGHTY_PERCENT = 0.8
        private const val TWENTY_PERCENT = 0.2

        /**
         * Integer division drops odd pixels. For example, 1001 gives 500 for each side, leaving
         * one pixel unassigned.
         */
        internal fun byHalf(value: Int): Int = value / 2
        /**
         * Truncation can leave the two parts short of the whole. For example, 1001 gives 800 here
         * and 200 from twentyPercent, so 1000 in total.
         */
        internal fun eightyPercent(value: Int): Int = (value * EIGHTY_PERCENT).toInt()
        internal fun twentyPercent(value: Int): Int = (value * TWENTY_PERCENT).toInt()
    }
}

/*
 * Cart button view that inflates a layout, injects its dependencies and binds its child views,
 * then shows the cart item count from a shared view model. Before inflating, the constructor reads
 * the layout id and the hide-if-empty flag from the XML attributes, and it also builds the count
 * observer. onAttachedToWindow subscribes that observer to the view model's count LiveData, using
 * the host activity as the lifecycle owner. Each update writes the count into the badge text,
 * which the accessibility description later reads back. A click opens the cart through the
 * navigation manager and reports the click along with the current tab info.
 */
package es.braratra.elvatec.util.common

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.contract.AnalyticsProcedenceInfo
import es.braratra.elvatec.inditexanalytics.enums.ScreenInfo
import es.braratra.elvatec.inditexanalytics.enums.TabInfo
import es.braratra.elvatec.manager.NavigationManager
import es.braratra.elvatec.ui.base.BaseContract
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.common.cart_toolbar.CartToolbarViewModel
import es.braratra.elvatec.util.gender
import es.braratra.elvatec.util.NumberUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.ViewUtils

import javax.inject.Inject

/**
 * Subclasses can change the layout through getLayout and the drawing through drawCart, getIcon and
 * the wishlist hooks, which do nothing here.
 */
@Suppress("DEPRECATION")
open class CartView : FrameLayout, View.OnClickListener, BaseContract.View {

    @Inject
    lateinit var navigationManager: NavigationManager

    @JvmField
    @BindView(R.id.toolbar_icon)
    var toolbarIconView: ImageView? = null

    /**
     * Container of the count badge; shown or hidden by the observer or by setCountVisible.
     */
    @BindView(R.id.toolbar_cart_item_count_container)
    lateinit var toolbarCartItemCountContainer: View

    @BindView(R.id.toolbar_icon_text)
    lateinit var toolbarIconTextView: TextView

    /**
     * Layout used when the XML attribute gives no layout id; getLayoutId does not call it when
     * there are no attributes.
     */
    open fun getLayout(): Int {
        return R.layout.layout_cart_shop
    }

    @Inject
    lateinit var sessionData: SessionData

    /**
     * Assigned only outside edit mode and when the view sits in a FragmentActivity;
     * onAttachedToWindow and onClick use it.
     */
    lateinit var mViewModel: CartToolbarViewModel
    /**
     * Built in the constructor and registered in onAttachedToWindow.
     */
    private val mCartItemCountObserver: Observer<Int>
    /**
     * Last count drawn; null until the first update.
     */
    protected var lastCount: Int? = null
    var analyticBuilder: CartAnalyticBuilder? = null
    /**
     * Read from attribute index 0 in getLayoutId; when true, the whole view hides at a count of 0.
     */
    var hideIfEmpty: Boolean = false

    @JvmField
    @BindView(R.id.toolbar__view__animated_icon)
    var animatedIconView: ImageSwitcher? = null

    @JvmField
    @BindView(R.id.toolbar__image__wishlist_indicator)
    var wishlistIndicator: ImageView? = null

    /**
     * Parses the number back from the badge text, passing 0 as the fallback.
     */
    private val cartItemsCount: Int
        get() = NumberUtils.asInteger(toolbarIconTextView.text.toString(), 0)

    val fragmentActivity: FragmentActivity?
        get() = ViewUtils.getFragmentActivity(this)

    /**
     * Passed to goToCart on each click.
     */
    var navigateInClearTopMode = false

    override fun getActivity(): Activity {
        return ViewUtils.getActivity(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // getLayoutId runs first because it sets hideIfEmpty and picks the layout from the
        // attributes.
        View.inflate(context, getLayoutId(attrs), this)
        // The layout preview skips injection, binding and the view model lookup.
        if (!isInEditMode) {
            DIManager.getAppComponent().inject(this)
            ButterKnife.bind(this)

            val activity = this.fragmentActivity
            if (activity != null) {
                // Scoped to the activity, so every CartView in that activity shares one view model
                // and one count.
                mViewModel = ViewModelProviders.of(activity).get(CartToolbarViewModel::class.java)
            }
            toolbarIconView?.setImageResource(R.drawable.ic_shop_icon)
        }

        setOnClickListener(this)
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        mCartItemCountObserver = object : Observer<Int> {
            override fun onChanged(count: Int?) {
                // If isOpenForSale is false or the count is null, the whole view is set to GONE
                // instead.
                if (StoreUtils.isOpenForSale() && count != null) {
                    drawCart(count)
                    // With this flag set, a count of 0 hides the badge and a count of 3 shows it.
                    if (ResourceUtil.getBoolean(R.bool.hide_cart_items_budget_when_empty)) {
                        toolbarCartItemCountContainer.setVisible(count != 0)
                    }
                    if (hideIfEmpty) {
                        setVisible(count != 0)
                    }
                    // Set again on every update, so this view stays the click handler.
                    setOnClickListener(this@CartView)
                } else {
                    visibility = GONE
                }
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    fun getLayoutId(attrs: AttributeSet?): Int {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CartView)
            if (typedArray != null) {
                // Index 1 holds the layout id and falls back to getLayout(); index 0 holds
                // hideIfEmpty.
                val layoutId = typedArray.getResourceId(1, getLayout())
                hideIfEmpty = typedArray.getBoolean(0, false)
                typedArray.recycle()
                return layoutId
            }
        }
        // Without attributes, the default layout is used directly.
        return R.layout.layout_cart_shop
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            val activity = fragmentActivity
            if (activity != null) {
                // Bound to the activity lifecycle; attaching again with the same owner passes the
                // same observer, which LiveData accepts without adding it twice.
                mViewModel.getShopCartItemCountLiveData().observe(activity, mCartItemCountObserver)
            }
        }
    }

    open fun drawCart(cartItemCount: Int) {
        lastCount = cartItemCount
        // cartItemsCount parses this text back for the accessibility message.
        toolbarIconTextView.text = cartItemCount.toString()
    }

    fun setCountVisible(visible: Boolean) {
        toolbarCartItemCountContainer.setVisible(visible)
    }

    open fun getIcon(): View? {
        return toolbarIconView
    }

    open fun animateWishlistAdded() {}

    open fun setWishlistCount(count: Int) {}

    override fun onClick(v: View) {
        // Navigates first, then reports the click with the gender, the view and the tab info.
        navigationManager.goToCart(this, navigateInClearTopMode)
        mViewModel.onCartClicked(gender, v, procedenceInfo)
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.isFocusable = true

        val description = ResourceUtil.getString(R.string.see_cart)
        val itemsMessage = this.itemsMessage

        // Reported as a Button so accessibility services announce it as one.
        info.className = android.widget.Button::class.java.name
        // With a count of 0 the suffix is empty, so only the description is read.
        info.contentDescription = description + itemsMessage
        info.addAction(AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, description))
    }

    private val procedenceInfo: TabInfo
        get() {
            // Falls back to HOME_TAB if the activity is not an QuaravoActivity, the fragment gives
            // no procedence info, or that info is null.
            val activity = fragmentActivity
            if (activity is QuaravoActivity) {
                val fragment = activity.fragment
                if (fragment is AnalyticsProcedenceInfo) {
                    val info = fragment.procedenceInfo
                    if (info != null) {
                        return info
                    }
                }
            }
            return TabInfo.HOME_TAB
        }

    private val itemsMessage: String
        get() {
            // Zero or negative counts become null and add no suffix; a count of 2 adds a comma, a
            // space and the plural string formatted with 2.
            val count = cartItemsCount.let { if (it > 0) it else null }
            return count?.let { ", " + ResourceUtil.getQuantityString(R.plurals.purchase_article_count_formatted, it, it) } ?: ""
        }

    class CartAnalyticBuilder @JvmOverloads constructor(val screen: ScreenInfo? = null,
                                                        val category: CategoryBO? = null,
                                                        val searchTerm: String? = null,
                                                        val product: ProductBundleBO? = null)

    enum class CartPositionOnScreen {
        TOOLBAR,
        BOTTOM_BAR,
        ON_PRODUCT_DETAIL,
        UNKNOWN
    }
}

/*
 * Hosts a two-page pager that switches between camera scanning and manual keyboard entry, under a
 * custom tab strip where the selected tab is black and enlarged. The two pages are chosen once
 * from the TYPE argument: gift-card fragments when it equals GIFT_CARD_TYPE, product scan and
 * keyboard fragments otherwise. The tab listener prepares each page as it is selected: it turns
 * the barcode view on for scan pages, and it clears and focuses the input for keyboard pages. An
 * unselected scan page has its barcode view turned off. Analytics events fire only when no
 * procedence argument was given, and the scan listener is resolved in onAttach before
 * initializeView passes it to the first page.
 */
package es.braratra.elvatec.ui.widget.barcode

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.google.android.material.tabs.TabLayout
import es.braratra.elvatec.R
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.base.QuaravoFragment
import es.braratra.elvatec.ui.base.fragment.KeyboardBaseFragment
import es.braratra.elvatec.ui.base.fragment.ScanBaseFragment
import es.braratra.elvatec.ui.gift.fragment.GiftCardKeyboardFragment
import es.braratra.elvatec.ui.gift.fragment.GiftCardScanFragment
import es.braratra.elvatec.ui.scan.adapter.ScanViewPagerAdapter
import es.braratra.elvatec.ui.scan.fragment.KeyboardProductFragment
import es.braratra.elvatec.ui.widget.CustomTabLayout
import es.braratra.elvatec.ui.widget.barcode.contract.ScanContract
import es.braratra.elvatec.util.AnimationUtils
import es.braratra.elvatec.util.KeyboardUtils
import es.braratra.elvatec.util.ResourceUtil
import kotlin.jvm.JvmStatic

class ScanTabLayoutFragment : BaseFragment() {

    @BindView(R.id.scan__container__selector_view)
    lateinit var customTabLayout: CustomTabLayout

    @BindView(R.id.scan__pager__type_scan)
    lateinit var viewPager: ViewPager

    /**
     * Null when the argument is missing or is not a ProcedenceAnalyticsPayment. That null makes
     * gift cards fall back to CHECKOUT and lets the prepared* methods send their analytics events.
     */
    private val procedenceAnalyticsPayment by lazy {
        arguments?.getSerializable(PROCEDENCE) as? ProcedenceAnalyticsPayment
    }

    /**
     * Becomes an empty string when TYPE is absent, which leads getListFragment into the product
     * branch.
     */
    private val type by lazy {
        arguments?.getString(TYPE).orEmpty()
    }

    /**
     * Built once on first access. Its pages are held by this fragment's child fragment manager.
     */
    private val scanViewPagerAdapter by lazy {
        // Reads type, so the arguments must already be set when the adapter is first touched.
        ScanViewPagerAdapter(childFragmentManager, getListFragment(type))
    }

    /**
     * Set in onAttach, and stays null if no candidate implements ScanContract.Listener.
     */
    private var listener: ScanContract.Listener? = null
    /**
     * Both animations are assigned in initializeView, and the tab listener reuses them on every
     * selection change.
     */
    private lateinit var scaleDown: Animation
    private lateinit var scaleUp: Animation

    private val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {}
        // The tab is restyled first, then the page is prepared. The when branches are tried in
        // order, so a page matching several types takes only the first match.
        override fun onTabSelected(tab: TabLayout.Tab) {
            changeCustomTab(tab.customView, R.color.black, scaleUp)
            with(scanViewPagerAdapter?.getItem(tab.position)) {
                when (this) {
                    is ScanFragment -> preparedScan(this)
                    is KeyboardBaseFragment -> preparedKeyboardBase(this)
                    is ScanBaseFragment -> preparedScanBase(this)
                }
            }
        }

        // Only scan-type pages are torn down; keyboard pages keep their state until they are
        // selected again.
        override fun onTabUnselected(tab: TabLayout.Tab) {
            changeCustomTab(tab.customView, R.color.gift_card_gray_mid_light, scaleDown)
            with(scanViewPagerAdapter?.getItem(tab.position)) {
                when (this) {
                    is ScanFragment -> disableBarcodeView()
                    is ScanBaseFragment -> disableBarcodeView()
                }
            }
        }
    }

    companion object {
        private const val TYPE = "TYPE"
        private const val PROCEDENCE = "key_procedence"
        private const val GIFT_CARD_TYPE = "GIFT_CARD_TYPE"

        @JvmStatic
        @JvmOverloads
        fun newInstance(type: String, payment: ProcedenceAnalyticsPayment? = null): ScanTabLayoutFragment {
            return ScanTabLayoutFragment().apply {
                arguments = Bundle().apply {
                    putString(TYPE, type)
                    putSerializable(PROCEDENCE, payment)
                }
            }
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_scan_tab

    override fun initializeView(savedInstanceState: Bundle?) {

        customTabLayout.addTab(customTabLayout.newTab())
        customTabLayout.addTab(customTabLayout.newTab())

        (scanViewPagerAdapter?.getItem(0) as? ScanFragment)?.setListenerScan(listener)
        viewPager.adapter = scanViewPagerAdapter
        customTabLayout.setupWithViewPager(viewPager)
        // The listener is added only after the pager is linked to the tabs.
        customTabLayout.addOnTabSelectedListener(onTabSelectedListener)

        // Tab 0 starts in the black selected style and tab 1 in grey, which matches the pager
        // opening on page 0. The indices follow the array order from getListFragment.
        customTabLayout.getTabAt(0)?.customView = setupCustomTab(R.drawable.ic_media_camera, R.string.photo, R.color.black)
        customTabLayout.getTabAt(1)?.customView = setupCustomTab(R.drawable.ic_new_keyboard, R.string.manual, R.color.gift_card_gray_mid_light)


        // fillAfter keeps the 1.1 scale once the 300 ms run ends, so the selected tab stays
        // enlarged until scaleDown brings it back to 1.0.
        scaleUp = AnimationUtils.scaleUp(300L, 1.0f, 1.1f).apply {
            fillAfter = true
        }

        scaleDown = AnimationUtils.scaleDown(300L, 1.1f, 1.0f).apply {
            fillAfter = true
        }
    }

    private fun setupCustomTab(image: Int, title: Int, color: Int): View {
        // Inflated without a parent; the tab takes it as its custom view.
        val container =
            LayoutInflater.from(context).inflate(R.layout.widget_tab_container, null) as RelativeLayout

        val tvTab = container.findViewById<TextView>(R.id.widget_tab__label__title)
        val imgTab = container.findViewById<ImageView>(R.id.widget_tab__img__icon)

        tvTab.setText(title)
        imgTab.setImageResource(image)
        tvTab.setTextColor(ResourceUtil.getColor(color))
        imgTab.setColorFilter(ResourceUtil.getColor(color))

        return container
    }

    /**
     * The order is fixed: index 0 is the scan page and index 1 is the keyboard page, and the tab
     * icons and colours rely on it.
     */
    private fun getListFragment(type: String): Array<Fragment> {
        return if (type == GIFT_CARD_TYPE) {
            val procedence = procedenceAnalyticsPayment ?: ProcedenceAnalyticsPayment.CHECKOUT
            val scanFragment = GiftCardScanFragment.newInstance(procedence)
            val keyboardFragment = GiftCardKeyboardFragment.newInstance(procedence)
            arrayOf(scanFragment, keyboardFragment)
        } else {
            val scanFragment = ScanFragment.newInstance()
            val keyboardFragment = KeyboardProductFragment.newInstance()
            arrayOf(scanFragment, keyboardFragment)
        }
    }

    /**
     * Every call is null-safe, so a tab without a custom view is skipped entirely.
     */
    private fun changeCustomTab(view: View?, color: Int, animation: Animation) {
        val tvTab = view?.findViewById<TextView>(R.id.widget_tab__label__title)
        val imgTab = view?.findViewById<ImageView>(R.id.widget_tab__img__icon)

        tvTab?.setTextColor(ResourceUtil.getColor(color))
        imgTab?.setColorFilter(ResourceUtil.getColor(color))
        view?.startAnimation(animation)
    }

    /**
     * Hides the warning and closes the keyboard before the camera view is turned on.
     */
    private fun preparedScan(scanFragment: ScanFragment) {
        scanFragment.showWarningLabel(false)
        KeyboardUtils.hideSoftKeyboard(scanFragment.view)
        if (procedenceAnalyticsPayment == null) {
            AnalyticsHelper.onSwitchedToAutomaticScan()
        }
        scanFragment.enableBarcodeView()
    }

    private fun preparedScanBase(scanBaseFragment: ScanBaseFragment) {
        KeyboardUtils.hideSoftKeyboard(scanBaseFragment.view)
        scanBaseFragment.enableBarcodeView()
        if (procedenceAnalyticsPayment == null) {
            AnalyticsHelper.onSwitchedToAutomaticScan()
            AnalyticsHelper.onScanScreenShown(true)
        }
    }

    private fun preparedKeyboardBase(keyboardBaseFragment: KeyboardBaseFragment) {
        val bulletInput = keyboardBaseFragment.bulletInput
        // The handler is notified of empty text before the field itself is cleared, so its state
        // is reset even if bulletInput is null.
        keyboardBaseFragment.afterTextChanged("")
        bulletInput?.inputView?.setText("")
        bulletInput?.requestFocus()
        // Posted to the input view's queue so it runs after the current pass, once focus has been
        // requested.
        bulletInput?.inputView?.post {
            KeyboardUtils.showSoftKeyboard(bulletInput.inputView)
        }
        // Manual-entry events are sent only when the screen was opened without a payment
        // procedence.
        if (procedenceAnalyticsPayment == null) {
            AnalyticsHelper.onScanScreenShown(false)
            AnalyticsHelper.onSwitchedToManualScan()
        }
    }

    fun getQuaravoFragmentViewPager(): QuaravoFragment? {
        // Returns null when the adapter is null or the current page is not an QuaravoFragment.
        return scanViewPagerAdapter?.getItem(viewPager.currentItem) as? QuaravoFragment
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Prefers the parent fragment and falls back to the first fragment registered with the
        // parent fragment manager; it is null if neither one implements the contract.
        listener = parentFragment as? ScanContract.Listener ?: parentFragmentManager.fragments.firstOrNull() as? ScanContract.Listener
    }
}

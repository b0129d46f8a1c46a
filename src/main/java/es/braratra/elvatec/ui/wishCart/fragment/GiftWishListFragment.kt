/*
 * Sets up a tab pager from one or two titles: the wishlist tab, plus the gift-list tab only when
 * isGiftlistEnabled is true at the time the activity is created. Both pager adapters built here
 * map position 0 to WishCartFragment and any other position to GiftlistFragment, and take their
 * count and titles from the tab names. Which of the two adapters is used is left to the base
 * class.
 */
package es.braratra.elvatec.ui.wishCart.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import es.braratra.android.project.features.wishlist.domain.isGiftlistEnabled
import es.braratra.android.project.features.wishlist.ui.fragment.GiftlistFragment
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.BaseContract
import es.braratra.elvatec.ui.menu.fragment.TabPaginatorFragment
import es.braratra.elvatec.ui.widget.bottombar.BottomBarAction
import es.braratra.elvatec.util.ResourceUtil

/**
 * The user's lists under the bottom bar: the wishlist tab and, when gift lists are enabled for the
 * user, the gift-list tab. The tabs' screens hide the bottom bar while they edit.
 */
class GiftWishListFragment : TabPaginatorFragment() {

    /**
     * Empty until onActivityCreated fills it.
     */
    private var tabNames: List<String> = emptyList()

    override fun getMenuOptionSelected(): BottomBarAction = BottomBarAction.WISHLIST

    override fun getLayoutResource(): Int = R.layout.fragment_with_tabs

    override fun onPageChanged(position: Int) {
    }

    override fun getPresenter(): BaseContract.Presenter<*>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // listOfNotNull drops the gift-list title when gift lists are disabled, leaving one tab.
        // The wishlist title must stay first, because position 0 is always the wish cart.
        tabNames = listOfNotNull(
            ResourceUtil.getString(R.string.wishlist_tab__wishlists),
            ResourceUtil.getString(R.string.wishlist_tab__giftlists).takeIf { isGiftlistEnabled() }
        )
        initViewPagerWithTabLayout(tabNames)
        setToolbarTitle(ResourceUtil.getString(R.string.wishlist_tab__title))
    }

    override fun createFragmentPagerAdapter(tabNames: List<String>): FragmentPagerAdapter =
        object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment =
                if (position == 0) WishCartFragment.newInstance() else GiftlistFragment.newInstance()

            override fun getCount(): Int = tabNames.size

            override fun getPageTitle(position: Int): CharSequence = tabNames[position]
        }

    override fun createFragmentStatePagerAdapter(tabNames: List<String>): FragmentStatePagerAdapter =
        object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment =
                if (position == 0) WishCartFragment.newInstance() else GiftlistFragment.newInstance()

            override fun getCount(): Int = tabNames.size

            override fun getPageTitle(position: Int): CharSequence = tabNames[position]
        }

    /**
     * The bottom bar of the screen, which the tabs hide while they edit their lists.
     */
    fun getBottomBarView(): View? = mBottomBarView ?: bottomBarNoBehaviour

    companion object {
        @JvmStatic
        fun newInstance(): GiftWishListFragment = GiftWishListFragment()
    }
}

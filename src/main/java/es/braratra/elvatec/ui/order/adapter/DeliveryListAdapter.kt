/*
 * Feeds a FragmentStatePagerAdapter with one DeliveryPointListFragment per tab name and uses the
 * names, upper-cased, as page titles. Each fragment gets its position and the store and drop-point
 * prices; nullable prices are converted with the default -1 at construction.
 */
package es.braratra.elvatec.ui.order.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import es.braratra.elvatec.inditexextensions.view.toInt

import es.braratra.elvatec.ui.order.fragment.DeliveryPointListFragment

class DeliveryListAdapter(fragmentManager: FragmentManager, tabNames: List<String>, storePrice: Int?, droppointPrice: Int?) : FragmentStatePagerAdapter(fragmentManager) {

    private val mTabNames: List<String>
    private val storePrice: Int
    private val droppointPrice: Int

    init {
        mTabNames = adaptTabNames(tabNames)
        this.storePrice = storePrice.toInt(-1)
        this.droppointPrice = droppointPrice.toInt(-1)
    }

    /**
    * Returns a new list with the tab names in upper case
    */
    private fun adaptTabNames(tabNames : List<String>): List<String> {
        return makeUppercaseIfNeeds(tabNames)
    }

    private fun makeUppercaseIfNeeds(tabNames : List<String>): List<String> {
        // toUpperCase() with no argument uses the device's default locale.
        return tabNames.map { it.toUpperCase() }
    }

    override fun getCount(): Int {
        return mTabNames.size
    }

    /**
     * A new fragment is built each time the pager asks for one; the position tells it which tab it
     * shows.
     */
    override fun getItem(position: Int): Fragment {
        return DeliveryPointListFragment.newInstance(position, storePrice, droppointPrice)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mTabNames[position]
    }
}

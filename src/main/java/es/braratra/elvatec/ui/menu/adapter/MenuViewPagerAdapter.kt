/*
 * Supplies a fragment pager with one MenuPageFragment per tab name, after trimming the names to a
 * configured page limit and optionally upper-casing them by a boolean resource. The adapted list
 * is built once in init and then drives both the page count and the page titles, so later resource
 * changes do not reach an existing adapter.
 */
package es.braratra.elvatec.ui.menu.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import es.braratra.elvatec.R
import es.braratra.elvatec.inditexextensions.view.hasAtLeast
import es.braratra.elvatec.ui.menu.fragment.MenuPageFragment
import es.braratra.elvatec.util.ResourceUtil

class MenuViewPagerAdapter(fragmentManager: FragmentManager, tabNames : List<String>, private val categoryToExpandId: Long = -1) : FragmentPagerAdapter(fragmentManager) {

    val tabNames: List<String>

    init {
        this.tabNames = adaptTabNames(tabNames)
    }

    fun adaptTabNames(tabNames: List<String>) : List<String> {
        return getFinalListOfTabs(tabNames).makeUppercaseIfNeeds()
    }

    private fun List<String>.makeUppercaseIfNeeds(): List<String> {
        return if(ResourceUtil.getBoolean(R.bool.menu_tab_layout_force_uppercase)) map { it.toUpperCase() } else this
    }

    private fun getFinalListOfTabs(tabNames: List<String>): List<String> {
        val pageNumberLimit = ResourceUtil.getInteger(R.integer.menu_tab_layout_page_number_limitation)
        // A limit of zero or less means no limit; e.g. a limit of 3 with five names keeps the
        // first three, while a list of two names is kept as it is.
        return if(pageNumberLimit <= 0 || !tabNames.hasAtLeast(pageNumberLimit)){
            tabNames
        } else {
            tabNames.subList(0, pageNumberLimit)
        }
    }

    override fun getCount(): Int {
        return tabNames.size
    }

    override fun getItem(position: Int): Fragment {
        return MenuPageFragment.newInstance(position, categoryToExpandId)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabNames[position]
    }

}

/*
 * Supplies one CMS page fragment per discover tab to a state pager. Each page loads its tab's
 * cmsUrl and passes the tab id, or an empty string when the id is null. A null tab list is treated
 * as empty, giving zero pages.
 */
package es.braratra.elvatec.ui.discover

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import es.braratra.elvatec.inditexextensions.view.toUpperCaseSafe
import es.braratra.elvatec.ui.cms.CMSFragment

class DiscoverPagerAdapter(fragmentManager: FragmentManager, tabs: List<DiscoverTab>?) : FragmentStatePagerAdapter(fragmentManager) {

    private val tabs = tabs ?: ArrayList()

    override fun getItem(position: Int): Fragment {
        return CMSFragment.newInstance(
            tabs[position].cmsUrl,
            false,
            tabs[position].id ?: ""
        )
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Returns an empty title for an empty list instead of indexing into it.
        return if (tabs.isNotEmpty()) {
            tabs[position].title.toUpperCaseSafe()
        } else {
            ""
        }
    }
}

package es.braratra.elvatec.ui.home.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager

/**
 * The CMS home with its tabs and, in the app bar under the logo, a search bar that opens the
 * product search (the brand's category list screen).
 */
class CMSMainHomeFragmentWithSearchView : CMSMainHomeFragment() {

    companion object {
        fun newInstance(): CMSMainHomeFragmentWithSearchView {
            return CMSMainHomeFragmentWithSearchView()
        }
    }

    override fun initializeView() {
        super.initializeView()
        (searchContainer as? ViewGroup)?.let { container ->
            container.removeAllViews()
            val searchBar = LayoutInflater.from(container.context).inflate(R.layout.view_home_search_bar, container, false)
            searchBar.setOnClickListener {
                DIManager.getAppComponent().navigationManager.goToSearchScreen(activity, false)
            }
            container.addView(searchBar)
        }
    }
}

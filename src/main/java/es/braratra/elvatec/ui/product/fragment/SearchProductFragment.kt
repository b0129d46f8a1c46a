/*
 * Runs a product list in search mode, adding search terms, a filter and fixed flags to the
 * fragment arguments. Once the view exists, it connects the seeker selector and the
 * recent-products callback, then moves input focus to the search field. Search-engine and selector
 * events become analytics calls that carry the current query text and the empty-result state.
 */
package es.braratra.elvatec.ui.product.fragment

import android.os.Bundle
import android.view.View

import butterknife.BindView

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsScan
import es.braratra.elvatec.ui.widget.SeekerSelectorView
import es.braratra.elvatec.ui.widget.searchengine.AdvanceSearchEngineView
import es.braratra.elvatec.ui.widget.searchengine.OnRecentProductsListener
import es.braratra.elvatec.util.gender

class SearchProductFragment : ProductListFragment(), OnRecentProductsListener {

    @JvmField
    @BindView(R.id.product_list__view__seeker_selector)
    var seekerSelectorView: SeekerSelectorView? = null

    companion object {
        /**
         * The sales and new-collection flags are always false and search mode is always true. The
         * keys are plain literals that must match whatever code reads them.
         */
        fun newInstance(searchTerms: ArrayList<String>, filter: String): SearchProductFragment {
            val fragment = SearchProductFragment()
            val bundle = Bundle()
            bundle.putBoolean("show_only_sales", false)
            bundle.putBoolean("show_only_new_collection", false)
            bundle.putStringArrayList("KEY_SEARCH_TERMS", searchTerms)
            bundle.putBoolean("KEY_ON_SEARCH_MODE", true)
            bundle.putString("KEY_FILTER", filter)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_search_product
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The parent's setup runs first, before the bound selector and search views are wired
        // here.
        super.onViewCreated(view, savedInstanceState)
        seekerSelectorView?.setListener(seekerSelectorViewListener)
        // Registering this fragment routes empty-search results to onEmptySearchFinished.
        advanceSearchEngineView?.recentProductsListener = this
        showKeyboard()
    }

    private fun showKeyboard() {
        advanceSearchEngineView?.requestInputFocus()
    }

    override fun onEmptySearchFinished(searchTerm: String, productList: List<ProductBundleBO>) {
        analyticsViewModel.onEmptySearchFinished(searchTerm, productList)
    }

    override fun isInSearchFragment(): Boolean {
        return true
    }


    /**
     * The listener object is created with the fragment, so it already exists when onViewCreated
     * passes it to the selector.
     */
    private val seekerSelectorViewListener = object : SeekerSelectorView.SeekerSelectorViewListener {
        override fun goToStoreList() {
            // The query is read at click time, so it is null if the search view or its text is
            // missing.
            analyticsViewModel.onProductSearchOpenListStoreButtonClicked(advanceSearchEngineView?.searchInput?.text?.toString(), isEmptyListWhenSearch)
        }

        override fun goToScan() {
            analyticsViewModel.onProductSearchOpenScanButtonClicked(ProcedenceAnalyticsScan.SEARCH, advanceSearchEngineView?.searchInput?.text.toString(), isEmptyListWhenSearch, gender)
        }
    }
}

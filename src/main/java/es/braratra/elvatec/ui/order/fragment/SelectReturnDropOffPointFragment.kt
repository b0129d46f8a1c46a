/*
 * Shows the drop-off providers for a return and acts on a tap in one of two ways, chosen by the
 * filter-mode argument. Normally the provider's id becomes the return's carrier and the products
 * screen opens. In filter mode the tap toggles the provider in the return manager's kept carriers
 * and tells a parent fragment implementing the listener whether any are left. The list comes from
 * a fragment-scoped SelectReturnViewModel, which is asked again each time the view is set up.
 */
package es.braratra.elvatec.ui.order.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.DropOffPointBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.order.activity.SelectReturnProductsActivity
import es.braratra.elvatec.ui.order.adapter.SelectDropOffPointAdapter
import es.braratra.elvatec.ui.order.repository.ReturnRepository
import es.braratra.elvatec.ui.order.viewmodel.SelectReturnViewModel

/**
 * The providers (carriers) a return can be left with. Choosing one goes on to the products of the
 * return; as a filter of drop points, a tap adds the provider to the ones kept (or takes it out)
 * and tells the screen holding it whether there is a filter to apply.
 */
class SelectReturnDropOffPointFragment : BaseFragment() {

    /**
     * The screen that holds the providers as a filter.
     */
    interface SelectReturnDropOffPointFragmentListener {
        /**
         * enableApply is true while at least one provider is kept.
         */
        fun onProviderFilterSelected(enableApply: Boolean)
    }

    private lateinit var viewModel: SelectReturnViewModel
    private lateinit var recyclerView: RecyclerView

    /**
     * Missing arguments or a missing key read as false, so the plain flow is the default.
     */
    private val filterMode: Boolean get() = arguments?.getBoolean(KEY_FILTER_MODE) ?: false
    /**
     * Looked up again on each use rather than held.
     */
    private val returnManager get() = DIManager.getAppComponent().returnManager

    override fun getLayoutResource(): Int = R.layout.fragment_select_return_drop_off_point

    override fun initializeView(savedInstanceState: Bundle?) {
        recyclerView = requireView().findViewById(R.id.select_return_drop_off_point__list__providers)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        viewModel = ViewModelProvider(this).get(SelectReturnViewModel::class.java)
        viewModel.getDropOffProviderListLiveData().observe(viewLifecycleOwner, Observer { resource ->
            val providers = resource?.data.orEmpty().filterNotNull()
            recyclerView.adapter = SelectDropOffPointAdapter(providers, RecyclerBaseAdapter.OnItemClickListener { _, _, provider ->
                provider?.let { onProviderClicked(it) }
            })
        })
        viewModel.requestDropOffProvider()
    }

    private fun onProviderClicked(provider: DropOffPointBO) {
        if (filterMode) {
            val selected = returnManager.selectedIdCarriers.toMutableList()
            // removeAll matches by id and returns whether anything was removed, so a kept provider
            // is taken out and any other is added: with [A, B] kept, tapping B leaves [A], and
            // tapping C gives [A, C].
            if (!selected.removeAll { it.id == provider.id }) {
                selected.add(provider)
            }
            // The whole list is stored back, since the edits above were made on a copy.
            returnManager.setSelectedIdCarriers(selected)
            (parentFragment as? SelectReturnDropOffPointFragmentListener)?.onProviderFilterSelected(selected.isNotEmpty())
        } else {
            // A provider with no id still sets the drop-off type and opens the products.
            provider.id?.let { returnManager.setIdCarrier(it) }
            returnManager.returnType = ReturnRepository.DROPOFFRETURN
            SelectReturnProductsActivity.startActivity(activity)
        }
    }

    /** No provider is kept any more. */
    fun reset() {
        // Unlike a tap, this clears the list even outside filter mode, and the parent is told
        // there is nothing to apply.
        returnManager.setSelectedIdCarriers(emptyList())
        (parentFragment as? SelectReturnDropOffPointFragmentListener)?.onProviderFilterSelected(false)
    }

    companion object {
        private const val KEY_FILTER_MODE = "KEY_FILTER_MODE"

        @JvmStatic
        @JvmOverloads
        fun newInstance(filterMode: Boolean = false): SelectReturnDropOffPointFragment {
            val fragment = SelectReturnDropOffPointFragment()
            fragment.arguments = Bundle().apply { putBoolean(KEY_FILTER_MODE, filterMode) }
            return fragment
        }
    }
}

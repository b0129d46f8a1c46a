/*
 * Shows the order-summary cart items in a RecyclerView fed by SummaryCartItemsViewModel. Once the
 * layout is inflated, onViewCreated binds the views with ButterKnife and calls initializeView,
 * which attaches the adapter and starts observing the view model's summary items. Each successful
 * emission is unwrapped from its wrappers into cart items and passed to the adapter, and the
 * binding is released again in onDestroyView.
 */
package es.braratra.elvatec.ui.order.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import es.braratra.elvatec.R
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.ui.cart.adapter.SimpleCartItemAdapter
import es.braratra.elvatec.ui.order.viewmodel.SummaryCartItemsViewModel
import es.braratra.elvatec.ui.product.adapter.WrapperItemVO

class SummarySimpleCartItemsFragment: Fragment() {

    @BindView(R.id.summary_cart_items__list__items)
    lateinit var summaryCartItemsRecyclerView: RecyclerView

    private lateinit var unbinder: Unbinder

    /**
     * Starts with an empty list; items only arrive through updateData from the observer below.
     */
    private val adapter: SimpleCartItemAdapter by lazy {
        SimpleCartItemAdapter(mutableListOf())
    }

    private val summaryCartItemsViewModel: SummaryCartItemsViewModel by lazy {
        ViewModelProvider(this).get(SummaryCartItemsViewModel::class.java)
    }

    /**
     * Only a SUCCESS with a non-empty list changes the adapter, so null or empty data and every
     * other status leave the shown items as they were. Wrappers without a cartItem are dropped by
     * mapNotNull.
     */
    private val cartItemsWrapperObserver = Observer<Resource<List<WrapperItemVO>>> { resource ->
        val data = resource.data
        when (resource.status) {
            Status.SUCCESS -> {
                data?.takeIf { it.isNotEmpty() }?.let {
                    adapter.updateData(it.mapNotNull { wrapperItemVO -> wrapperItemVO.cartItem })
                }
            }
            else -> {}
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_summary_cart_items, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        unbinder = ButterKnife.bind(this, view)

        initializeView(savedInstanceState)
    }

    fun initializeView(savedInstanceState: Bundle?) {
        summaryCartItemsRecyclerView.adapter = adapter
        // Observing with viewLifecycleOwner ties the subscription to the view, so a recreated view
        // does not stack up observers.
        summaryCartItemsViewModel.getOrderSummaryItems().observe(viewLifecycleOwner, cartItemsWrapperObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder.unbind()
    }
}

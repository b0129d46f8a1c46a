/*
 * Shows one gift card's movements. newInstance packs the card GUID, the printable number and the
 * balance as a float string into the arguments. initializeView shows the number and the formatted
 * balance at once. It then asks GiftCardMovementViewModel for that GUID's movements, passing the
 * balance as a float, and observes the result for the view's lifetime. The observer toggles
 * loading, builds a new adapter on success and shows the error text on failure.
 */
package es.braratra.elvatec.ui.gift.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.GiftCardMovementBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.gift.adapter.GiftCardMovementAdapter
import es.braratra.elvatec.ui.gift.viewmodel.GiftCardMovementViewModel
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.NumberUtils
import es.braratra.elvatec.util.ViewUtils

/**
 * A gift card: its number, its balance and its movements, newest first, each with the balance it
 * left, down to the balance the card started with.
 */
class GiftCardMovementsFragment : BaseFragment() {

    private lateinit var viewModel: GiftCardMovementViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: View

    private val movementsObserver = Observer<Resource<List<GiftCardMovementBO>>> { resource ->
        setLoading(resource?.status == Status.LOADING)
        when (resource?.status) {
            Status.SUCCESS -> {
                // Null data counts as an empty list, so the empty label shows instead of failing.
                val movements = resource.data.orEmpty()
                // Each success replaces the adapter with a new one. For example, two entries (one
                // movement plus the starting balance) hide the empty label, while one or zero show
                // it.
                recyclerView.adapter = GiftCardMovementAdapter(movements)
                // Only the starting balance: the card has no movements.
                ViewUtils.setVisible(movements.size <= 1, emptyView)
            }
            // Only ERROR shows a message, and LOADING and null statuses leave the list untouched.
            Status.ERROR -> showErrorMessage(resource.error?.description)
            else -> {}
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_gift_card_movements

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = requireView()
        recyclerView = root.findViewById(R.id.gift_card_movements__list__movements)
        emptyView = root.findViewById(R.id.gift_card_movements__label__empty)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // A null balance leaves the balance label empty. It also reaches the view model as the 0f
        // fallback given to NumberUtils.asFloat.
        val balance = arguments?.getString(KEY_BALANCE)
        root.findViewById<TextView>(R.id.gift_card_movements__label__pan).text = arguments?.getString(KEY_PRINTABLE_PAN)
        root.findViewById<TextView>(R.id.gift_card_movements__label__balance).text =
            balance?.let { FormatManager.getInstance().getFormattedPriceFromFloatString(it) }.orEmpty()
        // The view model is scoped to this fragment, so it is kept across configuration changes.
        viewModel = ViewModelProvider(this).get(GiftCardMovementViewModel::class.java)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. This keeps
        // the observer from touching a recyclerView from an old view.
        viewModel.getGiftCardLiveData(arguments?.getString(KEY_CARD_GUID), NumberUtils.asFloat(balance, 0f))
            .observe(viewLifecycleOwner, movementsObserver)
    }

    companion object {
        private const val KEY_CARD_GUID = "KEY_CARD_GUID"
        private const val KEY_PRINTABLE_PAN = "KEY_PRINTABLE_PAN"
        private const val KEY_BALANCE = "KEY_BALANCE"

        @JvmStatic
        fun newInstance(cardGuid: String?, printablePan: String?, balance: String?): GiftCardMovementsFragment {
            val fragment = GiftCardMovementsFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_CARD_GUID, cardGuid)
                putString(KEY_PRINTABLE_PAN, printablePan)
                putString(KEY_BALANCE, balance)
            }
            return fragment
        }
    }
}

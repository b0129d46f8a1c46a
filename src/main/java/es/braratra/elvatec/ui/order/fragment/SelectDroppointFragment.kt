/*
 * Lists drop points near the user's location and opens the products of the return once one is
 * picked. The location arrives from outside through onLocationReceived, and the first one starts a
 * search in the activity-scoped OpeningHoursViewModel. That view model's filtered results are
 * observed here, and it is shared with the filter fragment that openFilter puts over this one.
 * Each result is narrowed to the carriers kept in the return manager before the list is rebuilt. A
 * tap stores the point's id and the drop-off return type in that manager before moving on.
 */
package es.braratra.elvatec.ui.order.fragment

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.DropPointBO
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.order.activity.SelectReturnProductsActivity
import es.braratra.elvatec.ui.order.repository.ReturnRepository
import es.braratra.elvatec.ui.order.viewmodel.OpeningHoursViewModel
import es.braratra.elvatec.util.ViewUtils

/**
 * The drop points near the user, nearest first, of the providers kept by the filter (all without
 * one). The filter (days and providers) opens over it; choosing a point goes on to the products of
 * the return.
 */
class SelectDroppointFragment : BaseFragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: View
    /**
     * Null until onLocationReceived gets a non-null one; after that it never changes, so later
     * locations are ignored.
     */
    private var location: Location? = null

    /** Shared with the filter, whose results come here. */
    private val viewModel: OpeningHoursViewModel by lazy { ViewModelProvider(requireActivity()).get(OpeningHoursViewModel::class.java) }

    override fun getLayoutResource(): Int = R.layout.fragment_select_droppoint

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = requireView()
        recyclerView = root.findViewById(R.id.select_droppoint__list__points)
        emptyView = root.findViewById(R.id.select_droppoint__label__empty)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        root.findViewById<View>(R.id.select_droppoint__btn__filter).setOnClickListener { openFilter() }
        // Loading shows while the resource is LOADING and hides for any other status, including a
        // null resource; SUCCESS with no data shows the empty view.
        viewModel.getFilteredHoursLiveData().observe(viewLifecycleOwner, Observer { resource ->
            setLoading(resource?.status == Status.LOADING)
            if (resource?.status == Status.SUCCESS) {
                showDropPoints(resource.data.orEmpty())
            } else if (resource?.status == Status.ERROR) {
                showErrorMessage(resource.error?.description)
            }
        })
        // A result the activity-scoped view model already holds (say, after coming back from the
        // filter) is kept instead of searching again; with no location yet, the search waits for
        // onLocationReceived.
        if (viewModel.getFilteredHoursLiveData().value == null) {
            location?.let { viewModel.getFilteredDropPoints(it) }
        }
    }

    /** The first location known asks for the drop points near it. */
    fun onLocationReceived(location: Location?) {
        if (location != null && this.location == null) {
            this.location = location
            // Before the view exists the location is only stored, and initializeView starts the
            // search later.
            if (view != null) {
                viewModel.getFilteredDropPoints(location)
            }
        }
    }

    /**
     * With carriers kept, a point stays only if it has a provider that the manager matches; points
     * without a provider are dropped. For example, if only provider A is matched, then from points
     * of A, of B and one with no provider, just the A point is left.
     */
    private fun showDropPoints(points: List<DropPointBO>) {
        val returnManager = DIManager.getAppComponent().returnManager
        val shown = if (!returnManager.hasSelectedIdCarriers()) points
            else points.filter { point -> point.provider?.let { returnManager.containsSelectedIdCarrierForProvider(it) } == true }
        ViewUtils.setVisible(shown.isEmpty(), emptyView)
        // A new adapter is built for every result rather than updating the old one.
        recyclerView.adapter = DropPointAdapter(shown).apply {
            itemClickListener = RecyclerBaseAdapter.OnItemClickListener { _, _, point -> point?.let { onDropPointClicked(it) } }
        }
    }

    private fun onDropPointClicked(point: DropPointBO) {
        val returnManager = DIManager.getAppComponent().returnManager
        // An id that isn't a whole number leaves the carrier unset, yet the return type is still
        // set and the next screen still opens.
        point.id?.toLongOrNull()?.let { returnManager.setIdCarrierV2(it) }
        returnManager.returnType = ReturnRepository.DROPOFFRETURN
        SelectReturnProductsActivity.startActivity(activity)
    }

    private fun openFilter() {
        // Before any location arrives, the filter gets a fresh Location, whose latitude and
        // longitude are 0.0.
        val location = location ?: Location("")
        // Replacing main_content and adding the transaction to the back stack lets back return to
        // this list.
        parentFragmentManager.beginTransaction()
            .replace(R.id.main_content, OpeningHoursDropOffFilterFragment.newInstance(location.latitude, location.longitude))
            .addToBackStack(null)
            .commit()
    }

    private class DropPointAdapter(data: List<DropPointBO>) : RecyclerBaseAdapter<DropPointBO, DropPointAdapter.DropPointViewHolder>(data) {

        override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): DropPointViewHolder =
            DropPointViewHolder(layoutInflater.inflate(R.layout.row_drop_point, parent, false))

        override fun bindViewHolder(holder: DropPointViewHolder, item: DropPointBO, position: Int) {
            holder.name.text = item.name
            // Address lines are joined with spaces, then joined with the zip code and city by
            // commas, skipping blank parts: lines ["Calle Mayor 1", "2A"], zip "28001" and city
            // "Madrid" give "Calle Mayor 1 2A, 28001, Madrid"; with no lines and no zip, only the
            // city is shown.
            holder.address.text = listOf(item.addressLines.orEmpty().joinToString(" "), item.zipCode, item.city).filterNot { it.isNullOrBlank() }.joinToString(", ")
            holder.hours.text = item.openingHours
        }

        class DropPointViewHolder(view: View) : RecyclerBaseAdapter.BaseViewHolder<DropPointBO>(view) {
            val name: TextView = view.findViewById(R.id.row_drop_point__label__name)
            val address: TextView = view.findViewById(R.id.row_drop_point__label__address)
            val hours: TextView = view.findViewById(R.id.row_drop_point__label__opening_hours)
        }
    }

    companion object {
        private const val KEY_IS_RETURN = "KEY_IS_RETURN"

        @JvmStatic
        fun newInstance(isReturn: Boolean): SelectDroppointFragment {
            val fragment = SelectDroppointFragment()
            fragment.arguments = Bundle().apply { putBoolean(KEY_IS_RETURN, isReturn) }
            return fragment
        }
    }
}

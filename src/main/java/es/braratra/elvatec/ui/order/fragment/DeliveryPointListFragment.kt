/*
 * Lists the delivery points of one tab, stores or drop points, from a DeliveryPointListViewModel
 * scoped to the activity. Every tab and the host therefore share one instance and one selection.
 * onViewCreated picks the feed by the position argument and pushes each emission into the inner
 * adapter, which replaces the whole list. Each row shows the name, a joined address and the price
 * passed for the tab, and a tap calls select on the shared view model.
 */
package es.braratra.elvatec.ui.order.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.DeliveryPointBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.order.viewmodel.DeliveryPointListViewModel

/**
 * One tab of the delivery point list: the stores (position 0) or the drop points (position 1)
 * that the activity's view model found, each with its address and the tab's price; a tap selects
 * the point.
 */
class DeliveryPointListFragment : Fragment() {

    private lateinit var viewModel: DeliveryPointListViewModel

    /**
     * Created with the fragment, before the view, so the RecyclerView and the observer both use
     * this one instance.
     */
    private val adapter = PointAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_delivery_point_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.fragment_delivery_point_list__list__points).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        // Scoped to the activity, not the fragment, so the sibling tab and the host observe the
        // same data and selection.
        viewModel = ViewModelProvider(requireActivity()).get(DeliveryPointListViewModel::class.java)
        // Only the DROP position gets the drop point feed; any other position, including 0, gets
        // the stores.
        val points = if (requireArguments().getInt(KEY_POSITION) == DeliveryPointListViewModel.DROP) viewModel.getDropPointList() else viewModel.getStoreList()
        // A null resource or null data clears the list instead of keeping the old rows.
        points.observe(viewLifecycleOwner, Observer<Resource<List<DeliveryPointBO>>> { adapter.setPoints(it?.data.orEmpty()) })
    }

    private inner class PointAdapter : RecyclerView.Adapter<PointAdapter.Holder>() {

        private var points: List<DeliveryPointBO> = emptyList()

        fun setPoints(points: List<DeliveryPointBO>) {
            this.points = points
            // The list is swapped whole, so every visible row rebinds.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.row_delivery_point, parent, false))

        override fun getItemCount(): Int = points.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val point = points[position]
            holder.name.text = point.name
            // The address comes from the physical store if present, else the drop point, else the
            // plain address's complete text, with blank parts dropped. For example, lines [A], zip
            // B and a blank city show as A, B.
            holder.address.text = (point.physicalStoreBO?.let { it.addressLines.orEmpty() + listOf(it.zipCode, it.city) }
                ?: point.dropPointBO?.let { it.addressLines.orEmpty() + listOf(it.zipCode, it.city) }
                ?: listOf(point.addressBO?.completeAddress)).filterNot { it.isNullOrBlank() }.joinToString(", ")
            // The price handed for the tab's points (none when the caller had none: -1).
            val price = requireArguments().getInt(if (requireArguments().getInt(KEY_POSITION) == DeliveryPointListViewModel.DROP) KEY_DROPPOINT_PRICE else KEY_STORE_PRICE, -1)
            // Zero is still a price and is shown formatted; only negative values hide the label.
            holder.price.text = price.takeIf { it >= 0 }?.let { DIManager.getAppComponent().formatManager.getFormattedPrice(it) }
            holder.price.visibility = if (price >= 0) View.VISIBLE else View.GONE
            // The selection goes to the activity-scoped view model, so the host reacts without a
            // callback from this fragment.
            holder.itemView.setOnClickListener { viewModel.select(point) }
        }

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.row_delivery_point__label__name)
            val address: TextView = view.findViewById(R.id.row_delivery_point__label__address)
            val price: TextView = view.findViewById(R.id.row_delivery_point__label__price)
        }
    }

    companion object {
        private const val KEY_POSITION = "KEY_POSITION"
        private const val KEY_STORE_PRICE = "KEY_STORE_PRICE"
        private const val KEY_DROPPOINT_PRICE = "KEY_DROPPOINT_PRICE"

        @JvmStatic
        fun newInstance(position: Int, storePrice: Int, droppointPrice: Int) = DeliveryPointListFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_POSITION, position)
                putInt(KEY_STORE_PRICE, storePrice)
                putInt(KEY_DROPPOINT_PRICE, droppointPrice)
            }
        }
    }
}

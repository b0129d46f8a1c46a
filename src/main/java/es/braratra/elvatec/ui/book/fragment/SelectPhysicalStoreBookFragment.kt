/*
 * Lists the stores holding stock of one part number and lets the user pick a size to book.
 * initializeView asks deliveryPointRepository for the stores without a location. The first
 * location passed to onLocationReceived repeats the request with that location. Both answers go
 * through the one storesCallback, which replaces the adapter. Each store row nests a horizontal
 * list of sizes, and tapping a size with positive quantity opens BookingFormActivity with the
 * store, size, part number and the analytics bundle from the arguments.
 */
package es.braratra.elvatec.ui.book.fragment

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.DeliveryPointBO
import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.data.bo.SizeStocksBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.task.usecases.GetWsPhysicalStoresUC
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.book.activity.BookingFormActivity
import es.braratra.elvatec.ui.book.adapter.PhysicalStockBySizeAdapter
import es.braratra.elvatec.ui.order.repository.DeliveryPointRepository
import es.braratra.elvatec.util.ViewUtils
import javax.inject.Inject

/**
 * The physical stores that have the product (its part number), each with its stock by size, the
 * nearest first once the user's location is known. Tapping a size with stock books it.
 */
class SelectPhysicalStoreBookFragment : BaseFragment() {

    @Inject
    lateinit var deliveryPointRepository: DeliveryPointRepository

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: View
    /**
     * Set once, by the first non-null location, so later locations trigger no more requests.
     */
    private var gotLocation = false

    /**
     * Empty when no part number was given.
     */
    private val partNumber: String get() = arguments?.getString(KEY_PRODUCT_DETAIL).orEmpty()

    /**
     * Shared by both requests, so whichever answer arrives last decides the list.
     */
    private val storesCallback = object : RepositoryCallback<List<DeliveryPointBO>> {
        override fun onChange(resource: Resource<List<DeliveryPointBO>>) {
            if (view == null) {
                return
            }
            setLoading(resource.status == Status.LOADING)
            if (resource.status == Status.SUCCESS) {
                // Delivery points without a physical store, and stores with no size stocks, are
                // dropped. For example, three points where one lacks a store and one has an empty
                // size list leave a single row.
                val stores = resource.data.orEmpty().mapNotNull { it.physicalStoreBO }.filter { !it.sizeStocksBOs.isNullOrEmpty() }
                recyclerView.adapter = StoreStockAdapter(stores)
                // The empty label shows exactly when no store is left.
                ViewUtils.setVisible(stores.isEmpty(), emptyView)
            } else if (resource.status == Status.ERROR) {
                showErrorMessage(resource.error?.description)
            }
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_select_physical_store_book

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        recyclerView = requireView().findViewById(R.id.select_physical_store_book__list__stores)
        emptyView = requireView().findViewById(R.id.select_physical_store_book__label__empty)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Asks at once without a location, so the list does not wait for one.
        requestStores(null)
    }

    /** The first location known asks for the stores again, nearest first. */
    fun onLocationReceived(location: Location?) {
        // A location is ignored before the view exists or once one has been used. gotLocation is
        // set only when a request actually goes out.
        if (location != null && !gotLocation && view != null) {
            gotLocation = true
            requestStores(location)
        }
    }

    private fun requestStores(location: Location?) {
        // Latitude and longitude are null without a location, and the third argument is true only
        // when a location is given.
        deliveryPointRepository.requestPhysicalStores(
            GetWsPhysicalStoresUC.RequestValues(location?.latitude, location?.longitude, location != null, false),
            partNumber, storesCallback
        )
    }

    private fun onSizeClicked(store: PhysicalStoreBO, size: SizeStocksBO) {
        // A null quantity counts as zero, so tapping a size without stock does nothing.
        if ((size.quantity ?: 0) > 0) {
            // The analytics bundle is forwarded as the caller gave it, possibly null.
            BookingFormActivity.startActivity(activity, store, size, partNumber, arguments?.getBundle(KEY_ANALYTICS_BUNDLE))
        }
    }

    private inner class StoreStockAdapter(stores: List<PhysicalStoreBO>) :
        RecyclerBaseAdapter<PhysicalStoreBO, StoreStockAdapter.StoreViewHolder>(stores) {

        override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): StoreViewHolder =
            StoreViewHolder(layoutInflater.inflate(R.layout.row_physical_store_stock, parent, false))

        override fun bindViewHolder(holder: StoreViewHolder, item: PhysicalStoreBO, position: Int) {
            holder.name.text = item.name
            // Joins the address lines with spaces, then adds zip and city, dropping blank parts.
            // For example, lines X and Y, no zip and city C give "X Y, C".
            holder.address.text = listOf(item.addressLines.orEmpty().joinToString(" "), item.zipCode, item.city).filterNot { it.isNullOrBlank() }.joinToString(", ")
            // Each bind sets a fresh layout manager and adapter, so a recycled row never keeps the
            // previous store's sizes.
            holder.sizes.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
            holder.sizes.adapter = PhysicalStockBySizeAdapter(item.sizeStocksBOs.orEmpty()).apply {
                // A null size from the click is ignored. The store is captured per row, so the
                // size is booked in the store it belongs to.
                itemClickListener = RecyclerBaseAdapter.OnItemClickListener { _, _, size -> size?.let { onSizeClicked(item, it) } }
            }
        }

        inner class StoreViewHolder(view: View) : RecyclerBaseAdapter.BaseViewHolder<PhysicalStoreBO>(view) {
            val name: TextView = view.findViewById(R.id.row_physical_store_stock__label__name)
            val address: TextView = view.findViewById(R.id.row_physical_store_stock__label__address)
            val sizes: RecyclerView = view.findViewById(R.id.row_physical_store_stock__list__sizes)
        }
    }

    companion object {
        private const val KEY_PRODUCT_DETAIL = "KEY_PRODUCT_DETAIL"
        private const val KEY_ANALYTICS_BUNDLE = "ANALYTICS_BUNDLE"

        /**
         * productDetail: the part number of the product (its colour) whose sizes are booked.
         */
        @JvmStatic
        fun newInstance(productDetail: String?, analyticsBundle: Bundle?): SelectPhysicalStoreBookFragment {
            val fragment = SelectPhysicalStoreBookFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_PRODUCT_DETAIL, productDetail)
                putBundle(KEY_ANALYTICS_BUNDLE, analyticsBundle)
            }
            return fragment
        }
    }
}

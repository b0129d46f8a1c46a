/*
 * Shows one type of the user's purchases as a list that grows by pages. initializeView wires the
 * adapter, the scroll listener and the observer, then asks MyPurchaseViewModel for the first page.
 * The LiveData from getMyPurchasesLiveData delivers every later state, including pages requested
 * when scrolling reaches the bottom. purchasesObserver turns each Resource into a loading, list,
 * empty or error state. A tap reports the item to analytics and opens the detail activity that
 * matches its class.
 */
package es.braratra.elvatec.ui.purchase.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.Order360BO
import es.braratra.elvatec.data.bo.ReceiptBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.purchase.activity.PurchaseDetailActivity
import es.braratra.elvatec.ui.purchase.activity.ReceiptDetailActivity
import es.braratra.elvatec.ui.purchase.adapter.MyPurchasesAdapter
import es.braratra.elvatec.ui.purchase.viewmodel.MyPurchaseViewModel
import es.braratra.elvatec.ui.purchase.viewmodel.MyPurchasesAnalyticsViewModel
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.wallet.WalletUtils

/**
 * One page of the purchases: the purchases of its type, a page more each time the list reaches its
 * end. A tap opens the purchase: an order's detail or a receipt's.
 */
class MyPurchasesFragment : BaseFragment() {

    /**
     * All five lateinit fields are set in initializeView; purchasesObserver and the click listener
     * rely on adapter, emptyView and recyclerView being set by then.
     */
    private lateinit var viewModel: MyPurchaseViewModel
    private lateinit var analyticsViewModel: MyPurchasesAnalyticsViewModel
    private lateinit var adapter: MyPurchasesAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: View

    /**
     * Reread from the arguments on each use. With no arguments or no key, it falls back to
     * PURCHASE_TYPE_ALL.
     */
    private val purchaseType: Int get() = arguments?.getInt(KEY_PURCHASE_TYPE, WalletUtils.PURCHASE_TYPE_ALL) ?: WalletUtils.PURCHASE_TYPE_ALL
    private val procedence: ProcedenceAnalyticsPurchase
        get() = arguments?.getSerializable(KEY_PROCEDENCE) as? ProcedenceAnalyticsPurchase ?: ProcedenceAnalyticsPurchase.NOT_DEFINED_BY_DEVELOPER

    /**
     * A null resource changes nothing on screen.
     */
    private val purchasesObserver = Observer<Resource<List<MyPurchaseItem>>> { resource ->
        if (resource == null) {
            return@Observer
        }
        // The full loading indicator shows only while loading with an empty list, so loading a
        // further page keeps the current rows visible without a spinner.
        setLoading(resource.status == Status.LOADING && adapter.itemCount == 0)
        val purchases = resource.data.orEmpty()
        // A loading state with no data leaves the list as it is, so the shown rows survive while
        // the next page loads. Any other state replaces the data, and a success or error with no
        // data empties the list.
        if (resource.status != Status.LOADING || purchases.isNotEmpty()) {
            adapter.setData(ArrayList(purchases))
        }
        // The empty view and the list swap only once loading ends. An error with no data therefore
        // shows both the empty view and the error message.
        if (resource.status != Status.LOADING) {
            ViewUtils.setVisible(purchases.isEmpty(), emptyView)
            ViewUtils.setVisible(purchases.isNotEmpty(), recyclerView)
        }
        if (resource.status == Status.ERROR) {
            showErrorMessage(resource.error?.description)
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_my_purchases

    override fun initializeView(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(MyPurchaseViewModel::class.java)
        analyticsViewModel = ViewModelProvider(this).get(MyPurchasesAnalyticsViewModel::class.java)
        recyclerView = requireView().findViewById(R.id.my_purchases__list__purchases)
        emptyView = requireView().findViewById(R.id.my_purchases__container__empty)
        adapter = MyPurchasesAdapter(ArrayList())
        adapter.itemClickListener = RecyclerBaseAdapter.OnItemClickListener { _, _, item -> onPurchaseClicked(item) }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        // A downward scroll (dy > 0) with no room left below means the end of the list was
        // reached. Several scroll events can meet this, so the next-page request may be made more
        // than once for one end.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !view.canScrollVertically(1)) {
                    viewModel.requestPurchases(purchaseType, true)
                }
            }
        })
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; the request on
        // the next line then feeds this observer.
        viewModel.getMyPurchasesLiveData(purchaseType).observe(viewLifecycleOwner, purchasesObserver)
        viewModel.requestPurchases(purchaseType)
    }

    override fun onResume() {
        super.onResume()
        analyticsViewModel.onResume(procedence)
    }

    /**
     * Analytics records the tap before the number check, so a purchase without a number is
     * reported but opens nothing. Receipts open by their id. Order 360 and wallet orders open by
     * number with their own type constant, and any other class opens nothing.
     */
    private fun onPurchaseClicked(item: MyPurchaseItem?) {
        if (item == null || !ViewUtils.canUse(activity)) {
            return
        }
        analyticsViewModel.onShowDetailClicked(item, procedence)
        val number = item.purchaseNumber ?: return
        when (item) {
            is ReceiptBO -> ReceiptDetailActivity.startActivity(activity, item.id?.toString(), false, procedence)
            is Order360BO -> PurchaseDetailActivity.startActivity(activity, PurchaseDetailActivity.PURCHASE_TYPE_ORDER_360, number, false, procedence)
            is WalletOrderBO -> PurchaseDetailActivity.startActivity(activity, WalletUtils.PURCHASE_TYPE_ORDER, number, false, procedence)
        }
    }

    companion object {
        private const val KEY_PURCHASE_TYPE = "KEY_PURCHASE_TYPE"
        private const val KEY_PROCEDENCE = "key_procedence_analytics"
        private const val KEY_PURCHASE_MODE = "KEY_PURCHASE_MODE"

        @JvmStatic
        fun newInstance(purchaseType: Int, procedence: ProcedenceAnalyticsPurchase, purchaseMode: Int): MyPurchasesFragment {
            val fragment = MyPurchasesFragment()
            fragment.arguments = Bundle().apply {
                putInt(KEY_PURCHASE_TYPE, purchaseType)
                putSerializable(KEY_PROCEDENCE, procedence)
                putInt(KEY_PURCHASE_MODE, purchaseMode)
            }
            return fragment
        }
    }
}

/*
 * Lists the user's addresses and, for the one tapped or newly added, checks that the shipping
 * method chosen before is still offered there. The check runs through a ShippingMethodsViewModel
 * shared with the activity. init loads the methods for the address. A match then saves the address
 * and method, and no match opens the methods-changed screen. Saving reports progress and errors on
 * genericLoaderLiveData, and a successful selection on shippingDataHasBeenSelectedLiveData, which
 * opens the payment methods. This fragment's own view model supplies the address list and the
 * method chosen before.
 */
package es.braratra.elvatec.ui.order.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.order.activity.ShippingMethodsChangedActivity
import es.braratra.elvatec.ui.order.viewmodel.SelectAddressViewModel
import es.braratra.elvatec.ui.order.viewmodel.ShippingMethodsViewModel
import es.braratra.elvatec.ui.user.activity.EditAddressActivity
import es.braratra.elvatec.ui.user.fragment.AddressFormBaseFragment
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.canUse

/**
 * The user's addresses, and a new one added from here; the one tapped (or added) receives the
 * order with the home delivery method chosen before, when the method reaches its postcode, and
 * the checkout goes on to the payment (or to the summary when it has one). When the method doesn't
 * reach it, the methods that do are shown, and the shipping step opens again.
 */
class SelectAddressFragment : BaseFragment(), RecyclerBaseAdapter.OnItemClickListener<AddressBO> {

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyLabel: TextView
    /**
     * Lives with the fragment and is filled by onAddresses.
     */
    private val adapter = AddressAdapter()

    private val viewModel by lazy { ViewModelProviders.of(this).get(SelectAddressViewModel::class.java) }
    /**
     * Taken from the activity so that its state is shared with the activity's other screens. It
     * stays null if the activity was not usable in initializeView, and every address tap then
     * shows the no-methods error.
     */
    private var shippingMethodsViewModel: ShippingMethodsViewModel? = null

    override fun getLayoutResource(): Int = R.layout.fragment_select_address

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = view ?: return
        recyclerView = root.findViewById(R.id.select_address__list__addresses)
        emptyLabel = root.findViewById(R.id.select_address__label__empty)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setItemClickListener(this)
        root.findViewById<View>(R.id.select_address__button__add).setOnClickListener {
            EditAddressActivity.startActivityForResult(this, REQUEST_NEW_ADDRESS, null, true)
        }

        val activity = activity
        if (activity.canUse()) {
            // Both observers are tied to this fragment's view, so a new view adds them again on
            // the same shared model.
            shippingMethodsViewModel = ViewModelProviders.of(activity).get(ShippingMethodsViewModel::class.java).also {
                it.genericLoaderLiveData.observe(viewLifecycleOwner, Observer { resource -> onShippingSaved(resource) })
                it.shippingDataHasBeenSelectedLiveData.observe(viewLifecycleOwner, Observer { resource ->
                    if (resource?.status == Status.SUCCESS) {
                        // Only SUCCESS moves on to the payment methods.
                        navigateOn()
                    }
                })
            }
        }
        viewModel.getAddresses().observe(viewLifecycleOwner, Observer { onAddresses(it) })
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not only the first time the screen shows.
        shippingMethodsViewModel?.trackPageView()
    }

    private fun onAddresses(resource: Resource<List<AddressBO>>?) {
        resource ?: return
        setLoading(resource.status == Status.LOADING)
        when (resource.status) {
            Status.SUCCESS -> {
                val addresses = resource.data.orEmpty()
                adapter.setData(addresses)
                // The empty message shows only for a successful empty list, not while loading or
                // on error.
                emptyLabel.visibility = if (addresses.isEmpty()) View.VISIBLE else View.GONE
            }
            Status.ERROR -> showErrorMessage(resource.error?.description)
            else -> Unit
        }
    }

    override fun onItemClickListener(rowView: View?, position: Int, item: AddressBO?) {
        item?.let { onAddressChosen(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Read before the request code is checked; a cancelled answer or one without an address
        // does nothing.
        val address = data?.getParcelableExtra<AddressBO>(AddressFormBaseFragment.KEY_ADDRESS)
        if (requestCode == REQUEST_NEW_ADDRESS && resultCode == Activity.RESULT_OK && address != null) {
            onAddressChosen(address)
        }
    }

    /** The order goes to the address with the method chosen, once the server says the method reaches it. */
    private fun onAddressChosen(address: AddressBO) {
        val method = viewModel.getSelectedShippingMethod()
        val methodsViewModel = shippingMethodsViewModel
        // With no method chosen before, or no shared model, the user is told no methods are
        // available and nothing is loaded.
        if (method == null || methodsViewModel == null) {
            showErrorMessage(ResourceUtil.getString(R.string.sorry_theres_no_shipping_methods_available_for_your_address))
            return
        }
        // The methods are fetched for this address before anything is saved.
        methodsViewModel.init(address, false)
        // A new observer is added for each address chosen; if shippingMethodList is null after
        // init, nothing follows.
        methodsViewModel.shippingMethodList?.observe(viewLifecycleOwner, Observer { resource ->
            val activity = activity
            setLoading(resource?.status == Status.LOADING)
            // Only a success with a usable activity decides; while loading, just the loader shows.
            if (resource?.status != Status.SUCCESS || !activity.canUse()) return@Observer
            // Matching is by id. For example, a chosen id 12 with offered ids 10 and 12 saves the
            // address and method; with only 10 offered, the methods-changed screen opens for the
            // postcode.
            if (resource.data.orEmpty().any { it.id == method.id }) {
                methodsViewModel.setAddress(address)
                methodsViewModel.selectDeliveryNewFlow(method, activity)
            } else {
                // An address without a postcode passes an empty string.
                ShippingMethodsChangedActivity.startActivity(activity, address.zipCode.orEmpty(), true)
            }
        })
    }

    private fun onShippingSaved(resource: Resource<*>?) {
        resource ?: return
        setLoading(resource.status == Status.LOADING)
        // Only errors show a message; success is handled by the selection observer.
        if (resource.status == Status.ERROR) {
            showErrorMessage(resource.error?.description)
        }
    }

    /** For the brands that do not go on by themselves once the address is saved. */
    private fun navigateOn() {
        val activity = activity
        if (activity.canUse()) {
            // Opens the payment methods through their wizard entry point.
            es.braratra.elvatec.ui.order.activity.PaymentMethodsActivity.startActivityFromWizard(activity)
        }
    }

    private class AddressAdapter : RecyclerBaseAdapter<AddressBO, AddressAdapter.ViewHolder>(ArrayList()) {

        override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int): ViewHolder =
            ViewHolder(layoutInflater.inflate(R.layout.row_select_address, parent, false))

        override fun bindViewHolder(holder: ViewHolder, item: AddressBO?, position: Int) {
            item ?: return
            // Missing name parts are skipped, so an address with only a first name shows just that
            // name.
            holder.nameLabel.text = listOfNotNull(item.firstName, item.lastName).joinToString(" ")
            holder.addressLabel.text = item.completeAddress
        }

        class ViewHolder(view: View) : RecyclerBaseAdapter.BaseViewHolder<AddressBO>(view) {
            val nameLabel: TextView = view.findViewById(R.id.row_select_address__label__name)
            val addressLabel: TextView = view.findViewById(R.id.row_select_address__label__address)
        }
    }

    companion object {
        private const val KEY_FROM_SUMMARY = "KEY_FROM_SUMMARY"
        private const val KEY_FROM_RETURN = "KEY_FROM_RETURN"
        /**
         * The request code of the new-address form; its RESULT_OK answer is handled in
         * onActivityResult.
         */
        private const val REQUEST_NEW_ADDRESS = 1

        @JvmStatic
        fun newInstance(fromSummary: Boolean, fromReturn: Boolean) = SelectAddressFragment().apply {
            arguments = Bundle().apply {
                putBoolean(KEY_FROM_SUMMARY, fromSummary)
                putBoolean(KEY_FROM_RETURN, fromReturn)
            }
        }
    }
}

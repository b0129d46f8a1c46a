/*
 * Lets the user pick a delivery day and then an hour range for a shipping method, and returns that
 * choice to the calling activity. The shipping method id comes in through the fragment arguments,
 * and initializeView uses it to observe the view model's date list and ask it to load ranges for
 * that id. Each list update toggles the loading view, shows an error on failure, and fills the day
 * selector when the list is non-empty. Picking a day resets the hour choice and rebuilds the hour
 * selector. The apply button packs the current selection into the result intent and finishes the
 * activity.
 */
package es.braratra.elvatec.ui.order.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.OnClick

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AllowedDayBO
import es.braratra.elvatec.data.bo.RequestDeliveryInfoBO
import es.braratra.elvatec.data.dto.AllowedDateRangeBO
import es.braratra.elvatec.data.dto.DefinedDeliveryDateInfoBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.order.viewmodel.DefinedDeliveryDateViewModel
import es.braratra.elvatec.ui.widget.DefinedDeliveryDateSelectorComponent
import es.braratra.elvatec.util.LooperUtils

class ShippingDefinedDeliveryDateFragment : BaseFragment() {

    companion object {
        const val DDD_SHIPPING_METHOD_ID = "DDD_SHIPPING_METHOD_ID"
        const val DDD_REQUEST_INFO = "DDD_REQUEST_INFO"
        
        /**
         * Stores the id under DDD_SHIPPING_METHOD_ID; without that argument initializeView neither
         * observes nor requests any dates.
         */
        fun newInstance(shippingMethodId: String): ShippingDefinedDeliveryDateFragment {
            val fragment = ShippingDefinedDeliveryDateFragment()
            val bundle = Bundle()
            bundle.putString(DDD_SHIPPING_METHOD_ID, shippingMethodId)
            fragment.arguments = bundle
            return fragment
        }
    }

    @BindView(R.id.defined_delivery_date__input__day)
    lateinit var dayWheelView: DefinedDeliveryDateSelectorComponent

    @BindView(R.id.defined_delivery_date__input__hour)
    lateinit var hourWheelView: DefinedDeliveryDateSelectorComponent

    @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
    lateinit var loadingView: View

    @BindView(R.id.defined_delivery_date__scrollview)
    lateinit var scrollView: NestedScrollView

    /**
     * The view model is scoped to the activity, so it and its loaded data are shared with other
     * fragments of the same activity; it is null while the fragment has no activity.
     */
    private val viewModel: DefinedDeliveryDateViewModel? by lazy {
        activity?.let { ViewModelProviders.of(it).get(DefinedDeliveryDateViewModel::class.java) }
    }

    private var selectedDay: AllowedDayBO? = null
    private var selectedHourRange: AllowedDateRangeBO? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_defined_delivery_date
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        setToolbarTitle(getString(R.string.ddd_delivery_date))
        initListeners()

        arguments?.getString(DDD_SHIPPING_METHOD_ID)?.let {
            // The observer is registered before the load request and is bound to
            // viewLifecycleOwner, so updates stop once the fragment's view is destroyed.
            viewModel?.getDefinedDeliveryDateListLiveDate()?.observe(viewLifecycleOwner, dateListObserver)
            viewModel?.getDefinedDeliveryDateRanges(it)
        }
    }

    private fun initListeners() {
        // Opening one selector closes the other, then scrolls to the opened one once the close has settled
        dayWheelView.setOnSelectorOpeningListener { view: View ->
            hourWheelView.close()
            LooperUtils.runOnUiDelayed(Runnable { scrollView.smoothScrollTo(0, view.top) }, 200L)
        }
        hourWheelView.setOnSelectorOpeningListener { view: View ->
            dayWheelView.close()
            LooperUtils.runOnUiDelayed(Runnable { scrollView.smoothScrollTo(0, view.top) }, 200L)
        }
        dayWheelView.setOnDaySelectedCallback { onDaySelected(it) }
        hourWheelView.setOnHourSelectedCallback { onHourRangeSelected(it) }
    }

    private fun onDaySelected(selectedDay: AllowedDayBO) {
        this.selectedDay = selectedDay
        this.selectedHourRange = null
        // The hour selector is rebuilt from the chosen day's data. An hour range picked earlier
        // is cleared from selectedHourRange.
        hourWheelView.initHourRangeSelectionMode(selectedDay)
    }

    private fun onHourRangeSelected(selectedHourRange: AllowedDateRangeBO) {
        this.selectedHourRange = selectedHourRange
    }

    /**
     * A LOADING update, or a SUCCESS with a null or empty list, leaves the day selector as it was;
     * an ERROR passes its description, which may be null, to showErrorMessage.
     */
    val dateListObserver = Observer<Resource<List<DefinedDeliveryDateInfoBO>?>> {
        setLoading(it.status)
        when {
            Status.SUCCESS == it.status -> it.data
            Status.ERROR == it.status -> {
                val description = it.error?.description
                showErrorMessage(description)
                null
            }
            else -> null
        }?.takeIf { it.isNotEmpty() }?.let {
            dayWheelView.initDaySelectionMode(it)
        }
    }

    /**
     * Only LOADING shows the loading view; SUCCESS and ERROR both hide it.
     */
    private fun setLoading(status: Status) {
        loadingView.visibility = if (Status.LOADING == status) View.VISIBLE else View.GONE
    }

    @OnClick(R.id.apply_btn)
    fun onAccept() {
        // If no day was picked, the activity still gets RESULT_OK, but the intent carries no
        // DDD_REQUEST_INFO extra. If a day was picked without an hour range, the range code and
        // description are null.
        val data = Intent()
        selectedDay?.let {
            val requestDeliveryInfoBO = RequestDeliveryInfoBO(
                    it.dateTime,
                    selectedDay?.dateTimeFormat,
                    selectedHourRange?.rangeCode,
                    selectedHourRange?.rangeDescription
            )

            // The cast selects the Parcelable overload of putExtra and throws if
            // RequestDeliveryInfoBO does not implement Parcelable.
            data.putExtra(DDD_REQUEST_INFO, requestDeliveryInfoBO as Parcelable)
        }

        activity?.setResult(Activity.RESULT_OK, data)
        activity?.finish()
    }
}

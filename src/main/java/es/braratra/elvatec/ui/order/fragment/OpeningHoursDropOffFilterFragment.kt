/*
 * Hosts a filter screen that puts an opening-hours child fragment and a drop-off provider child
 * fragment into two collapsible panels, with Clean and Apply buttons below them. newInstance
 * stores the coordinates in the arguments, and initializeView passes them to the opening-hours
 * child. The children report back through the listener callbacks. The buttons' enabled state
 * combines flags pushed by the activity-scoped view model with the callback values and the carrier
 * ids held by returnManager. Clean resets both children, while Apply is handed to the
 * opening-hours child.
 */
package es.braratra.elvatec.ui.order.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.OnClick

import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.manager.ReturnManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.order.viewmodel.OpeningHoursViewModel
import es.braratra.elvatec.util.ViewUtils

import javax.inject.Inject

//Clase lógica de el filtro del opening y drop off

class OpeningHoursDropOffFilterFragment : BaseFragment(), OpeningHoursFragment.OpeningHoursFragmentListener, SelectReturnDropOffPointFragment.SelectReturnDropOffPointFragmentListener {
    /**
     * Injects returnManager from the component held by DIManager; the appComponent parameter is
     * not used.
     */
    override fun injection(appComponent: AppComponent) {
        DIManager.getAppComponent().inject(this)
    }
    companion object {

        const val OPENING_HOUR_LATITUDE = "LATITUDE"
        const val OPENING_HOUR_LONGITUDE = "LONGITUDE"
        const val FILTERED_LIST = "FILTERED_LIST"

        const val ANY_DAY_TAG = "7"
        const val ANIMATION_TIME = 200L

        /**
         * The coordinates go into the arguments bundle so they survive fragment re-creation;
         * initializeView reads them back.
         */
        fun newInstance(latitude: Double, longitude: Double): OpeningHoursDropOffFilterFragment {
            val fragment = OpeningHoursDropOffFilterFragment()
            val args = Bundle()
            args.putDouble(OPENING_HOUR_LATITUDE, latitude)
            args.putDouble(OPENING_HOUR_LONGITUDE, longitude)
            fragment.arguments = args
            return fragment
        }
    }

    @BindView(R.id.opening_dropoff__fragment__opening_hours)
    lateinit var openingHoursView: FrameLayout

    @BindView(R.id.opening_dropoff__fragment__providers)
    lateinit var providersView: FrameLayout

    @BindView(R.id.opening_dropoff__label__opening_hours_days)
    lateinit var openingHoursLabel: TextView

    @BindView(R.id.opening_dropoff__button__clean_filters)
    lateinit var cleanFiltersButton: Button

    @BindView(R.id.opening_dropoff__button__apply_filters)
    lateinit var applyFiltersButton: Button

    /**
     * These hold the last values pushed by the view model observers. onProviderFilterSelected ORs
     * them in, so a provider callback of false cannot switch off a button that the view model
     * still wants enabled.
     */
    private var mustEnableClear: Boolean = false
    private var mustEnableApply: Boolean = false

    @Inject
    lateinit var returnManager: ReturnManager

    override fun getLayoutResource(): Int {
        return R.layout.fragment_opening_drop_off_filter
    }


    // Shared with the activity so sibling fragments see the same filter state
    private val viewModel: OpeningHoursViewModel? by lazy {
        // Because of lazy, this runs once on first access, and the result is cached, including
        // null when there is no activity.
        activity?.run{
            ViewModelProviders.of(this).get(OpeningHoursViewModel::class.java)
        }
    }

    override fun initializeView(savedInstanceState: Bundle?) {

        // Observing with viewLifecycleOwner ties both subscriptions to the view's lifetime, so
        // they end when the view is destroyed.
        viewModel?.getCleanButtonValue()?.observe(viewLifecycleOwner, clearFiltersEnabledObserver)
        viewModel?.getFilterButtonValue()?.observe(viewLifecycleOwner, applyFiltersEnabledObserver)

        // Empties the carrier selection so the new provider panel and the button observers start
        // from no carriers; this is skipped when the list is null.
        returnManager.getSelectedIdCarriers()?.clear()

        setToolbarTitle(R.string.drop_off_filter_and_opening)
        val drivingMethodProvidersFragment = SelectReturnDropOffPointFragment.newInstance(true)
        val transaction = childFragmentManager.beginTransaction()
                .replace(R.id.opening_dropoff__fragment__providers, drivingMethodProvidersFragment)

        transaction.commit()

        // A missing argument falls back to 0.0 for that coordinate.
        val openingHoursFragment = OpeningHoursFragment.newInstance(arguments?.getDouble(OPENING_HOUR_LATITUDE) ?: 0.0, arguments?.getDouble(OPENING_HOUR_LONGITUDE) ?: 0.0, true)
        childFragmentManager.beginTransaction()
                .replace(R.id.opening_dropoff__fragment__opening_hours, openingHoursFragment)
                .commit()
    }

    /**
     * Called by the opening-hours child with the text to show for the chosen days.
     */
    override fun onDaysSelected(days: String) {
        openingHoursLabel.text = days
    }

    @OnClick(R.id.opening_dropoff__button__label_opening_hours)
    fun onOpeningHoursShow() {
        // Toggles the opening-hours panel, and toggles the providers panel as well when it is
        // visible, so both panels are not left open together.
        ViewUtils.toggleVisibility(openingHoursView)
        if (providersView.getVisibility() == View.VISIBLE) {
            ViewUtils.toggleVisibility(providersView)
        }
    }

    @OnClick(R.id.opening_dropoff__button__labels_and_operators)
    fun onProvidersShow() {
        ViewUtils.toggleVisibility(providersView)
        if (openingHoursView.getVisibility() == View.VISIBLE) {
            ViewUtils.toggleVisibility(openingHoursView)
        }
    }

    @OnClick(R.id.opening_dropoff__button__clean_filters)
    fun onClearFilters() {
        // The type check avoids calling reset when the container holds a different fragment or
        // none at all.
        if (childFragmentManager.findFragmentById(R.id.opening_dropoff__fragment__opening_hours) is OpeningHoursFragment) {
            val openingHoursFragment = childFragmentManager.findFragmentById(R.id.opening_dropoff__fragment__opening_hours)
            (openingHoursFragment as OpeningHoursFragment).reset()
        }
        if (childFragmentManager.findFragmentById(R.id.opening_dropoff__fragment__providers) is SelectReturnDropOffPointFragment) {
            val providersFragment = childFragmentManager.findFragmentById(R.id.opening_dropoff__fragment__providers)
            (providersFragment as SelectReturnDropOffPointFragment).reset()
        }
    }


    @OnClick(R.id.opening_dropoff__button__apply_filters)
    fun onApplyFilters() {
        // Only the opening-hours child is asked to filter, and nothing happens if that container
        // holds another fragment.
        if (childFragmentManager.findFragmentById(R.id.opening_dropoff__fragment__opening_hours) is OpeningHoursFragment) {
            val openingHoursFragment = childFragmentManager.findFragmentById(R.id.opening_dropoff__fragment__opening_hours)
            (openingHoursFragment as OpeningHoursFragment).onFilterDropPoints()
        }
    }

    /**
     * Example: with enableApply false, mustEnableApply true and mustEnableClear false, Apply stays
     * enabled and Clean becomes disabled.
     */
    override fun onProviderFilterSelected(enableApply: Boolean) {
        applyFiltersButton.setEnabled(enableApply || mustEnableApply)
        cleanFiltersButton.setEnabled(enableApply || mustEnableClear)
    }

    /**
     * The button is enabled when the view model flag is true or at least one carrier id is
     * selected. For example, b false with one selected carrier still enables Clean.
     */
    private val clearFiltersEnabledObserver = Observer<Boolean> {
            b ->
        mustEnableClear = b
        val enableValue = b || !returnManager.getSelectedIdCarriers().isNullOrEmpty()
        cleanFiltersButton.isEnabled = enableValue
    }

    /**
     * Same rule as the clear observer, applied to Apply; the flag is stored first so later
     * provider callbacks can use it.
     */
    private val applyFiltersEnabledObserver = Observer<Boolean> {
            b ->
        mustEnableApply = b
        val enableValue = b || !returnManager.getSelectedIdCarriers().isNullOrEmpty()
        applyFiltersButton.isEnabled = enableValue
    }

}

package es.braratra.elvatec.ui.order.fragment

import android.location.Location
import android.os.Bundle
import android.widget.CheckBox
import androidx.lifecycle.ViewModelProvider
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.order.viewmodel.OpeningHoursViewModel
import es.braratra.elvatec.util.ResourceUtil

/**
 * The days the drop points must open on (any day when none is checked). Filtering asks for the
 * drop points near the place given that open on them; the screen holding it hears the days chosen.
 */
class OpeningHoursFragment : BaseFragment() {

    /**
     * The screen that holds the days as a filter.
     */
    interface OpeningHoursFragmentListener {
        fun onDaysSelected(days: String)
    }

    private val dayChecks = mutableListOf<CheckBox>()

    /** Shared with the activity, so the drop point list hears the filtered points. */
    private val viewModel: OpeningHoursViewModel by lazy { ViewModelProvider(requireActivity()).get(OpeningHoursViewModel::class.java) }

    override fun getLayoutResource(): Int = R.layout.fragment_opening_hours

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = requireView()
        dayChecks.clear()
        DAY_IDS.forEach { id ->
            val check = root.findViewById<CheckBox>(id)
            check.setOnCheckedChangeListener { _, _ -> onSelectionChanged() }
            dayChecks.add(check)
        }
    }

    private fun onSelectionChanged() {
        val anyChecked = dayChecks.any { it.isChecked }
        viewModel.setFilterButtonValue(anyChecked)
        viewModel.setCleanButtonValue(anyChecked)
    }

    /** No day is asked for any more. */
    fun reset() {
        dayChecks.forEach { it.isChecked = false }
        (parentFragment as? OpeningHoursFragmentListener)?.onDaysSelected(ResourceUtil.getString(R.string.any_day))
    }

    /** Asks for the drop points that open on the days checked. */
    fun onFilterDropPoints() {
        val checked = dayChecks.indices.filter { dayChecks[it].isChecked }
        val filter = checked.takeIf { it.isNotEmpty() }?.joinToString(",")
        val names = ResourceUtil.getStringArray(R.array.week_days)
        (parentFragment as? OpeningHoursFragmentListener)?.onDaysSelected(
            if (checked.isEmpty()) ResourceUtil.getString(R.string.any_day) else checked.joinToString(", ") { names[it] }
        )
        val location = Location("").apply {
            latitude = arguments?.getDouble(KEY_LATITUDE) ?: 0.0
            longitude = arguments?.getDouble(KEY_LONGITUDE) ?: 0.0
        }
        viewModel.getFilteredDropPoints(location, filter)
    }

    companion object {
        private const val KEY_LATITUDE = "KEY_LATITUDE"
        private const val KEY_LONGITUDE = "KEY_LONGITUDE"
        private const val KEY_FILTER_MODE = "KEY_FILTER_MODE"

        private val DAY_IDS = listOf(
            R.id.opening_hours__check__monday, R.id.opening_hours__check__tuesday, R.id.opening_hours__check__wednesday,
            R.id.opening_hours__check__thursday, R.id.opening_hours__check__friday, R.id.opening_hours__check__saturday,
            R.id.opening_hours__check__sunday
        )

        @JvmStatic
        fun newInstance(latitude: Double, longitude: Double, filterMode: Boolean): OpeningHoursFragment {
            val fragment = OpeningHoursFragment()
            fragment.arguments = Bundle().apply {
                putDouble(KEY_LATITUDE, latitude)
                putDouble(KEY_LONGITUDE, longitude)
                putBoolean(KEY_FILTER_MODE, filterMode)
            }
            return fragment
        }
    }
}

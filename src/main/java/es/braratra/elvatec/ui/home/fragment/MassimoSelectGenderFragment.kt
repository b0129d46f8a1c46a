/*
 * Builds the gender choice from MassimoSelectGenderViewModel's tab list. Each emission shows or
 * hides the progress view. Once data is present, the buttons are rebuilt, one per tab, and each
 * passes its position to onGenderClick. The view model is created on first use and scoped to this
 * fragment, and the page view is tracked on every resume.
 */
package es.braratra.elvatec.ui.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import es.braratra.elvatec.R
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.inditexextensions.view.toUpperCaseSafe
import es.braratra.elvatec.ui.home.MassimoSelectGenderViewModel
import es.braratra.elvatec.util.ViewUtils

/**
 * The gender choice before the home: one button per home tab; a tap opens the home on that tab.
 */
class MassimoSelectGenderFragment : Fragment() {

    /**
     * The view model is created lazily, on first access, which happens in onViewCreated at the
     * latest.
     */
    private val viewModel: MassimoSelectGenderViewModel by lazy {
        ViewModelProvider(this).get(MassimoSelectGenderViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_select_gender, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val genders = view.findViewById<LinearLayout>(R.id.select_gender__container__genders)
        val loading = view.findViewById<View>(R.id.select_gender__progress__loading)
        viewModel.getTabList().observe(viewLifecycleOwner, Observer { resource ->
            ViewUtils.setVisible(resource?.status == Status.LOADING, loading)
            // An emission without data keeps the buttons already shown.
            val tabs = resource?.data ?: return@Observer
            // Clearing first stops repeated emissions from stacking duplicate buttons.
            genders.removeAllViews()
            tabs.forEachIndexed { index, tab ->
                val button = LayoutInflater.from(view.context).inflate(R.layout.row_select_gender, genders, false) as Button
                // A null tab or title is passed as it is to toUpperCaseSafe.
                button.text = tab?.title.toUpperCaseSafe()
                // The button passes its position, not the tab, so the view model must read the
                // same list in the same order. A tap after the fragment leaves its activity does
                // nothing.
                button.setOnClickListener { activity?.let { viewModel.onGenderClick(index, it) } }
                genders.addView(button)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackPageView()
    }

    companion object {
        @JvmStatic
        fun newInstance() = MassimoSelectGenderFragment()
    }
}

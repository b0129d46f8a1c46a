/*
 * Asks for a postcode and, when the store returns states, shows them in a spinner. accept checks
 * the typed postcode against a pattern and then acts on the edit-mode argument. In edit mode it
 * hands the postcode back to the calling activity as a result under EXTRA_ZIPCODE; otherwise it
 * opens the shipping-methods-changed screen for it. The activity finishes in both cases. States
 * come from SelectZipcodeViewModel and are requested when the view is set up.
 */
package es.braratra.elvatec.ui.order.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import es.braratra.elvatec.R
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.order.activity.ShippingMethodsChangedActivity
import es.braratra.elvatec.ui.order.viewmodel.SelectZipcodeViewModel
import es.braratra.elvatec.util.canUse

/**
 * The postcode the order goes to (with its state, when the store has states). In dialog mode the
 * screen answers it (extra EXTRA_ZIPCODE); otherwise the shipping methods for it are shown.
 */
class SelectZipCodeFragment : BaseFragment() {

    private val viewModel by lazy { ViewModelProviders.of(this).get(SelectZipcodeViewModel::class.java) }

    private lateinit var zipInput: EditText
    private lateinit var stateSpinner: Spinner
    private lateinit var errorLabel: TextView

    override fun getLayoutResource(): Int = R.layout.fragment_select_zip_code

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = view ?: return
        zipInput = root.findViewById(R.id.select_zip_code__input__zip_code)
        stateSpinner = root.findViewById(R.id.select_zip_code__spinner__state)
        errorLabel = root.findViewById(R.id.select_zip_code__label__error)
        root.findViewById<View>(R.id.select_zip_code__button__accept).setOnClickListener { accept() }
        viewModel.stateListLiveData.observe(viewLifecycleOwner, Observer { resource ->
            val states = resource?.takeIf { it.status == Status.SUCCESS }?.data.orEmpty()
            // Any status other than SUCCESS counts as no states, so loading and errors hide the
            // spinner.
            stateSpinner.visibility = if (states.isEmpty()) View.GONE else View.VISIBLE
            stateSpinner.adapter = ArrayAdapter(root.context, android.R.layout.simple_spinner_dropdown_item, states.map { it.name })
        })
        viewModel.getStateList()
    }

    private fun accept() {
        val zipCode = zipInput.text.toString().trim()
        // After trimming, 3 to 10 letters, digits, spaces or hyphens pass: "28001" and "SW1A 1AA"
        // do, while "AB" and "28001/2" don't.
        if (zipCode.isEmpty() || !zipCode.matches(Regex("[A-Za-z0-9 -]{3,10}"))) {
            errorLabel.visibility = View.VISIBLE
            return
        }
        errorLabel.visibility = View.GONE
        val activity = activity
        // The error label is already hidden when an unusable activity stops the flow here.
        if (!activity.canUse()) return
        if (arguments?.getBoolean(KEY_EDIT_MODE) == true) {
            // The caller reads the trimmed postcode under EXTRA_ZIPCODE; RESULT_OK is only ever
            // sent with a postcode that matched.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_ZIPCODE, zipCode))
        } else {
            ShippingMethodsChangedActivity.startActivity(activity, zipCode, false)
        }
        activity.finish()
    }

    companion object {
        const val EXTRA_ZIPCODE = "EXTRA_ZIPCODE"
        private const val KEY_EDIT_MODE = "KEY_EDIT_MODE"

        @JvmStatic
        fun newInstance(editMode: Boolean) = SelectZipCodeFragment().apply {
            arguments = Bundle().apply { putBoolean(KEY_EDIT_MODE, editMode) }
        }
    }
}

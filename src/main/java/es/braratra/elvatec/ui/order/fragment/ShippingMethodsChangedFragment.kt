/*
 * Reports the shipping methods now available for the postcode in its arguments, then leaves. The
 * methods are read from the shipping repository's groups for that postcode, merged by
 * joinShippingMethods and shown one name per line. Continue opens the shipping method groups only
 * when the from-wizard argument is set, and finishes the activity in every case where the activity
 * can be used.
 */
package es.braratra.elvatec.ui.order.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import es.braratra.elvatec.R
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.cart.util.joinShippingMethods
import es.braratra.elvatec.ui.order.activity.ShippingMethodGroupsActivity
import es.braratra.elvatec.util.canUse

/**
 * Tells the user that the shipping methods changed for the new postcode, and which ones reach it;
 * continuing goes back to the shipping step (from the checkout's steps) or closes.
 */
class ShippingMethodsChangedFragment : BaseFragment() {

    override fun getLayoutResource(): Int = R.layout.fragment_shipping_methods_changed

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = view ?: return
        // A missing postcode is shown and looked up as empty.
        val zipCode = arguments?.getString(KEY_ZIPCODE).orEmpty()
        root.findViewById<TextView>(R.id.shipping_methods_changed__label__message).text =
            getString(R.string.shipping_methods_changed_for_zip_code, zipCode)
        val methodsLabel: TextView = root.findViewById(R.id.shipping_methods_changed__label__methods)
        root.findViewById<View>(R.id.shipping_methods_changed__button__continue).setOnClickListener { goOn() }
        DIManager.getAppComponent().shippingRepository.getShippingMethodGroupsByZipCode(zipCode, true, null)
            .observe(viewLifecycleOwner, Observer { resource ->
                resource ?: return@Observer
                setLoading(resource.status == Status.LOADING)
                if (resource.status == Status.SUCCESS) {
                    // Null names show as empty lines; an error leaves the label unchanged.
                    methodsLabel.text = joinShippingMethods(resource.data.orEmpty()).joinToString("\n") { it.name.orEmpty() }
                }
            })
    }

    private fun goOn() {
        val activity = activity
        // If the activity can't be used, nothing opens and nothing finishes.
        if (!activity.canUse()) return
        if (arguments?.getBoolean(KEY_FROM_WIZARD) == true) {
            ShippingMethodGroupsActivity.startActivity(activity)
        }
        activity.finish()
    }

    companion object {
        private const val KEY_ZIPCODE = "KEY_ZIPCODE"
        private const val KEY_FROM_WIZARD = "KEY_FROM_WIZARD"

        @JvmStatic
        fun newInstance(zipCode: String?, fromWizard: Boolean) = ShippingMethodsChangedFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_ZIPCODE, zipCode)
                putBoolean(KEY_FROM_WIZARD, fromWizard)
            }
        }
    }
}

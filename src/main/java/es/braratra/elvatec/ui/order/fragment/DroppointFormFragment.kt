/*
 * Collects the name and phone of whoever picks the order up at a drop point and writes them, with
 * the drop point, into the checkout request's shipping data. initializeView reads the drop point
 * from the activity's intent, shows it, fills the name from the session user and wires the accept
 * button. accept validates the input, updates the checkout request held by the cart repository,
 * opens payment methods and closes this activity.
 */
package es.braratra.elvatec.ui.order.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.DeliveryPointBO
import es.braratra.elvatec.data.bo.DropPointBO
import es.braratra.elvatec.data.bo.ShippingPickUpBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.order.activity.DroppointFormActivity
import es.braratra.elvatec.ui.order.activity.PaymentMethodsActivity
import es.braratra.elvatec.util.canUse

/**
 * Who collects the order at a drop point: a name and a phone (the drop point's carrier texts
 * them). Once given, the drop point (its name and address, as the summary shows it) and the
 * contact go with the checkout's shipping and the payment step opens.
 */
class DroppointFormFragment : BaseFragment() {

    private lateinit var nameInput: EditText
    private lateinit var phoneInput: EditText
    private lateinit var errorLabel: TextView

    override fun getLayoutResource(): Int = R.layout.fragment_droppoint_form

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = view ?: return
        nameInput = root.findViewById(R.id.droppoint_form__input__name)
        phoneInput = root.findViewById(R.id.droppoint_form__input__phone)
        errorLabel = root.findViewById(R.id.droppoint_form__label__error)
        val intent = activity?.intent
        // A direct drop point extra wins; otherwise the drop point inside a delivery point extra
        // is used, and both may be absent.
        val dropPoint = intent?.getParcelableExtra<DropPointBO>(DroppointFormActivity.KEY_DROPPOINT)
            ?: intent?.getParcelableExtra<DeliveryPointBO>(DroppointFormActivity.KEY_DELIVERY_POINT)?.dropPointBO
        root.findViewById<TextView>(R.id.droppoint_form__label__droppoint).text =
            listOfNotNull(dropPoint?.name, dropPoint?.addressLines?.joinToString(", ")).joinToString("\n")
        // The caller may replace the phone hint with its own text.
        intent?.getStringExtra(DroppointFormActivity.KEY_EXTERNAL_PHONE_LABEL)?.let { phoneInput.hint = it }
        DIManager.getAppComponent().sessionData.user?.let { user ->
            nameInput.setText(listOfNotNull(user.firstName, user.lastName).joinToString(" "))
        }
        root.findViewById<View>(R.id.droppoint_form__button__accept).setOnClickListener { accept(dropPoint) }
    }

    private fun accept(dropPoint: DropPointBO?) {
        val name = nameInput.text.toString().trim()
        // Only spaces are stripped, so any other separator makes the number fail the check below.
        val phone = phoneInput.text.toString().replace(" ", "")
        // The phone must be an optional plus followed by 6 to 15 digits. For example, 12 34 56
        // becomes 123456 and passes, while 12345 fails with five digits.
        if (name.isEmpty() || !phone.matches(Regex("\\+?\\d{6,15}"))) {
            // The caller's error text is preferred over the built-in one.
            errorLabel.text = activity?.intent?.getStringExtra(DroppointFormActivity.KEY_EXTERNAL_PHONE_ERROR)
                ?: getString(R.string.droppoint_contact_not_valid)
            errorLabel.visibility = View.VISIBLE
            return
        }
        // The checkout request is shared state: this fragment only changes it in place, and later
        // steps read it from the repository.
        val checkoutRequest = DIManager.getAppComponent().cartRepository.checkoutRequestValue
        checkoutRequest.shippingBundle?.let { bundle ->
            val pickUp = bundle.shippingData as? ShippingPickUpBO ?: ShippingPickUpBO()
            pickUp.dropPointInfo = dropPoint
            pickUp.title = name
            pickUp.phone = phone
            pickUp.description = listOfNotNull(dropPoint?.name,
                (dropPoint?.addressLines.orEmpty() + listOf(dropPoint?.zipCode, dropPoint?.city)).filterNot { it.isNullOrBlank() }.joinToString(", ").ifEmpty { null }
            ).joinToString("\n")
            bundle.shippingData = pickUp
        }
        val activity = activity
        // The payment step opens even when the request had no shipping bundle to update.
        if (activity.canUse()) {
            PaymentMethodsActivity.startActivityFromWizard(activity)
            activity.finish()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = DroppointFormFragment()
    }
}

/*
 * Edits the cart's gift ticket and gift message and saves them through GiftOptionsViewModel, with
 * a gift package section shown only when the caller asks for it. The view model's cart feed fills
 * the form. The save button tracks the choice and then sends the update. The update feed drives
 * the loading state and either closes the activity on success or shows the error text. The
 * arguments built by newInstance carry the package flag and the analytics origin.
 */
package es.braratra.elvatec.ui.order.fragment

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import es.braratra.elvatec.R
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsGift
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.order.viewmodel.GiftOptionsViewModel
import es.braratra.elvatec.util.canUse

/**
 * The gift options edited and saved on their own screen: gift ticket, message and (when the store
 * offers it) the gift box. Saving closes the screen; "remove" takes them off.
 */
class AddGiftOptionsFragment : BaseFragment() {

    /**
     * Scoped to this fragment and resolved on first use, which is in initializeView once the view
     * exists.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(GiftOptionsViewModel::class.java) }

    private lateinit var ticketCheck: CompoundButton
    private lateinit var messageInput: EditText

    /**
     * Read from the arguments on each access; null when newInstance got null or the stored value
     * is not a ProcedenceAnalyticsGift.
     */
    private val procedence: ProcedenceAnalyticsGift?
        get() = arguments?.getSerializable(KEY_PROCEDENCE) as? ProcedenceAnalyticsGift

    override fun getLayoutResource(): Int = R.layout.fragment_add_gift_options

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = view ?: return
        ticketCheck = root.findViewById(R.id.add_gift_options__check__ticket)
        messageInput = root.findViewById(R.id.add_gift_options__input__message)
        root.findViewById<View>(R.id.add_gift_options__container__package).visibility =
            if (arguments?.getBoolean(KEY_SHOW_GIFT_PACKAGE) == true) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.add_gift_options__button__save).setOnClickListener { save() }
        root.findViewById<View>(R.id.add_gift_options__button__remove).setOnClickListener { viewModel.removeGiftOptions() }
        viewModel.getShopCartLiveData().observe(viewLifecycleOwner, Observer { resource ->
            val cart = resource?.takeIf { it.status == Status.SUCCESS }?.data ?: return@Observer
            // A missing gift ticket value leaves the box unchecked.
            ticketCheck.isChecked = cart.giftTicket?.toBoolean() == true
            // Text already typed is kept when the cart emits again; the cart's message only fills
            // an empty field.
            if (messageInput.text.isNullOrEmpty()) messageInput.setText(cart.giftMessage)
        })
        viewModel.getUpdateGiftOptionsLiveData().observe(viewLifecycleOwner, Observer { resource ->
            resource ?: return@Observer
            setLoading(resource.status == Status.LOADING)
            when (resource.status) {
                // On success the whole activity closes, but only while it can still be used.
                Status.SUCCESS -> activity.let { if (it.canUse()) it.finish() }
                Status.ERROR -> showErrorMessage(resource.error?.description)
                else -> Unit
            }
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    private fun save() {
        // The message is trimmed, so a message of only spaces counts as no message for tracking.
        val message = messageInput.text.toString().trim()
        val ticket = ticketCheck.isChecked
        // Tracking runs before the update is sent, with whether a message was given rather than
        // the message itself.
        viewModel.trackGiftClicked(ticket, message.isNotEmpty(), procedence)
        viewModel.updateGiftOptions(ticket, message, !ticket, false)
    }

    companion object {
        private const val KEY_SHOW_GIFT_PACKAGE = "SHOW_GIFT_PACKAGE"
        private const val KEY_PROCEDENCE = "key_procedence_analytics"

        fun newInstance(showGiftPackage: Boolean, procedence: ProcedenceAnalyticsGift?) = AddGiftOptionsFragment().apply {
            arguments = Bundle().apply {
                putBoolean(KEY_SHOW_GIFT_PACKAGE, showGiftPackage)
                putSerializable(KEY_PROCEDENCE, procedence)
            }
        }
    }
}

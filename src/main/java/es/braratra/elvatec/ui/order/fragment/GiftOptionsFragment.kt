/*
 * Shows the cart's gift ticket, gift packing and gift message as check boxes plus a message field.
 * A host reads them back through the public views and getMessage. The view model's cart feed sets
 * the boxes on each successful load, and the message box shows or hides the field. Choosing the
 * items to pack opens GiftListActivity from the host activity, so its result arrives there rather
 * than here.
 */
package es.braratra.elvatec.ui.order.fragment

import android.app.Activity
import android.content.Intent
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
import es.braratra.elvatec.ui.order.activity.GiftListActivity
import es.braratra.elvatec.ui.order.viewmodel.GiftOptionsViewModel

/**
 * The gift options form: gift ticket, gift packing (with the items to pack, chosen on another
 * screen) and a message. It starts from the options the cart has; the screen's OK saves it.
 */
class GiftOptionsFragment : BaseFragment() {

    /**
     * Readable from outside and set only here; reading before initializeView throws, because these
     * views are lateinit.
     */
    lateinit var ticketCheckView: CompoundButton
        private set
    lateinit var packingCheckView: CompoundButton
        private set
    lateinit var messageCheckView: CompoundButton
        private set
    private lateinit var messageInput: EditText

    private val viewModel by lazy { ViewModelProviders.of(this).get(GiftOptionsViewModel::class.java) }

    override fun getLayoutResource(): Int = R.layout.fragment_gift_options

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = view ?: return
        ticketCheckView = root.findViewById(R.id.gift_options__check__ticket)
        packingCheckView = root.findViewById(R.id.gift_options__check__packing)
        messageCheckView = root.findViewById(R.id.gift_options__check__message)
        messageInput = root.findViewById(R.id.gift_options__input__message)
        // Registered before the cart observer, so checking the message box from the cart also
        // shows or hides the field.
        messageCheckView.setOnCheckedChangeListener { _, checked -> messageInput.visibility = if (checked) View.VISIBLE else View.GONE }
        root.findViewById<View>(R.id.gift_options__button__choose_items).setOnClickListener { chooseItems() }
        viewModel.getShopCartLiveData().observe(viewLifecycleOwner, Observer { resource ->
            val cart = resource?.takeIf { it.status == Status.SUCCESS }?.data ?: return@Observer
            ticketCheckView.isChecked = cart.giftTicket?.toBoolean() == true
            // A null packing flag counts as unchecked.
            packingCheckView.isChecked = cart.giftPacking == true
            val message = cart.giftMessage
            messageCheckView.isChecked = !message.isNullOrEmpty()
            // A field that already holds text is left as is, so a later cart emission does not
            // overwrite what was typed.
            if (messageInput.text.isNullOrEmpty()) messageInput.setText(message)
        })
        // Runs on every view initialization, including each time the view is recreated.
        viewModel.trackClicked()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    /** The message typed (empty when none). */
    fun getMessage(): String = if (::messageInput.isInitialized) messageInput.text.toString() else ""

    private fun chooseItems() {
        val activity = activity ?: return
        val intent = Intent(activity, GiftListActivity::class.java)
            .putExtra(GiftListActivity.GIFTLIST_DATA_SKU, arguments?.getLongArray(GiftListActivity.GIFTLIST_DATA_SKU))
        activity.startActivityForResult(intent, GiftListActivity.GIFTLIST_REQUEST_CODE)
    }

    companion object {
        private const val KEY_PROCEDENCE = "key_procedence_analytics"

        @JvmStatic
        fun newInstance(procedence: ProcedenceAnalyticsGift?) = GiftOptionsFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_PROCEDENCE, procedence) }
        }
    }
}

/*
 * Lists the cart's payment methods and routes each tap by what the method is: a saved card, a new
 * card, Google Pay, Klarna, PSE, iDEAL, and then anything else by mode. PSE, iDEAL and methods
 * paid outside the app in wizard mode start their own screen and finish this one directly. Every
 * other path ends in goOn, which acts on the mode argument and finishes the activity. The Google
 * Pay and Klarna sheets answer through onProviderResult, and the saved card's security code screen
 * through onActivityResult. The payment is stored in the checkout with the view model's payWith
 * and read back with chosenPayment.
 */
package es.braratra.elvatec.ui.order.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.wallet.PaymentData
import es.braratra.android.project.features.wishlist.ui.activity.CheckoutGiftlistActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.PaymentKind
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.data.bo.PaymentMethodBO
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.klarna.activity.KlarnaSDKPaymentActivity
import es.braratra.elvatec.ui.order.activity.AsyncInformationActivity
import es.braratra.elvatec.ui.order.activity.IdealListActivity
import es.braratra.elvatec.ui.order.activity.OrderSummaryActivity
import es.braratra.elvatec.ui.order.activity.PSEFormActivity
import es.braratra.elvatec.ui.order.activity.PaymentMethodsActivity
import es.braratra.elvatec.ui.order.viewmodel.GooglePayViewModel
import es.braratra.elvatec.ui.order.viewmodel.PaymentMethodsViewModel
import es.braratra.elvatec.util.GooglePayUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.canUse
import org.json.JSONObject

/**
 * The payment methods of the cart. A card method opens the card form (holder, number, expiry,
 * security code), a saved card the screen of its security code; Google Pay (on a device ready for
 * it) and Klarna their own sheets, PSE its form and iDEAL its banks; a method paid outside the app
 * its information first. Once the payment is chosen the checkout goes on to the order summary.
 */
class PaymentMethodsFragment : BaseFragment(), RecyclerBaseAdapter.OnItemClickListener<PaymentMethodBO> {

    private val viewModel by lazy { ViewModelProviders.of(this).get(PaymentMethodsViewModel::class.java) }
    private val googlePayViewModel by lazy { ViewModelProviders.of(this).get(GooglePayViewModel::class.java) }
    /**
     * Created on first use from the activity, so it can only be touched once the fragment is
     * attached.
     */
    private val paymentsClient by lazy { GooglePayUtils.createPaymentsClient(requireActivity()) }
    /**
     * The adapter lives as long as the fragment, not its view, and keeps its rows across view
     * rebuilds.
     */
    private val adapter = PaymentMethodAdapter()
    /**
     * The card method whose form is open; onUseCard does nothing until a card method has been
     * tapped.
     */
    private var cardMethod: PaymentMethodBO? = null
    /**
     * Kept only in memory: after the fragment is recreated it is null, and onActivityResult falls
     * back to chosenPayment().
     */
    private var savedCard: PaymentDataBO? = null

    private lateinit var cardForm: View
    private lateinit var cardTitle: TextView
    private lateinit var holderInput: EditText
    private lateinit var numberInput: EditText
    private lateinit var monthInput: EditText
    private lateinit var yearInput: EditText
    private lateinit var cvvInput: EditText
    private lateinit var cardError: TextView

    override fun getLayoutResource(): Int = R.layout.fragment_payment_methods

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = view ?: return
        val recyclerView: RecyclerView = root.findViewById(R.id.payment_methods__list__methods)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setItemClickListener(this)
        cardForm = root.findViewById(R.id.payment_methods__container__card_form)
        cardTitle = root.findViewById(R.id.payment_methods__label__card_title)
        holderInput = root.findViewById(R.id.payment_methods__input__card_holder)
        numberInput = root.findViewById(R.id.payment_methods__input__card_number)
        monthInput = root.findViewById(R.id.payment_methods__input__expiration_month)
        yearInput = root.findViewById(R.id.payment_methods__input__expiration_year)
        cvvInput = root.findViewById(R.id.payment_methods__input__cvv)
        cardError = root.findViewById(R.id.payment_methods__label__card_error)
        root.findViewById<Button>(R.id.payment_methods__button__use_card).setOnClickListener { onUseCard() }
        // Asks once whether the device can pay with Google Pay; the answer is read later, when
        // Google Pay is tapped.
        googlePayViewModel.possiblyShowGooglePayButton(paymentsClient)

        viewModel.getPaymentMethods().observe(viewLifecycleOwner, Observer { resource ->
            resource ?: return@Observer
            setLoading(resource.status == Status.LOADING)
            when (resource.status) {
                // A success with null data shows an empty list.
                Status.SUCCESS -> adapter.setData(resource.data.orEmpty())
                Status.ERROR -> showErrorMessage(resource.error?.description)
                else -> Unit
            }
        })
    }

    /**
     * Order matters: the saved-card and card checks run before the kind checks, and the wizard
     * test only catches methods that no earlier branch took.
     */
    override fun onItemClickListener(rowView: View?, position: Int, item: PaymentMethodBO?) {
        val method = item ?: return
        when {
            viewModel.isSavedCard(method) -> {
                val card = viewModel.buildSavedCard(method)
                savedCard = card
                // The security code screen completes the checkout's card.
                viewModel.payWith(card)
                // Started from this fragment, so the answer arrives in onActivityResult with
                // REQUEST_CVV.
                PaymentMethodsActivity.startCvvForResult(this, card, REQUEST_CVV)
            }
            viewModel.isCard(method) -> {
                cardMethod = method
                cardTitle.text = method.name
                cardError.visibility = View.GONE
                cardForm.visibility = View.VISIBLE
                holderInput.requestFocus()
            }
            PaymentKind.GOOGLE_PAY.equals(method.kind, ignoreCase = true) -> {
                val activity = activity
                // Only an availability answer of true counts; until the check answers, the value
                // is null and the user sees the not-available message.
                if (googlePayViewModel.getIsGooglePayAvailableLiveData().value == true && activity != null) {
                    // The sheet gets the cart total and the method code; its answer is handled in
                    // onProviderResult under REQUEST_GOOGLE_PAY.
                    googlePayViewModel.requestPayment(activity, paymentsClient, viewModel.totalPrice(), method.code)
                } else {
                    showErrorMessage(ResourceUtil.getString(R.string.google_pay_not_available))
                }
            }
            // Started on the activity with REQUEST_KLARNA; Klarna's answer is expected in
            // onProviderResult.
            PaymentKind.KLARNA.equals(method.kind, ignoreCase = true) ->
                KlarnaSDKPaymentActivity.startActivityForResult(activity, method.type, viewModel.cartId(), method.name, method.image, REQUEST_KLARNA)
            PaymentKind.PSE.equals(method.kind, ignoreCase = true) -> {
                // PSE's form replaces this screen: it is started and this activity finishes,
                // without goOn and whatever the mode.
                PSEFormActivity.startActivity(activity, method)
                activity?.finish()
            }
            PaymentKind.IDEAL.equals(method.kind, ignoreCase = true) -> {
                activity?.let { IdealListActivity.startActivity(it) }
                activity?.finish()
            }
            // A mode argument other than wizard sends such a method straight to goOn instead.
            arguments?.getInt(KEY_MODE) == MODE_WIZARD -> {
                // A method paid outside the app (on delivery, at a bank...): what to do first, then the summary.
                viewModel.payWith(viewModel.buildPayment(method))
                AsyncInformationActivity.startActivity(activity, method.image, method.name, method.kind, viewModel.shippingKind())
                activity?.finish()
            }
            else -> goOn(viewModel.buildPayment(method))
        }
    }

    /**
     * What Google Pay or Klarna answered the screen: with the payment they made (Google Pay's
     * token; Klarna's, which it set itself), the checkout goes on.
     */
    fun onProviderResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed answer is ignored, and the user stays on the list.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_GOOGLE_PAY -> {
                val json = PaymentData.getFromIntent(data)?.toJson() ?: return
                // Reads paymentMethodData.tokenizationData.token from the JSON; if any of these
                // keys is missing, org.json throws a JSONException.
                val token = JSONObject(json).getJSONObject("paymentMethodData").getJSONObject("tokenizationData").getString("token")
                googlePayViewModel.updatePaymentDataToGooglePay(viewModel.getCheckoutRequest(), token)
            }
            // Klarna counts only when its PROCESS_PAYMENT extra is true; nothing from its payment
            // is read here.
            REQUEST_KLARNA -> if (data?.getBooleanExtra("PROCESS_PAYMENT", false) != true) return
            else -> return
        }
        // Both providers go on with the checkout's current payment; if there is none, nothing
        // happens.
        viewModel.chosenPayment()?.let { goOn(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled security code screen, leaves the user on the
        // list.
        if (requestCode == REQUEST_CVV && resultCode == Activity.RESULT_OK) {
            (savedCard ?: viewModel.chosenPayment())?.let { goOn(it) }
        }
    }

    private fun onUseCard() {
        val method = cardMethod ?: return
        // buildCard checks the raw text of each field and returns either an error field or a card.
        val result = viewModel.buildCard(method, holderInput.text.toString(), numberInput.text.toString(),
            monthInput.text.toString(), yearInput.text.toString(), cvvInput.text.toString())
        val error = result.error
        // A null error with no card falls to the else branch and shows the number message, as does
        // any field not listed.
        if (error != null || result.card == null) {
            cardError.text = ResourceUtil.getString(when (error) {
                PaymentMethodsViewModel.CardField.HOLDER -> R.string.card_holder_not_valid
                PaymentMethodsViewModel.CardField.EXPIRY -> R.string.card_expiration_not_valid
                PaymentMethodsViewModel.CardField.CVV -> R.string.card_cvv_not_valid
                else -> R.string.card_number_not_valid
            })
            cardError.visibility = View.VISIBLE
            return
        }
        goOn(result.card)
    }

    /**
     * The payment chosen: for a gift list it goes back to the gift list's checkout; otherwise the
     * order is paid with it and, in the checkout's steps, the summary opens (from the summary,
     * the summary shows it when it comes back).
     */
    private fun goOn(payment: PaymentDataBO) {
        val activity = activity
        // Without a usable activity nothing happens, not even payWith.
        if (!activity.canUse()) return
        // With no arguments the mode is null; a missing key reads as 0, which is MODE_SUMMARY.
        // Both take the else branch.
        when (arguments?.getInt(KEY_MODE)) {
            // CLEAR_TOP with SINGLE_TOP brings back the existing gift list checkout with the
            // payment as an extra, rather than opening another copy; payWith is not called in this
            // mode.
            MODE_GIFTLIST -> activity.startActivity(Intent(activity, CheckoutGiftlistActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(CheckoutGiftlistActivity.KEY_GIFTLIST_SELECTED_PAYMENT_METHOD, payment))
            MODE_WIZARD -> {
                viewModel.payWith(payment)
                OrderSummaryActivity.startActivity(activity)
            }
            else -> viewModel.payWith(payment)
        }
        // Runs for every mode, after the next screen has been started.
        activity.finish()
    }

    /**
     * Rows show only the method's name; taps reach onItemClickListener through the listener set in
     * initializeView.
     */
    private class PaymentMethodAdapter : RecyclerBaseAdapter<PaymentMethodBO, PaymentMethodAdapter.ViewHolder>(ArrayList()) {

        override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int): ViewHolder =
            ViewHolder(layoutInflater.inflate(R.layout.row_payment_method, parent, false))

        override fun bindViewHolder(holder: ViewHolder, item: PaymentMethodBO?, position: Int) {
            holder.nameLabel.text = item?.name
        }

        class ViewHolder(view: View) : RecyclerBaseAdapter.BaseViewHolder<PaymentMethodBO>(view) {
            val nameLabel: TextView = view.findViewById(R.id.row_payment_method__label__name)
        }
    }

    companion object {
        private const val KEY_MODE = "KEY_MODE"
        private const val REQUEST_CVV = 1
        private const val REQUEST_KLARNA = 2
        /** The request code of GooglePayViewModel's payment sheet. */
        private const val REQUEST_GOOGLE_PAY = 991
        /**
         * Stored by newInstance under KEY_MODE and read both when routing taps and in goOn.
         */
        const val MODE_SUMMARY = 0
        const val MODE_WIZARD = 1
        const val MODE_GIFTLIST = 2

        @JvmStatic
        fun newInstance(mode: Int) = PaymentMethodsFragment().apply {
            arguments = Bundle().apply { putInt(KEY_MODE, mode) }
        }
    }
}

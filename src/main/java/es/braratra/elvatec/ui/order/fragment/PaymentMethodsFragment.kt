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
import es.braratra.android.project.features.wishlist.ui.activity.CheckoutGiftlistActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.PaymentKind
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.data.bo.PaymentMethodBO
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.order.activity.IdealListActivity
import es.braratra.elvatec.ui.order.activity.OrderSummaryActivity
import es.braratra.elvatec.ui.order.activity.PSEFormActivity
import es.braratra.elvatec.ui.order.activity.PaymentMethodsActivity
import es.braratra.elvatec.ui.order.viewmodel.PaymentMethodsViewModel
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.canUse

/**
 * The payment methods of the cart. A card method opens the card form (holder, number, expiry,
 * security code), a saved card the screen of its security code; once the payment is chosen the
 * checkout goes on to the order summary.
 */
class PaymentMethodsFragment : BaseFragment(), RecyclerBaseAdapter.OnItemClickListener<PaymentMethodBO> {

    private val viewModel by lazy { ViewModelProviders.of(this).get(PaymentMethodsViewModel::class.java) }
    private val adapter = PaymentMethodAdapter()
    private var cardMethod: PaymentMethodBO? = null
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

        viewModel.getPaymentMethods().observe(viewLifecycleOwner, Observer { resource ->
            resource ?: return@Observer
            setLoading(resource.status == Status.LOADING)
            when (resource.status) {
                Status.SUCCESS -> adapter.setData(resource.data.orEmpty())
                Status.ERROR -> showErrorMessage(resource.error?.description)
                else -> Unit
            }
        })
    }

    override fun onItemClickListener(rowView: View?, position: Int, item: PaymentMethodBO?) {
        val method = item ?: return
        when {
            viewModel.isSavedCard(method) -> {
                val card = viewModel.buildSavedCard(method)
                savedCard = card
                // The security code screen completes the checkout's card.
                viewModel.payWith(card)
                PaymentMethodsActivity.startCvvForResult(this, card, REQUEST_CVV)
            }
            viewModel.isCard(method) -> {
                cardMethod = method
                cardTitle.text = method.name
                cardError.visibility = View.GONE
                cardForm.visibility = View.VISIBLE
                holderInput.requestFocus()
            }
            PaymentKind.GOOGLE_PAY.equals(method.kind, ignoreCase = true) ->
                showErrorMessage(ResourceUtil.getString(R.string.google_pay_not_available))
            PaymentKind.PSE.equals(method.kind, ignoreCase = true) -> {
                PSEFormActivity.startActivity(activity, method)
                activity?.finish()
            }
            PaymentKind.IDEAL.equals(method.kind, ignoreCase = true) -> {
                activity?.let { IdealListActivity.startActivity(it) }
                activity?.finish()
            }
            else -> goOn(viewModel.buildPayment(method))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CVV && resultCode == Activity.RESULT_OK) {
            savedCard?.let { goOn(it) }
        }
    }

    private fun onUseCard() {
        val method = cardMethod ?: return
        val result = viewModel.buildCard(method, holderInput.text.toString(), numberInput.text.toString(),
            monthInput.text.toString(), yearInput.text.toString(), cvvInput.text.toString())
        val error = result.error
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
        if (!activity.canUse()) return
        when (arguments?.getInt(KEY_MODE)) {
            MODE_GIFTLIST -> activity.startActivity(Intent(activity, CheckoutGiftlistActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(CheckoutGiftlistActivity.KEY_GIFTLIST_SELECTED_PAYMENT_METHOD, payment))
            MODE_WIZARD -> {
                viewModel.payWith(payment)
                OrderSummaryActivity.startActivity(activity)
            }
            else -> viewModel.payWith(payment)
        }
        activity.finish()
    }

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
        const val MODE_SUMMARY = 0
        const val MODE_WIZARD = 1
        const val MODE_GIFTLIST = 2

        @JvmStatic
        fun newInstance(mode: Int) = PaymentMethodsFragment().apply {
            arguments = Bundle().apply { putInt(KEY_MODE, mode) }
        }
    }
}

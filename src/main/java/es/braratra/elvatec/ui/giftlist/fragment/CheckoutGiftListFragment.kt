/*
 * Shows the checkout screen for a gift list purchase and submits the order. newInstance stores a
 * parcelable checkout summary in the arguments, and initializeView reads it back, embeds a payment
 * summary child fragment, fills the amount labels and asks the view model for the event detail.
 * Two LiveData streams drive the screen: event detail fills the name and date labels, and checkout
 * status opens order confirmation. Both streams toggle the loading state and show errors. The
 * confirm click sends the checkout only when a session address id, the policy switch, a selected
 * payment and the checkout data are all present.
 */
package es.braratra.elvatec.ui.giftlist.fragment

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.OnClick

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.features.wishlist.ui.activity.CheckoutGiftlistProductsActivity
import es.braratra.android.project.features.wishlist.ui.viewmodel.CheckoutGiftlistViewModel
import es.braratra.android.project.features.wishlist.vo.GiftlistCheckoutDataVO
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.data.bo.PaymentStatusBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.order.activity.OrderConfirmationActivity
import es.braratra.elvatec.ui.order.fragment.SummaryPaymentFragment
import es.braratra.elvatec.util.DateFormatterUtil
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.Template
import es.braratra.elvatec.util.formatPrice

class CheckoutGiftListFragment : BaseFragment() {

    companion object {

        private const val KEY_CHECKOUT_DATA = "CHECKOUT_DATA"

        @JvmStatic
        fun newInstance(checkoutData: GiftlistCheckoutDataVO) = CheckoutGiftListFragment().apply {
            val args = Bundle()
            args.putParcelable(KEY_CHECKOUT_DATA, checkoutData)
            arguments = args
        }

    }

    lateinit var viewModel: CheckoutGiftlistViewModel
    lateinit var summaryPaymentFragment: SummaryPaymentFragment
    var checkoutData: GiftlistCheckoutDataVO? = null

    @BindView(R.id.giftlist_checkout__label__giftlist)
    lateinit var giftlistNameLabel: TextView
    @BindView(R.id.giftlist_checkout__label__giftlist_date)
    lateinit var giftlistDateLabel: TextView
    @BindView(R.id.giftlist_checkout__label__products)
    lateinit var productsLabel: TextView
    @BindView(R.id.giftlist_checkout__label__product_quantity)
    lateinit var productsQuantityLabel: TextView
    @BindView(R.id.giftlist_checkout__label__product_amount)
    lateinit var productAmountLabel: TextView
    @BindView(R.id.giftlist_checkout__label__free_contribution_amount)
    lateinit var freeContributionAmountLabel: TextView
    @BindView(R.id.giftlist_checkout__label__total_order)
    lateinit var totalAmountLabel: TextView
    @BindView(R.id.giftlist_checkout__switch)
    lateinit var policySwitch: SwitchCompat

    override fun getLayoutResource(): Int = R.layout.fragment_giftlist_checkout

    override fun initializeView(savedInstanceState: Bundle?) {
        // The child fragment holds the chosen payment, which onConfirmButtonClick later reads and
        // setSelectedPaymentMethod updates.
        summaryPaymentFragment = SummaryPaymentFragment.newInstance(true)
        childFragmentManager.beginTransaction()
                .replace(R.id.giftlist_checkout__container__payment_fragment, summaryPaymentFragment)
                .commit()

        // Null when the fragment was not built through newInstance, in which case every amount
        // label below gets null text and no event detail is requested.
        checkoutData = arguments?.getParcelable(KEY_CHECKOUT_DATA)
        viewModel = ViewModelProviders.of(this).get(CheckoutGiftlistViewModel::class.java)

        viewModel.eventDetailLiveData.observe(this, Observer {
            when (it.status) {
                // A success carrying no wishlist does nothing, so the loading state is cleared
                // only inside loadEventData.
                AsyncResult.Status.SUCCESS -> it.data?.let { wishlist -> loadEventData(wishlist) }
                AsyncResult.Status.ERROR -> {
                    setLoading(false)
                    showErrorMessage(it.error?.message)
                }
                AsyncResult.Status.LOADING -> {
                    setLoading(true)
                }
            }
        })

        viewModel.checkoutStatusLiveData.observe(this, Observer {
            when (it.status) {
                AsyncResult.Status.SUCCESS -> {
                    setLoading(false)
                    it.data?.let { status ->
                        goToOrderConfirmation(status)
                    }
                }
                AsyncResult.Status.ERROR -> {
                    setLoading(false)
                    showErrorMessage(it.error?.message)
                }
                AsyncResult.Status.LOADING -> {
                    setLoading(true)
                }
            }
        })

        // Request event data
        checkoutData?.run {
            val token = sharedToken
            val googlePin = pin
            // Both values are needed for the request; if either is missing, the name and date
            // labels are never filled.
            if (token != null && googlePin != null) {
                viewModel.requestDetail(token, googlePin)
            }
        }

        // General data
        val productsNum = checkoutData?.productsNum ?: 0
        // The count picks the plural form and is also the substituted number, so 3 selects the
        // form for many items with 3 inserted, and a missing count falls back to 0.
        val productsText = resources.getQuantityString(R.plurals.purchase_article_count_formatted,
                productsNum, productsNum)
        productsLabel.text = productsText
        productsQuantityLabel.text = productsText
        productAmountLabel.text = checkoutData?.run { productAmount.formatPrice() }
        freeContributionAmountLabel.text = checkoutData?.run { freeAmount.formatPrice() }
        // The total is computed here rather than taken from the data, so a product amount of 40
        // and a free contribution of 10 show 50 through formatPrice.
        totalAmountLabel.text = checkoutData?.run { freeAmount + productAmount }?.formatPrice()
    }

    /**
     * Finishing the host activity after starting confirmation keeps the back button from returning
     * to this checkout.
     */
    private fun goToOrderConfirmation(paymentStatusBO: PaymentStatusBO) {
        OrderConfirmationActivity.startActivity(activity, paymentStatusBO.orderId, null)
        activity?.finish()
    }

    /**
     * Works only after initializeView has created summaryPaymentFragment, since an earlier call
     * hits the uninitialized lateinit property.
     */
    fun setSelectedPaymentMethod(selectedPayment: PaymentDataBO) {
        summaryPaymentFragment.setPaymentData(selectedPayment)
    }

    private fun loadEventData(it: Wishlist) {
        giftlistNameLabel.text = it.name
        giftlistDateLabel.text = DateFormatterUtil.format(it.eventDate, Template.FULL_DATE)

        setLoading(false)
    }

    @OnClick(R.id.giftlist_checkout__button__confirm)
    fun onConfirmButtonClick() {
        var customerId: String?

        DIManager.getAppComponent().sessionData.address?.id?.let {
            customerId = it

            // An unchecked switch shows the terms warning and returns before any payment or
            // checkout data is examined.
            if (policySwitch.isChecked) {
                summaryPaymentFragment.selectedPaymentData?.let { paymentData ->

                    checkoutData?.let {
                        // customerId was just set from a non-null id, so the elvis never returns
                        // here. The following return skips the generic error once the checkout is
                        // sent.
                        viewModel.checkoutGiftList(it, paymentData, customerId ?: return)
                        return
                    }
                }
            } else {
                showErrorMessage(ResourceUtil.getString(R.string.warning_order_summary_terms_and_conditions))
                return
            }
        }

        // Reached when the address id, the selected payment or the checkout data is missing.
        showErrorMessage(ResourceUtil.getString(R.string.stock_subscription_error))
    }

    @OnClick(R.id.giftlist_checkout__link__products)
    fun goToProductGiftList() {
        // Opens the product list only when the fragment is attached and checkout data exists,
        // otherwise the click is ignored.
        activity?.let {
            checkoutData?.let { checkoutData ->
                CheckoutGiftlistProductsActivity.startActivity(it, checkoutData)
            }
        }
    }
}

/*
 * Shows a return request's detail screen, driven by the order id, return id and return type that
 * newInstance packs into the arguments. loadDetail reads them and asks MyReturnsViewModel for
 * either the SOD or the RMA detail. Both requests share one observer. A successful detail fills
 * the header, address, item list and footer, tries to enrich the items from a cached order, and
 * then asks MyPurchaseViewModel for the order detail. The order response fills the refund info and
 * a fallback address, shows the original-order button and stores the order for that button's click
 * handler.
 */
package es.braratra.elvatec.ui.myreturns.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindString
import butterknife.BindView
import butterknife.OnClick
import es.braratra.elvatec.inditexextensions.view.setVisible
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnDetailBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase
import es.braratra.elvatec.inditexextensions.view.setTextOrHide
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.myreturns.activity.MyReturnDetailActivity
import es.braratra.elvatec.ui.myreturns.adapter.MyReturnsDetailAdapter
import es.braratra.elvatec.ui.myreturns.viewmodel.MyReturnsViewModel
import es.braratra.elvatec.ui.purchase.activity.PurchaseDetailActivity
import es.braratra.elvatec.ui.purchase.repository.MyPurchaseRepository
import es.braratra.elvatec.ui.purchase.viewmodel.MyPurchaseViewModel
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.DateFormatterUtil
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.getReturnAddressFromOrder
import es.braratra.elvatec.util.Template
import es.braratra.elvatec.util.purchase.PurchaseUtils
import es.braratra.elvatec.util.wallet.WalletUtils
import java.util.Date
import java.util.Locale

/**
 * Shows the detail of a return request, either an RMA (store return) or an SOD return.
 *
 * Once the return detail arrives, the order detail is requested too, to show the
 * refund info and the button to go to the original order.
 */
class MyReturnRequestDetailFragment : BaseFragment() {

    @BindView(R.id.return_detail_header__label__date)
    lateinit var dateLabel: TextView
    @BindView(R.id.return_detail_header__label__status)
    lateinit var statusLabel: TextView

    @BindView(R.id.return_detail_address__label__return_type)
    lateinit var returnTypeLabel: TextView
    @BindView(R.id.return_detail_address_label__address)
    lateinit var addressLabel: TextView
    @BindView(R.id.return_detail_address_label__phone_number)
    lateinit var phoneNumberLabel: TextView

    @BindView(R.id.return_detail_refund__label__card_holder)
    lateinit var cardHolderLabel: TextView
    @BindView(R.id.return_detail_refund__label__card_number)
    lateinit var cardNumberLabel: TextView

    @BindView(R.id.return_detail__label__item_count)
    lateinit var itemCountLabel: TextView

    @BindView(R.id.return_request_detail__list__items_in_request)
    lateinit var itemList: RecyclerView

    @BindView(R.id.return_detail_footer__label__item_count)
    lateinit var footerItemCountLabel: TextView
    @BindView(R.id.return_detail_footer__label__total_items)
    lateinit var totalItemsLabel: TextView
    @BindView(R.id.return_detail_footer__label__total)
    lateinit var totalLabel: TextView

    @BindView(R.id.return_detail__container__data_loading)
    lateinit var dataLoadingContainer: View

    @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
    lateinit var loadingView: View

    @BindView(R.id.return_request_detail__btn__go_to_original_order)
    lateinit var goToOriginalOrderButton: Button

    @BindString(R.string.return_requested)
    lateinit var returnRequestedText: String

    private lateinit var myReturnsViewModel: MyReturnsViewModel

    private var returnDetail: ReturnDetailBO? = null

    //Needed to request the order detail, used for the refund info and
    //the button to go to the original order.
    private var orderId: Long = 0

    // region Lifecycle

    override fun initializeView(savedInstanceState: Bundle?) {
        // Both view models are created before loadDetail runs, because the request methods it
        // triggers observe LiveData taken from them.
        myPurchaseViewModel = ViewModelProvider(this).get(MyPurchaseViewModel::class.java)
        myReturnsViewModel = ViewModelProvider(this).get(MyReturnsViewModel::class.java)

        setToolbarTitle(ResourceUtil.getString(R.string.return_details))

        // With no arguments nothing is requested, and the screen keeps only its title.
        arguments?.let { loadDetail(it) }
    }

    private lateinit var orderReturnType: MyReturnDetailActivity.ReturnItemType

    // endregion

    // region Initialize detail

    private fun loadDetail(args: Bundle) {

        // Bundle.getLong returns 0 for a missing key, so an absent id arrives here as 0 rather
        // than null.
        val returnId = args.getLong("INTENT_RETURN_ID")

        orderId = args.getLong("INTENT_ORDER_ID")
        // Any type other than SOD or RMA is only logged as ReturnItemTypeNotSetException, and no
        // detail is requested.
        orderReturnType = getReturnItemType(args).also {
            when (it) {
                MyReturnDetailActivity.ReturnItemType.SOD -> requestSodDetail(returnId)
                MyReturnDetailActivity.ReturnItemType.RMA -> requestRmaDetail(orderId, returnId)
                else -> AppUtils.log(
                    MyReturnDetailActivity.ReturnItemTypeNotSetException(javaClass.simpleName, it)
                )
            }
        }
    }

    /**
     * A single adapter instance lives as long as the fragment, so both setUpItemList and
     * retrieveOrderCartItems replace data in the same list.
     */
    private val returnDetailAdapter = MyReturnsDetailAdapter(emptyList())

    private val returnDetailObserver = object : Observer<Resource<ReturnDetailBO>> {
        /**
         * Handles the detail the same way whether the return is an SOD or an RMA.
         */
        override fun onChanged(response: Resource<ReturnDetailBO>) {
            // The loading indicator is on only while the status is LOADING, so a success or an
            // error both turn it off before being handled.
            setLoading(response.status == Status.LOADING)

            when (response.status) {
                Status.SUCCESS -> onRequestDetailSuccess(response)
                // An ERROR resource that carries no error object just hides the loading indicator.
                Status.ERROR -> response.error?.let { error -> onRequestDetailError(error) }
                else -> {}
            }
        }
    }

    private fun setUpDetail(returnDetail: ReturnDetailBO) {
        setUpHeader(returnDetail)
        setUpAddress(returnDetail)
        setUpItemList(returnDetail)
        setUpFooter(returnDetail)
    }

    /**
     * A null creation date gives null text for the date label, and the status label is styled by
     * PurchaseUtils from the status value.
     */
    private fun setUpHeader(returnDetail: ReturnDetailBO) {
        //Date
        dateLabel.setTextOrHide(getFormattedDate(returnDetail.creationDate))

        //Return status
        PurchaseUtils.setupReturnStatus(statusLabel, returnDetail.status)
    }

    /**
     * The result is the bound return_requested text, a space, and the date in the
     * abbreviated-month template; a null date yields null.
     */
    private fun getFormattedDate(date: Date?): String? = date?.let {
        val formattedDate = DateFormatterUtil.format(it, Template.HUMAN_FRIENDLY_ABBREVIATED_MONTH)
        "$returnRequestedText $formattedDate"
    }

    private fun setUpAddress(returnItem: ReturnDetailBO) {
        returnTypeLabel.setTextOrHide(getReturnTypeForDisplay(returnItem))
        addressLabel.text = returnItem.formattedAddress
        phoneNumberLabel.setTextOrHide(returnItem.phoneNumber)
    }

    /**
     * For RMA returns the store-return text is always shown and the detail's returnType is
     * ignored; other types map the code through fromReturnRequest.
     */
    private fun getReturnTypeForDisplay(returnItem: ReturnDetailBO): String? =
        if (orderReturnType == MyReturnDetailActivity.ReturnItemType.RMA) {
            ResourceUtil.getString(R.string.return__store_return_no_caps)
        } else {
            returnItem.returnType.fromReturnRequest()
        }

    /**
     * Maps the three known codes to their strings, for example "HOMERETURN" to home_return; any
     * other code, or null, gives null.
     */
    private fun String?.fromReturnRequest(): String? = when (this) {
        "HOMERETURN" -> getString(R.string.home_return)
        "STORERETURN" -> getString(R.string.return__store_return)
        "DROPOFFRETURN" -> getString(R.string.dropoff_return)
        else -> null
    }

    /**
     * The adapter is attached and given the raw return items only when the detail has an item
     * list; the count label is set either way.
     */
    private fun setUpItemList(returnDetail: ReturnDetailBO) {
        val itemCount = returnDetail.itemCount

        itemCountLabel.text = getItemCountText(itemCount)
        returnDetail.itemList?.let {
            itemList.adapter = returnDetailAdapter
            returnDetailAdapter.setData(it, false)
        }
    }

    private fun setUpFooter(returnDetail: ReturnDetailBO) {
        val formatManager = FormatManager.getInstance()
        // A null total stays null before formatting, and the same formatted string goes to both
        // total labels.
        val formattedReturnTotal = formatManager.getFormattedPrice(returnDetail.total?.toLong())

        footerItemCountLabel.text = getItemCountText(returnDetail.itemCount)
        totalItemsLabel.text = formattedReturnTotal
        totalLabel.text = formattedReturnTotal
    }

    /**
     * number is used both to pick the plural form and to fill the placeholder, so in English 1
     * selects the singular form and prints "1".
     */
    private fun getItemCountText(number: Int) =
        ResourceUtil.getQuantityString(R.plurals.purchase_article_count_formatted, number, number)


    // endregion

    // region Utils

    private fun getFormattedCartNumber(cardType: String?, cardNumber: String?): String? {
        // With a type and a number both parts are joined by the asterisk template; with only a
        // number the first part is an empty string; otherwise the card type alone is returned,
        // possibly null.
        return when {
            cardType != null && cardNumber != null -> getString(
                R.string.two_words_separated_by_asterisk,
                cardType,
                getMaskedCardNumber(cardNumber)
            )

            cardNumber != null -> getString(
                R.string.two_words_separated_by_asterisk,
                "",
                getMaskedCardNumber(cardNumber)
            )

            else -> cardType
        }
    }

    /**
     * Keeps only the last CARD_NUMBER_VISIBLE_DIGITS characters, for example a 16-digit number
     * gives splitIndex 12 and returns its last 4 digits.
     */
    private fun getMaskedCardNumber(number: String): String {
        val splitIndex = number.length - CARD_NUMBER_VISIBLE_DIGITS
        return number.substring(splitIndex)
    }

    // endregion

    // region Services

    // region Request

    private fun requestSodDetail(returnId: Long?) {
        // A null id sends NullReturnId to the log, and nothing is observed.
        returnId?.let { id ->
            myReturnsViewModel.requestSod(id)
                .observe(viewLifecycleOwner, returnDetailObserver)
        } ?: run {
            AppUtils.log(NullReturnId())
        }
    }

    private fun requestRmaDetail(orderId: Long?, returnId: Long?) {
        // When either id is null, reportInvalidIds logs each missing one separately and no RMA
        // request is made.
        if (orderId == null || returnId == null) reportInvalidIds(orderId, returnId)
        else myReturnsViewModel.requestRma(orderId, returnId)
            .observe(viewLifecycleOwner, returnDetailObserver)
    }

    private lateinit var myPurchaseViewModel: MyPurchaseViewModel

    /**
     * Mirrors returnDetailObserver for the order request and routes its errors to the same
     * onRequestDetailError.
     */
    private val orderDetailObserver = object : Observer<Resource<WalletOrderBO?>> {
        override fun onChanged(response: Resource<WalletOrderBO?>) {
            setLoading(response.status == Status.LOADING)

            when (response.status) {

                Status.SUCCESS -> {
                    // The data may be null even on SUCCESS; onOrderDetailSuccess then does
                    // nothing.
                    val orderBO = response.data
                    onOrderDetailSuccess(orderBO)
                }

                Status.ERROR -> response.error?.let { error ->
                    onRequestDetailError(error)
                }

                else -> {}
            }
        }
    }

    /**
     * A null order id skips the request without logging.
     */
    private fun requestOrderDetail(orderId: Long?) {
        orderId?.let { id ->
            myPurchaseViewModel.getOrderDetail(id).observe(viewLifecycleOwner, orderDetailObserver)
        }
    }

    // endregion

    // region Helpers
    private fun reportInvalidIds(orderId: Long?, returnId: Long?) {
        if (orderId == null) AppUtils.log(NullOrderId())

        if (returnId == null) AppUtils.log(NullReturnId())
    }
    // endregion

    // endregion

    // region Response callbacks

    private fun onRequestDetailSuccess(returnDetailResponse: Resource<ReturnDetailBO>) {
        // A SUCCESS with null data changes nothing beyond the loading state set earlier.
        returnDetailResponse.data?.let { detail ->

            this.returnDetail = detail
            // setUpDetail runs before the order is requested so the address label already holds
            // the return's address when onOrderDetailSuccess checks whether it is empty.
            setUpDetail(detail)
            // Cart items use the orderId carried in the detail, while the order request below uses
            // the orderId taken from the fragment arguments.
            retrieveCartItems(detail.itemList, detail.orderId)

            requestOrderDetail(orderId)
        }
    }

    private fun onOrderDetailSuccess(order: WalletOrderBO?) {
        order?.let {
            // order is lateinit and is assigned only here, which onGoToOriginalOrderClicked relies
            // on.
            this.order = it

            setInfoLoading(false)

            //If there is no address shown, we'll show the return address from the order
            if (addressLabel.text.isNullOrEmpty()) {
                // The fallback only applies when the return detail gave no formatted address.
                addressLabel.setTextOrHide(getReturnAddressFromOrder(it))
            }

            setUpRefundMethod(it)
            setUpGoToOriginalOrder(it)
        }
    }

    /**
     * Shared by the return and order observers, so a failure of either hides the info loading
     * container.
     */
    private fun onRequestDetailError(error: UseCaseErrorBO) {
        setInfoLoading(false)

        // Error codes listed by the view model as controlled are only logged; any other code shows
        // its description to the user.
        if (error.code in myReturnsViewModel.getReturnDetailControlledErrorCodes()) {
            //Controlled errors are only logged
            AppUtils.log(error)
        } else {
            showErrorMessage(error.description)
        }
    }

    private fun retrieveCartItems(items: List<CartItemBO>?, orderId: Long?) {

        // Logs the unexpected type and shows the raw return items, passing true as the adapter's
        // second argument.
        val handleUnexpectedReturnType: (MyReturnDetailActivity.ReturnItemType) -> Unit = { actualReturnType ->
            AppUtils.log(UnexpectedReturnType(actualReturnType))
            returnDetailAdapter.setData(items.orEmpty(), true)
        }

        // Nothing is done when the items or the order id are missing. The type is read again from
        // the arguments, and SOD and RMA share the same lookup.
        if (items != null && orderId != null) {
            arguments?.let {
                when (val type = getReturnItemType(it)) {
                    MyReturnDetailActivity.ReturnItemType.SOD,
                    MyReturnDetailActivity.ReturnItemType.RMA -> retrieveOrderCartItems(orderId, items)
                    else -> handleUnexpectedReturnType(type)
                }
            }

        }
    }

    private fun retrieveOrderCartItems(orderId: Long, returnItems: List<CartItemBO>) {
        // A null result means the view model had no cached order for this id. The adapter then
        // keeps the items set by setUpItemList, and NoOrderCached is logged.
        val cartItems = myReturnsViewModel.getFullCartItems(orderId, returnItems)

        if (cartItems != null) returnDetailAdapter.setData(cartItems)
        else AppUtils.log(NoOrderCached(orderId))
    }


    // endregion

    // region Helper methods

    private fun getReturnItemType(args: Bundle) =
        args.getInt("EXTRA_ITEM_TYPE")
            .let { MyReturnDetailActivity.ReturnItemType.getByOrdinal(it) }

    /**
     * Toggles only the data loading container, separate from the loading view driven by
     * setLoading.
     */
    private fun setInfoLoading(isLoading: Boolean) {
        dataLoadingContainer.setVisible(isLoading)
    }

    // endregion

    // region Refund info

    private lateinit var order: WalletOrderBO

    private fun setUpRefundMethod(order: WalletOrderBO) {
        // Only the first payment method is shown
        val paymentMethod = order.payment.getOrNull(0)

        // The holder name is upper-cased with the default locale; no payment entry or no holder
        // gives null.
        cardHolderLabel.setTextOrHide(paymentMethod?.cardHolder?.toUpperCase(Locale.getDefault()))

        // With cardNumber null, getFormattedCartNumber returns order.paymentName unchanged.
        val formattedCardNumber = getFormattedCartNumber(
            cardType = order.paymentName,
            cardNumber = null
        )
        cardNumberLabel.setTextOrHide(formattedCardNumber)
    }

    // endregion

    // region Navigation button

    private fun setUpGoToOriginalOrder(order: WalletOrderBO) {

        // The button is made visible only when the order has a purchase type and is not hidden
        // again here.
        val purchaseType = WalletUtils.getPurchaseType(order)

        if (purchaseType != null) goToOriginalOrderButton.setVisible(true)
    }

    @OnClick(R.id.return_request_detail__btn__go_to_original_order)
    fun onGoToOriginalOrderClicked() {

        // The type is recomputed from the stored order; the button becomes visible only after
        // order has been assigned in onOrderDetailSuccess.
        val purchaseType = WalletUtils.getPurchaseType(order)

        purchaseType?.let {
            PurchaseDetailActivity.startActivity(
                activity,
                it,
                order.purchaseNumber,
                false,
                ProcedenceAnalyticsPurchase.USER_PROFILE
            )
        }
    }

    // endregion

    companion object {

        // region Constants

        private const val CARD_NUMBER_VISIBLE_DIGITS = 4

        // endregion

        fun newInstance(
            orderId: Long,
            returnId: Long,
            returnItemType: MyReturnDetailActivity.ReturnItemType
        ): MyReturnRequestDetailFragment {

            val fragment = MyReturnRequestDetailFragment()
            val args = Bundle().apply {
                // The type travels as its enum ordinal and is turned back by getByOrdinal in
                // getReturnItemType, so these keys must match the ones read there and in
                // loadDetail.
                putInt("EXTRA_ITEM_TYPE", returnItemType.ordinal)
                putLong("INTENT_RETURN_ID", returnId)
                putLong("INTENT_ORDER_ID", orderId)
            }
            fragment.arguments = args

            return fragment
        }

    }

    override fun getLayoutResource() = R.layout.fragment_my_return_request_detail

    // region Exceptions

    /*Model exceptions*/
    class NullReturnId :
        Exception("MyReturnRequestDetailFragment has received an invalid returnId. Please check method newInstance().")

    class NullOrderId :
        Exception("MyReturnRequestDetailFragment has received an invalid orderId. Please check method newInstance().")


    /*Response exceptions*/
    class UnexpectedReturnType(returnType: MyReturnDetailActivity.ReturnItemType) :
        Exception("Unexpected return type received: $returnType.")

    /**
     * Like the other exceptions here, it is only built and passed to AppUtils.log, never thrown.
     */
    class NoOrderCached(orderId: Long) :
        Exception("No order with id $orderId is cached in ${MyPurchaseRepository::class.simpleName}")

    // endregion
}

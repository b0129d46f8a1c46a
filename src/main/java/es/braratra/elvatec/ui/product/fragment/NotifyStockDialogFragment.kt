/*
 * Shows a dialog where the user leaves an email address to be told when a product size is back in
 * stock or coming soon. The product and size arrive as fragment arguments, which the lazy
 * properties read back. Each keystroke restarts a half-second debounce on a private background
 * thread. The thread then validates the email on the UI thread, and the notify button is enabled
 * only when that check and the privacy-policy switch both pass. A click hands everything to the
 * injected presenter, which answers through the contract's view callbacks (loading, success,
 * error), and those mostly forward to an activity-scoped analytics view model.
 */
package es.braratra.elvatec.ui.product.fragment

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.Optional
import butterknife.Unbinder
import es.braratra.elvatec.inditexextensions.view.setVisible
import com.google.android.material.floatingactionbutton.FloatingActionButton
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.ValidationConstants
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPolicyPrivacy
import es.braratra.elvatec.ui.base.BaseContract
import es.braratra.elvatec.ui.product.contract.NotifyProductStockContract
import es.braratra.elvatec.ui.product.viewmodel.NotifyProductStockAnalyticsViewModel
import es.braratra.elvatec.ui.product.viewmodel.SimpleProductDetailViewModel
import es.braratra.elvatec.ui.widget.input.TextInputView
import es.braratra.elvatec.ui.widget.input.validator.PatternValidator
import es.braratra.elvatec.ui.widget.rgpd.RgpdPolicyComponentView
import es.braratra.elvatec.util.DialogUtils
import es.braratra.elvatec.util.KeyboardUtils
import es.braratra.elvatec.util.LooperUtils
import es.braratra.elvatec.util.PartNumberUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.SizeUtils
import es.braratra.elvatec.util.ViewUtils
import javax.inject.Inject
import kotlin.jvm.JvmStatic

/**
 * Serves as the contract's view for the presenter, which calls back into the overrides below once
 * initializeView has received this instance.
 */
class NotifyStockDialogFragment : DialogFragment(), NotifyProductStockContract.View {

    companion object {
        private const val KEY_CART_ITEM_ID: String = "KEY_CART_ITEM_ID"
        private const val KEY_CART_ITEM_REFERENCE: String = "KEY_CART_ITEM_REFERENCE"
        private const val KEY_CART_ITEM_COLOR: String = "KEY_CART_ITEM_COLOR"
        private const val KEY_CART_ITEM_CATEGORY_ID: String = "KEY_CART_ITEM_CATEGORY"
        private const val KEY_CART_ITEM_SIZE: String = "KEY_CART_ITEM_SIZE"
        private const val KEY_CART_ITEM_SKU: String = "KEY_CART_ITEM_SKU"
        private const val KEY_CART_IS_COMING: String = "KEY_CART_IS_COMING"
        /**
         * Debounce window in milliseconds: the email is checked only after typing has paused this
         * long.
         */
        private const val HANDLER_DELAY: Long = 500
        private const val NOTIFY_THREAD = "notify_thread"

        @JvmStatic
        fun newInstance(size: String, categoryId: Long, cartItemId: Long, reference: String, sku: Long, color: String, isComing: Boolean): NotifyStockDialogFragment {
            return NotifyStockDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_CART_ITEM_COLOR, color)
                    putString(KEY_CART_ITEM_SIZE, size)
                    putLong(KEY_CART_ITEM_SKU, sku)
                    putLong(KEY_CART_ITEM_CATEGORY_ID, categoryId)
                    putLong(KEY_CART_ITEM_ID, cartItemId)
                    putString(KEY_CART_ITEM_REFERENCE, reference)
                    putBoolean(KEY_CART_IS_COMING, isComing)
                }
            }
        }
    }

    /**
     * ButterKnife fills these views in onCreateView and unbinds them in onDestroyView, so they
     * must not be touched outside that span.
     */
    @BindView(R.id.notify_dialog__btn__floating) lateinit var floatingButton: FloatingActionButton
    @BindView(R.id.notify_dialog__input__email) lateinit var emailInput: TextInputView
    @BindView(R.id.notify_dialog__label__size) lateinit var sizeLabel: TextView
    @BindView(R.id.notify_dialog__btn__notify) lateinit var notifyBtn: Button
    @BindView(R.id.notify_dialog__btn__close) lateinit var closeBtn: ImageButton
    @BindView(R.id.notify_dialog__check__policy) lateinit var policySwitch: SwitchCompat
    @BindView(R.id.notify_dialog__label__policy) lateinit var policyLabel: RgpdPolicyComponentView
    @BindView(R.id.notify_dialog__container__policy) lateinit var policyContainer: View
    @BindView(R.id.notify_dialog__view__loading) lateinit var loadingView: View
    @BindView(R.id.notify_dialog__group__success) lateinit var successNotificationGroup: Group
    @BindView(R.id.notify_dialog__group__notify) lateinit var notifyDialogGroup: Group

    @Inject lateinit var notifyProductStockPresenter: NotifyProductStockContract.Presenter

    private var unbinder: Unbinder? = null
    /**
     * Read on first access. A missing key or null arguments gives an empty string here, and 0 for
     * the Long properties, since getLong defaults to 0 when the key is absent.
     */
    private val size: String by lazy { arguments?.getString(KEY_CART_ITEM_SIZE)?: "" }
    private val category: Long by lazy { arguments?.getLong(KEY_CART_ITEM_CATEGORY_ID)?: 0 }
    private val id: Long by lazy { arguments?.getLong(KEY_CART_ITEM_ID)?: 0 }
    private val reference: String by lazy { arguments?.getString(KEY_CART_ITEM_REFERENCE)?: "" }
    private val sku: Long by lazy { arguments?.getLong(KEY_CART_ITEM_SKU)?: 0 }
    private val color: String by lazy { arguments?.getString(KEY_CART_ITEM_COLOR)?: "" }
    /**
     * A null result from PartNumberUtils becomes an empty string; setupRgpdComponentView passes
     * the value to the policy label.
     */
    private val productReference: String by lazy { PartNumberUtils.getMocacotaca(reference, color, SizeUtils.convertSizesToNumber(size)) ?: "" }

    /**
     * Starts false, so the notify button stays disabled until at least one debounced email check
     * has passed.
     */
    private var isValid: Boolean = false
    /**
     * Set only when the observed product detail carries non-null data.
     */
    private var productBundle: ProductBundleBO? = null

    /**
     * Scoped to the activity, so this dialog and its host share the instance. It is null while no
     * activity is attached, which is why every call uses ?.
     */
    private val notifyProductStockAnalyticsViewModel: NotifyProductStockAnalyticsViewModel? by lazy {
        activity?.let { ViewModelProviders.of(it).get(NotifyProductStockAnalyticsViewModel::class.java) }
    }

    /**
     * Posted on the background handler and run on the UI thread. It records the email's validity,
     * reports an analytics error when invalid, and then leaves the button state to updateNotifyButtonState.
     */
    private val resetNotifyButtonRunnable: Runnable = Runnable {
        // The runnable runs on the background looper, so it hops to the UI thread before reading
        // the input view.
        LooperUtils.runOnUi(Runnable {
            isValid = emailInput.validate()

            if (!isValid) notifyProductStockAnalyticsViewModel?.onFormFieldError(ErrorField.EMAIL)
            updateNotifyButtonState()
        })
    }

    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            // Disables the button at once so a half-checked address can't be sent. Removing and
            // re-posting restarts the timer: keys typed at 0 ms and 300 ms give a single check at
            // 800 ms.
            notifyBtn.isEnabled = false
            handler.removeCallbacks(resetNotifyButtonRunnable)
            handler.postDelayed(resetNotifyButtonRunnable, HANDLER_DELAY)
        }

        override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(editable: Editable) {}
    }

    /**
     * Each dialog instance starts its own HandlerThread, so the debounce timer runs on this
     * background looper and not on the main thread.
     */
    private val handlerThread: HandlerThread
    private val handler: Handler

    /**
     * Runs in the constructor, so the thread starts as soon as an instance exists, before any view
     * is created; onDestroy stops it.
     */
    init {
        handlerThread = HandlerThread(NOTIFY_THREAD) // initialize HandlerThread
        handlerThread.start() // start HandlerThread
        handler = Handler(handlerThread.looper)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.dialog_fragment_notify_stock, container, false)
        unbinder = ButterKnife.bind(this, view)
        // Injection must come before initializeView, because the presenter field is lateinit until
        // then.
        DIManager.getAppComponent().inject(this)
        notifyProductStockPresenter.initializeView(this)
        notifyProductStockAnalyticsViewModel?.initializeViewModel(isComingSoon, size)

        // The view model is scoped to this fragment and the observer to the view lifecycle, so
        // updates stop once the view is destroyed.
        ViewModelProviders.of(this).get(SimpleProductDetailViewModel::class.java)
                .requestProductDetail(category, id, color)
                .observe(viewLifecycleOwner, Observer { currentProduct ->
                    currentProduct.data?.also {
                        productBundle = it
                        notifyProductStockAnalyticsViewModel?.onCurrentProductReceived(productBundle)
                    }
                })

        // Removes the dimming behind the dialog window.
        dialog?.window?.let { window ->
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        val sizeLabelText = ResourceUtil.getString(R.string.size) + ": " + size
        ViewUtils.setText(sizeLabel, sizeLabelText)

        // The email input checks its text against this pattern when validate() is called and shows
        // the given message when it fails.
        val validators = PatternValidator(ValidationConstants.EMAIL_PATTERN)
                .apply { setInvalidMsg(R.string.validation_email) }
        emailInput.setInputValidator(validators)

        emailInput.setInputWatcher(textWatcher)
        closeBtn.setOnClickListener { dialog?.dismiss() }
        // Hides the keyboard, then sends the current email with the argument values. The outcome
        // comes back through setLoading, onSuccessNotification, showErrorMessage or onServerError.
        notifyBtn.setOnClickListener {
            emailInput.let { KeyboardUtils.hideSoftKeyboard(it) }
            notifyProductStockPresenter.notifyProductStock(category, id, sku, null, emailInput.value,
                    reference, color, size)
        }
        floatingButton.setOnClickListener { dialog?.dismiss() }
        setupRgpdComponentView()

        return view
    }

    override fun setLoading(isLoading: Boolean) {
        loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        notifyProductStockAnalyticsViewModel?.onResume()
    }

    /**
     * Runs once the dialog window exists. It copies the window's current attributes and then
     * widens the dialog to full width with wrap-content height.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val params = WindowManager.LayoutParams()
            params.copyFrom(window.attributes)
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
    }

    /**
     * Drops any pending debounce run so it can't reach views that are now unbound; the thread
     * itself lives on until onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        handler.removeCallbacks(resetNotifyButtonRunnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // quit stops the looper without running messages still queued.
        handlerThread.quit()
    }

    override fun showErrorMessage(errorMessage: String?) {
        // The OK dialog is shown only when an activity is attached and ViewUtils.canUse accepts
        // it.
        activity?.let { if (ViewUtils.canUse(it)) DialogUtils.createOkDialog(it, errorMessage, false, null).show() }
    }

    /**
     * Defaults to false when the arguments or the flag are missing.
     */
    override fun isComingSoon(): Boolean = arguments?.getBoolean(KEY_CART_IS_COMING)?: false

    override fun onSuccessNotification() {
        // Hides the form group and shows the success group in its place.
        notifyDialogGroup.setVisible(false)
        successNotificationGroup.setVisible(true)
        notifyProductStockAnalyticsViewModel?.onSuccessComingSoonNotification(reference)
    }

    override fun onNotificationOk() {
        notifyProductStockAnalyticsViewModel?.onNotificationOK(sku)
    }

    override fun onComingSoonNewsLetterOk() {
        notifyProductStockAnalyticsViewModel?.onNewsLetterOk()
    }

    override fun onServerError(useCaseErrorBO: UseCaseErrorBO?) {
        notifyProductStockAnalyticsViewModel?.onServerError(useCaseErrorBO)
    }

    /**
     * Posts back to the UI thread. The
     * button is enabled only when the last email check passed and the policy switch is on, and
     * both inputs go through here.
     */
    private fun updateNotifyButtonState() {
        LooperUtils.runOnUi(Runnable  {
            ViewUtils.enableDisableView(notifyBtn, (isValid && policySwitch.isChecked))
        })
    }

    override fun onSuccessNotificationUnsubscribe() {
        // Do nothing
    }

    private fun setupRgpdComponentView() {
        // The coming-soon flag picks which procedence the policy component reports.
        val procedence = if (isComingSoon) ProcedenceAnalyticsPolicyPrivacy.COMING_SOON else ProcedenceAnalyticsPolicyPrivacy.BACK_SOON
        policyLabel.setProcedence(procedence)
        policyLabel.setProductReference(productReference)
        // The dialog's views have the dialog's context: the policy's link opens it from the screen.
        policyLabel.setContext(activity)
    }

    @Optional
    @OnCheckedChanged(R.id.notify_dialog__check__policy)
    fun enableNotifyButton(isSwitchChecked: Boolean) {
        // Lightens the policy container while the switch is on, then recomputes the button from
        // both conditions.
        ResourceUtil.getColor(if (isSwitchChecked) R.color.white else R.color.white_three).also {
            policyContainer.setBackgroundColor(it)
        }
        updateNotifyButtonState()
    }
}

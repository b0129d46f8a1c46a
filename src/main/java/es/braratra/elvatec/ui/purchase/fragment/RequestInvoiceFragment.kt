/*
 * Builds a form that collects customer and ticket details and requests an invoice for a purchase
 * made online or in a store. initializeView gets a RequestInvoiceViewModel, marks fields required,
 * wires the listeners, then fills defaults from session data and observes the country list, the
 * captcha image and the loading flag. The isEcommerce flag, set by the ticket-type selector or the
 * two ticket buttons, decides which ticket fields are shown, validated and sent. The create button
 * runs validate() and only on success createInvoice(), which builds a CreateInvoiceRequestDTO from
 * field values and session data and sends it through the view model; success shows a done panel or
 * a dialog.
 */
package es.braratra.elvatec.ui.purchase.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView

import androidx.annotation.Nullable
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.OnClick
import butterknife.Optional

import es.braratra.elvatec.inditexextensions.view.setVisible
import com.jzxiang.pickerview.data.Type

import es.braratra.elvatec.R
import es.braratra.elvatec.data.dto.`object`.CreateInvoiceRequestDTO
import es.braratra.elvatec.data.dto.`object`.InvoiceCustomerDataDTO
import es.braratra.elvatec.data.dto.`object`.InvoiceCustomerDataLocationDTO
import es.braratra.elvatec.data.dto.`object`.InvoiceCustomerDataLocationMexicoDTO
import es.braratra.elvatec.data.dto.`object`.InvoiceTicketDTO
import es.braratra.elvatec.data.dto.`object`.InvoiceTicketHeaderDTO
import es.braratra.elvatec.data.dto.response.CountryResponseDTO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.purchase.viewmodel.RequestInvoiceViewModel
import es.braratra.elvatec.ui.widget.input.TextInputView
import es.braratra.elvatec.ui.widget.selector.DualSelectorView
import es.braratra.elvatec.ui.widget.webview.view.WebViewWidgetActivity
import es.braratra.elvatec.util.BrandsUtils
import es.braratra.elvatec.util.CountryUtils
import es.braratra.elvatec.util.DateFormatterUtil
import es.braratra.elvatec.util.DialogUtils
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.Template
import es.braratra.elvatec.util.UrlUtils
import es.braratra.elvatec.util.common.ResourceObserver

import java.util.Calendar

/**
 * Each of these properties calls findViewById on every read, so it works only while the fragment's
 * view exists; requireView throws before the view is created or after it is destroyed.
 */
private val RequestInvoiceFragment.request_invoice__input__name: TextInputView get() = requireView().findViewById(R.id.request_invoice__input__name)
private val RequestInvoiceFragment.request_invoice__input__surname: TextInputView get() = requireView().findViewById(R.id.request_invoice__input__surname)
private val RequestInvoiceFragment.request_invoice__input__second_surname: TextInputView get() = requireView().findViewById(R.id.request_invoice__input__second_surname)
private val RequestInvoiceFragment.request_invoice__input__company: TextInputView get() = requireView().findViewById(R.id.request_invoice__input__company)
private val RequestInvoiceFragment.request_invoice__input__cif: TextInputView get() = requireView().findViewById(R.id.request_invoice__input__cif)
private val RequestInvoiceFragment.request_invoice__input__country: TextInputView get() = requireView().findViewById(R.id.request_invoice__input__country)
private val RequestInvoiceFragment.request_invoice__input__email: TextInputView get() = requireView().findViewById(R.id.request_invoice__input__email)
private val RequestInvoiceFragment.request_invoice__input__ticket: TextInputView get() = requireView().findViewById(R.id.request_invoice__input__ticket)
private val RequestInvoiceFragment.request_invoice__input__ticket_date: TextInputView get() = requireView().findViewById(R.id.request_invoice__input__ticket_date)
private val RequestInvoiceFragment.request_invoice__input__store_id: TextInputView get() = requireView().findViewById(R.id.request_invoice__input__store_id)
private val RequestInvoiceFragment.request_invoice__input__order_num: TextInputView get() = requireView().findViewById(R.id.request_invoice__input__order_num)
private val RequestInvoiceFragment.request_invoice__input__total_amount: TextInputView get() = requireView().findViewById(R.id.request_invoice__input__total_amount)
private val RequestInvoiceFragment.request_invoice__input__workstation: TextInputView get() = requireView().findViewById(R.id.request_invoice__input__workstation)
private val RequestInvoiceFragment.request_invoice__input__trans: TextInputView get() = requireView().findViewById(R.id.request_invoice__input__trans)
private val RequestInvoiceFragment.request_invoice__input__captcha: TextInputView get() = requireView().findViewById(R.id.request_invoice__input__captcha)
private val RequestInvoiceFragment.request_invoice__img__captcha: ImageView get() = requireView().findViewById(R.id.request_invoice__img__captcha)
private val RequestInvoiceFragment.request_invoice__btn__refresh_catpcha: View get() = requireView().findViewById(R.id.request_invoice__btn__refresh_catpcha)
private val RequestInvoiceFragment.request_invoice__btn__create_invoice: View get() = requireView().findViewById(R.id.request_invoice__btn__create_invoice)
private val RequestInvoiceFragment.request_invoice__label__ticket_data_where: View get() = requireView().findViewById(R.id.request_invoice__label__ticket_data_where)

/**
 * Acts as the listener of the ticket-type selector: the left option means an online order and the
 * right option a store ticket.
 */
class RequestInvoiceFragment : BaseFragment(), DualSelectorView.DualSelectorListener {

    // The nullable fields below are null-checked at every use, so the code keeps working when one
    // of them is null.
    @JvmField
    @BindView(R.id.request_invoice__selector__ticket_type)
    var dualSelector: DualSelectorView? = null

    @JvmField
    @BindView(R.id.request_invoice__input__cfdi)
    var cfdiInput: TextInputView? = null

    // Read without null checks in setupActions, validate and createInvoice, so it must be bound
    // before initializeView runs.
    @BindView(R.id.request_invoice__switch__foreigner)
    lateinit var foreignerCompound: CompoundButton

    @JvmField
    @BindView(R.id.request_invoice__input__foreigner)
    var inputForeigner: TextInputView? = null

    @JvmField
    @BindView(R.id.request_invoice__container__done)
    var doneContainer: View? = null

    @JvmField
    @BindView(R.id.request_invoice__img__store_selector)
    @Nullable
    var storeImg: ImageView? = null

    @JvmField
    @BindView(R.id.request_invoice__img__ecommerce_selector)
    @Nullable
    var eCommerceImg: ImageView? = null

    @JvmField
    @BindView(R.id.request_invoice__selector__company)
    var typeUserSelector: DualSelectorView? = null

    lateinit var viewModel: RequestInvoiceViewModel
    // Starts as online mode and is changed only through onSelectTicket; it picks order number
    // versus workstation and transaction fields for both validation and the request.
    private var isEcommerce = true

    override fun initializeView(instanceState: Bundle?) {
        viewModel = ViewModelProviders.of(this).get(RequestInvoiceViewModel::class.java)

        loadValidation()
        // The selectors' listeners are set before loadInitialData chooses their left options.
        setupActions()
        loadInitialData()

        // A null loading value is treated as not loading and hides the loader.
        viewModel.loading.observe(this, Observer<Boolean> { loading ->
            if (loading != null && loading) {
                showLoader()
            } else {
                stopLoader()
            }
        })
    }

    override fun onSelectLeft() {
        onSelectTicket(true)
    }

    override fun onSelectRight() {
        onSelectTicket(false)
    }

    // Shows only the fields of the chosen ticket type: the order number for online, the
    // workstation and transaction fields for store tickets.
    private fun onSelectTicket(isECommerce: Boolean) {
        this.isEcommerce = isECommerce
        request_invoice__input__order_num.setVisible(isECommerce)
        request_invoice__input__workstation.setVisible(!isECommerce)
        request_invoice__input__trans.setVisible(!isECommerce)
    }

    // The && chains stop at the first invalid field, so validate() is not called on the fields
    // after it. The required flags these checks rely on come from loadValidation and the user-type
    // listener.
    private fun validate(): Boolean {
        // The country field is validated even when the foreigner switch is off
        var fieldsValid = request_invoice__input__name.validate() &&
                request_invoice__input__surname.validate() &&
                request_invoice__input__second_surname.validate() &&
                request_invoice__input__company.validate() &&
                request_invoice__input__cif.validate() &&
                (!foreignerCompound.isChecked or request_invoice__input__country.validate())

        fieldsValid = fieldsValid &&
                request_invoice__input__email.validate() &&
                request_invoice__input__ticket.validate() &&
                request_invoice__input__ticket_date.validate() &&
                request_invoice__input__store_id.validate() &&
                request_invoice__input__total_amount.validate()

        // Only the visible mode's fields are checked, even though loadValidation marks both sets
        // required.
        fieldsValid = if (isEcommerce) {
            fieldsValid && request_invoice__input__order_num.validate()
        } else {
            fieldsValid &&
                    request_invoice__input__workstation.validate() &&
                    request_invoice__input__trans.validate()
        }
        fieldsValid = fieldsValid && request_invoice__input__captcha.validate()
        return fieldsValid
    }

    // Marks every field required at start, including both ticket-mode sets; the user-type listener
    // later relaxes the name or company fields.
    private fun loadValidation() {
        request_invoice__input__name.setRequiredInput(true)
        request_invoice__input__surname.setRequiredInput(true)
        request_invoice__input__second_surname.setRequiredInput(true)
        request_invoice__input__company.setRequiredInput(true)
        request_invoice__input__cif.setRequiredInput(true)
        request_invoice__input__country.setRequiredInput(true)
        request_invoice__input__email.setRequiredInput(true)
        request_invoice__input__ticket.setRequiredInput(true)
        request_invoice__input__ticket_date.setRequiredInput(true)
        request_invoice__input__store_id.setRequiredInput(true)
        request_invoice__input__order_num.setRequiredInput(true)
        request_invoice__input__total_amount.setRequiredInput(true)
        request_invoice__input__workstation.setRequiredInput(true)
        request_invoice__input__trans.setRequiredInput(true)

        request_invoice__input__captcha.setRequiredInput(true)
    }

    private fun loadInitialData() {
        // The CFDI field is locked to "G03", the same text as CFDI_CODE_G03, so the user cannot
        // edit it.
        cfdiInput?.isEnabled = false
        cfdiInput?.setValue("G03")

        // The session user or address may be null; the null values are passed to setValue as they
        // are.
        val user = DIManager.getAppComponent().sessionData.user
        request_invoice__input__name.setValue(user?.firstName)
        request_invoice__input__surname.setValue(user?.lastName)
        request_invoice__input__email.setValue(user?.email)

        val address = DIManager.getAppComponent().sessionData.getAddress()
        request_invoice__input__cif.setValue(address?.vatin)
        request_invoice__input__company.setValue(address?.company)
        // Choosing the left option means online mode, which onSelectLeft turns into
        // onSelectTicket(true).
        dualSelector?.selectLeft()

        // The left option of the user-type listener empties and hides the company field, including
        // the value just filled from the address.
        typeUserSelector?.selectLeft()
        // The country field stays disabled until the country list arrives and becomes its
        // selection items.
        request_invoice__input__country.isEnabled = false
        viewModel.countriesLiveData
            .observe(this, Observer<List<CountryResponseDTO>> { countryResponseDTOs ->
                request_invoice__input__country.isEnabled = true
                request_invoice__input__country.setSelectionItems(countryResponseDTOs, childFragmentManager)
            })

        viewModel.captchaLiveData.observe(this, Observer<Bitmap>{ captcha ->
            request_invoice__img__captcha.setImageBitmap(captcha)
        })

        // Calendar months start at 0, so the lower bound is the first of January of that year; the
        // upper bound is the current moment.
        val minDate = Calendar.getInstance()
        minDate.set(2019, 0, 1)
        val maxDate = Calendar.getInstance()
        request_invoice__input__ticket_date.setMinCalendarDate(minDate)
        request_invoice__input__ticket_date.setMaxCalendarDate(maxDate)

    }

    // The loader is stopped right after the request; the new image arrives later through
    // captchaLiveData.
    private fun refreshCaptcha() {
        viewModel.refreshCaptcha()
        stopLoader()
    }

    private fun setupActions() {
        dualSelector?.setListener(this)
        // This input is disabled here and no other line in this fragment enables it.
        inputForeigner?.isEnabled = false
        request_invoice__input__ticket_date.enableDateDialog(childFragmentManager, true, Type.YEAR_MONTH_DAY)
        request_invoice__btn__refresh_catpcha.setOnClickListener { refreshCaptcha()  }

        // createInvoice runs only when every checked field passes validate().
        request_invoice__btn__create_invoice.setOnClickListener {
            if (validate()) {
                createInvoice()
            }
        }

        // The country field is shown only while the foreigner switch is on.
        foreignerCompound.setOnCheckedChangeListener { _, isChecked -> request_invoice__input__country.setVisible(isChecked) }

        // Left means a person: the three name fields are required and the company is cleared and
        // hidden. Right means a company: the names become optional and the company is required and
        // shown, without restoring an earlier value.
        typeUserSelector?.setListener(object: DualSelectorView.DualSelectorListener {
            override fun onSelectLeft() {
                request_invoice__input__name.setRequiredInput(true)
                request_invoice__input__surname.setRequiredInput(true)
                request_invoice__input__second_surname.setRequiredInput(true)
                request_invoice__input__company.setRequiredInput(false)
                request_invoice__input__company.setValue("")
                request_invoice__input__company.setVisible(false)
            }

            override fun onSelectRight() {
                request_invoice__input__name.setRequiredInput(false)
                request_invoice__input__surname.setRequiredInput(false)
                request_invoice__input__second_surname.setRequiredInput(false)
                request_invoice__input__company.setRequiredInput(true)
                request_invoice__input__company.setVisible(true)
            }
        })
        request_invoice__label__ticket_data_where.setOnClickListener { showHelpInfo() }
    }

    private fun createInvoice() {
        val requestDTO = CreateInvoiceRequestDTO()

        val customerDTO = InvoiceCustomerDataDTO()
        // The company flag is always 1, whatever option the user-type selector shows.
        customerDTO.company = 1
        customerDTO.name = request_invoice__input__name.getValue()

        customerDTO.surname1 = request_invoice__input__surname.getValue()
        customerDTO.surname2 = request_invoice__input__second_surname.getValue()
        customerDTO.setCompanyName(request_invoice__input__company.getValue())
        customerDTO.setCustomerNif(request_invoice__input__cif.getValue())
        // By default the country is the current store's country code; the foreigner branch below
        // replaces it.
        customerDTO.country = DIManager.getAppComponent().sessionData.getStore().countryCode
        customerDTO.email = request_invoice__input__email.getValue()

        val locationDTO = InvoiceCustomerDataLocationDTO()

        if (foreignerCompound.isChecked) {
            locationDTO.setForeigner(true)

            // For foreigners the country comes from the sendCode of the item picked in the country
            // field.
            customerDTO.country = request_invoice__input__country.getItemSelected().sendCode
        } else {
            locationDTO.setForeigner(false)

            if (CountryUtils.isMexico()) {
                // For non-foreign customers in Mexico the CFDI value is taken from its field, or
                // "G01" when that view is not bound.
                locationDTO.mexico = InvoiceCustomerDataLocationMexicoDTO(if (cfdiInput != null) cfdiInput?.value else "G01")
            }
        }
        customerDTO.setLocations(locationDTO)
        requestDTO.setCustomerData(customerDTO)

        val ticketDTO = InvoiceTicketDTO()

        val ticketHeaderDTO = InvoiceTicketHeaderDTO()
        ticketHeaderDTO.ticket = request_invoice__input__ticket.getValue()
        val calendar = request_invoice__input__ticket_date.getDateSelected()
        // The chosen date is formatted with the year-month-day template, then passed through
        // FormatManager.replaceArabicNumbers before being sent.
        ticketHeaderDTO.ticketDate = FormatManager.replaceArabicNumbers(DateFormatterUtil.format(calendar.getTime(), Template.STRING_YEAR_MONTH_DAY))
        // For the amount below, "12,50" becomes "12.50" and parses to 12.5, while "1.234,56"
        // becomes "1.234.56", fails to parse, marks the field and returns without sending
        // anything.
        ticketHeaderDTO.storeId = request_invoice__input__store_id.getValue()
        // Both ',' and '.' are accepted as the decimal separator. Any other non-numeric text is
        // marked invalid on the field and stops the request before it is sent.
        ticketHeaderDTO.amount = request_invoice__input__total_amount.getValue().replace(',', '.').toDoubleOrNull()
            ?: return request_invoice__input__total_amount.setError(ResourceUtil.getString(R.string.validation_invalid))

        // Online tickets send the order number as the operation number with workstation 1; store
        // tickets send the typed workstation and transaction.
        if (isEcommerce) {
            ticketHeaderDTO.operationNumber = request_invoice__input__order_num.value
            ticketHeaderDTO.idWorkStation = 1
        } else {
            // toInt needs the workstation text to be a whole number within Int range.
            ticketHeaderDTO.idWorkStation = request_invoice__input__workstation.value.toInt()
            ticketHeaderDTO.operationNumber = request_invoice__input__trans.value
        }

        ticketDTO.setTicketHeader(ticketHeaderDTO)
        requestDTO.setTicket(ticketDTO)
        requestDTO.captchaCode = request_invoice__input__captcha.value
        // The brand id sent is always 7.
        requestDTO.brandId = "7".toInt()

        // Each call gets a new LiveData from the view model and observes it with the same shared
        // observer.
        viewModel.createInvoice(requestDTO).observe(this, createInvoiceObserver)

    }

    // A single observer serves every invoice request of this fragment; ResourceObserver calls
    // success when the request completes successfully.
    private val createInvoiceObserver = object : ResourceObserver<Void>(this) {
        override fun success(createInvoice: Void?) {
            // Layouts that contain the done container show it in place; other layouts get a dialog
            // instead.
            if (doneContainer != null) {
                doneContainer?.setVisible(true)
            } else {
                showDialog()
            }
        }
    }

    // The dialog's close button calls onBackPressed on the activity, which leaves the screen after
    // the invoice is created.
    private fun showDialog() {
        DialogUtils.createDialog(
            activity, ResourceUtil.getString(R.string.create_invoice__loading),
            ResourceUtil.getString(R.string.create_invoice__dialog_text),
            ResourceUtil.getString(R.string.close), false
        ) {
            activity?.onBackPressed()
        }.show()
    }

    // Stradivarius shows an image in a web view; every other brand opens the help PDF that the
    // view model picks for the current ticket mode.
    private fun showHelpInfo() {
        if (BrandsUtils.isStradivarius()) {
            showHelpInfoInWebView()
        } else {
            viewModel.showPdf(isEcommerce, requireActivity())
        }
    }

    private fun showHelpInfoInWebView() {
        // Nothing is shown when there is no current store.
        if (StoreUtils.getStore() != null) {
            val url = StoreUtils.getStore().staticUrl +
                    if (isEcommerce)
                        // The {country_code} placeholder in the path is filled by
                        // UrlUtils.formatCountryLangUrl, and the result is appended to the store's
                        // static URL.
                        UrlUtils.formatCountryLangUrl("/itxwebstandard/images/ticket2factura/ticketEcommerce_{country_code}_mobile.jpg", true)
                    else
                        UrlUtils.formatCountryLangUrl("/itxwebstandard/images/ticket2factura/ticketShop_{country_code}_mobile.jpg", true)
            WebViewWidgetActivity.startUrl(
                context,
                url,
                ResourceUtil.getString(R.string.request_ticket_to_invoice_title),
                true
            )
        }
    }

    // @Optional lets ButterKnife skip this click binding when the layout has no such button.
    @Optional
    @OnClick(R.id.request_invoice__btn__ecommerce)
    fun onEcommerceBtnClick() {
        // Swaps the two drawables so the chosen option shows the black circle and the other shows
        // the white background.
        storeImg?.setImageDrawable(ResourceUtil.getDrawable(R.drawable.white_radius))
        eCommerceImg?.setImageDrawable(ResourceUtil.getDrawable(R.drawable.shape_circle_black))
        onSelectTicket(true)
    }

    @Optional
    @OnClick(R.id.request_invoice__btn__store)
    fun onStoreBtnClick() {
        eCommerceImg?.setImageDrawable(ResourceUtil.getDrawable(R.drawable.white_radius))
        storeImg?.setImageDrawable(ResourceUtil.getDrawable(R.drawable.shape_circle_black))
        onSelectTicket(false)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_request_invoice
    }

    // The two codes hold the same values as the "G01" and "G03" literals used in createInvoice and
    // loadInitialData.
    companion object {
        const val CFDI_CODE_G01 = "G01"
        const val CFDI_CODE_G03 = "G03"

        @JvmStatic
        fun newInstance(): RequestInvoiceFragment {
            val fragment = RequestInvoiceFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}

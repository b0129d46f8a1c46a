/*
 * Shows a form that creates a gift-list event or, when given a wishlist name, edits an existing
 * wishlist. initializeView marks the inputs as required and observes the event types. When the
 * types arrive, setSubtypes fills the type picker and, in edit mode, requests the wishlist, which
 * loadWishlistData copies into the form and the wishlist field. The create button validates the
 * form, calls the view model's update or create, and observes the matching status LiveData through
 * one shared observer that routes to success or error. After a create, success swaps the form for
 * a panel whose label shares the generated link.
 */
package es.braratra.android.project.features.wishlist.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.OnClick

import es.braratra.elvatec.inditexextensions.view.setVisible
import com.jzxiang.pickerview.data.Type

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.features.wishlist.ui.viewmodel.CreateGiftlistEventViewModel
import es.braratra.android.project.features.wishlist.vo.GiftlistEventTypeVO
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.widget.input.TextInputView
import es.braratra.elvatec.ui.widget.input.validator.CardDateValidator
import es.braratra.elvatec.ui.wishCart.activity.MultipleWishlistActivity
import es.braratra.elvatec.util.DateUtils
import es.braratra.elvatec.util.ViewUtils

class CreateGiftlistEventFragment : BaseFragment() {

    companion object {
        const val KEY_WISHLIST_NAME = "WISHLIST_NAME"
        const val SHARE_URL = "/gift-list-contributions.html?sharedToken="

        fun generateSharedUrl(wishlist: Wishlist): String {
            val storeBO = Session.store()
            var url = if (storeBO?.hostName.orEmpty().startsWith("http")) {
                storeBO?.hostName ?: ""
            } else "https://" + storeBO?.hostName
            url += "/${storeBO?.countryCode}$SHARE_URL${wishlist.sharedToken}"

            return url
        }

        @JvmStatic
        fun newInstance(wishlistName: String? = null): CreateGiftlistEventFragment {
            val fragment = CreateGiftlistEventFragment()

            // Arguments are only set for a non-null name, and setSubtypes reads the key's absence
            // as create mode.
            wishlistName?.let {
                val arguments = Bundle().apply {
                    putString(KEY_WISHLIST_NAME, it)
                }
                fragment.arguments = arguments
            }

            return fragment
        }
    }

    @BindView(R.id.create_giftlist__btn__create)
    lateinit var createBtn: TextView

    @BindView(R.id.create_giftlist__container__form)
    lateinit var formContainer: View

    @BindView(R.id.create_giftlist__container__success)
    lateinit var successContainer: View

    @BindView(R.id.create_giftlist_sucess__label__hello)
    lateinit var successHelloLabel: TextView

    @BindView(R.id.create_giftlist_sucess__label__search_info)
    lateinit var successSearchInfo: TextView

    @BindView(R.id.create_giftlist__input__event_title)
    lateinit var titleInput: TextInputView

    @BindView(R.id.create_giftlist__input__event_type)
    lateinit var typeInput: TextInputView

    @BindView(R.id.create_giftlist__input__event_date)
    lateinit var dateInput: TextInputView

    @BindView(R.id.create_giftlist__input__event_message)
    lateinit var messageInput: TextInputView

    @BindView(R.id.create_giftlist__check__policy)
    lateinit var policyCheck: CompoundButton

    @BindView(R.id.create_giftlist__widget__policy)
    lateinit var policyWidget: View

    @BindView(R.id.create_giftlist__label__message)
    lateinit var infoLabel: View

    /**
     * Assigned in initializeView, so any use before that throws for an uninitialized lateinit.
     */
    lateinit var viewModel: CreateGiftlistEventViewModel
    /**
     * Stays null until loadWishlistData runs in edit mode; validate, onCreateEventClick and
     * success branch on it.
     */
    private var wishlist: Wishlist? = null
    /**
     * Empty until a create succeeds; before that onCopyLinkClick shares an empty string.
     */
    private var shareLink: String = ""

    /**
     * A successful result fills the type picker; in create mode setSubtypes also ends the loading
     * state.
     */
    private val requestEventTypeObserver = Observer<AsyncResult<List<GiftlistEventTypeVO>>> { result ->
        when (result?.status) {
            AsyncResult.Status.SUCCESS -> result.data?.apply { setSubtypes(this) }
            AsyncResult.Status.ERROR -> error()
            AsyncResult.Status.LOADING -> setLoading(true)
            else -> Unit
        }
    }

    /**
     * Shared by the create and update status streams; a SUCCESS without data still reaches
     * success, which turns it into an error.
     */
    private val requestStatusObserver = Observer<AsyncResult<Wishlist>> { result ->
        when (result?.status) {
            AsyncResult.Status.SUCCESS -> success(result.data)
            AsyncResult.Status.ERROR -> error()
            AsyncResult.Status.LOADING -> setLoading(true)
            else -> Unit
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_create_giftlist
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        titleInput.setRequiredInput(true)
        // Opens a year-month-day picker dialog on the date field, hosted by the child fragment
        // manager.
        dateInput.enableDateDialog(childFragmentManager, true, Type.YEAR_MONTH_DAY, false)
        dateInput.setRequiredInput(true)
        dateInput.setInputValidator(CardDateValidator())
        messageInput.setRequiredInput(true)
        typeInput.setRequiredInput(true)

        // Scoped to this fragment, so the same view model and its LiveData are reused for the
        // fragment's lifetime.
        viewModel = ViewModelProviders.of(this).get(CreateGiftlistEventViewModel::class.java)
        viewModel.giftlistEventsTypeLiveData.observe(this, requestEventTypeObserver)
    }

    @OnClick(R.id.create_giftlist__btn__create)
    fun onCreateEventClick() {
        if (validate()) {
            if (wishlist != null) {
                // A wishlist is only loaded when the name argument exists, so the empty fallback
                // is not reached in practice.
                val wishlistName = arguments?.getString(KEY_WISHLIST_NAME) ?: ""
                wishlist?.let {
                    it.name = titleInput.value
                    it.description = messageInput.value
                    // The selected date is sent as epoch milliseconds.
                    it.eventDate = dateInput.dateSelected.time
                    it.wishlistSubtype = typeInput.itemSelected.sendCode

                    viewModel.onUpdateWishlist(wishlistName, it)
                }
                // Observing starts after the update call, and LiveData still delivers its latest
                // value to the new observer.
                viewModel.updateStatusLiveData.observe(this, requestStatusObserver)
            } else {
                viewModel.onCreateEvent(
                        titleInput.value,
                        typeInput.itemSelected.sendCode,
                        dateInput.dateSelected.time,
                        messageInput.value
                )

                viewModel.createStatusLiveData.observe(this, requestStatusObserver)
            }
        }
    }

    @OnClick(R.id.create_giftlist_sucess__label__search_info)
    fun onCopyLinkClick() {
        // Skipped when the fragment is not attached to an activity.
        activity?.let { DIManager.getAppComponent().navigationManager.share(it, shareLink) }
    }

    private fun validate(): Boolean {
        // The policy only has to be accepted when a new giftlist is created
        return titleInput.validate() &&
                dateInput.validate() &&
                messageInput.validate() &&
                typeInput.validate() &&
                ((wishlist != null) || policyCheck.isChecked)
    }

    /**
     * this.wishlist is the edited list, while the parameter is the server result. In edit mode,
     * CLEAR_TOP with SINGLE_TOP returns to an existing MultipleWishlistActivity instead of
     * stacking a new one, and this activity is closed without the success panel.
     */
    private fun success(wishlist: Wishlist?) {
        if (this.wishlist != null) {
            val intent = Intent(activity, MultipleWishlistActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            activity?.finish()
            return
        }

        // A create that reports success without a wishlist is shown as the default error.
        if (wishlist != null) {
            setLoading(false)
            activity?.setTitle("")

            formContainer.setVisible(false)
            successContainer.setVisible(true)

            successHelloLabel.text = getString(R.string.giftlist_create_success__hello, wishlist.userName)
            successSearchInfo.text = getString(R.string.giftlist_create_success__search_info, wishlist.name, wishlist.pin)
            // Built only here, so the copy-link label shares a link only after a successful
            // create.
            shareLink = generateSharedUrl(wishlist)

        } else {
            error()
        }
    }

    /**
     * Ends the loading state before showing the generic error, so the form can be used again.
     */
    private fun error() {
        setLoading(false)
        showErrorMessage(getString(R.string.default_error))
    }

    private fun setSubtypes(data: List<GiftlistEventTypeVO>) {
        typeInput.setSelectionItems(data, childFragmentManager)
        // Preselects the first type flagged as default, if any, and leaves the picker empty
        // otherwise.
        data.firstOrNull { it.default }?.apply {
            typeInput.onItemSelected(this)
        }

        val wishlistName = arguments?.getString(KEY_WISHLIST_NAME)
        // Edit mode hides the policy checkbox, its widget and the info label, matching validate,
        // which skips the policy once a wishlist is loaded.
        ViewUtils.setVisible(wishlistName == null, policyCheck, policyWidget, infoLabel)

        if (wishlistName != null) {
            createBtn.setText(R.string.accept)
            viewModel.requestWishlist(wishlistName)
            // Only SUCCESS, ERROR and LOADING are handled; loadWishlistData ends the loading
            // state.
            viewModel.wishlistDataLiveData.observe(this, Observer { result ->
                when (result.status) {
                    AsyncResult.Status.SUCCESS -> result.data?.apply {
                        loadWishlistData(this)
                    }
                    AsyncResult.Status.ERROR -> error()
                    AsyncResult.Status.LOADING -> setLoading(true)
                }
            })
        } else {
            setLoading(false)
        }
    }

    private fun loadWishlistData(wishlist: Wishlist) {
        this.wishlist = wishlist
        titleInput.value = wishlist.name
        // Looks up the loaded subtype among the picker items by sendCode; with no match, null is
        // passed to onItemSelected.
        val wishlistType = typeInput.selectionItems.firstOrNull {
            it.sendCode == wishlist.wishlistSubtype
        }
        typeInput.onItemSelected(wishlistType)

        // Shows the stored event date as day/month/year with two-digit day and month, the same
        // text form the date input is filled with.
        val simpleFormat = DateUtils.getGlobalDateFormat("dd/MM/yyyy")
        dateInput.value = simpleFormat.format(wishlist.eventDate)
        messageInput.value = wishlist.description

        setLoading(false)
    }
}

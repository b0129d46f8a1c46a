/*
 * Opens someone else's gift list from a shared token. The token comes from the fragment arguments,
 * the user types a PIN, and the view model validates the pair. validateObserver drives the screen
 * from the validation result. Loading shows progress. Success starts GiftlistPurchaseActivity with
 * the token and PIN and finishes the hosting activity. Error shows the error label. The PIN is
 * kept in a field at click time so the observer passes that same value on success.
 */
package es.braratra.android.project.features.wishlist.ui.fragment

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.OnClick
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.features.wishlist.ui.activity.GiftlistPurchaseActivity
import es.braratra.android.project.features.wishlist.ui.viewmodel.EnterGiftlistFromSharedTokenViewModel
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * Someone's gift list opened from its shared link: the user types its PIN; the right PIN opens the
 * list to buy from it, a wrong one is told.
 */
class EnterGiftlistFromSharedTokenFragment : BaseFragment() {

    @BindView(R.id.enter_giftlist__input__pin)
    lateinit var pinInput: EditText

    @BindView(R.id.enter_giftlist__label__error)
    lateinit var errorLabel: TextView

    private lateinit var viewModel: EnterGiftlistFromSharedTokenViewModel
    private var sharedToken: String = ""
    private var pin: String = ""

    override fun getLayoutResource(): Int = R.layout.fragment_enter_giftlist_from_shared_token

    override fun initializeView(savedInstanceState: Bundle?) {
        // A missing argument becomes an empty token, which is still sent for validation.
        sharedToken = arguments?.getString(KEY_SHARED_TOKEN).orEmpty()
        viewModel = ViewModelProviders.of(this).get(EnterGiftlistFromSharedTokenViewModel::class.java)
        // validateObserver is a property set when the fragment is constructed, so it is ready here
        // even though it is declared further down.
        viewModel.requestValidateCodeLiveData().observe(this, validateObserver)
        ViewUtils.setVisible(false, errorLabel)
    }

    @OnClick(R.id.enter_giftlist__btn__validate)
    fun onValidateClick() {
        // Whitespace-only input trims to empty and is rejected locally with the same label a
        // failed validation shows.
        pin = pinInput.text.toString().trim()
        if (pin.isEmpty()) {
            ViewUtils.setVisible(true, errorLabel)
            return
        }
        ViewUtils.setVisible(false, errorLabel)
        viewModel.onValidateEvent(pin, sharedToken)
    }

    private val validateObserver = Observer<AsyncResult<Wishlist>> { result ->
        when (result?.status) {
            AsyncResult.Status.LOADING -> setLoading(true)
            AsyncResult.Status.SUCCESS -> {
                setLoading(false)
                activity?.let {
                    // Uses the pin saved at click time. Finishing the activity removes this screen
                    // from the back stack.
                    GiftlistPurchaseActivity.startActivity(it, sharedToken, pin, true)
                    it.finish()
                }
            }
            AsyncResult.Status.ERROR -> {
                setLoading(false)
                ViewUtils.setVisible(true, errorLabel)
            }
            else -> Unit
        }
    }

    companion object {
        private const val KEY_SHARED_TOKEN = "KEY_SHARED_TOKEN"

        @JvmStatic
        fun newInstance(sharedToken: String?): EnterGiftlistFromSharedTokenFragment =
            EnterGiftlistFromSharedTokenFragment().apply {
                arguments = Bundle().apply { putString(KEY_SHARED_TOKEN, sharedToken) }
            }
    }
}

/*
 * Lets a user look up a gift list by code and name. The search button stays disabled until both
 * inputs hold text, and a click passes both values to the view model. A LiveData observer then
 * reacts to the async result: loading sets the loading state, and an error shows a no-results
 * dialog. A success opens the purchase screen for the first list that has both a shared token and
 * a pin, or shows the same dialog if no list has both.
 */
package es.braratra.android.project.features.wishlist.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.OnClick
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.features.wishlist.ui.activity.GiftlistPurchaseActivity
import es.braratra.android.project.features.wishlist.ui.dialog.GiftlistNoResultsDialog
import es.braratra.android.project.features.wishlist.ui.viewmodel.SearchGiftlistEventViewModel
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.widget.input.TextInputView
import kotlin.jvm.JvmStatic

/**
 * Implements TextWatcher so this one instance can watch both inputs and recompute the button state
 * after any edit.
 */
class SearchGiftlistFragment : BaseFragment(), TextWatcher {

    @BindView(R.id.search_giftlist__input__code)
    lateinit var codeInput: TextInputView

    @BindView(R.id.search_giftlist__input__name)
    lateinit var nameInput: TextInputView

    @BindView(R.id.search_giftlist__button__done)
    lateinit var searchButton: Button

    private lateinit var viewModel: SearchGiftlistEventViewModel

    override fun getLayoutResource(): Int {
        return R.layout.fragment_giftlist_search
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        // Observing with this ties result delivery to the fragment's lifecycle.
        viewModel = ViewModelProviders.of(this).get(SearchGiftlistEventViewModel::class.java)
        viewModel.getSearchGiftlistLiveData().observe(this, searchGiftlistObserver)

        activity?.setTitle(R.string.giftlist_search)

        // Stays disabled until onTextChanged sees text in both fields, because the state is only
        // re-evaluated on edits.
        searchButton.isEnabled = false
        nameInput.setInputWatcher(this)
        codeInput.setInputWatcher(this)
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Both fields must be non-empty, so a code with a blank name keeps the button off.
        searchButton.isEnabled = !nameInput.isEmpty() && !codeInput.isEmpty()
    }

    @OnClick(R.id.search_giftlist__button__done)
    fun onSearchGiftlist() {
        val code = codeInput.value
        val name = nameInput.value
        viewModel.searchGiftlist(code, name)
    }

    override fun afterTextChanged(editable: Editable) {}

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Null results are ignored, and any status other than the three handled below has no effect.
     */
    private val searchGiftlistObserver = Observer<AsyncResult<List<Wishlist>>> { searchGiftlistResponse ->
        if (searchGiftlistResponse != null) {
            when (searchGiftlistResponse.status) {
                AsyncResult.Status.SUCCESS -> success(searchGiftlistResponse.data)
                AsyncResult.Status.ERROR -> showNoResultsDialog()
                AsyncResult.Status.LOADING -> setLoading(true)
                else -> {
                }
            }
        }
    }

    private fun showNoResultsDialog() {
        val fragmentManager = childFragmentManager

        val dialog = GiftlistNoResultsDialog.newInstance()
        dialog.show(fragmentManager, "")
        // Clears the loading state set by the LOADING branch, on errors and on successes with no
        // usable list alike.
        setLoading(false)
    }

    private fun success(wishlists: List<Wishlist>?) {
        setLoading(false)
        // Lists missing either value are skipped, and a null or empty result gives null, which
        // leads to the dialog.
        val firstWithPin = wishlists?.firstOrNull {
            it.sharedToken != null && it.pin != null
        }
        if (firstWithPin != null) {
            val sharedToken = firstWithPin.sharedToken
            val pin = firstWithPin.pin
            // Copied into locals so Kotlin can smart-cast them to non-null for the call.
            if (sharedToken != null && pin != null) {
                // If the fragment is detached, activity is null and no screen opens.
                activity?.let {
                    GiftlistPurchaseActivity.startActivity(it, sharedToken, pin, false)
                }
            }
        } else {
            showNoResultsDialog()
        }
    }

    companion object {
        /**
         * Lets Java callers write SearchGiftlistFragment.newInstance() without the Companion
         * qualifier.
         */
        @JvmStatic
        fun newInstance(): SearchGiftlistFragment {
            return SearchGiftlistFragment()
        }
    }
}

/*
 * Collects email addresses typed into an input, shows each as a removable chip and sends the valid
 * ones to the view model to share the named gift list. Text that ends in a space becomes a chip:
 * the text watcher sorts it into the valid or error list and refreshes the error label, chip group
 * and warning label, and each chip's close icon undoes those steps. The confirm button passes only
 * the valid list on. ShareWishlistObserver, registered in initializeView, then drives the loading
 * view and closes the screen from the results.
 */
package es.braratra.android.project.features.wishlist.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.OnClick
import es.braratra.elvatec.inditexextensions.view.setVisible
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import es.braratra.android.project.features.wishlist.ui.viewmodel.GiftlistShareViewModel
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.widget.cart.CartLoadingView
import es.braratra.elvatec.ui.widget.input.TextInputView
import es.braratra.elvatec.util.KeyboardUtils

class ShareGiftlistFragment : BaseFragment() {

    @BindView(R.id.gift_list_share__icon__close)
    lateinit var closeButton: ImageView

    @BindView(R.id.gift_list_share__loading_view__loading)
    lateinit var fullLoadingView: CartLoadingView

    @BindView(R.id.gift_list_share__input__email)
    lateinit var emailInput: TextInputView

    @BindView(R.id.gift_list_share__chip_group__email_list)
    lateinit var chipGroup: ChipGroup

    @BindView(R.id.gift_list_share__label__warning)
    lateinit var warningLabel: TextView

    @BindView(R.id.gift_list_share__label__email_error)
    lateinit var emailErrorLabel: TextView

    /**
     * Valid addresses, the only list sent on share; neither list rejects duplicates, so the same
     * address can be added twice.
     */
    var emailList = arrayListOf<String>()
    var errorEmailList = arrayListOf<String>()
    /**
     * Counts chips on screen, plus one per chip added and minus one per chip closed; the warning
     * label shows only below 1, e.g. two chips give 2 and hide it, closing both gives 0 and shows
     * it again.
     */
    var warningShowCounter = 0
    lateinit var viewmodel: GiftlistShareViewModel
    lateinit var wishlistName: String
    /**
     * Built with the fragment itself, because it reads fullLoadingView and activity from it when
     * results arrive.
     */
    private val shareWishlistObserver = ShareWishlistObserver(this)

    companion object {
        private const val KEY_WISHLIST_NAME = "KEY_WISHLIST_NAME"

        @JvmStatic
        fun newInstance(wishlistName: String): ShareGiftlistFragment {
            val fragment = ShareGiftlistFragment()
            val args = Bundle()
            args.putString(KEY_WISHLIST_NAME, wishlistName)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_giftlist_share

    override fun initializeView(savedInstanceState: Bundle?) {
        // The view model is scoped to this fragment and the observer is bound to its lifecycle, so
        // results are delivered only while the fragment is active.
        viewmodel = ViewModelProviders.of(this).get(GiftlistShareViewModel::class.java)
        viewmodel.getShareWishlistLiveData().observe(this, shareWishlistObserver)
        // Falls back to an empty name when the fragment has no arguments.
        wishlistName = arguments?.getString(KEY_WISHLIST_NAME, "") ?: ""
        emailInput.setInputWatcher(getTextWatcher())

        closeButton.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    @OnClick(R.id.gift_list_share__button__confirm)
    fun onShareActionClick() {
        KeyboardUtils.hideSoftKeyboard(this.chipGroup)
        // Clears text left from an earlier result; the observer sets the proper text once LOADING
        // arrives.
        fullLoadingView.setLoadingText("")
        fullLoadingView.setLoading()
        // Addresses in errorEmailList are left out of the request.
        viewmodel.shareGiftListByEmails(emailList, wishlistName)
    }

    private fun addChipToGroup(emailString: String, isValidEmail: Boolean) {
        // Chooses the chip style by validity, chip_ok for valid and chip_error for invalid.
        val chipToAdd =
            LayoutInflater.from(this.context).inflate(if (isValidEmail) R.layout.chip_ok else R.layout.chip_error, null, false) as Chip
        chipToAdd.text = emailString
        chipToAdd.isClickable = true
        chipToAdd.isCheckable = false
        chipGroup.addView(chipToAdd)

        chipToAdd.setOnCloseIconClickListener {
            // Removes by the chip's text, which is the same trimmed string stored in the list;
            // with duplicates only the first equal entry goes.
            removeEmailFromList(chipToAdd.text.toString())
            this.chipGroup.removeView(chipToAdd)

            /**
             * Update the visibility of the email error label and the chip's group
             * depending on the emails left in the lists
             **/
            emailErrorLabel.setVisible(checkIfAnyErrorEmail())
            // Hides the group once both lists are empty.
            chipGroup.setVisible(!this.errorEmailList.isEmpty() || !this.emailList.isEmpty())
        }

        // Clears the input for the next address; the empty value fails the first check in
        // afterTextChanged, so no chip is added.
        emailInput.setValue("")
    }

    private fun addEmailToList(email: String) {
        if (isValidEmail(email)) {
            emailList.add(email)
        } else {
            errorEmailList.add(email)
        }
    }

    private fun removeEmailFromList(email: String) {
        // Tries the valid list first and looks in the error list only when no valid entry matched.
        if (!emailList.remove(email)) {
            errorEmailList.remove(email)
        }

        // Mirrors the increment in afterTextChanged so the warning returns after the last chip is
        // closed.
        warningShowCounter -= 1
        warningLabel.setVisible(warningShowCounter < 1)
    }

    private fun checkIfAnyErrorEmail(): Boolean {
        if (errorEmailList.isEmpty()) {
            return false
        }
        return true
    }

    private fun isValidEmail(email: CharSequence): Boolean {
        // matches() accepts only text that is an address as a whole, once surrounding spaces are
        // trimmed.
        return Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
    }

    private fun getTextWatcher() = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (!TextUtils.isEmpty(s) && s!!.endsWith(" ") && !s.startsWith(" ")) {
                // The chip and the list both get this trimmed string; isValidEmail trims on its
                // own, so passing the untrimmed text gives the same answer.
                val sTrimmed = s.toString().trim()

                /** Add the chip to the group **/
                addChipToGroup(sTrimmed, isValidEmail(s))

                /** Add the email to the valid or the error email list **/
                addEmailToList(sTrimmed)

                /**
                 * Update the visibility of the email error label and the chip's group
                 * depending on the emails in the lists
                 **/
                emailErrorLabel.setVisible(checkIfAnyErrorEmail())
                // Runs after addEmailToList so both checks see the new address.
                chipGroup.setVisible(!this@ShareGiftlistFragment.errorEmailList.isEmpty() || !this@ShareGiftlistFragment.emailList.isEmpty())

                warningShowCounter += 1
                warningLabel.setVisible(warningShowCounter < 1)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Do nothing
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Do nothing
        }
    }

}

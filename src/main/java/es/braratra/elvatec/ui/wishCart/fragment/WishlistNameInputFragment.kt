/*
 * Lets the user rename a wishlist: the current name arrives in the fragment arguments, the view
 * model loads the matching wishlist by that name, and the accept button is enabled only while the
 * input holds text. Pressing accept writes the typed name into the loaded wishlist and sends it,
 * with the previous name, to the view model. The update observer then either returns the new name
 * to the host activity as an OK result and finishes it, or shows a default error. Renaming does
 * nothing until the load has succeeded.
 */
package es.braratra.elvatec.ui.wishCart.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.OnClick

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.features.wishlist.ui.viewmodel.UpdateWishlistNameViewModel
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.elvatec.R
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.widget.input.TextInputView
import es.braratra.elvatec.util.KeyboardUtils
import es.braratra.elvatec.util.ViewUtils

class WishlistNameInputFragment : BaseFragment() {
    @BindView(R.id.wishlistNameButtonAccept) lateinit var buttonAccept : TextView
    @BindView(R.id.wishlistNameInputName) lateinit var inputName : TextInputView
    @BindView(R.id.wishlistNameLoading) lateinit var loader : ProgressBar

    /**
     * Name read from the "WISHLIST_NAME" argument written by newInstance, or an empty string when
     * there are no arguments. It is used both to load the wishlist and as the previous name in the
     * update.
     */
    private lateinit var wishlistActualName : String
    private lateinit var wishlist : Wishlist

    private lateinit var viewModel: UpdateWishlistNameViewModel

    override fun getLayoutResource(): Int {
        return R.layout.fragment_wishlist_name_input;
    }

    override fun injection(appComponent : AppComponent) {
        appComponent.inject(this)
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        wishlistActualName = arguments?.getString("WISHLIST_NAME")?: ""

        viewModel = ViewModelProviders.of(this).get(UpdateWishlistNameViewModel::class.java)

        viewModel.getWishlistDataLiveData().observe(this, Observer {
            setLoading(it.status == AsyncResult.Status.LOADING)
            if (it.status == AsyncResult.Status.SUCCESS) {
                // The wishlist is set only on a SUCCESS that carries data. Until then the lateinit
                // field is unset, so onUpdate does nothing.
                it.data?.let { data -> wishlist = data }
            }
        })
        // The loaded wishlist arrives later through the observer registered just above.
        viewModel.requestWishlist(wishlistActualName)

        viewModel.getUpdateStatusLiveData().observe(this, updateObserver)

        // The button starts disabled because the input starts empty. The text watcher below
        // enables it whenever the text becomes non-empty and disables it again when the text is
        // cleared.
        buttonAccept.isEnabled = false
        KeyboardUtils.showSoftKeyboard(inputName)
        if (inputName.input != null) {
            inputName.input.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                    buttonAccept.isEnabled = text.toString().isNotEmpty()
                }

                override fun afterTextChanged(s: Editable) {

                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }
            })
        }
    }

    @OnClick(R.id.wishlistNameButtonAccept)
    fun onUpdate() {
        if (!::wishlist.isInitialized) return
        val nameUpdated = inputName.value
        // This changes the loaded wishlist object in place, and the old name is passed alongside
        // the changed object.
        wishlist.name = nameUpdated
        viewModel.onUpdateWishlist(wishlistActualName, wishlist)
    }

    /**
     * While the update is LOADING, this shows the loader and disables the button. SUCCESS sends
     * the current input text back under "WISHLIST_UPDATE_NAME" with RESULT_OK and finishes the
     * activity. ERROR shows the default error message.
     */
    private val updateObserver = Observer<AsyncResult<Wishlist>> {
        it?.let {
            loader.setVisible(it.status == AsyncResult.Status.LOADING)
            // After SUCCESS or ERROR the button is re-enabled whether or not the input currently
            // holds text.
            buttonAccept.isEnabled = it.status != AsyncResult.Status.LOADING

            if (it.status == AsyncResult.Status.SUCCESS) {
                if (ViewUtils.canUse(activity)) {
                    val returnIntent = Intent()
                    returnIntent.putExtra("WISHLIST_UPDATE_NAME", inputName.value)
                    activity?.setResult(Activity.RESULT_OK, returnIntent)
                    activity?.finish()
                }
            }

            if (it.status == AsyncResult.Status.ERROR) {
                showErrorMessage(getString(R.string.default_error))
            }
        }
    }


    companion object {

        /**
         * Stores the name under the same key that initializeView reads.
         */
        fun newInstance(wishlistName: String): WishlistNameInputFragment
                = WishlistNameInputFragment().apply {
            arguments = Bundle().apply {
                putString("WISHLIST_NAME", wishlistName)
            }
        }

    }

}

/*
 * Builds an alert dialog from a custom layout with a name field, a public checkbox and the product
 * picture passed to newInstance. Accept stays disabled until the name holds something other than
 * blanks. On accept, the trimmed name and the checkbox state go to the activity-scoped
 * WishlistTabsViewModel, and the dialog closes.
 */
package es.braratra.elvatec.ui.wishCart.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders

import com.facebook.drawee.view.SimpleDraweeView

import es.braratra.elvatec.R
import es.braratra.elvatec.ui.wishCart.viewmodel.WishlistTabsViewModel

/**
 * Creates a wishlist: its name and whether it is public, with the picture of the product that is
 * being saved. The list is made by the activity's WishlistTabsViewModel, so the screen that opened
 * the dialog sees it in its lists.
 */
class WishlistCreationDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_wishlist_creation, null)
        val name = view.findViewById<EditText>(R.id.wishlist_creation__input__name)
        val publicList = view.findViewById<CheckBox>(R.id.wishlist_creation__check__public)
        val accept = view.findViewById<TextView>(R.id.wishlist_creation__button__accept)
        // No picture is set when the argument is missing or null.
        arguments?.getString(KEY_IMAGE_URL)?.let {
            view.findViewById<SimpleDraweeView>(R.id.wishlist_creation__image__product)?.setImageURI(it)
        }
        // Disabled at first because the field starts empty; afterwards the watcher keeps it in
        // step, so a name of only spaces never enables it.
        accept.isEnabled = false
        name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                accept.isEnabled = !s.isNullOrBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        accept.setOnClickListener {
            // Scoped to the activity rather than the dialog, so this is the view model the opening
            // screen already uses.
            val viewModel = ViewModelProviders.of(activity).get(WishlistTabsViewModel::class.java)
            viewModel.createWishlist(name.text.toString().trim(), publicList.isChecked)
            dismiss()
        }
        view.findViewById<TextView>(R.id.wishlist_creation__button__cancel)?.setOnClickListener { dismiss() }
        return AlertDialog.Builder(activity).setView(view).create()
    }

    companion object {
        private const val KEY_IMAGE_URL = "KEY_IMAGE_URL"

        @JvmStatic
        fun newInstance(productImageUrl: String?): WishlistCreationDialog = WishlistCreationDialog().apply {
            // Kept in the arguments so the picture survives the dialog's recreation.
            arguments = Bundle().apply { putString(KEY_IMAGE_URL, productImageUrl) }
        }
    }
}

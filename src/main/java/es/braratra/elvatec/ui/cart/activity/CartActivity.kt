/*
 * Hosts the cart screen. On first creation it picks the tabbed buy-later fragment or the plain
 * cart fragment from the app configuration; after recreation it leaves the restored fragment in
 * place. The toolbar's edit button follows the shared CartViewModel: each change of its edit-mode
 * LiveData invalidates the menu, and onCreateOptionsMenu rebuilds the button as Accept or Edit
 * from the current mode. A fragment can take the button away through hideToolbarEditButton.
 */
package es.braratra.elvatec.ui.cart.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProviders
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.cart.fragment.CartBuyLaterFragment
import es.braratra.elvatec.ui.cart.fragment.CartFragment
import es.braratra.elvatec.ui.cart.viewmodel.CartViewModel
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsCheckoutStep
import es.braratra.elvatec.util.ViewUtils

/**
 * The cart: its lines (and, when the store has it, the "buy later" list in a second tab). The
 * toolbar's edit button switches the lines to edit mode (select, remove, move).
 */
class CartActivity : QuaravoActivity() {

    /**
     * Lazy, so it is created on first use. Being scoped to this activity, the cart fragments that
     * ask for it with their activity share this instance and its edit mode.
     */
    private val cartViewModel: CartViewModel by lazy { ViewModelProviders.of(this).get(CartViewModel::class.java) }

    private var showEditButton = true

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder).setToolbarBack(true)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.cart)
        // Only on first creation: after a recreation the system restores the fragment that was
        // shown, with its state.
        if (savedInstanceState == null) {
            val fragment = if (AppConfiguration.isBuyLaterEnabled()) {
                CartBuyLaterFragment.newInstance(true, true)
            } else {
                CartFragment.newInstance(true, true, null, false, true, ProcedenceAnalyticsCheckoutStep.NOT_SPECIFIED_BY_DEVELOPER)
            }
            setFragment(fragment)
        }
        // Every change of mode rebuilds the menu, so the button's label follows the mode.
        cartViewModel.isOnEditModeLiveData.observe(this) { invalidateOptionsMenu() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (showEditButton) {
            val title = if (cartViewModel.isOnEditMode) R.string.accept else R.string.edit
            menu.add(Menu.NONE, R.id.cart__menu__edit, Menu.NONE, title).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.cart__menu__edit) {
            // Toggles the shared mode; the observer in onPostCreate then relabels the button.
            cartViewModel.setEditMode(!cartViewModel.isOnEditMode)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** The buy-later tab has no edit mode: the edit button goes. */
    fun hideToolbarEditButton() {
        showEditButton = false
        invalidateOptionsMenu()
    }

    companion object {

        /**
         * Opens the cart; with clearTop, the screens above an open cart close instead of a second
         * cart opening.
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(activity: Activity?, clearTop: Boolean = false) {
            // Nothing opens when ViewUtils.canUse rejects the activity, including when it is null.
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, CartActivity::class.java)
                if (clearTop) {
                    // SINGLE_TOP keeps the cart already at the top of the stack rather than
                    // creating it again once CLEAR_TOP has closed the screens above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                activity?.startActivity(intent)
            }
        }
    }
}

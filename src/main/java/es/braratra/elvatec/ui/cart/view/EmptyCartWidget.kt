package es.braratra.elvatec.ui.cart.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.NavigationFrom
import es.braratra.elvatec.di.DIManager

/**
 * What the cart shows when it holds nothing: a message, and buttons to the wishlist (or to sign
 * in, for a guest) and back to the shop. Its views are bound by the committed
 * EmptyCartWidget_ViewBinding.
 */
class EmptyCartWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @JvmField
    var title: TextView? = null

    @JvmField
    var message: TextView? = null

    @JvmField
    var image: ImageView? = null

    @JvmField
    var show: Button? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.widget_empty_cart, this)
        ButterKnife.bind(this)
        val logged = DIManager.getAppComponent().sessionData.isUserLogged
        show?.setText(if (logged) R.string.see_wishlist else R.string.login)
    }

    /** A signed-in user sees the wishlist; a guest is asked to sign in. */
    fun doAction() {
        val activity = context as? Activity ?: return
        val navigationManager = DIManager.getAppComponent().navigationManager
        if (DIManager.getAppComponent().sessionData.isUserLogged) {
            navigationManager.goToWishlist(activity, false)
        } else {
            navigationManager.goToLoginHome(activity, NavigationFrom.CART, true)
        }
    }

    fun continueShopping() {
        (context as? Activity)?.let { DIManager.getAppComponent().navigationManager.goToHome(it) }
    }
}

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
import es.braratra.elvatec.di.DIManager

/**
 * What the cart shows when it holds nothing: a message, and buttons to the wishlist and back to
 * the shop. Its views are bound by the committed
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
        show?.setText(R.string.see_wishlist)
    }

    /** The wishlist (which asks a guest to sign in). */
    fun doAction() {
        val activity = context as? Activity ?: return
        DIManager.getAppComponent().navigationManager.goToWishlist(activity, false)
    }

    fun continueShopping() {
        (context as? Activity)?.let { DIManager.getAppComponent().navigationManager.goToHome(it) }
    }
}

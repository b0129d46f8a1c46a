/*
 * Opens the sign-up form with the gender selector shown, by overriding showGenderSelector. It
 * starts itself through RegisterActivity.getIntent, always for a result and always asking to go
 * back to the caller.
 */
package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.NavigationFrom
import es.braratra.elvatec.util.ViewUtils

/**
 * The sign-up form with the gender selector.
 */
class RegisterGenderActivity : RegisterActivity() {

    override fun showGenderSelector(): Boolean = true

    companion object {

        /**
         * isFromCart: the sign-up is part of a purchase.
         */
        @JvmStatic
        fun startActivityForResult(activity: Activity?, requestCode: Int, isFromCart: Boolean) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivityForResult(RegisterActivity.getIntent(activity, RegisterGenderActivity::class.java,
                        if (isFromCart) NavigationFrom.CART else NavigationFrom.REGISTER, true), requestCode)
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}

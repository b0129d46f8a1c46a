/*
 * Adjusts a custom toolbar once an activity's views exist, and only when the activity is usable
 * and the show_activity_label_name boolean resource is true. It shows either the logo or the title
 * text, chosen by activity type, and fills the title from activity.title. For most activities it
 * also moves the title's container to the start edge. Both choices rest on fixed lists of activity
 * classes tested with is, so subclasses of a listed class are treated the same way.
 */
package es.braratra.elvatec.ui.base

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import es.braratra.elvatec.R
import es.braratra.elvatec.ui.category.activity.CategoryListActivity
import es.braratra.elvatec.ui.home.MassimoSelectGenderActivity
import es.braratra.elvatec.ui.lock.activity.LockActivity
import es.braratra.elvatec.ui.menu.activity.MenuActivity
import es.braratra.elvatec.ui.navigation.activity.SelectStoreActivity
import es.braratra.elvatec.ui.order.activity.MapDetailActivity
import es.braratra.elvatec.ui.purchase.activity.PurchaseDetailActivity
import es.braratra.elvatec.ui.purchase.activity.ReceiptDetailActivity
import es.braratra.elvatec.ui.user.activity.ContactActivity
import es.braratra.elvatec.ui.user.activity.MyInfoActivity
import es.braratra.elvatec.ui.user.activity.PendingItemsInBasketActivity
import es.braratra.elvatec.ui.wallet.activity.ActivateCardConfirmationActivity
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

class ToolbarConfigurator {

    companion object {
        @JvmStatic
        fun setup(activity: AppCompatActivity) {

            if (ViewUtils.canUse(activity) && ResourceUtil.getBoolean(R.bool.show_activity_label_name)) {
                val toolbarLogo = activity.findViewById<ImageView>(R.id.toolbar_logo)
                val toolbarTitle = activity.findViewById<TextView>(R.id.toolbar_title)

                // The two calls get the same result, so exactly one of logo and title is made
                // visible.
                ViewUtils.setVisible(canShowTheLogo(activity), toolbarLogo)
                ViewUtils.setVisible(!canShowTheLogo(activity), toolbarTitle)

                setToolbarTitleToStart(activity, toolbarTitle)

                // Copies activity.title as it is at call time; a title changed afterwards is not
                // shown unless setup runs again. The safe call skips layouts that have no
                // toolbar_title view.
                toolbarTitle?.text = activity.title
            }
        }

        private fun canShowTheLogo(activity: AppCompatActivity): Boolean {
            return (activity is CategoryListActivity
                || activity is SelectStoreActivity
                || activity is MassimoSelectGenderActivity
                || activity is MenuActivity)
        }

        /**
         * Gravity changes only when the title's parent is a LinearLayout whose own layout params
         * are Toolbar.LayoutParams. Any other arrangement keeps its existing gravity.
         */
        private fun setToolbarTitleToStart(activity: AppCompatActivity, toolbarTitle: TextView?) {
            if (canMoveToolbarTitleToStart(activity) && toolbarTitle != null)
                (toolbarTitle.parent as ViewGroup).let { viewGroup ->
                    if (viewGroup is LinearLayout) {
                        val layoutParams = viewGroup.layoutParams
                        if (layoutParams is Toolbar.LayoutParams) {
                            layoutParams.gravity = Gravity.START
                        }
                    }
                }
        }

        /**
         * True for every activity except the nine listed types and their subclasses; those keep
         * the title's default position.
         */
        private fun canMoveToolbarTitleToStart(activity: AppCompatActivity): Boolean {
            return (activity !is MyInfoActivity && activity !is LockActivity
                && activity !is MapDetailActivity && activity !is PurchaseDetailActivity
                && activity !is PendingItemsInBasketActivity && activity !is ContactActivity
                && activity !is WebViewBaseActivity && activity !is ActivateCardConfirmationActivity
                && activity !is ReceiptDetailActivity)
        }
    }
}

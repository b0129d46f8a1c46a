/*
 * Shows a screen without a toolbar that lists out-of-stock product references along with a
 * description message. startActivity copies the references into an ArrayList extra and slides the
 * screen up from the bottom. onPostCreate reads both extras back and attaches
 * OutOfStockProductListFragment, and onBackPressed slides the screen down again. The launcher and
 * the reader share the two extra keys, so renaming one side breaks the hand-off.
 */
package es.braratra.elvatec.ui.cart.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.cart.fragment.OutOfStockProductListFragment
import es.braratra.elvatec.util.ViewUtils

import java.util.ArrayList

class OutOfStockProductListActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder).enableToolbar(false)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        intent?.extras?.also {
            // If either the list extra or the message extra is missing, no fragment is attached.
            val outOfStockProductList = it.getStringArrayList(PRODUCTS_OUT_OF_STOCK_REFERENCE_LIST)
            val descriptionMessage = it.getString(DESCRIPTION_MESSAGE)
            if (outOfStockProductList != null && descriptionMessage != null) {
                setFragment(OutOfStockProductListFragment.newInstance(outOfStockProductList, descriptionMessage))
            }
        }

        setTitle(R.string.products)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super and matches the slide-in used by startActivity with a slide-out to the
        // bottom.
        overridePendingTransition(R.anim.no_animation_slow, R.anim.slide_from_bottom_exit)
    }

    companion object {
        const val PRODUCTS_OUT_OF_STOCK_REFERENCE_LIST = "PRODUCTS_OUT_OF_STOCK_REFERENCE_LIST"
        const val DESCRIPTION_MESSAGE = "DESCRIPTION_MESSAGE"

        @JvmStatic
        fun startActivity(activity: Activity, outOfStockReferenceProductList: List<String>, descriptionMessage: String) {
            // When ViewUtils.canUse rejects the activity, nothing is launched.
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, OutOfStockProductListActivity::class.java)
                // putStringArrayListExtra needs an ArrayList, so the given List is copied into
                // one.
                val outOfStockProductList = ArrayList<String>().also {
                    it.addAll(outOfStockReferenceProductList)
                }

                intent.run {
                    putStringArrayListExtra(PRODUCTS_OUT_OF_STOCK_REFERENCE_LIST, outOfStockProductList)
                    putExtra(DESCRIPTION_MESSAGE, descriptionMessage)
                }

                activity.startActivity(intent)
                activity.overridePendingTransition(
                    R.anim.slide_from_bottom_enter,
                    R.anim.no_animation_slow
                )
            }
        }
    }
}

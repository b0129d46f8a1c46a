/*
 * Shows NotifyStockDialogFragment over a screen with no toolbar and closes itself once that dialog
 * is destroyed, so the activity only carries the dialog. startActivity packs the size, ids, flags
 * and references into the intent. onPostCreate unpacks them with empty or zero defaults and shows
 * the dialog on first creation only. The lifecycle callback is registered on every creation and
 * ignores destruction caused by a configuration change.
 */
package es.braratra.elvatec.ui.product.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.product.fragment.NotifyStockDialogFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * Shows the stock notice dialog of a size out of stock over the screen that opened it, and goes
 * back when the dialog closes.
 */
class NotifyProductStockActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder).enableToolbar(false)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Registered before the dialog is shown, so its destruction can't be missed. The false
        // flag limits the callback to fragments of this manager, leaving out their child
        // fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                // During a configuration change the dialog is destroyed and re-created, and
                // isChangingConfigurations is true then. Finishing at that point would close the
                // screen under the restored dialog.
                if (f is NotifyStockDialogFragment && !isChangingConfigurations) {
                    finish()
                }
            }
        }, false)
        // After a restore the fragment manager brings the dialog back itself, so showing it again
        // would open a second one.
        if (savedInstanceState == null) {
            // Null strings become empty and missing longs 0, so the dialog always gets non-null
            // arguments.
            NotifyStockDialogFragment.newInstance(
                intent.getStringExtra(EXTRA_SIZE) ?: "",
                intent.getLongExtra(EXTRA_CATEGORY_ID, 0L),
                intent.getLongExtra(EXTRA_PRODUCT_ID, 0L),
                intent.getStringExtra(EXTRA_REFERENCE) ?: "",
                intent.getLongExtra(EXTRA_SKU, 0L),
                intent.getStringExtra(EXTRA_COLOR_ID) ?: "",
                intent.getBooleanExtra(EXTRA_IS_COMING_SOON, false)
            ).show(supportFragmentManager, DIALOG_TAG)
        }
    }

    companion object {
        private const val DIALOG_TAG = "NotifyProductStockActivity.dialog"
        private const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        private const val EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID"
        private const val EXTRA_SKU = "EXTRA_SKU"
        private const val EXTRA_IS_COMING_SOON = "EXTRA_IS_COMING_SOON"
        private const val EXTRA_IS_BACK_SOON = "EXTRA_IS_BACK_SOON"
        private const val EXTRA_SIZE = "EXTRA_SIZE"
        private const val EXTRA_DISPLAY_REFERENCE = "EXTRA_DISPLAY_REFERENCE"
        private const val EXTRA_COLOR_ID = "EXTRA_COLOR_ID"
        private const val EXTRA_REFERENCE = "EXTRA_REFERENCE"

        /**
         * @param size the size's name as the customer reads it
         * @param productReference the product's reference (the display reference when missing)
         */
        @JvmStatic
        fun startActivity(activity: Activity?, categoryId: Long?, productId: Long?, sku: Long?, isComingSoon: Boolean,
                          isBackSoon: Boolean, size: String?, displayReference: String?, colorId: String?,
                          productReference: String?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                val intent = Intent(activity, NotifyProductStockActivity::class.java)
                intent.putExtra(EXTRA_CATEGORY_ID, categoryId ?: 0L)
                intent.putExtra(EXTRA_PRODUCT_ID, productId ?: 0L)
                intent.putExtra(EXTRA_SKU, sku ?: 0L)
                intent.putExtra(EXTRA_IS_COMING_SOON, isComingSoon)
                intent.putExtra(EXTRA_IS_BACK_SOON, isBackSoon)
                intent.putExtra(EXTRA_SIZE, size)
                intent.putExtra(EXTRA_DISPLAY_REFERENCE, displayReference)
                intent.putExtra(EXTRA_COLOR_ID, colorId)
                // With no product reference, the display reference is stored under both keys.
                intent.putExtra(EXTRA_REFERENCE, productReference ?: displayReference)
                activity.startActivity(intent)
            }
        }
    }
}

/*
 * Hosts CustomizeProductFragment, giving it the product, colour, size sku, units, style and
 * procedence read from the launching intent, plus the current customization and cart item id when
 * a cart line is edited. The companion builds that intent through createIntent, so both ways in
 * write the shared extras alike. startActivity opens the screen with a slide-from-bottom
 * transition. startActivityForResult adds the two edition extras and starts the screen under
 * REQUEST_CODE_CUSTOMIZE, so the caller gets the outcome in onActivityResult.
 */
package es.braratra.elvatec.ui.product.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CustomizationBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.product.fragment.CustomizeProductFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * Customizes a size of a product (a text on one of its areas, in a colour and a font) and adds it
 * to the cart; opened for a result, it gives the customization back instead (editing a cart
 * line).
 */
class CustomizeProductActivity : QuaravoActivity() {

    /**
     * No toolbar is shown on this screen.
     */
    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder).enableToolbar(false)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The fragment is made only on first creation; on a restore the one already there is kept.
        if (savedInstanceState == null) {
            // Missing long extras read back as 0, and the quantity as 1. A plain start carries no
            // customization or cart item id, so the fragment gets null and 0 for them; e.g.
            // startActivity with quantity 2 yields the quantity 2, a null customization and cart
            // item 0.
            setFragment(CustomizeProductFragment.newInstance(
                intent.getLongExtra(EXTRA_PRODUCT_ID, 0L),
                intent.getStringExtra(EXTRA_COLOR_ID),
                intent.getLongExtra(EXTRA_SIZE_SKU, 0L),
                intent.getLongExtra(EXTRA_QUANTITY, 1L),
                intent.getStringExtra(EXTRA_STYLE),
                intent.getSerializableExtra(EXTRA_PROCEDENCE) as? ProcedenceAnalyticList ?: ProcedenceAnalyticList.CATEGORY_PATH,
                intent.getParcelableExtra(EXTRA_CURRENT_CUSTOMIZATION),
                intent.getLongExtra(EXTRA_CART_ITEM_ID, 0L)
            ))
        }
    }

    companion object {
        /**
         * The request code of the edition of a cart line's customization.
         */
        const val REQUEST_CODE_CUSTOMIZE = 1240

        private const val EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID"
        private const val EXTRA_COLOR_ID = "EXTRA_COLOR_ID"
        private const val EXTRA_SIZE_SKU = "EXTRA_SIZE_SKU"
        private const val EXTRA_QUANTITY = "EXTRA_QUANTITY"
        private const val EXTRA_STYLE = "EXTRA_STYLE"
        private const val EXTRA_PROCEDENCE = "EXTRA_PROCEDENCE"
        private const val EXTRA_CURRENT_CUSTOMIZATION = "EXTRA_CURRENT_CUSTOMIZATION"
        private const val EXTRA_CART_ITEM_ID = "EXTRA_CART_ITEM_ID"

        @JvmStatic
        fun startActivity(activity: Activity?, productId: Long?, colorId: String?, sizeSku: Long?, quantity: Long,
                          style: String?, procedence: ProcedenceAnalyticList?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(createIntent(activity, productId, colorId, sizeSku, quantity, style, procedence))
                // The transition is set right after startActivity so that it applies to this
                // start; the caller holds still while the new screen slides up.
                activity.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
            }
        }

        /**
         * Edits the customization of a cart line: the result (RESULT_OK) holds the new one.
         */
        @JvmStatic
        fun startActivityForResult(activity: Activity?, productId: Long?, colorId: String?, sizeSku: Long?, quantity: Long,
                                   style: String?, procedence: ProcedenceAnalyticList?, currentCustomization: CustomizationBO?,
                                   cartItemId: Long) {
            if (activity != null && ViewUtils.canUse(activity)) {
                val intent = createIntent(activity, productId, colorId, sizeSku, quantity, style, procedence)
                intent.putExtra(EXTRA_CURRENT_CUSTOMIZATION, currentCustomization)
                intent.putExtra(EXTRA_CART_ITEM_ID, cartItemId)
                // Here no transition is overridden, so the platform's default animation plays.
                activity.startActivityForResult(intent, REQUEST_CODE_CUSTOMIZE)
            }
        }

        private fun createIntent(activity: Activity, productId: Long?, colorId: String?, sizeSku: Long?, quantity: Long,
                                 style: String?, procedence: ProcedenceAnalyticList?): Intent =
            Intent(activity, CustomizeProductActivity::class.java).apply {
                // Null ids are stored as 0L, so the reader's 0 default gives the same value
                // whether the id was null or never put.
                putExtra(EXTRA_PRODUCT_ID, productId ?: 0L)
                putExtra(EXTRA_COLOR_ID, colorId)
                putExtra(EXTRA_SIZE_SKU, sizeSku ?: 0L)
                putExtra(EXTRA_QUANTITY, quantity)
                putExtra(EXTRA_STYLE, style)
                // A null procedence is stored as a null Serializable and read back as
                // CATEGORY_PATH in onPostCreate.
                putExtra(EXTRA_PROCEDENCE, procedence)
            }
    }
}

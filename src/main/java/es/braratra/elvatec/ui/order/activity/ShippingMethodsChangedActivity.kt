/*
 * Shows ShippingMethodsChangedFragment for a zipcode and a flag telling whether the flow came from
 * the wizard, both read from the launch intent. The companion launcher writes those extras, marks
 * the intent with no history and slides the screen up from the bottom. The toolbar uses a close
 * icon, and the home button gets a matching spoken label.
 */
package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.fragment.ShippingMethodsChangedFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * [QuaravoActivity] used to show [ShippingMethodsChangedFragment]
 */
class ShippingMethodsChangedActivity : QuaravoActivity() {
    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .setToolbar(R.layout.toolbar_empty)
            .setToolbarBackIcon(R.drawable.toolbar_close)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val zipcode = intent.getStringExtra(EXTRA_ZIPCODE)
        // Defaults to false when the extra is missing.
        val isFromWizard = intent.getBooleanExtra(EXTRA_FROM_WIZARD, false)
        setFragment(ShippingMethodsChangedFragment.newInstance(zipcode, isFromWizard))

        setUpAccessibility()
    }

    private fun setUpAccessibility() {
        // Screen readers announce the close icon as close; nothing happens when there is no action
        // bar.
        supportActionBar?.setHomeActionContentDescription(R.string.close)
    }

    companion object {

        private const val EXTRA_ZIPCODE = "EXTRA_ZIPCODE"
        private const val EXTRA_FROM_WIZARD = "EXTRA_FROM_WIZARD"

        @JvmStatic
        fun startActivity(activity: Activity?, zipcode: String, isFromWizard: Boolean) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, ShippingMethodsChangedActivity::class.java).apply {
                    putExtra(EXTRA_ZIPCODE, zipcode)
                    putExtra(EXTRA_FROM_WIZARD, isFromWizard)
                    // With FLAG_ACTIVITY_NO_HISTORY the screen is not kept in the back stack, so
                    // it finishes once the user leaves it and cannot be returned to.
                    flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                }
                activity?.startActivity(intent)
                // Enters from the bottom while the caller stays in place.
                activity?.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
            }
        }
    }
}

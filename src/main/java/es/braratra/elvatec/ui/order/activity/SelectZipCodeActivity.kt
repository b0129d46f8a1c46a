/*
 * Hosts the zip code selection fragment in one of two modes read from the launch intent.
 * startActivity opens it as a normal screen with the logo toolbar and a back arrow, kept out of
 * history. startActivityDialogMode sets the dialog flag and starts it for a result from a
 * fragment, with an empty toolbar and a close icon. The mode is read while the builder is
 * configured, then reused when the fragment is made and the home button is described.
 */
package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.fragment.SelectZipCodeFragment
import es.braratra.elvatec.util.ViewUtils

class SelectZipCodeActivity : QuaravoActivity() {

    /**
     * Written in configureActivityBuilder and read later in onPostCreate, so the builder step must
     * run first.
     */
    private var editMode = false

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        // The extra is absent when launched through startActivity, so false selects the normal
        // mode.
        editMode = intent.getBooleanExtra(EXTRA_DIALOG_MODE, false)
        return if (editMode) {
            super.configureActivityBuilder(builder).setToolbar(R.layout.toolbar_empty)
                    .setToolbarBackIcon(R.drawable.toolbar_close).setToolbarBack(true)
        } else {
            super.configureActivityBuilder(builder).setToolbar(R.layout.toolbar_main_logo)
                    .setToolbarBackIcon(R.drawable.toolbar_back).setToolbarBack(true)

        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setFragment(SelectZipCodeFragment.newInstance(editMode))

        setUpAccessibility()
    }

    private fun setUpAccessibility() {
        // The spoken label matches the icon: close in dialog mode, back otherwise.
        val backDescriptionRes: Int? = if (editMode) R.string.close else R.string.back
        supportActionBar?.setHomeActionContentDescription(backDescriptionRes ?: R.string.back)
    }

    companion object {
        private const val EXTRA_DIALOG_MODE = "EXTRA_DIALOG_MODE"

        @JvmStatic
        fun startActivity(activity: Activity?) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, SelectZipCodeActivity::class.java)
                // With no history, the screen is dropped from the back stack once the user leaves
                // it.
                intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                activity?.startActivity(intent)
                activity?.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.no_animation_slow)
            }
        }

        /**
         * Opens the screen in dialog mode and waits for a result
         */
        @JvmStatic
        fun startActivityDialogMode(fragment: Fragment?, resultCode: Int) {
            if (ViewUtils.canUse(fragment?.activity)) {
                val intent = Intent(fragment?.activity, SelectZipCodeActivity::class.java)
                intent.putExtra(EXTRA_DIALOG_MODE, true)
                // The result returns to the fragment's onActivityResult with the code passed as
                // resultCode.
                fragment?.startActivityForResult(intent, resultCode)
                fragment?.activity?.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
            }
        }
    }
}

package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.android.project.common.android.util.SharedElementsTransition
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.fragment.SelectAddressFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * Where a home delivery goes: one of the user's addresses. From a return, the address the parcel
 * is collected from.
 */
class SelectAddressActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder).setToolbarBack(true)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.delivery_address)
        if (savedInstanceState == null) {
            setFragment(SelectAddressFragment.newInstance(
                intent.getBooleanExtra(KEY_FROM_SUMMARY, false),
                intent.getBooleanExtra(KEY_FROM_RETURN, false)
            ))
        }
    }

    companion object {
        private const val KEY_FROM_SUMMARY = "KEY_FROM_SUMMARY"
        private const val KEY_FROM_RETURN = "KEY_FROM_RETURN"

        /**
         * From the shipping step (or, fromSummary, from the order summary to change it); the
         * transition's shared elements (when given) move into the new screen.
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(activity: Activity?, fromSummary: Boolean = false, fromReturn: Boolean = false, transition: SharedElementsTransition? = null) {
            if (!ViewUtils.canUse(activity) || activity == null) {
                return
            }
            val intent = Intent(activity, SelectAddressActivity::class.java)
                .putExtra(KEY_FROM_SUMMARY, fromSummary)
                .putExtra(KEY_FROM_RETURN, fromReturn)
            if (transition != null && !transition.isEmpty()) {
                activity.startActivity(intent, transition.getActivityOptions(activity).toBundle())
            } else {
                activity.startActivity(intent)
            }
        }

        /** The address a return is collected from. */
        @JvmStatic
        fun startActivityFromReturn(activity: Activity?) = startActivity(activity, fromSummary = false, fromReturn = true)
    }
}

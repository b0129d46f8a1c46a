/*
 * Confirms a finished password change: its accept button sets RESULT_OK, with an empty Intent, on
 * the hosting activity and finishes it, provided ViewUtils.canUse accepts that activity.
 */
package es.braratra.elvatec.ui.user.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import butterknife.OnClick
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The password was changed: the screen says so; accept closes it with RESULT_OK.
 */
class ChangePasswordSuccessFragment : BaseFragment() {

    override fun getLayoutResource(): Int = R.layout.fragment_change_password_success

    override fun initializeView(savedInstanceState: Bundle?) {}

    @OnClick(R.id.change_password_success__btn__accept)
    fun onAcceptClick() {
        // The local copy reads the fragment's activity once, so the check and both calls act on
        // the same object.
        val activity = activity
        if (ViewUtils.canUse(activity)) {
            activity?.setResult(Activity.RESULT_OK, Intent())
            activity?.finish()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = ChangePasswordSuccessFragment()
    }
}

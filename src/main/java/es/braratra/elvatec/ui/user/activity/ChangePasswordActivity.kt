/*
 * Picks and hosts one of two password forms: when the intent carries KEY_HASH, the recovery form
 * for that hash, otherwise the signed-in user's change form. startActivityWithHash fills KEY_HASH
 * and startActivity leaves it out, and onPostCreate reads it back on a first creation to choose
 * the fragment. onOkButtonClick then passes the keyboard's action to whichever of the two forms is
 * shown.
 */
package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.user.fragment.ChangePasswordFragment
import es.braratra.elvatec.ui.user.fragment.ResetPasswordByHashFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * A new password: the one of a recovery link (its hash, ResetPasswordByHashFragment) or the
 * signed-in user's (ChangePasswordFragment).
 */
class ChangePasswordActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.change_pass_title)
        if (savedInstanceState == null) {
            val hash = intent.getStringExtra(KEY_HASH)
            // A null extra picks ChangePasswordFragment. startActivityWithHash never sends a null
            // or empty hash, so a hash that arrives through it always opens
            // ResetPasswordByHashFragment.
            setFragment(if (hash != null) ResetPasswordByHashFragment.newInstance(hash) else ChangePasswordFragment.newInstance())
        }
    }

    /**
     * The keyboard's action: the form's OK.
     */
    fun onOkButtonClick() {
        // Any other fragment does nothing. The hash form's ok needs its view, so when that view is
        // already gone (null) the action is dropped.
        when (val current = fragment) {
            is ResetPasswordByHashFragment -> current.view?.let { current.ok(it) }
            is ChangePasswordFragment -> current.onUpdateClick()
        }
    }

    companion object {
        const val KEY_HASH = "KEY_HASH"

        @JvmStatic
        fun startActivity(activity: Activity?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, ChangePasswordActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }

        @JvmStatic
        fun startActivityWithHash(activity: Activity?, hash: String?) {
            // A null activity, or a null or empty hash, starts nothing.
            if (activity != null && ViewUtils.canUse(activity) && !hash.isNullOrEmpty()) {
                activity.startActivity(Intent(activity, ChangePasswordActivity::class.java).putExtra(KEY_HASH, hash))
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}

/*
 * Shows a confirmation screen whose header, message and button label come from the extras
 * startActivity sets; a missing button label falls back to the accept string. The button and the
 * back key both go through onBackPressed. It first starts the optional next intent carried as a
 * Parcelable extra, then finishes this screen, so the next screen opens in its place.
 */
package es.braratra.elvatec.ui.common.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.util.ViewUtils

/**
 * A request went well (NavigationManager.goToSuccess): a header, a message and a button that
 * closes the screen, opening the next screen first when the caller gave one.
 */
class SuccessActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder)
            .setContentLayout(R.layout.activity_success)
            .enableDrawer(false)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        findViewById<TextView>(R.id.success__label__header).text = intent.getStringExtra(KEY_HEADER)
        findViewById<TextView>(R.id.success__label__message).text = intent.getStringExtra(KEY_MESSAGE)
        val button = findViewById<TextView>(R.id.success__btn__accept)
        button.text = intent.getStringExtra(KEY_BUTTON) ?: getString(R.string.accept)
        // The button reuses the back path so both ways out behave the same.
        button.setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        intent.getParcelableExtra<Intent>(KEY_NEXT_INTENT)?.let { startActivity(it) }
        finish()
    }

    companion object {
        private const val KEY_HEADER = "KEY_HEADER"
        private const val KEY_MESSAGE = "KEY_MESSAGE"
        private const val KEY_BUTTON = "KEY_BUTTON"
        private const val KEY_NEXT_INTENT = "KEY_NEXT_INTENT"

        /** False when the activity can't start anything. */
        @JvmStatic
        fun startActivity(activity: Activity?, header: String?, message: String?, button: String?, nextIntent: Intent?): Boolean {
            // Returns false without starting anything when there is no activity or
            // ViewUtils.canUse rejects it, so the caller can react to the screen not opening.
            if (activity == null || !ViewUtils.canUse(activity)) {
                return false
            }
            activity.startActivity(Intent(activity, SuccessActivity::class.java)
                .putExtra(KEY_HEADER, header)
                .putExtra(KEY_MESSAGE, message)
                .putExtra(KEY_BUTTON, button)
                .putExtra(KEY_NEXT_INTENT, nextIntent))
            return true
        }
    }
}

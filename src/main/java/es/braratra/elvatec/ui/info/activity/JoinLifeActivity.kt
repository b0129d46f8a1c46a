/*
 * Shows a fixed "joinlife" toolbar title and a body text passed in through the TEXT extra.
 * startActivity builds the Intent only when ViewUtils.canUse accepts the caller. onPostCreate
 * binds the views with ButterKnife, then fills the title and the body.
 */
package es.braratra.elvatec.ui.info.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.underlegendz.underactivity.UnderActivity

import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.util.ViewUtils

class JoinLifeActivity : QuaravoActivity() {

    /**
     * Nullable and JvmField so ButterKnife can assign it directly; it stays null until bind runs,
     * which is why it is only used through ?.
     */
    @JvmField
    @BindView(com.quaravo.ecommerce.uterque.R.id.toolbar_title)
    var title: TextView? = null

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbar(R.layout.toolbar_text_subtitle)
                .setToolbarBackIcon(R.drawable.toolbar_close)
                .setToolbarBack(true)
                .setContentLayout(R.layout.activity_join_life)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Runs in onPostCreate, after the content layout set in configureActivityBuilder has been
        // inflated, so the bound ids exist.
        ButterKnife.bind(this)

        title?.text = resources.getString(R.string.joinlife)
        // If the extra is missing, the text is set to null and the view shows nothing.
        findViewById<IndiTextView>(R.id.tvJoinLife)?.text = intent.getStringExtra(TEXT)
    }

    companion object {

        /**
         * The setter is private and nothing in the companion reassigns it, so sender and reader
         * both use "TEXT".
         */
        var TEXT = "TEXT"
            private set

        fun startActivity(activity: Activity, text: String) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, JoinLifeActivity::class.java)
                intent.putExtra(TEXT, text)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
            }
        }
    }
}

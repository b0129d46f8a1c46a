/*
 * Shows tracking for an order and, optionally, one suborder. startActivity puts both ids in the
 * intent under literal keys, and onPostCreate reads them to create TrackingFragment. The screen
 * opens sliding up from the bottom and closes sliding down.
 */
package es.braratra.elvatec.ui.purchase.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.purchase.fragment.TrackingFragment

class TrackingActivity : QuaravoActivity() {

    companion object {
        /**
         * There is no ViewUtils.canUse check here, so the activity must be usable when this is
         * called.
         */
        fun startActivity(activity: Activity, idOrder: Long, idSuborder: Long) {
            val intent = Intent(activity, TrackingActivity::class.java)
            intent.putExtra("KEY_ORDER", idOrder)
            intent.putExtra("KEY_SUBORDER", idSuborder)

            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
        }
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder).setToolbarBackIcon(R.drawable.toolbar_close)
                .setToolbar(R.layout.toolbar_text_subtitle).setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = ""
        // Only the order key decides whether the fragment is created. If the suborder extra is
        // absent, its id defaults to -1, while a missing order leaves the screen without a
        // fragment.
        if (intent != null && intent.hasExtra("KEY_ORDER")) {
            val idOrder = intent.getLongExtra("KEY_ORDER", 0)
            val idSubOrder = intent.getLongExtra("KEY_SUBORDER", -1)

            setFragment(TrackingFragment.newInstance(idOrder, idSubOrder))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_from_top_enter_slow, R.anim.slide_from_bottom_exit)
    }
}

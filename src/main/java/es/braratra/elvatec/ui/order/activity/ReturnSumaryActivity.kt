/*
 * Builds a read-only summary of the return from the app-wide return manager: the return type
 * label, one text line per product and the box count. The my-returns button opens that list and
 * closes this screen. Back reopens the intent stored on the manager with clear-top, so screens
 * stacked above that origin are closed.
 */
package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.myreturns.activity.MyReturnsActivity
import es.braratra.elvatec.ui.order.repository.ReturnRepository
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

/**
 * What the return requested holds: how it is returned, its products with their units and reasons,
 * and the boxes.
 */
class ReturnSumaryActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .setContentLayout(R.layout.activity_return_summary)
            .enableDrawer(false)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = getString(R.string.return_summary)
        val returnManager = DIManager.getAppComponent().returnManager
        // Store and home return types get their own labels. Any other value, null included, is
        // shown as a drop-off return.
        findViewById<TextView>(R.id.return_summary__label__type).setText(
            when (returnManager.returnType) {
                ReturnRepository.STORE_RETURN -> R.string.return_type_store
                ReturnRepository.HOME_RETURN -> R.string.return_type_home
                else -> R.string.return_type_dropoff
            }
        )
        // Each product entry becomes one formatted line, and the lines are joined by newlines. A
        // missing name or reason prints empty, a missing quantity prints 0, and an empty map
        // leaves the label blank.
        findViewById<TextView>(R.id.return_summary__label__products).text = returnManager.returnProducts.entries.joinToString("\n") { (item, line) ->
            ResourceUtil.getString(R.string.return_summary_line, item.name.orEmpty(), line.quantity ?: 0L, line.reasonDescription.orEmpty())
        }
        // When the manager has no box count, 1 is shown.
        findViewById<TextView>(R.id.return_summary__label__boxes).text = ResourceUtil.getString(R.string.return_summary_boxes, returnManager.numBoxes ?: 1)
        findViewById<View>(R.id.return_summary__btn__my_returns).setOnClickListener {
            MyReturnsActivity.startActivity(this)
            finish()
        }
    }

    /** Back goes to the screen the return started from (the ones opened for it close). */
    override fun onBackPressed() {
        val origin = DIManager.getAppComponent().returnManager.intent
        if (origin != null) {
            // The stored intent is copied before the flag is added, so the manager's own intent
            // stays unchanged. With no stored intent, back only finishes.
            startActivity(Intent(origin).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
        finish()
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, ReturnSumaryActivity::class.java))
            }
        }
    }
}

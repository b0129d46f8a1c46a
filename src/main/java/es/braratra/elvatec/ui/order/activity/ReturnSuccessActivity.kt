package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.myreturns.activity.MyReturnsActivity
import es.braratra.elvatec.util.ViewUtils

/**
 * The return has been requested: from here the user sees their returns, or goes back to the screen
 * the return started from.
 */
class ReturnSuccessActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .setContentLayout(R.layout.activity_return_success)
            .enableDrawer(false)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = getString(R.string.return_requested)
        findViewById<View>(R.id.return_success__btn__my_returns).setOnClickListener {
            MyReturnsActivity.startActivity(this)
            finish()
        }
        findViewById<View>(R.id.return_success__btn__close).setOnClickListener { onBackPressed() }
    }

    /** Back goes to the screen the return started from (the ones opened for it close). */
    override fun onBackPressed() {
        val origin = DIManager.getAppComponent().returnManager.intent
        if (origin != null) {
            startActivity(Intent(origin).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
        finish()
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, ReturnSuccessActivity::class.java))
            }
        }
    }
}

/*
 * Opens MassimoContactQuestionActivity with the shared slide transition, without any
 * ViewUtils.canUse check.
 */
package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import android.content.Intent
import es.braratra.elvatec.R

fun startActivity(activity: Activity) {
    activity.startActivity(Intent(activity, MassimoContactQuestionActivity::class.java))
    activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
}

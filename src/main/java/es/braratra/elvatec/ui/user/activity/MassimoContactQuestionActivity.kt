package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import butterknife.ButterKnife
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.user.fragment.MassimoContactQuestionFragment

class MassimoContactQuestionActivity : ContactQuestionActivity() {
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        ButterKnife.bind(this)
        // The cast selects the inject overload that takes ContactQuestionActivity, not one for
        // this subclass.
        DIManager.getAppComponent().inject(this as ContactQuestionActivity)
        setFragment(MassimoContactQuestionFragment.newInstance())
        title.setText(getString(R.string.contact_form))
    }
}

fun startActivity(activity: Activity) {
    // Unlike the other launchers, this one runs no ViewUtils.canUse check before starting.
    activity.startActivity(Intent(activity, MassimoContactQuestionActivity::class.java))
    activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
}

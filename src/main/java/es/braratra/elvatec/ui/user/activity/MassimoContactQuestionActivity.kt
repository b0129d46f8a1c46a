/*
 * Contact form screen that reuses ContactQuestionActivity but shows MassimoContactQuestionFragment
 * and titles itself with the contact_form string.
 */
package es.braratra.elvatec.ui.user.activity

import android.os.Bundle
import butterknife.ButterKnife
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.user.fragment.MassimoContactQuestionFragment

class MassimoContactQuestionActivity : ContactQuestionActivity() {
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        ButterKnife.bind(this)
        // The cast selects the inject overload that takes ContactQuestionActivity.
        DIManager.getAppComponent().inject(this as ContactQuestionActivity)
        setFragment(MassimoContactQuestionFragment.newInstance())
        title.setText(getString(R.string.contact_form))
    }
}

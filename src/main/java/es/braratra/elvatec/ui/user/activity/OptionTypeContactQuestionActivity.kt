/*
 * Contact form variant whose toolbar shows OK and Cancel in place of close and edit, with the
 * drawer and back arrow turned off. OK forwards to OptionTypeContactQuestionFragment.send when
 * that fragment is showing, and Cancel acts like the back key. The four toolbar views are lateinit
 * and bound in onPostCreate, so they can be used only after that call.
 */
package es.braratra.elvatec.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.user.fragment.OptionTypeContactQuestionFragment
import es.braratra.elvatec.util.ViewUtils

class OptionTypeContactQuestionActivity : ContactQuestionActivity() {

    @BindView(R.id.toolbar_close)
    lateinit var closeView: View
    @BindView(R.id.toolbar_edit)
    lateinit var editView: View
    @BindView(R.id.toolbar_ok)
    lateinit var okView: View
    @BindView(R.id.toolbar_cancel)
    lateinit var cancelView: View

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Binding must come before the setVisible calls below. Otherwise they would read
        // uninitialized lateinit fields and throw.
        ButterKnife.bind(this)
        setFragment(OptionTypeContactQuestionFragment.newInstance())
        title.setText(getString(R.string.contact_form))

        ViewUtils.setVisible(true, cancelView, okView)
        ViewUtils.setVisible(false, closeView, editView)
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder?): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .enableDrawer(false)
                .setToolbarBack(false)
                .setToolbar(R.layout.toolbar_text_editok_closecancel)
    }

    @Optional
    @OnClick(R.id.toolbar_ok)
    fun onClickOk() {
        (getFragment() as? OptionTypeContactQuestionFragment)?.let {
            it.send()
        }
    }

    @Optional
    @OnClick(R.id.toolbar_cancel)
    fun onClickCancel() {
        onBackPressed()
    }

    companion object {
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, OptionTypeContactQuestionActivity::class.java))
            activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
        }
    }
}

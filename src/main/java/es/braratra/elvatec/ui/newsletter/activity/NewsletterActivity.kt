/*
 * Hosts the newsletter screen under a toolbar with a back button. startActivity puts the optional
 * subscribe choice in the intent only when one is given, so the fragment can tell a missing choice
 * from false, and it slides the screen in from the right. onPostCreate injects the fragment
 * provider, then adds the provided newsletter fragment on first creation.
 */
package es.braratra.elvatec.ui.newsletter.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.FragmentProviderManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.util.ViewUtils
import javax.inject.Inject

/**
 * The newsletter (the brand's newsletter fragment). KEY_SUBSCRIBE, when given, offers only the
 * subscription (true) or only the drop out (false).
 */
class NewsletterActivity : QuaravoActivity() {

    @Inject
    lateinit var fragmentProviderManager: FragmentProviderManager

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.newsletter)
        // The lateinit provider must be injected before setFragment below reads it, or reading it
        // throws.
        DIManager.getAppComponent().inject(this)
        // Skipped after a recreation, when the fragment manager brings back the previous fragment.
        if (savedInstanceState == null) {
            setFragment(fragmentProviderManager.retrieveNewsletterFragment())
        }
    }

    companion object {
        const val KEY_SUBSCRIBE = "KEY_SUBSCRIBE"

        @JvmStatic
        fun startActivity(activity: Activity?, subscribe: Boolean?) {
            // A null or unusable activity starts nothing and plays no transition.
            if (activity != null && ViewUtils.canUse(activity)) {
                val intent = Intent(activity, NewsletterActivity::class.java)
                if (subscribe != null) {
                    intent.putExtra(KEY_SUBSCRIBE, subscribe)
                }
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            }
        }
    }
}

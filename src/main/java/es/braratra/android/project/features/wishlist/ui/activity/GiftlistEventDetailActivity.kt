/*
 * Shows the detail of one gift-list event, named by the wishlist name the launcher puts in the
 * intent. onPostCreate clears the toolbar title and installs a GiftlistEventDetailFragment for
 * that name, and a GiftlistEventDetailViewModel is available to the activity.
 */
package es.braratra.android.project.features.wishlist.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import com.underlegendz.underactivity.UnderActivity

import es.braratra.android.project.features.wishlist.ui.fragment.GiftlistEventDetailFragment
import es.braratra.android.project.features.wishlist.ui.viewmodel.GiftlistEventDetailViewModel
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.util.ViewUtils

class GiftlistEventDetailActivity : QuaravoActivity() {

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, wishlistName: String) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, GiftlistEventDetailActivity::class.java)
                intent.putExtra(KEY_WISHLIST_NAME, wishlistName)
                // No overridePendingTransition call, so the system's default transition is used.
                activity.startActivity(intent)
            }
        }

        private const val KEY_WISHLIST_NAME = "WISHLIST_NAME"
    }

    /**
     * Created on first access and kept in the activity's ViewModel store, so it survives
     * configuration changes.
     */
    val viewModel by lazy {
        ViewModelProviders.of(this).get(GiftlistEventDetailViewModel::class.java)
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder?): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .setToolbarBackIcon(R.drawable.toolbar_back)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The title is cleared before the fragment is set; the safe call skips this when the title
        // view is null.
        mTitleTV?.text = ""
        setFragment(GiftlistEventDetailFragment.newInstance(intent.getStringExtra(KEY_WISHLIST_NAME)))
    }
}

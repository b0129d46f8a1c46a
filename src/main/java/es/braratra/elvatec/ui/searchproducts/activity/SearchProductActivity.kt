/*
 * Full-screen product search, opened from another activity with a slide-up animation and closed
 * with the matching slide-down. On creation it injects dependencies and picks a layout, with or
 * without a back toolbar, from a boolean resource. It then clears the shared product-list filters
 * and shows a search fragment.
 */
package es.braratra.elvatec.ui.searchproducts.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import butterknife.ButterKnife

import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.base.QuaravoMainActivity
import es.braratra.elvatec.ui.product.fragment.SearchProductFragment
import es.braratra.elvatec.ui.product.viewmodel.ProductListViewModel
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

class SearchProductActivity : QuaravoMainActivity() {

    companion object {

        @JvmStatic
        fun startActivity(activity: Activity) {
            // Skips the launch entirely when the calling activity cannot be used.
            if (ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, SearchProductActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow)
            }
        }
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        DIManager.getAppComponent().inject(this as QuaravoActivity).let {
            // With the flag on, the builder gets only the bare layout and none of the parent's
            // toolbar setup.
            if (ResourceUtil.getBoolean(R.bool.should_show_search_screen_without_toolbar)) {
                builder.setContentLayout(R.layout.activity_search_without_toolbar)
            } else {
                super.configureActivityBuilder(builder)
                    .setToolbarBackIcon(R.drawable.toolbar_back)
                    .setToolbarBack(true)
            }
        }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        ButterKnife.bind(this)

        // As each product list does: filters chosen in an earlier grid do not carry into the results.
        ViewModelProviders.of(this).get(ProductListViewModel::class.java).cleanFilters()

        // The fragment starts with an empty product list and an empty term.
        setFragment(SearchProductFragment.newInstance(ArrayList(), ""))
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Set after super so that it replaces the default exit transition, reversing the entry
        // slide.
        overridePendingTransition(R.anim.no_animation_slow, R.anim.slide_from_bottom_exit)
    }

}

/*
 * Shows SizeGuideFragment under a title-only toolbar with a close icon. The title comes from the
 * intent, falling back to the size guide string. The family, section and spot key travel in the
 * intent from startActivity and reach the fragment on first creation only; on a restore the
 * existing fragment is kept.
 */
package es.braratra.elvatec.ui.product.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import butterknife.ButterKnife
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.product.fragment.multiplesizeguide.SizeGuideFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The size guide of a section and family alone (without the fit advisor tab), under the title
 * given.
 */
class SizeGuideInfoActivity : QuaravoActivity() {

    @JvmField
    var toolbarTitle: TextView? = null

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder)
            .setToolbar(R.layout.toolbar_title_only)
            .setToolbarBackIcon(R.drawable.toolbar_close)
            .setToolbarBack(true)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Binding runs before the title is set, since the title view is reached only through this
        // field.
        ButterKnife.bind(this)
        toolbarTitle?.text = intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.sizeguide_title)
        if (savedInstanceState == null) {
            // A missing family becomes SIZE_GUIDE_NO_FAMILY and a missing section "1"; a null spot
            // key is passed on as null.
            setFragment(SizeGuideFragment.newInstance(
                intent.getStringExtra(EXTRA_FAMILY) ?: SIZE_GUIDE_NO_FAMILY,
                intent.getStringExtra(EXTRA_SECTION) ?: "1",
                intent.getStringExtra(EXTRA_SPOT_KEY)))
        }
    }

    companion object {
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_FAMILY = "EXTRA_FAMILY"
        private const val EXTRA_SECTION = "EXTRA_SECTION"
        private const val EXTRA_SPOT_KEY = "EXTRA_SPOT_KEY"
        private const val SIZE_GUIDE_NO_FAMILY = "undefined"

        @JvmStatic
        fun startActivity(activity: Activity?, title: String?, family: String?, section: String?, spotKey: String?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, SizeGuideInfoActivity::class.java)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_FAMILY, family)
                    .putExtra(EXTRA_SECTION, section)
                    .putExtra(EXTRA_SPOT_KEY, spotKey))
            }
        }
    }
}

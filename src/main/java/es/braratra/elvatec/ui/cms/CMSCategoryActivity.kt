/*
 * Screen for one CMS category. startActivity puts the CategoryBO into the intent under a private
 * key. onPostCreate reads it back to set the toolbar title and host a CMSCategoryFragment for that
 * category.
 */
package es.braratra.elvatec.ui.cms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.util.ViewUtils

class CMSCategoryActivity : QuaravoActivity() {

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        val extras = intent?.extras
        val categoryBO = extras?.getParcelable<CategoryBO>(CMS_CATEGORY)
        // Without the extra, the title stays as it was and no fragment is placed.
        if (categoryBO != null) {
            mTitleTV?.text = categoryBO.name
            setFragment(CMSCategoryFragment.newInstance(categoryBO))
        }
    }

    /**
     * Keeps the base toolbar setup and adds a back button drawn with the close icon.
     */
    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBackIcon(R.drawable.toolbar_close)
                .setToolbarBack(true)
    }

    companion object {
        /**
         * Same key for writing the extra in startActivity and reading it in onPostCreate.
         */
        private const val CMS_CATEGORY = "CMS_CATEGORY"

        @JvmStatic
        fun startActivity(activity: Activity, categoryBO: CategoryBO) {
            // Nothing is launched when ViewUtils.canUse rejects the activity.
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, CMSCategoryActivity::class.java)
                intent.putExtra(CMS_CATEGORY, categoryBO)
                activity.startActivity(intent)
            }
        }
    }
}

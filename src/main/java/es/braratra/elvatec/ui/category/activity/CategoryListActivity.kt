package es.braratra.elvatec.ui.category.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.FragmentProviderManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.util.ViewUtils
import javax.inject.Inject

/**
 * The home screen: the brand's category list (its fragment comes from the FragmentProviderManager,
 * the CMS home with its tabs for this brand), which draws its own app bar. It is the bottom of the
 * task: back from it leaves the app.
 */
class CategoryListActivity : QuaravoActivity() {

    @Inject
    lateinit var fragmentProviderManager: FragmentProviderManager

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder).enableToolbar(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DIManager.getAppComponent().inject(this)
        if (savedInstanceState == null) {
            setFragment(fragmentProviderManager.retrieveCategoryListFragment())
        }
    }

    override fun onBackPressed() {
        finishAffinity()
    }

    companion object {
        @JvmStatic
        fun getIntent(activity: Activity): Intent =
            Intent(activity, CategoryListActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        @JvmStatic
        fun startActivity(activity: Activity) {
            if (ViewUtils.canUse(activity)) {
                activity.startActivity(getIntent(activity))
            }
        }
    }
}

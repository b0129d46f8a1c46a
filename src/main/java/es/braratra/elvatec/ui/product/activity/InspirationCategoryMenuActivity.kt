/*
 * Shows the submenu of one inspiration category under a toolbar titled with the category name.
 * startActivity puts the CategoryBO parcelable and a first-level flag in the intent, and picks the
 * entry animation from that flag. onPostCreate binds the views, reads both extras back, copies the
 * flag into isFirstLevelCategory and installs InspirationCategoryMenuFragment. The flag also
 * chooses the toolbar icon, read straight from the intent, and the exit animation on back, read
 * through the field.
 */
package es.braratra.elvatec.ui.product.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.quaravo.ecommerce.uterque.R
import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.menu.fragment.InspirationCategoryMenuFragment

class InspirationCategoryMenuActivity : QuaravoActivity() {
    @BindView(R.id.toolbar_title)
    lateinit var title: TextView

    /**
     * Starts as true and changes only in onPostCreate, and only when the intent has extras.
     * onBackPressed reads it to pick the exit animation.
     */
    var isFirstLevelCategory = true

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        // A first-level screen shows toolbar_close and a deeper one shows toolbar_back. The flag
        // is read from the intent rather than from the field, so the icon does not depend on
        // onPostCreate having run.
        return super.configureActivityBuilder(builder).setToolbarBack(true)
                .setToolbarBackIcon(if (!firstLevelMenuCategoryFromIntent) es.braratra.elvatec.R.drawable.toolbar_back else es.braratra.elvatec.R.drawable.toolbar_close)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DIManager.getAppComponent().inject(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Binding must happen here, before title is written below.
        ButterKnife.bind(this)
        // get Bundle extras from the intent
        val extras = intent
                ?.extras
        var categoryBO: CategoryBO? = null
        if (extras != null) { //get the BUY_BY_PRODUCT_CATEGORY
            categoryBO = extras.getParcelable(BUY_BY_PRODUCT_CATEGORY)
            isFirstLevelCategory = this.firstLevelMenuCategoryFromIntent
            title.text = categoryBO?.name
            // When the extras hold no category, null is passed to setFragment and the title text
            // is set to null.
            setFragment(
                    if (null != categoryBO) InspirationCategoryMenuFragment.newInstance(categoryBO, isFirstLevelCategory) else null)
        }
    }

    private val firstLevelMenuCategoryFromIntent: Boolean
        private get() {
            val extras = intent?.extras
            if (extras != null) {
                return extras.getBoolean(IS_FIRST_LEVEL_MENU_CATEGORY)
            }
            // With no extras the flag reads as false, so the back icon falls back to toolbar_back.
            return false
        }

    override fun onBackPressed() {
        finish()
        // finish runs first so that the transition set right after it applies to this activity
        // closing. A first-level screen slides down out of view, and a deeper one slides off to
        // the right.
        if (isFirstLevelCategory) {
            overridePendingTransition(es.braratra.elvatec.R.anim.no_animation_slow, es.braratra.elvatec.R.anim.slide_from_bottom_exit)
        } else {
            activity.overridePendingTransition(es.braratra.elvatec.R.anim.no_animation_slow, es.braratra.elvatec.R.anim.slide_from_right_exit_slow)
        }
    }

    companion object {
        const val BUY_BY_PRODUCT_CATEGORY = "BUY_BY_PRODUCT_CATEGORY"
        const val IS_FIRST_LEVEL_MENU_CATEGORY = "IS_FIRST_LEVEL_MENU_CATEGORY"
        @JvmStatic
        fun startActivity(activity: Activity, categoryBO: CategoryBO, isFirstLevelCategory: Boolean) {
            val intent = Intent(activity, InspirationCategoryMenuActivity::class.java)
            intent.putExtra(BUY_BY_PRODUCT_CATEGORY, categoryBO)
            intent.putExtra(IS_FIRST_LEVEL_MENU_CATEGORY, isFirstLevelCategory)
            activity.startActivity(intent)
            // A first-level menu slides up from the bottom while the previous screen stays still.
            // A deeper menu slides in from the right while the previous screen slides out to the
            // left, mirroring the exit chosen in onBackPressed.
            if (isFirstLevelCategory) {
                activity.overridePendingTransition(es.braratra.elvatec.R.anim.slide_from_bottom_enter, es.braratra.elvatec.R.anim.no_animation_slow)
            } else {
                activity.overridePendingTransition(es.braratra.elvatec.R.anim.slide_from_right_enter, es.braratra.elvatec.R.anim.slide_from_left_exit)
            }
        }
    }
}

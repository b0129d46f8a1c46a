/*
 * Opens the gift-list event form in a fragment, either to create a new list or, when a wishlist
 * name is passed, for that existing list. Whether the name extra is present also picks the toolbar
 * title.
 */
package es.braratra.android.project.features.wishlist.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.underlegendz.underactivity.UnderActivity

import es.braratra.android.project.features.wishlist.ui.fragment.CreateGiftlistEventFragment
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.util.ViewUtils

class CreateGiftlistEventActivity : QuaravoActivity() {

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, wishlistName: String? = null) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, CreateGiftlistEventActivity::class.java)
                // A null name adds no extra at all, which is what onPostCreate checks with
                // hasExtra to pick the title.
                wishlistName?.let {
                    intent.putExtra(KEY_WISHLIST_NAME, it)
                }
                activity.startActivity(intent)
                activity.overridePendingTransition(
                    R.anim.slide_from_bottom_enter,
                    R.anim.no_animation_slow
                )
            }

        }

        private const val KEY_WISHLIST_NAME = "WISHLIST_NAME"
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder?): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .setToolbarBackIcon(R.drawable.toolbar_close)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // getStringExtra gives null when no name was passed, so the fragment receives null in the
        // create case.
        setFragment(CreateGiftlistEventFragment.newInstance(intent.getStringExtra(KEY_WISHLIST_NAME)))
        // For example, startActivity(activity, "Wedding") stores the name and shows giftlist_list;
        // startActivity(activity) stores nothing and shows giftlist_list_create.
        setTitle(if (intent.hasExtra(KEY_WISHLIST_NAME)) R.string.giftlist_list else R.string.giftlist_list_create)
    }
}

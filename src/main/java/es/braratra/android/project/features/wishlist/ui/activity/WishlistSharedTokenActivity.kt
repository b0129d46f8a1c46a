/*
 * Shows a wishlist reached through a shared token. startActivity puts the token into the intent
 * under SHARED_TOKEN, and onPostCreate reads it back under the same key and passes it to a
 * WishlistSharedTokenFragment. The toolbar uses a text-and-cart layout with a close icon, and its
 * home action gets a close description for accessibility. Pressing back routes to home rather than
 * returning to the screen that opened this one.
 */
package es.braratra.android.project.features.wishlist.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.quaravo.ecommerce.uterque.R
import com.underlegendz.underactivity.UnderActivity

import es.braratra.android.project.features.wishlist.ui.fragment.WishlistSharedTokenFragment
import es.braratra.elvatec.inditexaccessibility.AccessibilityHelper
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.util.ViewUtils

import kotlin.jvm.JvmStatic

class WishlistSharedTokenActivity : QuaravoActivity() {

    @JvmField
    @BindView(R.id.toolbar_title)
    var title: TextView? = null

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        // The toolbar layout and icon come from the shared elvatec resources, while the bound
        // title id comes from the app's own R.
        return super.configureActivityBuilder(builder)
            .setToolbar(es.braratra.elvatec.R.layout.toolbar_text_cart)
            .setToolbarBackIcon(es.braratra.elvatec.R.drawable.toolbar_close)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        AccessibilityHelper.setHomeActionContentDescription(this, getString(es.braratra.elvatec.R.string.close))
        ButterKnife.bind(this)

        setFragment(WishlistSharedTokenFragment.newInstance(intent.getStringExtra(SHARED_TOKEN)))
    }

    override fun onBackPressed() {
        // Navigates home before finishing, so back from this screen lands on home instead of the
        // activity below it in the stack.
        navigationManager.goToHome(activity)
        finish()
    }

    companion object {

        const val SHARED_TOKEN = "shared_token"

        @JvmStatic
        fun startActivity(activity: Activity?, sharedToken: String) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, WishlistSharedTokenActivity::class.java)
                intent.putExtra(SHARED_TOKEN, sharedToken)
                activity?.startActivity(intent)
            }
        }
    }
}

/*
 * Hosts the gift card panel fragment in a screen whose toolbar shows a close icon instead of a
 * back arrow. startActivity opens it with a slide-from-bottom animation, and onPostCreate attaches
 * a new GiftCardPanelFragment.
 */
package es.braratra.elvatec.ui.gift.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle


import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.gift.fragment.GiftCardPanelFragment
import es.braratra.elvatec.util.ViewUtils

class GiftcardPanelActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBackIcon(R.drawable.toolbar_close)
                .enableToolbar(true)
    }

    public override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setFragment(GiftCardPanelFragment.newInstance())
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context?) {
            // A Context that is not an Activity, including null, is ignored silently, because
            // overridePendingTransition exists only on Activity.
            if (context is Activity) {
                if (ViewUtils.canUse(context)) {
                    context.startActivity(Intent(context, GiftcardPanelActivity::class.java))
                    context.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.slide_from_bottom_exit)
                }
            }
        }
    }
}

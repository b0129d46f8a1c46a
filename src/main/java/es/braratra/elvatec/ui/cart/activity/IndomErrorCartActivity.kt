/*
 * Hosts IndomErrorCartFragment under the main logo toolbar with a back button, and offers a static
 * launcher. The fragment is attached in onPostCreate after the base activity's onPostCreate has
 * run, and a new instance is attached each time onPostCreate runs.
 */
package es.braratra.elvatec.ui.cart.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.cart.fragment.IndomErrorCartFragment

class IndomErrorCartActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder?): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .setToolbar(R.layout.toolbar_main_logo)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        val fragment = IndomErrorCartFragment.newInstance()
        setFragment(fragment)
    }

    companion object {

        @JvmStatic
        fun startActivity(context: Context?) {
            val intent = Intent(context, IndomErrorCartActivity::class.java)
            // CLEAR_TOP drops any activities above an existing instance of this screen in its
            // task, and NEW_TASK lets a context that is not an activity start it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            // A null context starts nothing.
            context?.startActivity(intent)
            // The fade transition is applied only when the context is an AppCompatActivity; other
            // contexts open with the default animation.
            if (context is AppCompatActivity) {
                context.overridePendingTransition(R.anim.fade_transition_in, R.anim.no_animation_slow)
            }
        }
    }
}

/*
 * Shows a waiting-room screen built from a WaitingRoomErrorResponseBO. startActivity copies the
 * queue position, maximum retries and retry delay from the error's detail into int extras, using
 * defaults where they are null. onCreate reads these extras back to build WaitingRoomFragment.
 * processShowWaitingRoom is overridden with an empty body, which replaces the base QuaravoActivity
 * handling for this screen.
 */
package es.braratra.elvatec.ui.cart.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.WaitingRoomErrorResponseBO
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.cart.fragment.WaitingRoomFragment
import es.braratra.elvatec.util.ViewUtils

class WaitingRoomActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return builder.enableToolbar(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragment()
    }

    private fun setFragment() {
        // Without extras, no fragment is set. The string keys must match the ones written in
        // startActivity, and a missing key reads as 0.
        val bundle = intent.extras ?: return
        val queueUserPosition = bundle.getInt("KEY_QUEUE_USER_POSITION")
        val maxRetries = bundle.getInt("KEY_MAX_RETRIES")
        val retryAfter = bundle.getInt("KEY_RETRYAFTER")
        setFragment(WaitingRoomFragment.newInstance(queueUserPosition, maxRetries, retryAfter))
    }

    override fun processShowWaitingRoom(errorResponse: WaitingRoomErrorResponseBO) = Unit

    companion object {

        @JvmStatic
        fun startActivity(activity: Activity?, waitingRoomError: WaitingRoomErrorResponseBO) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, WaitingRoomActivity::class.java)

                // Each missing value gets a default: position 1, max retries 1 and retryAfter 60.
                // For example, a null detail sends 1, 1 and 60.
                val queueUserPosition = waitingRoomError.detail?.queueUserPosition ?: 1
                intent.putExtra("KEY_QUEUE_USER_POSITION", queueUserPosition)

                val maxRetries = waitingRoomError.detail?.maxRetries ?: 1
                intent.putExtra("KEY_MAX_RETRIES", maxRetries)

                val retryAfter = waitingRoomError.detail?.retryAfter ?: 60
                intent.putExtra("KEY_RETRYAFTER", retryAfter)

                activity?.run {
                    startActivity(intent)
                    this.overridePendingTransition(
                        R.anim.slide_from_bottom_enter,
                        R.anim.no_animation_slow
                    )
                }
            }
        }
    }
}

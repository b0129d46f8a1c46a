/*
 * Shows a queue position and counts seconds down with a CountDownTimer built in initializeView
 * from the fragment's arguments. The timer relabels the countdown each second. When it finishes,
 * it either finishes the host activity or, with no retries left, shows the still-busy text.
 * onDestroyView cancels and drops the timer, so it doesn't keep writing to labels of a view that
 * is gone.
 */
package es.braratra.elvatec.ui.cart.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.util.canUse

/**
 * The virtual waiting room of a busy store: the user's place in the queue and the time left until
 * the app tries again. When the time is up the screen closes, so the user's action is tried
 * again; after the last retry it says the store is still busy.
 */
class WaitingRoomFragment : BaseFragment() {

    private var timer: CountDownTimer? = null
    private var retriesLeft = 0

    override fun getLayoutResource(): Int = R.layout.fragment_waiting_room

    override fun initializeView(savedInstanceState: Bundle?) {
        // Without a view there are no labels to fill, so no timer starts.
        val root = view ?: return
        val positionLabel: TextView = root.findViewById(R.id.waiting_room__label__position)
        val countdownLabel: TextView = root.findViewById(R.id.waiting_room__label__countdown)
        // Without arguments the position is 1 and one retry is left; with arguments but no such
        // key, getInt gives 0.
        val position = arguments?.getInt(KEY_QUEUE_USER_POSITION) ?: 1
        retriesLeft = arguments?.getInt(KEY_MAX_RETRIES) ?: 1
        // Seconds to wait; zero or less, or no arguments, falls back to 60 seconds.
        val retryAfter = (arguments?.getInt(KEY_RETRY_AFTER) ?: DEFAULT_RETRY_AFTER).takeIf { it > 0 } ?: DEFAULT_RETRY_AFTER
        positionLabel.text = getString(R.string.waiting_room_position, position)
        timer = object : CountDownTimer(retryAfter * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds: 59001 ms left shows 60 and 1 ms shows 1, so the
                // label never reads 0 while time remains.
                countdownLabel.text = getString(R.string.waiting_room_retry_in, ((millisUntilFinished + 999) / 1000).toInt())
            }

            override fun onFinish() {
                onTimeUp(countdownLabel)
            }
        }.start()
    }

    private fun onTimeUp(countdownLabel: TextView) {
        // Retries remain: closing the screen returns the user to the action, which is tried again.
        if (retriesLeft > 0) {
            val activity = activity
            if (activity.canUse()) {
                activity.finish()
            }
        } else {
            countdownLabel.text = getString(R.string.waiting_room_still_busy)
        }
    }

    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    companion object {
        private const val KEY_QUEUE_USER_POSITION = "KEY_QUEUE_USER_POSITION"
        private const val KEY_MAX_RETRIES = "KEY_MAX_RETRIES"
        private const val KEY_RETRY_AFTER = "KEY_RETRYAFTER"
        private const val DEFAULT_RETRY_AFTER = 60

        @JvmStatic
        fun newInstance(queueUserPosition: Int, maxRetries: Int, retryAfter: Int) = WaitingRoomFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_QUEUE_USER_POSITION, queueUserPosition)
                putInt(KEY_MAX_RETRIES, maxRetries)
                putInt(KEY_RETRY_AFTER, retryAfter)
            }
        }
    }
}

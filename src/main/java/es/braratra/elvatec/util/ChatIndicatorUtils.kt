package es.braratra.elvatec.util

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import es.braratra.elvatec.R

object ChatIndicatorUtils {

    /**
     * Shows the chat as online (green dot, "online") or offline (grey dot, "offline"); with no
     * status yet (null) the indicator is hidden.
     */
    @JvmStatic
    fun setOnline(dot: ImageView, statusText: TextView, container: View, isOnline: Boolean?) {
        if (isOnline == null) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        dot.setColorFilter(ContextCompat.getColor(dot.context, if (isOnline) R.color.chat_status_online else R.color.chat_status_offline), PorterDuff.Mode.SRC_IN)
        statusText.setText(if (isOnline) R.string.chat_status_online else R.string.chat_status_offline)
    }
}

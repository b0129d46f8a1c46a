package es.braratra.elvatec.ui.widget.chat

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import es.braratra.elvatec.ui.widget.chat.actions.ChatButtonAction

/**
 * The chat reduced to a bubble over the screen while it goes on; a tap opens it again.
 */
class ChatMinimizerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * What a tap does (nothing until it is set).
     */
    var action: ChatButtonAction? = null

    init {
        visibility = GONE
        setOnClickListener { action?.execute(it.context) }
    }
}

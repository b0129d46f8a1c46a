package es.braratra.elvatec.ui.widget.chat

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.inditexanalytics.enums.ChatOpenedFrom
import es.braratra.elvatec.ui.widget.chat.actions.ChatButtonAction

/**
 * The button that opens the chat with the store (its title and, below, a subtitle such as the
 * opening hours); a tap runs its action (such as OpenChatBotAction).
 */
class ChatButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleLabel: TextView
    private val subtitleLabel: TextView

    /**
     * The screen the chat is opened from.
     */
    var chatOpenedFrom: ChatOpenedFrom? = null

    /**
     * What a tap does (nothing until it is set).
     */
    var action: ChatButtonAction? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_chat_button, this)
        titleLabel = findViewById(R.id.chat_button__label__title)
        subtitleLabel = findViewById(R.id.chat_button__label__subtitle)
        setOnClickListener { action?.execute(it.context) }
    }

    fun setSubtitle(subtitle: String?) {
        subtitleLabel.text = subtitle
        subtitleLabel.visibility = if (subtitle.isNullOrEmpty()) GONE else VISIBLE
    }
}

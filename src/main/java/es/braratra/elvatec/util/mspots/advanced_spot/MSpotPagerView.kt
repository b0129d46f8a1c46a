/*
 * Shows one advanced spot message at a time and rotates through them on a timer. A received value
 * is parsed into a container, the first message is drawn, and a delayed runnable moves to the next
 * index, wrapping at the end, then posts itself again. Rotation needs more than one message, a
 * positive paging interval and the animating flag. pause and resume toggle that flag, and
 * detaching drops the pending step. A click on the shared container reports the link of the
 * message on screen.
 */
package es.braratra.elvatec.util.mspots.advanced_spot

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.bo.AdvanceSpotBO
import es.braratra.elvatec.util.mspots.BaseMspotView
import java.util.concurrent.TimeUnit

/**
 * A spot of several advanced messages (text, colours, optional description and link) shown one
 * after the other; each stays [AdvanceSpotContainer.autoPagingInSeconds] seconds while the
 * animation runs. A tap on a message with a link goes to the listener.
 */
class MSpotPagerView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : BaseMspotView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The spot's value: its messages and the seconds each one shows.
     */
    class AdvanceSpotContainer(
        @SerializedName("spots") val spots: List<AdvanceSpotBO>? = null,
        @SerializedName("autoPagingInSeconds") val autoPagingInSeconds: Int = 0
    )

    private val container = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val titleView = TextView(context)
    private val descriptionView = TextView(context)
    // These are the colours the labels start with. They are restored when a message gives no
    // colour or one that fails to parse, so one message's colour does not carry over to the next.
    private val defaultTitleColors = titleView.textColors
    private val defaultDescriptionColors = descriptionView.textColors
    private var spots: List<AdvanceSpotBO> = emptyList()
    private var current = 0
    private var pagingMillis = 0L
    // This starts true, so a value received before any resume call rotates right away.
    private var animating = true
    private var spotListener: SpotListener? = null

    // With three messages and index 2, the next index is (2 + 1) % 3 = 0, which wraps back to the
    // first message.
    private val nextSpot = Runnable {
        if (spots.size > 1) {
            show((current + 1) % spots.size)
            schedule()
        }
    }

    init {
        container.addView(titleView)
        container.addView(descriptionView)
        addView(container)
        container.setOnClickListener { spots.getOrNull(current)?.link?.let { link -> spotListener?.onLinkClicked(link) } }
    }

    fun setSpotListener(listener: SpotListener?) {
        spotListener = listener
    }

    fun resumeAnimation() {
        animating = true
        schedule()
    }

    fun pauseAnimation() {
        animating = false
        removeCallbacks(nextSpot)
    }

    override fun onValueReceived(key: String?, value: String?) {
        val parsed = mSpotsManager.parseValue(value, AdvanceSpotContainer::class.java)
        spots = parsed?.spots.orEmpty()
        // An autoPagingInSeconds of 3 gives 3000 ms. A missing container, or 0, gives 0, which
        // schedule treats as no rotation.
        pagingMillis = TimeUnit.SECONDS.toMillis((parsed?.autoPagingInSeconds ?: 0).toLong())
        visibility = if (spots.isEmpty()) GONE else VISIBLE
        if (spots.isNotEmpty()) {
            show(0)
            schedule()
        }
    }

    private fun schedule() {
        // Removing first keeps at most one pending step, even when resume or a new value calls
        // this again.
        removeCallbacks(nextSpot)
        if (animating && pagingMillis > 0 && spots.size > 1) postDelayed(nextSpot, pagingMillis)
    }

    private fun show(index: Int) {
        current = index
        val spot = spots[index]
        titleView.text = spot.text
        // A textSize of 0 or less falls back to 14 sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, spot.textSize.takeIf { it > 0 }?.toFloat() ?: DEFAULT_TEXT_SIZE)
        parseColor(spot.textColor)?.let { titleView.setTextColor(it) } ?: titleView.setTextColor(defaultTitleColors)
        descriptionView.text = spot.descriptionText
        descriptionView.visibility = if (spot.descriptionText.isNullOrEmpty()) GONE else VISIBLE
        parseColor(spot.descriptionTextColor)?.let { descriptionView.setTextColor(it) } ?: descriptionView.setTextColor(defaultDescriptionColors)
        // A blank or unparsable background colour leaves the view transparent.
        setBackgroundColor(parseColor(spot.backgroundColor) ?: Color.TRANSPARENT)
        val gravity = when (spot.alignment) {
            AdvanceSpotBO.AlignH.LEFT -> Gravity.START
            AdvanceSpotBO.AlignH.RIGHT -> Gravity.END
            else -> Gravity.CENTER_HORIZONTAL
        }
        titleView.gravity = gravity
        descriptionView.gravity = gravity
        container.gravity = gravity
        spot.padding?.let { container.setPadding(it.left, it.top, it.right, it.bottom) }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(nextSpot)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val DEFAULT_TEXT_SIZE = 14f

        /**
         * A null or blank colour gives null without parsing. A malformed string makes
         * Color.parseColor throw IllegalArgumentException, which becomes null.
         */
        fun parseColor(color: String?): Int? = try {
            color?.takeIf { it.isNotBlank() }?.let { Color.parseColor(it) }
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}

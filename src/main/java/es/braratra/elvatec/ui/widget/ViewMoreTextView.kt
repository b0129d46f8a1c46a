package es.braratra.elvatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.util.CompatWrapper

/**
 * Inflates a TextView and a "View more" button. Loads a TextView with a given max lines and checks number of lines after
 * it's inflated. If the number of lines is higher than the given max lines the button is shown and if it is clicked
 * the text view show all lines.
 */
class ViewMoreTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val VIEW_MORE_LINES_DEFAULT = 2
    }

    @BindView(R.id.view_more_text_view__label__text) lateinit var textLabel: TextView
    @BindView(R.id.view_more_text_view__btn__view_more) lateinit var viewMoreBtn: TextView

    private var viewMoreLines = VIEW_MORE_LINES_DEFAULT

    init {
        inflate(context, R.layout.widget__view_more_text_view, this)
        ButterKnife.bind(this)
        loadAttributes(attrs)
        // Must follow bind and loadAttributes, since it reads textLabel and the viewMoreLines
        // taken from the attributes.
        resetView()
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val attributeArray = context.obtainStyledAttributes(attrs, R.styleable.ViewMoreTextView)
            // An absent attribute keeps the default of 2 lines.
            viewMoreLines = attributeArray.getInt(R.styleable.ViewMoreTextView_view_more_lines, VIEW_MORE_LINES_DEFAULT)
            attributeArray.recycle()
        }
    }

    @OnClick(R.id.view_more_text_view__btn__view_more)
    fun onViewMore() {
        viewMoreBtn.setVisible(false)
        // Removes the limit. Only resetView, setText or setViewMoreLines bring the limit back.
        textLabel.maxLines = Integer.MAX_VALUE
    }

    fun resetView() {
        textLabel.maxLines = viewMoreLines
        // Line count is only known after layout
        post {
            // The button stays hidden unless the text needs more lines than viewMoreLines.
            viewMoreBtn.setVisible(textLabel.lineCount > viewMoreLines)
        }
    }

    fun setText(text: CharSequence) {
        // The input is parsed as HTML from its plain string, so any spans already on the
        // CharSequence are dropped.
        textLabel.text = CompatWrapper.fromHtml(text.toString())
        resetView()
    }

    fun setViewMoreLines(viewMoreLines: Int) {
        this.viewMoreLines = viewMoreLines
        // This collapses expanded text again and rechecks the button.
        resetView()
    }

    fun getText(): CharSequence {
        return textLabel.text
    }

}

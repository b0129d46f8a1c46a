/*
 * Collapsible text preview that starts retracted. Each click on the whole view flips isUnfolded,
 * then shows or hides the text group and swaps the arrow icon. setData only replaces the label
 * text and leaves the fold state as it is.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R

class CustomizationsTextPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.customizations_text_preview__label__text) lateinit var labelCustomizationText: TextView
    @BindView(R.id.customizations_text_preview__container__group) lateinit var groupTexts: Group
    @BindView(R.id.customizations_text_preview__img__arrow) lateinit var imgArrow: ImageView

    /**
     * Tracks whether the group is shown; the click listener reads it to choose the next state.
     */
    private var isUnfolded: Boolean = false

    init {
        ButterKnife.bind(View.inflate(context, R.layout.widget_customizations_text_preview, this))
        this.isUnfolded = false
        // Sets the retracted look at creation, so the group starts hidden whatever visibility the
        // layout gives it.
        retract()
        this.setOnClickListener {
            if (isUnfolded) {
                isUnfolded = false
                retract()
            } else {
                isUnfolded = true
                unfold()
            }
        }
    }

    fun setData(customizationText: String) {
        labelCustomizationText.text = customizationText
    }

    /**
     * Unfolding uses the down arrow and shows the group; retracting uses the up arrow and hides
     * it.
     */
    private fun unfold() {
        drawValues(R.drawable.ic_customize_arrow_down, true)
    }

    private fun retract() {
        drawValues(R.drawable.ic_customize_arrow_up, false)
    }

    /**
     * The Group sets the visibility of all its referenced views together.
     */
    private fun drawValues(imageResource: Int, visibility: Boolean) {
        imgArrow.setImageResource(imageResource)
        groupTexts.setVisible(visibility)
    }
}

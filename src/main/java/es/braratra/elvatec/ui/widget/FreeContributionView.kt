/*
 * Shows a seek bar for picking an amount, with one label for the chosen amount and one for the
 * maximum. Each seek bar value is multiplied by FACTOR to give quantitySelected, which is shown
 * formatted and passed to priceSelectedListener. Callers set max and step first, then call
 * setupSeekbar to apply them to the bar and the max label.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar
import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R
import es.braratra.elvatec.util.FormatManager

class FreeContributionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr),
        OnSeekbarChangeListener {

    // region Views

    private val selectedQuantityLabel by lazy {
        findViewById<IndiTextView>(R.id.free_contribution__label__selected_quantity)
    }

    private val maxQuantityLabel by lazy {
        findViewById<IndiTextView>(R.id.free_contribution__label__max_quantity)
    }

    private val seekBar: CrystalSeekbar by lazy { findViewById<CrystalSeekbar>(R.id.free_contribution__seekbar__quantity) }

    // endregion


    var step: Int = 0

    var max: Int = 0

    var quantitySelected: Int? = 0


    var priceSelectedListener: ((Int) -> Unit)? = null


    /**
     * Inflation must run before initViews, because the lazy view properties look up their ids
     * among the children that the inflate adds.
     */
    init {
        initLayout()
        initViews()
    }


    private fun initLayout() {
        inflate(context, R.layout.view_free_contriburion, this)
    }


    private fun initViews() {
        seekBar.setOnSeekbarChangeListener(this)

        selectedQuantityLabel.text = FormatManager.getInstance().getFormattedPrice(seekBar.position)
    }


    // region Listeners

    override fun valueChanged(value: Number?) {
        // A seek bar value of 25 becomes 25 × 100 = 2500 for both the label and quantitySelected,
        // while a null value leaves quantitySelected null.
        selectedQuantityLabel.text = FormatManager.getInstance().getFormattedPrice(value?.toInt()?.times(FACTOR))

        quantitySelected = value?.toInt()?.times(FACTOR)

        // The listener is called only for a non-null quantity.
        quantitySelected?.let { price ->
            priceSelectedListener?.invoke(price)
        }
    }

    // endregion


    fun setupSeekbar() {
        // max and step are read only here, so later changes to them take effect only when
        // setupSeekbar runs again.
        seekBar.setMaxValue(FormatManager.getInstance().getFloatPrice(max))
        seekBar.setSteps(FormatManager.getInstance().getFloatPrice(step))
        maxQuantityLabel.text = FormatManager.getInstance().getFormattedPrice(max)
    }


    companion object {

        private const val FACTOR = 100

    }

}

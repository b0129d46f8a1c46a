/*
 * Shows a more-info box about shipping from a raw spot value. The value is parsed into a DTO, and
 * the layout is inflated and bound only when the spots list has entries. The first text of the
 * first spot fills the shipping label. If the app configuration has a free-shipping threshold, it
 * is formatted as a price and shown in a second label. Both labels are then joined into the
 * container's content description for accessibility.
 */
package es.braratra.elvatec.util.mspots

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.R
import es.braratra.elvatec.data.dto.`object`.MSpotMoreInfoDTO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.addPreparedContent
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ResourceUtil

class MspotMoreInfoView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : BaseMspotView(context, attrs, defStyleAttr, defStyleRes) {

    @BindView(R.id.more_info__label__shipping_free)
    lateinit var informationShippingFreeTextView: TextView
    @BindView(R.id.more_info__label__minimum_shipping_charge)
    lateinit var informationMinimumTextView: TextView
    @BindView(R.id.more_info__container__content)
    lateinit var informationContentView: View
    // Fetched from the app component on every initView call, before any spot data is checked.
    private lateinit var formatManager: FormatManager

    /**
     * Método que se llama cuando se recibe un nuevo MSpot. El valor recibido se transforma
     * a su instancia DTO correspondiente con el manager de Spots [mSpotsManager] y se inicia la vista
     * con el MSpotMoreInfoDTO recibido
     *
     * @param key   Key
     * @param value Valor sin procesar
     */
    public override fun onValueReceived(key: String?, value: String?) {
        // The key is unused; a null result from parseValue leaves the view empty.
        initView(mSpotsManager.parseValue(value, MSpotMoreInfoDTO::class.java))
    }

    private fun initView(spot: MSpotMoreInfoDTO?) {
        formatManager = DIManager.getAppComponent().formatManager

        if (spot != null) {
            spot.spots?.let {
                if (it.isNotEmpty()) {
                    // The bound views exist only once this line runs, so they must not be touched
                    // outside this branch.
                    ButterKnife.bind(View.inflate(context, R.layout.spots_more_info, this))
                    // Only the first spot and its first text are read; any further entries are
                    // ignored.
                    spot.spots[0].texts?.let {
                        if (it.isNotEmpty()){
                            val informationText = spot.spots[0].texts?.get(0)?.text

                            informationShippingFreeTextView.text = informationText
                            // With no configured threshold, the minimum label keeps whatever text
                            // the layout gives it.
                            if (!TextUtils.isEmpty(AppConfiguration.getThresholdFreeShippingValue())) {
                                val minimum = formatManager.getFormattedPrice(AppConfiguration.getThresholdFreeShippingValue())
                                informationMinimumTextView.text = ResourceUtil.getString(R.string.free_shipping_on_over, minimum)
                            }
                            // Built from both labels' current text, so it has to run after both
                            // have been set.
                            informationContentView.contentDescription = setupContentDescription(informationShippingFreeTextView.text, informationMinimumTextView.text)
                        }
                    }
                    // Runs whenever the layout was inflated, even if the first spot had no texts.
                    requestLayout()
                }
            }
        }
    }

    // Each label's text goes through addPreparedContent in order, shipping text first and minimum
    // second.
    private fun setupContentDescription(informationText: CharSequence?, minimum: CharSequence?): StringBuilder {
        return StringBuilder().apply {
            addPreparedContent(informationText.toString())
            addPreparedContent(minimum.toString())
        }
    }
}

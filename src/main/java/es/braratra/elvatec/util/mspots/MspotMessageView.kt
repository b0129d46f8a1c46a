package es.braratra.elvatec.util.mspots

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.R
import es.braratra.elvatec.data.dto.`object`.MSpotMessageDTO

class MspotMessageView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : BaseMspotView(context, attrs, defStyleAttr, defStyleRes) {

    @BindView(R.id.spot_message__spot__message)
    lateinit var messageText: TextView

    /**
     * Método que se llama cuando se recibe un nuevo MSpot. El valor recibido se transforma
     * a su instancia DTO correspondiente con el manager de Spots [mSpotsManager] y se inicia la vista
     * con el MSpotMessageDTO recibido
     *
     * @param key   Key
     * @param value Valor sin procesar
     */
    public override fun onValueReceived(key: String?, value: String?) {
        // A null parse result leaves the view uninflated and empty.
        initView(mSpotsManager.parseValue(value, MSpotMessageDTO::class.java))
    }

    private fun initView(spotMessageDTO: MSpotMessageDTO?) {
        if (spotMessageDTO != null) {
            // With an empty message nothing is inflated, and messageText stays uninitialised, so
            // reading it throws.
            if (spotMessageDTO.message.length > 0) {
                // View.inflate with this as root returns this, so the binding targets the whole
                // spot view.
                ButterKnife.bind(View.inflate(context, R.layout.spots_message, this))
                messageText.text = spotMessageDTO.message
            }
        }
    }
}

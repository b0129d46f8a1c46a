package es.braratra.elvatec.ui.widget.crm

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager

/**
 * The club's member card: the member's name and e-mail (from the session) and the member's QR.
 */
class ClubFeelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val qrImage: ImageView
    private val nameLabel: TextView
    private val mailLabel: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_club_feel, this, true)
        qrImage = findViewById(R.id.club_feel_view__image__qr)
        nameLabel = findViewById(R.id.club_feel_view__label__name)
        mailLabel = findViewById(R.id.club_feel_view__label__mail)
        if (!isInEditMode) {
            val sessionData = DIManager.getAppComponent().sessionData
            nameLabel.text = sessionData.userName
            mailLabel.text = sessionData.userEmail
        }
    }

    /**
     * Shows the QR saved at the uri; null leaves the card without it.
     */
    fun setQrImage(uri: Uri?) {
        qrImage.setImageURI(uri)
    }
}

/*
 * Shows the ticketless QR code and a translated legal message. It starts visible only when
 * ticketless is enabled and the user is not a Feel user. Construction inflates and binds the
 * layout, takes activity-scoped view models from the hosting FragmentActivity, and observes the QR
 * code and Club Feel status with that activity as lifecycle owner. A successful QR result is
 * stored and displayed, and tapping the view hands the stored URI to the listener.
 */
package es.braratra.elvatec.ui.widget.ticketless

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional
import es.braratra.elvatec.inditexextensions.view.activity
import es.braratra.elvatec.inditexextensions.view.setVisible
import es.braratra.elvatec.R
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.Managers
import es.braratra.elvatec.ui.user.viewmodel.ClubFeelViewModel
import es.braratra.elvatec.ui.wallet.viewmodel.ReceiptViewModel
import es.braratra.elvatec.util.CompatWrapper
import es.braratra.elvatec.util.isFeelUser
import es.braratra.elvatec.util.canUse

class TicketlessView : ConstraintLayout {

    /**
     * Receives the stored QR URI on taps; while it is null, taps do nothing.
     */
    var listener: TicketlessViewListener? = null

    @BindView(R.id.ticketless_my_account__image__qr_code)
    lateinit var qrImageView: ImageView

    /**
     * The safe call in setCmsMessage skips setting the text while this is null.
     */
    @JvmField
    @BindView(R.id.ticketless_my_account__label__cms_message)
    var cmsMessageLabel: TextView? = null

    private var clubFeelViewModel: ClubFeelViewModel? = null
    private var receiptViewModel: ReceiptViewModel? = null

    /**
     * Holds the last URI given to setQrImage so taps can forward it; before any QR arrives it is
     * null and taps are ignored.
     */
    private var uriQr: Uri? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.layout_ticketless_my_account, this)
        ButterKnife.bind(this)

        initializeViewModels()
        // Sets only the first visibility; the Club Feel observer can recompute it later from live
        // membership state.
        setVisible(shouldShowMe())

        addClickListener()
        setCmsMessage()
    }

    @Optional
    @OnClick(R.id.ticketless_my_options__button__ticketless_options_help)
    fun onTcInfoClick() {
        Managers.navigation().goToTicketlessAppFeatures(activity, null)
    }

    fun setQrImage(qrUriImage: Uri?) {
        uriQr = qrUriImage
        qrImageView.setImageURI(qrUriImage)
    }

    private fun setCmsMessage() {
        cmsMessageLabel?.text = CompatWrapper.fromHtml(DIManager.getAppComponent().translationsRepository.getTranslations("Legal.Ticketless-QR", ""))
    }

    private fun shouldShowMe(): Boolean {
        return AppConfiguration.isTicketLessEnabled() && !isFeelUser
    }

    private fun addClickListener() {
        setOnClickListener {
            uriQr?.let {
                listener?.onExpandQr(it)
            }
        }
    }

    /**
     * The safe cast gives null when the context's activity is not a FragmentActivity, and the view
     * models are created only when canUse accepts the result.
     */
    private fun initializeViewModels() {
        (activity as? FragmentActivity).let { activity ->
            if (activity.canUse()) {
                initializeClubFeelViewModel(activity)
                initializeTicketlessViewModel(activity)
            }
        }
    }

    private fun initializeTicketlessViewModel(activity: FragmentActivity) {
        if (AppConfiguration.isTicketLessEnabled()) {
            // An activity-scoped provider returns the activity's shared instance; if
            // generateQrCode returns null, nothing is observed and the QR image stays unset.
            receiptViewModel = ViewModelProvider(activity).get(ReceiptViewModel::class.java).apply {
                generateQrCode()?.observe(activity, qrObserver)
            }
        }
    }

    private fun initializeClubFeelViewModel(activity: FragmentActivity) {
        if (AppConfiguration.isClubFeelRegisterEnabled()) {
            clubFeelViewModel = ViewModelProvider(activity).get(ClubFeelViewModel::class.java).apply {
                isUserActiveInClubFeel()?.observe(activity, isUserActiveInClubFeelObserver)
            }
        }
    }

    /**
     * Property initializers run before the secondary constructor body, so this exists when
     * initializeViewModels registers it. It replaces the first visibility: with ticketless
     * enabled, active false shows the view and active true hides it.
     */
    private val isUserActiveInClubFeelObserver = Observer { active: Boolean ->
        setVisible(AppConfiguration.isTicketLessEnabled() && !active)
    }

    /**
     * Loading and error results, and a success without data, are ignored, so the last QR shown
     * stays on screen.
     */
    private val qrObserver = Observer { data: Resource<Uri> ->
        if (data.status == Status.SUCCESS && data.data != null) {
            setQrImage(data.data)
        }
    }

    interface TicketlessViewListener {
        fun onExpandQr(uri: Uri)
    }
}

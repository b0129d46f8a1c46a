/*
 * Shows the signed-in user's QR code together with their name and email. sessionData must already
 * be injected through injection() before initializeView reads it. On view setup the fragment gets
 * a fragment-scoped ClubFeelViewModel, starts QR generation and observes the resulting Uri, and
 * the success callback places that image in the view.
 */
package es.braratra.elvatec.ui.user.fragment

import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import butterknife.BindView

import es.braratra.elvatec.R
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.user.viewmodel.ClubFeelViewModel
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.common.ResourceObserver

import javax.inject.Inject

class MyQrFeelFragment : BaseFragment() {

    @BindView(R.id.my_qr_feel__image__qr)
    lateinit var qrImageView: ImageView
    @BindView(R.id.my_qr_feel__label__user_name)
    lateinit var userNameLabel: TextView
    @BindView(R.id.my_qr_feel__label__user_mail)
    lateinit var mailLabel: TextView

    @Inject
    lateinit var sessionData: SessionData

    private var clubFeelViewModel: ClubFeelViewModel? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_my_qr_feel
    }

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        setToolbarTitle(toolbarTitle)
        clubFeelViewModel = ViewModelProviders.of(this).get(ClubFeelViewModel::class.java)
        // Observing with viewLifecycleOwner ties the subscription to the view, so it stops when
        // the view is destroyed; generation is requested again each time the view is initialised.
        clubFeelViewModel?.generateClubFeelQrCode()?.observe(viewLifecycleOwner, generateQRClubFeelResourceObserver)
        userNameLabel.text = sessionData.userName
        mailLabel.text = sessionData.userEmail
    }

    /**
     * Built from two string resources joined by " - ".
     */
    private val toolbarTitle: String
        get() = ResourceUtil.getString(R.string.zara_home_feel) + " - " + ResourceUtil.getString(R.string.qr_code)

    /**
     * Only the success case is overridden here; the Uri, which may be null, goes straight to the
     * image view.
     */
    private val generateQRClubFeelResourceObserver: ResourceObserver<Uri?> = object: ResourceObserver<Uri?>(this@MyQrFeelFragment) {
        override fun success(data: Uri?) {
            qrImageView.setImageURI(data)
        }
    }

    companion object {
        fun newInstance(): MyQrFeelFragment {
            return MyQrFeelFragment()
        }
    }
}

/*
 * Shows the club card screen with a QR image. The toolbar title depends on the brand. An Accept
 * button leads to the purchases screen. ClubFeelViewModel supplies the QR image URI, which the
 * observer hands to ClubFeelView. ClubFeelAnalyticsViewModel records the screen on each resume and
 * the Accept click. Both analytics calls read a ProcedenceAnalyticsClubFeel from the host
 * activity's intent extras under KEY_PROCEDENCE.
 */
package es.braratra.elvatec.ui.user.fragment

import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.OnClick

import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel
import es.braratra.elvatec.inditexanalytics.enums.ScreenClubFeel
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.user.viewmodel.ClubFeelAnalyticsViewModel
import es.braratra.elvatec.ui.user.viewmodel.ClubFeelViewModel
import es.braratra.elvatec.ui.widget.crm.ClubFeelView
import es.braratra.elvatec.util.BrandsUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.common.ResourceObserver

class WelcomeFeelFragment : BaseFragment() {

    companion object {

        fun newInstance() = WelcomeFeelFragment()
    }

    @BindView(R.id.wellcome__fell__view__club_feel)
    lateinit var clubFeelView: ClubFeelView

    /**
     * Null until initializeView assigns it.
     */
    private var clubFeelViewModel: ClubFeelViewModel? = null
    /**
     * Keeps the last URI delivered on success, which may itself be null.
     */
    private var qrImage: Uri? = null

    private val analyticsViewModel: ClubFeelAnalyticsViewModel by lazy {
        ViewModelProviders.of(this).get(ClubFeelAnalyticsViewModel::class.java)
    }

    override fun getLayoutResource() = R.layout.fragment_welcome_feel

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        setToolbarTitle(getToolbarTitle())
        // If generateClubFeelQrCode returns null, nothing is observed and no QR image is set. The
        // observer is bound to the fragment, not the view lifecycle.
        clubFeelViewModel =
                ViewModelProviders.of(this).get(ClubFeelViewModel::class.java)
                        .apply {
                            generateClubFeelQrCode()?.observe(this@WelcomeFeelFragment, generateQRClubFeelResourceObserver)
                        }
    }

    override fun onResume() {
        super.onResume()
        // Requires the host intent to carry a ProcedenceAnalyticsClubFeel under KEY_PROCEDENCE.
        // The `as` cast to a non-null type throws when the extra is missing or of another type.
        analyticsViewModel.onResume(ScreenClubFeel.FEEL_CARD, activity?.intent?.extras?.get("KEY_PROCEDENCE") as ProcedenceAnalyticsClubFeel)
    }

    @OnClick(R.id.wellcome__feel__btm__accept)
    fun onAcceptButtonClick(){
        analyticsViewModel.onMyPurchasesClicked(activity?.intent?.extras?.get("KEY_PROCEDENCE") as ProcedenceAnalyticsClubFeel)
        DIManager.getAppComponent().navigationManager.goToMyPurchases(activity)
    }

    /**
     * A property initialised at construction, so it already exists when initializeView uses it,
     * even though it is declared later in the class.
     */
    private val generateQRClubFeelResourceObserver = object : ResourceObserver<Uri?>(this) {
        override fun success(data: Uri?) {
            qrImage = data
            clubFeelView.setQrImage(qrImage)
        }
    }

    /**
     * Chooses the how_to_use_qr_code string when BrandsUtils.isZaraHome() is true, and
     * club_feel_qr_title for every other brand.
     */
    private fun getToolbarTitle() = when{
            BrandsUtils.isZaraHome() -> ResourceUtil.getString(R.string.how_to_use_qr_code)
            else -> ResourceUtil.getString(R.string.club_feel_qr_title)
    }
}

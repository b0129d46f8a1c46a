/*
 * Presents the electronic ticket menu with two rows: one opens the product scanner and the other
 * opens the wallet screen for adding a ticket, and each click first reports to an analytics view
 * model. configureActivityBuilder sets the toolbar and content layouts, and onPostCreate then
 * reads the launch extra, binds views and wires the rows. Callers start it through the companion
 * helpers, which store whether it should slide in, and onBackPressed reads that flag to play the
 * matching slide-out.
 */
package es.braratra.elvatec.ui.ticket.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional

import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.scan.activity.ScanProductActivity
import es.braratra.elvatec.ui.ticket.ElectronicTicketAnalyticsViewModel
import es.braratra.elvatec.ui.wallet.activity.WalletAddTicketActivity

import kotlin.jvm.JvmStatic

class ElectronicTicketActivity : QuaravoActivity() {

    @BindView(R.id.ticketElectronicObtainTicketContainer)
    lateinit var ticketElectronicObtainTicketContainer: ViewGroup
    @BindView(R.id.ticketElectronicScanOptionContainer)
    lateinit var ticketElectronicScanOptionContainer: ViewGroup
    @BindView(com.quaravo.ecommerce.uterque.R.id.toolbar_title)
    lateinit var titleView: TextView

    /**
     * Set from EXTRA_ANIMATION_SLIDE in onPostCreate and read in onBackPressed to pick the exit
     * transition.
     */
    private var slideAnimation: Boolean? = false

    /**
     * Built lazily on first access and kept for the activity's lifetime by ViewModelProvider.
     */
    private val electronicTicketAnalyticsViewModel: ElectronicTicketAnalyticsViewModel by lazy {
        ViewModelProvider(this).get(ElectronicTicketAnalyticsViewModel::class.java)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Extras must be present here; both companion helpers put EXTRA_ANIMATION_SLIDE, so
        // launches through them always carry it.
        slideAnimation = intent.extras!!.getBoolean(EXTRA_ANIMATION_SLIDE)
        ButterKnife.bind(this)

        setupTitle()

        ticketElectronicScanOptionContainer.setOnClickListener {
            electronicTicketAnalyticsViewModel.onScanTicketRowClicked()
            ScanProductActivity.startActivity(this, 1)
        }
        ticketElectronicObtainTicketContainer.setOnClickListener {
            electronicTicketAnalyticsViewModel.onShowTicketRowClicked()
            WalletAddTicketActivity.startActivity(this)
        }
    }

    private fun setupTitle() {
        titleView.setText(R.string.electronic_ticket)
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        DIManager.getAppComponent().inject(this)
        builder.setToolbar(R.layout.toolbar_text_subtitle)
        builder.setToolbarBack(true)
        builder.setToolbarBackIcon(R.drawable.toolbar_back)
        builder.setContentLayout(R.layout.activity_ticket_electronic)
        return builder
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called. The activity finishes itself, and if it slid in, it
        // slides back out to the right so that the previous screen returns from the left.
        finish()
        if (slideAnimation!!) {
            overridePendingTransition(R.anim.slide_from_left_enter_slow, R.anim.slide_from_right_exit)
        }
    }

    override fun onResume() {
        super.onResume()
        electronicTicketAnalyticsViewModel.onResume()
    }

    @OnClick(R.id.toolbar_cart)
    @Optional
    fun onCartIconClick() {
        navigationManager.goToCart(activity)
    }

    companion object {

        const val EXTRA_ANIMATION_SLIDE = "EXTRA_ANIMATION_SLIDE"

        @JvmStatic
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, ElectronicTicketActivity::class.java)
            intent.putExtra(EXTRA_ANIMATION_SLIDE, false)
            activity.startActivity(intent)
            // This overload always records no slide, so leaving later uses the default exit
            // transition, and the entry is a fade.
            activity.overridePendingTransition(R.anim.fade_transition_in, R.anim.no_animation_slow)
        }

        @JvmStatic
        fun startActivity(activity: Activity, slideAnimation: Boolean?) {
            val intent = Intent(activity, ElectronicTicketActivity::class.java)
            intent.putExtra(EXTRA_ANIMATION_SLIDE, slideAnimation)
            activity.startActivity(intent)
            // A true value slides in from the right, while false uses the same fade as the
            // one-argument overload.
            if (slideAnimation!!) {
                activity.overridePendingTransition(R.anim.slide_from_right_enter, R.anim.slide_from_left_exit_slow)
            } else {
                activity.overridePendingTransition(R.anim.fade_transition_in, R.anim.no_animation_slow)
            }
        }
    }

}

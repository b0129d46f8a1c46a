/*
 * Shows a panel of shortcut rows and turns a tap on one into navigation. On construction it
 * inflates its layout, binds the RecyclerView with ButterKnife and takes the NavigationManager
 * from the DI component. It then gives the adapter the shortcut list and a callback to goTo. goTo
 * first notifies the optional click listener. If the host activity can be used, goTo then picks
 * the destination from the tapped Shortcut. A tap on the separate open button goes to the other
 * listener.
 */
package es.braratra.elvatec.ui.widget.shortcutsPanelView

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import es.braratra.elvatec.inditexextensions.view.getActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.NavigationFrom
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.NavigationManager
import es.braratra.elvatec.ui.gift.activity.GiftcardPanelActivity
import es.braratra.elvatec.ui.widget.shortcutsPanelView.data.Shortcut
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

class ShortcutsPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    interface ShortcutsPanelViewListener {
        fun onOpenViewClick()
    }

    interface OnShortcutsPanelViewClickListener {
        fun onShortcutClick(usedShortcut: Shortcut)
    }

    @BindView(R.id.shortcuts_view__list__shortcuts)
    lateinit var shortcutsList: RecyclerView

    var listener: ShortcutsPanelViewListener? = null
    private var clickListener: OnShortcutsPanelViewClickListener? = null
    var navigationManager: NavigationManager

    /**
     * The list is recomputed on each read. With ticketless enabled, every Shortcut value is shown
     * in declaration order; otherwise RECEIVE_RECEIPT is dropped. It is read only in init, so a
     * later configuration change does not alter the rows shown.
     */
    private val shortcutList: List<Shortcut>
        get() = if (AppConfiguration.isTicketLessEnabled())
            Shortcut.values().toList()
        else
            Shortcut.values().toList().filter { it != Shortcut.RECEIVE_RECEIPT }

    init {
        inflate(context, R.layout.layout_shortcuts_view, this)
        ButterKnife.bind(this)
        navigationManager = DIManager.getAppComponent().navigationManager
        // The adapter's callback routes each tapped Shortcut into goTo.
        shortcutsList.adapter = ShortcutsAdapter(shortcutList) { goTo(it) }
    }

    @OnClick(R.id.shortcuts_view__image__open)
    fun onOpenViewClick() {
        listener?.onOpenViewClick()
    }

    /**
     * Passing null removes the click listener, and only one listener is kept at a time.
     */
    fun setOnShortcutsPanelViewClickListener(listener: OnShortcutsPanelViewClickListener?) {
        this.clickListener = listener
    }

    /**
     * Go to destination action performed when shortcut is pressed
     *
     * @param destination Shortcut destination
     */
    private fun goTo(destination: Shortcut) {

        // The listener hears of the tap before the canUse check and regardless of its outcome. It
        // is called even when no navigation follows.
        clickListener?.onShortcutClick(destination)

        val activity: FragmentActivity = getActivity() as FragmentActivity
        if (ViewUtils.canUse(activity)) {
            when (destination) {
                Shortcut.STORE -> navigationManager.goToStores(activity)
                Shortcut.GIFT_CARD -> GiftcardPanelActivity.startActivity(activity)
                Shortcut.CONFIGURATION -> navigationManager.goToSelectStore(activity, null, false)
                Shortcut.HELP -> navigationManager.goToContact(activity)
                Shortcut.RATE -> navigationManager.goToPlayStoreToRateApp(activity)
                Shortcut.SHARE -> {
                    val shareText: String = ResourceUtil.getString(R.string.account_share_text, "com.example.store")
                    navigationManager.share(activity, shareText)
                }
                Shortcut.RECEIVE_RECEIPT -> navigationManager.goToLoginForm(activity, NavigationFrom.SHORCUT_MENU, false)
            }
        }
    }

}

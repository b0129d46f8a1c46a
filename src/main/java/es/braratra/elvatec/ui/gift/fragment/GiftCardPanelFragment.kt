/*
 * Lists the four gift card actions as rows. A tap on a row first reports the choice to
 * GiftCardPanelAnalyticsViewModel, then asks the navigation manager to open the gift card detail
 * screen. The key it passes is the enum name, which GiftCardDetailFragment maps back to a kind by
 * suffix. The analytics view model is created in initializeView and used again in onResume.
 */
package es.braratra.elvatec.ui.gift.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.GiftCardCategoryKeySuffixEnum
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.enums.GiftCardType
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.gift.util.GiftCardUtils
import es.braratra.elvatec.ui.gift.viewmodel.GiftCardPanelAnalyticsViewModel

/**
 * What can be done with gift cards: buy a physical or a virtual one, see a card's balance and
 * movements, or activate one. Each opens the gift card screen of that kind.
 */
class GiftCardPanelFragment : BaseFragment() {

    private lateinit var analyticsViewModel: GiftCardPanelAnalyticsViewModel

    override fun getLayoutResource(): Int = R.layout.fragment_gift_card_panel

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = requireView()
        // The view model is scoped to this fragment, so one instance serves all four rows and
        // onResume.
        analyticsViewModel = ViewModelProvider(this).get(GiftCardPanelAnalyticsViewModel::class.java)
        GiftCardUtils.loadHeaderImage(root.findViewById<ImageView>(R.id.gift_card_panel__image__header), null)
        root.findViewById<View>(R.id.gift_card_panel__row__buy_physical).setOnClickListener {
            // The analytics event is sent before navigation, so it is recorded even if the screen
            // does not open.
            analyticsViewModel.onBuyCardButtonClicked(GiftCardType.PHYSICAL)
            open(GiftCardCategoryKeySuffixEnum.PHYSICAL)
        }
        root.findViewById<View>(R.id.gift_card_panel__row__buy_virtual).setOnClickListener {
            analyticsViewModel.onBuyCardButtonClicked(GiftCardType.VIRTUAL)
            open(GiftCardCategoryKeySuffixEnum.VIRTUAL)
        }
        root.findViewById<View>(R.id.gift_card_panel__row__balance).setOnClickListener {
            analyticsViewModel.onCheckBalanceButtonClicked()
            open(GiftCardCategoryKeySuffixEnum.BALANCE)
        }
        root.findViewById<View>(R.id.gift_card_panel__row__activate).setOnClickListener {
            analyticsViewModel.onActivateCardButtonClicked()
            open(GiftCardCategoryKeySuffixEnum.ACTIVATE)
        }
    }

    override fun onResume() {
        super.onResume()
        // This reads the lateinit view model, so onResume relies on initializeView having run
        // before it.
        analyticsViewModel.onResume()
    }

    private fun open(kind: GiftCardCategoryKeySuffixEnum) {
        // For example, the VIRTUAL row passes "VIRTUAL", which ends with VIRTUAL, so the detail
        // screen shows the virtual buying title.
        DIManager.getAppComponent().navigationManager.goToGiftCardDetailActivity(activity, kind.name)
    }

    companion object {
        @JvmStatic
        fun newInstance(): GiftCardPanelFragment = GiftCardPanelFragment()
    }
}

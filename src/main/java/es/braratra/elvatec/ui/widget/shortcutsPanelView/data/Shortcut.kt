/*
 * Lists the shortcut entries, each pairing a label string resource with optional background and
 * text color resources that default to 0; only RECEIVE_RECEIPT sets both colors.
 */
package es.braratra.elvatec.ui.widget.shortcutsPanelView.data

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import es.braratra.elvatec.R

enum class Shortcut(
    @StringRes val resId: Int,
    @ColorRes val backgroundColorResId: Int = 0,
    @ColorRes val textColorResId: Int = 0
) {

    RECEIVE_RECEIPT(R.string.wallet_receive_ticket, R.color.black, R.color.white),
    STORE(R.string.stores),
    GIFT_CARD(R.string.gift_card),
    CONFIGURATION(R.string.configuration),
    HELP(R.string.help),
    RATE(R.string.rate_the_app),
    SHARE(R.string.share_the_app)
}

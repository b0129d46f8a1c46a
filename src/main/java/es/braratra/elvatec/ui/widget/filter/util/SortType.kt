package es.braratra.elvatec.ui.widget.filter.util

import androidx.annotation.StringRes
import es.braratra.elvatec.R

/**
 * The orders of the product grid; NONE keeps the category's own order. The text names the order in
 * the sort filter.
 */
enum class SortType(@StringRes val textResource: Int) {
    NONE(R.string.sort_type_none),
    NEWEST(R.string.sort_type_newest),
    PRICE_ASC(R.string.sort_type_price_asc),
    PRICE_DESC(R.string.sort_type_price_desc),
    DISCOUNT(R.string.sort_type_discount)
}

package es.braratra.elvatec.ui.menu.viewModel.model

import es.braratra.elvatec.data.bo.CategoryBO

/**
 * The two gender categories of the menu: the first top category whose key holds the man marker and
 * the first whose key holds the woman marker; either is null when no key holds it.
 */
data class MenuCategories(val manCategory: CategoryBO?, val womanCategory: CategoryBO?)

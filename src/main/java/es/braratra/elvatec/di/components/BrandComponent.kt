/*
 * Declares member injection methods for four brand-specific classes: a summary invoice presenter,
 * a stock size adapter, a product detail controller and a booking list adapter; each takes the
 * object whose fields get filled.
 */
package es.braratra.elvatec.di.components

import es.braratra.elvatec.ui.book.adapter.UTQBookingListAdapter
import es.braratra.elvatec.ui.order.presenter.UTQSummaryInvoicePresenter
import es.braratra.elvatec.ui.product.adapter.UTQProductStockSizeAdapter
import es.braratra.elvatec.ui.product.controller.UTQProductDetailActivityController

interface BrandComponent {
    fun inject(presenter: UTQSummaryInvoicePresenter)

    fun inject(utqProductStockSizeAdapter: UTQProductStockSizeAdapter)

    fun inject(utqProductDetailActivityController: UTQProductDetailActivityController)

    fun inject(utqBookingListAdapter: UTQBookingListAdapter)
}

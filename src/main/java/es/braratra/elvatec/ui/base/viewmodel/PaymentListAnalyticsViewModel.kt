/*
 * Decides which payment screen view to report to AnalyticsHelper when the screen resumes. The mode
 * and procedence set beforehand select the branch, and both start at defaults, so the setters must
 * be called before onResume to take effect.
 */
package es.braratra.elvatec.ui.base.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment
import es.braratra.elvatec.ui.order.presenter.PaymentListPresenter
import es.braratra.elvatec.util.shopCart
import es.braratra.elvatec.util.wishCart

class PaymentListAnalyticsViewModel : ViewModel() {

    private var paymentMode: PaymentListPresenter.PaymentMode = PaymentListPresenter.PaymentMode.BOTH
    private var procedence: ProcedenceAnalyticsPayment =
            ProcedenceAnalyticsPayment.NOT_DEFINED_BY_DEVELOPER

    /**
     * BOTH mode reports the checkout payment view with the current carts; otherwise a USER
     * procedence reports payment selection and any other procedence reports adding a chosen card.
     */
    fun onResume() {
        // The carts are read once into locals, so the item count and the cart passed come from the
        // same read.
        val shopCart = shopCart
        val wishCart = wishCart
        if (paymentMode === PaymentListPresenter.PaymentMode.BOTH) {
            AnalyticsHelper.onScreenCheckoutPaymentShown(
                    shopCart?.cartItemCount,
                    shopCart,
                    wishCart
            )
        } else if (procedence === ProcedenceAnalyticsPayment.USER) {
            AnalyticsHelper.onScreenSelectPaymentShown()
        } else {
            AnalyticsHelper.onScreenAddChosenCardShown()
        }
    }

    /**
     * A null argument is ignored and the previous value is kept; setProcedence follows the same
     * rule.
     */
    fun setPaymentMode(paymentMode: PaymentListPresenter.PaymentMode?) {
        if (paymentMode != null) {
            this.paymentMode = paymentMode
        }
    }

    fun setProcedence(procedence: ProcedenceAnalyticsPayment?) {
        if (procedence != null) {
            this.procedence = procedence
        }
    }

    fun notifyPaymentModifySelected() {
        AnalyticsHelper.onSummaryModifyPaymentClicked()
    }
}

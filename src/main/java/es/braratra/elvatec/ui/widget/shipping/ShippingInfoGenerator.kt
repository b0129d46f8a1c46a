/*
 * Turns a selected shipping option into display strings and hands them to a ShippingInfoView. The
 * option is either the bundle stored in session data under "SHIPPING_METHOD_SELECTED" or a
 * ShippingMethodBO passed by the caller. Either one is mapped to a ShippingInfoPresentation: the
 * name becomes the title, the discounted price is used when one applies, the base price becomes
 * the old price, and the delivery-date lookup supplies the description. Dependencies are injected
 * in the initializer, so an instance can be used as soon as it is built.
 */
package es.braratra.elvatec.ui.widget.shipping

import es.braratra.elvatec.R
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.ShippingBundleBO
import es.braratra.elvatec.data.bo.ShippingMethodBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.CronosIntegrationManager
import es.braratra.elvatec.ui.cart.util.hasDiscount
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ResourceUtil

import javax.inject.Inject

class ShippingInfoGenerator {

    @Inject
    lateinit var cronosIntegrationManager: CronosIntegrationManager

    @Inject
    lateinit var sessionData: SessionData

    init {
        // This must run before any prepare call reads the lateinit fields; doing it here means
        // construction alone is enough.
        DIManager.getAppComponent().inject(this)
    }

    fun prepareShippingInfo(shippingInfoView: ShippingInfoView?) {
        val shippingMethod = sessionData.getData(
                "SHIPPING_METHOD_SELECTED",
                ShippingBundleBO::class.java)
        // When no bundle is stored, the view keeps whatever it showed before; it is not cleared.
        if (shippingMethod != null) {
            val shippingInfo = createShippingInfo(shippingMethod)
            shippingInfoView?.setupData(shippingInfo)
        }
    }

    fun prepareShippingInfo(shippingInfoView: ShippingInfoView?, shippingMethod: ShippingMethodBO?) {
        if (shippingMethod != null) {
            val shippingInfo = createShippingInfo(shippingMethod)
            shippingInfoView?.setupData(shippingInfo)
        }
    }

    private fun createShippingInfo(shippingBundle: ShippingBundleBO): ShippingInfoPresentation {
        val title: String = shippingBundle.name
        val price: String = getShippingPriceText(shippingBundle)
        val oldPrice: String = getOldFormattedPrice(shippingBundle.price)
        // The description falls back from the delivery date to the bundle's own description and
        // then to an empty string, so it is never null.
        val description: String = cronosIntegrationManager.getDeliveryDate(
                shippingBundle.deliveryInfo, true) ?: shippingBundle.description ?: ""
        return ShippingInfoPresentation(title, price, oldPrice, description)
    }

    private fun createShippingInfo(shippingMethod: ShippingMethodBO): ShippingInfoPresentation {
        val title: String = shippingMethod.name
        val price: String = getShippingPriceText(shippingMethod)
        val oldPrice: String = getOldFormattedPrice(shippingMethod.price)
        val description: String? = cronosIntegrationManager.getDeliveryDate(
                shippingMethod.deliveryInfo) ?: shippingMethod.description
        return ShippingInfoPresentation(title, price, oldPrice, description ?: "")
    }

    /**
     * Zero means there is no base price to show, so it maps to an empty string, which
     * ShippingInfoView treats as a reason to hide the struck-through label.
     */
    private fun getOldFormattedPrice(oldPrice: Int): String {
        return if (oldPrice != 0) FormatManager.getInstance().getFormattedPrice(oldPrice) else ""
    }

    /**
     * Zero renders as the upper-cased free string resource instead of a formatted amount.
     */
    private fun getShippingPriceText(price: Int): String {
        return if (price == 0) {
            ResourceUtil.getString(R.string.free).toUpperCase()
        } else {
            FormatManager.getInstance().getFormattedPrice(price)
        }
    }

    private fun getShippingPriceText(shippingMethod: ShippingMethodBO): String {
        // When a discount applies, the shown price is priceWithDiscounts while the old price stays
        // the base price, so the view can strike the old one through.
        if (shippingMethod.hasDiscount()) {
            return getShippingPriceText(shippingMethod.priceWithDiscounts)
        } else {
            return getShippingPriceText(shippingMethod.price)
        }
    }

    private fun getShippingPriceText(shippingBundle: ShippingBundleBO): String {
        if (shippingBundle.hasDiscount()) {
            return getShippingPriceText(shippingBundle.priceWithDiscounts)
        } else {
            return getShippingPriceText(shippingBundle.price)
        }
    }

}

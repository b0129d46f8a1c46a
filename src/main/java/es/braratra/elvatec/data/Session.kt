/*
 * Static accessors over the app component's session data and cart repository. Each call looks up
 * the component again through DIManager. User, store, login state and gender are read as
 * properties. The selected shipping method and the private-sales value go through keyed getData
 * and setData calls.
 */
package es.braratra.elvatec.data

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.ShippingBundleBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.di.DIManager

object Session {

    @JvmStatic
    fun user(): UserBO? {
        return DIManager.getAppComponent().sessionData.user
    }

    @JvmStatic
    fun store(): StoreBO? {
        return DIManager.getAppComponent().sessionData.store
    }

    @JvmStatic
    fun isUserLoggedIn(): Boolean {
        return DIManager.getAppComponent().sessionData.isUserLogged
    }

    @JvmStatic
    fun shippingMethodSelected(): ShippingBundleBO? {
        return DIManager.getAppComponent().sessionData.getData("SHIPPING_METHOD_SELECTED", ShippingBundleBO::class.java)
    }

    @JvmStatic
    fun userGender(): Gender? {
        return DIManager.getAppComponent().sessionData.userGender
    }

    fun showPrivateSales(): Int {
        // A missing value reads as 0. setShowPrivateSales also stores 0 for null, so this accessor
        // never returns null.
        return DIManager.getAppComponent().sessionData.getData("SHOW_PRIVATE_SALES", Int::class.java) ?: 0
    }

    @JvmStatic
    fun checkoutRequest(): CheckoutRequestBO {
        return DIManager.getAppComponent().cartRepository.checkoutRequestValue
    }

    @JvmStatic
    fun setShowPrivateSales(showPrivateSales: Int?) {
        DIManager.getAppComponent().sessionData.setData("SHOW_PRIVATE_SALES", showPrivateSales ?: 0)
    }

}

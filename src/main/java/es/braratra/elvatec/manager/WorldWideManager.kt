/*
 * Answers checkout questions about worldwide ("WW") shipping for the current store and acts on the
 * answers. It checks whether a country code is one of the store's WW countries, whether the
 * selected shipping address shares the billing address's country, and whether a use-case error
 * carries the forbidden-shipping key. When a redirect is needed, it shows a bottom or a regular
 * redirect dialog, chosen by a boolean resource. It can also ask the redirect repository to change
 * store using the session store's redirect fields. All members are static and read shared state
 * from Session, StoreUtils and CheckoutRequestUtils.
 */
package es.braratra.elvatec.manager

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CountriesBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.dialog.RedirectToWorldWideBottomDialog
import es.braratra.elvatec.ui.dialog.RedirectToWorldWideDialog
import es.braratra.elvatec.util.CheckoutRequestUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.mainAddress
import es.braratra.elvatec.util.ViewUtils

class WorldWideManager {

    companion object {

        private const val TAG_REDIRECT_WW_DIALOG = "redirect_ww_dialog"
        /**
         * An error key is matched against this value case-insensitively in isWorldWideError.
         */
        const val FORBIDDEN_ADDRESS_FOR_SHIPPING = "_ERR_COUNTRY_NOT_ALLOWED_CHECKOUT_SHIPPING_GEOBLOQUEO"
        const val WORLD_WIDE_COUNTRY_CODE = "WW" //Country code Global countries

        /**
         * @return true if the country code belongs to the ww countries of the current store
         */
        @JvmStatic
        fun countryBelongsToWorldWide(countryCode: String?): Boolean {
            val worldwideCountries = StoreUtils.getCountriesFromCurrentStore(WORLD_WIDE_COUNTRY_CODE)
            // Returns false for a null or empty code or when the store gives the EMPTY_COUNTRIES
            // value; otherwise it does a linear search with exact, case-sensitive matching, so
            // "es" does not match a stored "ES".
            if (worldwideCountries != CountriesBO.EMPTY_COUNTRIES && !countryCode.isNullOrEmpty()) {
                if (worldwideCountries.stores.isNotEmpty()) {
                    for (countryBO in worldwideCountries.stores) {
                        if (countryBO.code == countryCode) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * @return true if both addresses have the same country code or there is no selected address
         */
        @JvmStatic
        fun isTheSelectedAddressInTheSameCountryOfBillingAddress(): Boolean {
            val billingAddress = mainAddress
            val selectedAddress = CheckoutRequestUtils.getSelectedAddress()
            // isTheSameCountryCode returns false when either address is null, so the trailing null
            // check is what makes a missing selection count as true.
            return isTheSameCountryCode(billingAddress, selectedAddress)
                    || selectedAddress == null
        }

        /**
         * @return true if the error key is FORBIDDEN_ADDRESS_FOR_SHIPPING
         */
        @JvmStatic
        fun isWorldWideError(error: UseCaseErrorBO): Boolean {
            // Case is ignored, so a key written in lowercase still counts as the
            // forbidden-shipping error.
            return !TextUtils.isEmpty(error.key) && FORBIDDEN_ADDRESS_FOR_SHIPPING.equals(error.key, ignoreCase = true)
        }

        @JvmStatic
        fun showRedirectToWWDialog(context: Context) {
            val activity = context as? AppCompatActivity
            val fragmentManager = activity?.supportFragmentManager

            fragmentManager?.let {
                // This cast runs only after the AppCompatActivity cast succeeded, so it holds;
                // contexts that are not an AppCompatActivity show nothing.
                if (ViewUtils.canUse(context as Activity)) {

                    val isBottomDialog = ResourceUtil.getBoolean(R.bool.redirect_to_global_store_for_ww2_countries_uses_bottom_dialog)

                    val redirectDialog = if (isBottomDialog) {
                        RedirectToWorldWideBottomDialog.newInstance()
                    } else {
                        RedirectToWorldWideDialog.newInstance()
                    }

                    // The dialog is registered in the fragment manager under this fixed tag.
                    redirectDialog.show(it, TAG_REDIRECT_WW_DIALOG)
                }
            }
        }

        @JvmStatic
        fun onShowWorldWide(repositoryCallback : RepositoryCallback<Boolean>){
            // If the session has no store, the callback is never called.
            Session.store()?.let {
                val countryISORedirect = it.countryISORedirect
                val redirectToWorldWide = it.redirectToWorldWide
                if (redirectToWorldWide != null && countryISORedirect != null) {
                    DIManager.getAppComponent().redirectToWorldWideRepository
                            .changeStoreToApp(it.selectedLanguage.id,
                                    redirectToWorldWide,
                                    countryISORedirect,
                                    repositoryCallback
                            )
                } else {
                    // Missing redirect data is passed to the caller as an error resource instead
                    // of being dropped.
                    repositoryCallback.onChange(Resource.error(null, false))
                }
            }
        }

        private fun isTheSameCountryCode(billingAddress: AddressBO?, selectedAddress: AddressBO?): Boolean {
            // Returns false if either address or either country code is null or blank; for
            // example, "ES" against "ES" gives true and "ES" against "PT" gives false.
            if (billingAddress != null && selectedAddress != null &&
                    !billingAddress.countryCode.isNullOrBlank()) {
                if (!selectedAddress.countryCode.isNullOrBlank())
                    return billingAddress.countryCode == selectedAddress.countryCode
            }
            return false
        }
    }
}

/*
 * Supplies the title, the two body texts and a payment method image URL for a payment advice
 * popup. Each text is looked up by translation key, with a string resource as the fallback. The
 * image URL joins the store's static URL, a resolution-dependent path and a timestamp.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.BitmapUtils
import es.braratra.elvatec.util.ResourceUtil

class PaymentAdviseViewModel: ViewModel() {

    companion object {
        private const val TITLE_TRANSLATION_KEY = "checkout.summary.iDEAL.popup.title"
        private const val TEXT1_TRANSLATION_KEY = "checkout.summary.iDEAL.popup.text1"
        private const val TEXT2_TRANSLATION_KEY = "checkout.summary.iDEAL.popup.text2"
    }

    /**
     * The getter runs on every read, so a translation change appears on the next access without
     * any caching.
     */
    val title: String
        get() = DIManager.getAppComponent().translationsRepository.getTranslations(TITLE_TRANSLATION_KEY, ResourceUtil.getString(R.string.payment_advise_title))

    val firstTextMessage: String
        get() = DIManager.getAppComponent().translationsRepository.getTranslations(TEXT1_TRANSLATION_KEY, ResourceUtil.getString(R.string.payment_advise_first_body))

    val secondTextMessage: String
        get() = DIManager.getAppComponent().translationsRepository.getTranslations(TEXT2_TRANSLATION_KEY, ResourceUtil.getString(R.string.payment_advise_second_body))

    fun getPaymentImage(paymentCode: String): String {
        // If there is no current store, an empty string is returned instead of a partial URL.
        val storeBO = Session.store()
        return storeBO?.let {
            "${it.staticUrl}${getPaymentImagePath(paymentCode)}${BitmapUtils.buildTimestamp(null)}"
        } ?: ""
    }

    private fun getPaymentImagePath(paymentCode: String): String = if (ResourceUtil.getBoolean(R.bool.should_use_max_resolution_payment_image_path)) {
        "${ResourceUtil.getString(R.string.payment_method_image_path)}${paymentCode}@3x.png"
    } else {
        "${ResourceUtil.getString(R.string.payment_method_image_path)}${paymentCode}.png"
    }

}

package es.braratra.elvatec.util

import es.braratra.elvatec.data.bo.WhatsappConfigurationBO

object WhatsappUtil {

    /**
     * The WhatsApp contact shows when it is enabled and has a number.
     */
    @JvmStatic
    fun shouldShowWhatsappButton(configuration: WhatsappConfigurationBO?, phoneNumber: String?): Boolean =
        configuration != null && configuration.isEnabled && !phoneNumber.isNullOrBlank()
}

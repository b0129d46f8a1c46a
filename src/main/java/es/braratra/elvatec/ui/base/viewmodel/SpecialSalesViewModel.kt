/*
 * Exposes app config synchronization and localized texts for the special sale dialogs.
 * Dependencies are injected from the app component during construction, so the repositories are
 * set before any member is used. Each dialog text getter asks TranslationsRepository for a key and
 * falls back to a bundled string resource, and isUserInCheckout reads a flag from session data.
 */
package es.braratra.elvatec.ui.base.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.android.project.common.android.util.Event
import es.braratra.android.project.model.appconfig.StatusApp
import es.braratra.elvatec.R
import es.braratra.elvatec.data.repository.config.AppConfigRepository
import es.braratra.elvatec.data.repository.config.TranslationsRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class SpecialSalesViewModel : ViewModel() {

    @Inject
    lateinit var appConfigRepository : AppConfigRepository

    @Inject
    lateinit var translationsRepository: TranslationsRepository

    init {
        // Injection has to happen here; reading a lateinit repository before it would throw.
        DIManager.getAppComponent().inject(this)
    }

    /**
     * Returns the repository's own LiveData, so every observer shares the same status events.
     */
    fun getStatusAppLiveData() : QuaravoLiveData<Event<StatusApp>> {
        return appConfigRepository.statusAppLiveData
    }

    fun stopConfigSynchronizationProcess() {
        appConfigRepository.stopSynchronizingProcess()
    }

    fun startSynchronizingProcess() {
        appConfigRepository.startSynchronizingConfigProcess()
    }

    /**
     * Computed on each read, so a changed translation shows on the next access.
     */
    val titleForBlackFridayDialog: String
        get() {
            val defaultTranslation = ResourceUtil.getString(R.string.bf_reload_modal_title)
            return translationsRepository.getTranslations(BLACK_FRIDAY_TITLE_DIALOG, defaultTranslation)
        }

    val messageForBlackFridayDialog: String
        get() {
            val defaultTranslation = ResourceUtil.getString(R.string.bf_reload_modal_subtitle)
            return translationsRepository.getTranslations(BLACK_FRIDAY_SUBTITLE_DIALOG, defaultTranslation)
        }

    val titleForVipDialog: String
        get() {
            val defaultTranslation = ResourceUtil.getString(R.string.vip_modal_title)
            return translationsRepository.getTranslations(VIP_TITLE_DIALOG, defaultTranslation)
        }

    val messageForVipDialog: String
        get() {
            val defaultTranslation = ResourceUtil.getString(R.string.vip_modal_subtitle)
            return translationsRepository.getTranslations(VIP_SUBTITLE_DIALOG, defaultTranslation)
        }

    val isUserInCheckout: Boolean
        get() {
            // A missing flag comes back as null, which the next line treats as not in checkout.
            val data: Boolean? = DIManager.getAppComponent().sessionData.getData("USER_IS_IN_CHECKOUT_PROCESS", Boolean::class.java)
            return data ?: false
        }

    /**
     * Translation keys looked up by the dialog getters above.
     */
    companion object {
        private const val BLACK_FRIDAY_TITLE_DIALOG = "bf_reload.modal.title"
        private const val BLACK_FRIDAY_SUBTITLE_DIALOG = "bf_reload.modal.subtitle"
        private const val VIP_TITLE_DIALOG = "vip.modal.title"
        private const val VIP_SUBTITLE_DIALOG = "vip.modal.subtitle"
    }
}

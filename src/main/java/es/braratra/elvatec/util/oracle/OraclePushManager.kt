package es.braratra.elvatec.util.oracle

import com.pushio.manager.PushIOManager
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.di.DIManager

/**
 * The device in the Oracle (Responsys) push service: its registration, the user it belongs to,
 * the preferences that segment the pushes (store, country, language, gender) and the events it
 * records.
 */
object OraclePushManager {

    const val PREFERENCE_STORE = "storeId"
    const val PREFERENCE_COUNTRY = "country"
    const val PREFERENCE_LANGUAGE = "language"
    const val PREFERENCE_GENDER = "gender"

    private val pushIOManager: PushIOManager
        get() = PushIOManager.getInstance(QuaravoApplication.get())

    /**
     * Registers the device. After a login (isLogin) the device belongs to the logged user;
     * otherwise it is registered without a user.
     */
    @JvmStatic
    fun registerUser(isLogin: Boolean) {
        val user = DIManager.getAppComponent().sessionData.user
        val userId = if (isLogin && user != null && !user.isAnonymous) user.userId?.toString() else null
        pushIOManager.registerUserId(userId)
        pushIOManager.registerApp()
    }

    /**
     * The store's id, country and language as preferences; nothing while no store is chosen.
     */
    @JvmStatic
    fun setStorePreferences() {
        val store = DIManager.getAppComponent().sessionData.store ?: return
        store.id?.let { pushIOManager.setPreference(PREFERENCE_STORE, it.toString()) }
        store.countryCode?.let { pushIOManager.setPreference(PREFERENCE_COUNTRY, it) }
        store.selectedLanguage?.code?.let { pushIOManager.setPreference(PREFERENCE_LANGUAGE, it) }
    }

    /**
     * The user's gender as a preference when enabled and known; otherwise the preference is
     * removed.
     */
    @JvmStatic
    fun setGenderPreference(enabled: Boolean) {
        val gender = DIManager.getAppComponent().sessionData.userGender
        if (enabled && gender != null) {
            pushIOManager.setPreference(PREFERENCE_GENDER, gender.letter)
        } else {
            pushIOManager.removePreference(PREFERENCE_GENDER)
        }
    }

    @JvmStatic
    fun trackEvent(event: OracleEvent) {
        pushIOManager.trackEvent(event.eventName)
    }
}

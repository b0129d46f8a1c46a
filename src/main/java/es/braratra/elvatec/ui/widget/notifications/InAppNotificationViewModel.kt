/*
 * Supplies at most one in-app notification to observers, with a notification already held in
 * session data taking priority over a welcome message. When no notification is stored, the welcome
 * message is enabled and the installation is not marked old, a remote value is fetched, parsed
 * from JSON, mapped and posted to the same LiveData. deleteNotification follows the same priority
 * order, so it dismisses whichever source the getter would have used. Injection in init must
 * complete before the lazy flag or any injected field is read.
 */
package es.braratra.elvatec.ui.widget.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson

import es.braratra.elvatec.R
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.InAppNotificationBO
import es.braratra.elvatec.data.dto.push.NotificationExtraContentDTO
import es.braratra.elvatec.data.mapper.NotificationDataMapper
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.common.QuaravoLiveData
import es.braratra.elvatec.util.mspots.MSpotsManager

import javax.inject.Inject

class InAppNotificationViewModel : ViewModel() {
    @Inject lateinit var gson: Gson
    @Inject lateinit var mSpotsManager: MSpotsManager
    @Inject lateinit var sessionData: SessionData

    private val inAppNotificationLiveData: QuaravoLiveData<InAppNotificationBO>
    /**
     * Lazy so sessionData is read only after injection; the value is cached on first use, so
     * setting isOldInstallation later does not change it for this instance.
     */
    private val shouldShowWelcomeMessage: Boolean by lazy { AppConfiguration.isWelcomeMessageEnabled() && !sessionData.isOldInstallation }

    init {
        // Must run first: every injected field and the lazy flag depend on it.
        DIManager.getAppComponent().inject(this)
        inAppNotificationLiveData = QuaravoLiveData()
    }

    fun getInAppNotificationLiveData(): LiveData<InAppNotificationBO> {
        // A stored notification is posted at once; the welcome fetch starts only when none is
        // stored, and each call with no stored notification starts another fetch.
        when {
            sessionData.inAppNotification != null -> inAppNotificationLiveData.value = sessionData.inAppNotification
            shouldShowWelcomeMessage -> loadMSpotData()
        }
        return inAppNotificationLiveData
    }

    fun deleteNotification() {
        when {
            sessionData.inAppNotification != null -> sessionData.clearInAppNotification()
            // Marking the installation old makes the welcome condition false for view models
            // created afterwards.
            shouldShowWelcomeMessage -> sessionData.isOldInstallation = true
        }
    }

    private fun loadMSpotData() {
        // A failed call or a null value leaves the LiveData unchanged.
        mSpotsManager.getMSpotValue(ResourceUtil.getString(R.string.mspot__welcome_discount), true, object : MSpotsManager.MSpotValueListener {
            override fun onValueReceived(key: String, mspotValue: String?) {
                mspotValue?.let { parseMSpotData(it) }
            }

            override fun onCallFailed(spotKey: String) {
                // Nothing to do here.
            }
        })
    }

    private fun parseMSpotData(data: String) {
        // Malformed JSON or mapping errors are logged and swallowed, so nothing is posted.
        try {
            val dto = gson.fromJson(data, NotificationExtraContentDTO::class.java)
            inAppNotificationLiveData.value = NotificationDataMapper.dtoToBo(dto)
        } catch (e: Throwable) {
            AppUtils.log(e)
        }
    }
}

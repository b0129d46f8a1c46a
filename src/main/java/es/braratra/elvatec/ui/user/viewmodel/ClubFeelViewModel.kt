/*
 * Gives the UI one entry point to the user's CRM club operations: a QR code, data-sharing consent,
 * newsletter state and subscription, club membership and the paperless setting. Most request
 * methods hand a RepositoryCallback to UserCrmRepository and return a private LiveData field that
 * the callback writes into. Repeated calls therefore reuse one holder per operation, so its
 * observers see every later response. The injection in init must run before any method, because
 * the repository field is lateinit.
 */
package es.braratra.elvatec.ui.user.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.google.zxing.BarcodeFormat
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.AcceptShowClubFeelBO
import es.braratra.elvatec.data.bo.UserQRClubFeelBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.Managers
import es.braratra.elvatec.ui.user.repository.UserCrmRepository
import es.braratra.elvatec.util.common.QuaravoLiveData
import es.braratra.elvatec.util.newsletter.NewsletterScope
import javax.inject.Inject

class ClubFeelViewModel : ViewModel() {

    companion object {
        /**
         * Passed with the session user's email as the second argument of UserQRClubFeelBO.
         */
        private const val QR_CRM = "QR_CRM"
        /**
         * Used for both width and height, giving a square 200 by 200 code.
         */
        private const val QR_SIZE = 200
    }

    @Inject
    lateinit var sessionData : SessionData

    @Inject
    lateinit var userCrmRepository: UserCrmRepository

    init {
        DIManager.getAppComponent().inject(this)
    }

    /**
     * Each operation has its own holder, and that same instance is returned on every call.
     */
    private val acceptShowClubFeel = QuaravoLiveData<Resource<Void>>()
    private val stateNewsletter = QuaravoLiveData<Resource<String>>()
    private val subscribeClubFeel = QuaravoLiveData<Resource<Void>>()
    private val unsubscribeClubFeel = QuaravoLiveData<Resource<Void>>()
    private val activePaperlessClubFeel = QuaravoLiveData<Resource<Void>>()

    /**
     * Unlike the other requests, the LiveData comes straight from the repository rather than from
     * a field. When no user is in session, the email passed is null.
     */
    fun generateClubFeelQrCode(): LiveData<Resource<Uri?>> {
        return userCrmRepository.generateClubFeelQrCode(UserQRClubFeelBO(Session.user()?.email, QR_CRM),
                BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE)
    }

    /**
     * Every call returns the same acceptShowClubFeel instance, so an observer attached after an
     * earlier call also receives this new response.
     */
    fun updateShareDataCrm(acceptShowClubFeelBO: AcceptShowClubFeelBO): LiveData<Resource<Void>> {
        userCrmRepository.setShareDataCrm(acceptShowClubFeelBO, object: RepositoryCallback<Void> {
            override fun onChange(response: Resource<Void>) {
                acceptShowClubFeel.value = response
            }
        })
        return acceptShowClubFeel
    }

    fun checkStateNewsletter(): LiveData<Resource<String>> {
        userCrmRepository.checkStateNewsletter(object : RepositoryCallback<String> {
            override fun onChange(response: Resource<String>) {
                stateNewsletter.value = response
            }
        })
        return stateNewsletter
    }

    fun subscribeClubFeel(): LiveData<Resource<Void>> {
        userCrmRepository.subscribeClubFeel(object : RepositoryCallback<Void> {
            override fun onChange(response: Resource<Void>) {
                subscribeClubFeel.value = response
            }
        })
        return subscribeClubFeel
    }

    fun unsubscribeClubFeel(): LiveData<Resource<Void>> {
        userCrmRepository.unsubscribeClubFeel(object : RepositoryCallback<Void> {
            override fun onChange(response: Resource<Void>) {
                unsubscribeClubFeel.value = response
            }
        })
        return unsubscribeClubFeel
    }

    /**
     * Nothing is returned, so the UI gets no result from this call. The origin sent is the one the
     * provider gives for the CLUB_FEEL scope.
     */
    fun subscribeNewsletter(email: String, accept: Boolean, section: String) {
        userCrmRepository.subscribeNewsletter(email, accept, section,
                Managers.newsLetterOriginProvider().getNewsletterOrigin(NewsletterScope.CLUB_FEEL))
    }

    /**
     * Hands out the repository's own holder, so this class keeps no copy of the membership state.
     */
    fun isUserActiveInClubFeel(): QuaravoLiveData<Boolean> {
        return userCrmRepository.isUserActiveInClubFeelLiveData
    }

    fun updateIsPaperless(isPaperless: Boolean): LiveData<Resource<Void>> {
        userCrmRepository.setPaperlessActive(isPaperless, object : RepositoryCallback<Void> {
            override fun onChange(response: Resource<Void>) {
                activePaperlessClubFeel.value = response
            }
        })
        return activePaperlessClubFeel
    }
}

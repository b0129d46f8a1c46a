/*
 * Wraps injected use cases for the user's CRM actions (newsletter state and subscription, Club
 * Feel QR and bar codes, CRM data sharing, paperless billing, Club Feel membership) and passes
 * their outcomes to callers. Most public methods first emit Resource.loading() through the
 * caller's RepositoryCallback, then run one use case through UseCaseHandler and forward its
 * success or error. QR generation and membership changes also publish through the two shared
 * LiveData fields, which every observer of this repository sees. Successful QR generation and
 * membership changes write the updated user back to the session, so later QR requests can reuse
 * the cached image path.
 */
package es.braratra.elvatec.ui.user.repository

import android.net.Uri

import androidx.lifecycle.LiveData

import com.google.zxing.BarcodeFormat

import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.AcceptShowClubFeelBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.UserQRClubFeelBO
import es.braratra.elvatec.data.mapper.AcceptShowClubFeelMapper
import es.braratra.elvatec.data.mapper.UserQRClubFeelMapper
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.CallEnabledCrmUC
import es.braratra.elvatec.task.usecases.CallWsCheckingStateNewsletterUC
import es.braratra.elvatec.task.usecases.CallWsPaperlessEnabledUC
import es.braratra.elvatec.task.usecases.CallWsSubscribeNewsletterWithSectionAndAddressUC
import es.braratra.elvatec.task.usecases.GenerateBarCodeUC
import es.braratra.elvatec.task.usecases.GetQRCrm360UC
import es.braratra.elvatec.task.usecases.SubscribeClubFeelUC
import es.braratra.elvatec.task.usecases.UnsubscribeClubFeelUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.common.QuaravoLiveData
import es.braratra.elvatec.util.newsletter.NewsletterOriginBO

import javax.inject.Inject

class UserCrmRepository {

    /* AUXILIARY OBJECTS */

    val qrImageUriLiveData = QuaravoLiveData<Resource<Uri?>>()
    /**
     * Written only after a subscribe or unsubscribe succeeds, never on error, so it keeps its last
     * value when a request fails.
     */
    val isUserActiveInClubFeelLiveData = QuaravoLiveData<Boolean>()

    /* DEPENDENCIES */

    @Inject
    lateinit var callEnabledCrmUC: CallEnabledCrmUC

    @Inject
    lateinit var callWsPaperlessEnabledUC: CallWsPaperlessEnabledUC

    @Inject
    lateinit var getQRCrm360UC: GetQRCrm360UC

    @Inject
    lateinit var generateBarCodeUC: GenerateBarCodeUC

    @Inject
    lateinit var callWsCheckingStateNewsletterUC: CallWsCheckingStateNewsletterUC

    @Inject
    lateinit var subscribeClubFeelUC: SubscribeClubFeelUC

    @Inject
    lateinit var unsubscribeClubFeelUC: UnsubscribeClubFeelUC

    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    @Inject
    lateinit var sessionData: SessionData

    @Inject
    lateinit var callWsSubscribeNewsletterWithSectionAndAddressUC: CallWsSubscribeNewsletterWithSectionAndAddressUC

    init {
        // Fills every lateinit dependency; touching any of them before this runs throws
        // UninitializedPropertyAccessException.
        DIManager.appComponent.inject(this)
    }

    /* PUBLIC METHODS */

    fun checkStateNewsletter(repositoryCallback: RepositoryCallback<String>) {
        repositoryCallback.onChange(Resource.loading())
        useCaseHandler.execute(callWsCheckingStateNewsletterUC, CallWsCheckingStateNewsletterUC.RequestValues(), object : UseCase.UseCaseCallback<CallWsCheckingStateNewsletterUC.ResponseValue> {
            override fun onSuccess(responseValue: CallWsCheckingStateNewsletterUC.ResponseValue) {
                // The payload is responseValue.toString(), so callers receive whatever that
                // class's toString produces rather than a chosen field.
                repositoryCallback.onChange(Resource.success(responseValue.toString()))
            }

            override fun onError(useCaseErrorBO: UseCaseErrorBO) {
                repositoryCallback.onChange(Resource.error(useCaseErrorBO))
            }
        })
    }

    fun subscribeNewsletter(email: String, accept: Boolean, section: String, newsletterOriginBO: NewsletterOriginBO) {
        // Arguments go into RequestValues unchanged and in order: email, accept, section, origin;
        // no loading state is emitted.
        useCaseHandler.execute(callWsSubscribeNewsletterWithSectionAndAddressUC, CallWsSubscribeNewsletterWithSectionAndAddressUC.RequestValues(email, accept, section, newsletterOriginBO), object : UseCase.UseCaseCallback<CallWsSubscribeNewsletterWithSectionAndAddressUC.ResponseValue> {
            // The subscription result is not reported to the caller
            override fun onSuccess(responseValue: CallWsSubscribeNewsletterWithSectionAndAddressUC.ResponseValue) {
            }

            override fun onError(useCaseErrorBO: UseCaseErrorBO) {
            }
        })
    }


    fun generateClubFeelQrCode(userClubFeelBO: UserQRClubFeelBO, barcodeFormat: BarcodeFormat, width: Int, height: Int): LiveData<Resource<Uri?>> {
        // If Session.user() is null, neither branch below runs and the LiveData is returned still
        // holding loading.
        qrImageUriLiveData.value = Resource.loading()

        val user = Session.user()
        user?.let {
            // Cache hit: a stored path such as "/files/qr.png" is parsed straight back into a Uri,
            // skipping the use case and ignoring format, width and height.
            if (!it.qrImageUriPath.isNullOrEmpty()) {
                qrImageUriLiveData.value = Resource.success(Uri.parse(it.qrImageUriPath))
            } else {
                // user is non-null in this branch, so the success path can write the new image
                // path back into it.
                requestToGenerateQrCode(userClubFeelBO, barcodeFormat, width, height, user)
            }
        }

        return qrImageUriLiveData
    }


    fun generateBarCode(hashCode: String,
                        barcodeFormat: BarcodeFormat, width: Int, height: Int, repositoryCallback: RepositoryCallback<Uri?>) {
        // Unlike the Club Feel QR, the bar code result is neither cached nor published to
        // LiveData; it only reaches this callback.
        repositoryCallback.onChange(Resource.loading())
        useCaseHandler.execute(
                generateBarCodeUC,
                GenerateBarCodeUC.RequestValues(hashCode, barcodeFormat, width, height),
                object : UseCase.UseCaseCallback<GenerateBarCodeUC.ResponseValue> {
                    override fun onSuccess(responseValue: GenerateBarCodeUC.ResponseValue) {
                        repositoryCallback.onChange(Resource.success(responseValue.imageUri))
                    }

                    override fun onError(useCaseErrorBO: UseCaseErrorBO) {
                        repositoryCallback.onChange(Resource.error(useCaseErrorBO))
                    }
                }
        )
    }

    fun setShareDataCrm(acceptShowClubFeelBO: AcceptShowClubFeelBO, repositoryCallback: RepositoryCallback<Void>) {
        repositoryCallback.onChange(Resource.loading())

        // Top-level value from the util package; it may be null.
        val mainAddress = es.braratra.elvatec.util.mainAddress

        // Comparing with true sends both a null address and an address without a phone to the else
        // branch, where no request is made.
        if (mainAddress?.existsPhone() == true) {

            useCaseHandler.execute(
                    callEnabledCrmUC,
                    CallEnabledCrmUC.RequestValue(AcceptShowClubFeelMapper.boToDTO(acceptShowClubFeelBO)),
                    object : UseCase.UseCaseCallback<CallEnabledCrmUC.ResponseValue> {
                        override fun onSuccess(responseValue: CallEnabledCrmUC.ResponseValue) {
                            repositoryCallback.onChange(Resource.success())
                        }

                        override fun onError(useCaseErrorBO: UseCaseErrorBO) {
                            repositoryCallback.onChange(Resource.error(useCaseErrorBO))
                        }
                    }
                    )
        } else {
            // Reported right after loading and synchronously, with a dedicated error code so
            // callers can tell it apart from use-case failures.
            repositoryCallback.onChange(Resource.error(buildMainAddressHasNoPhoneError()))
        }
    }

    /**
     * The flag goes to the use case as is; on success the callback gets an empty
     * Resource.success() and nothing is cached locally.
     */
    fun setPaperlessActive(isPaperless: Boolean, repositoryCallback: RepositoryCallback<Void>) {
        repositoryCallback.onChange(Resource.loading())

        useCaseHandler.execute(
                callWsPaperlessEnabledUC,
                CallWsPaperlessEnabledUC.RequestValue(isPaperless),
                object : UseCase.UseCaseCallback<CallWsPaperlessEnabledUC.ResponseValue> {
                    override fun onSuccess(responseValue: CallWsPaperlessEnabledUC.ResponseValue) {
                        repositoryCallback.onChange(Resource.success())
                    }

                    override fun onError(useCaseErrorBO: UseCaseErrorBO) {
                        repositoryCallback.onChange(Resource.error(useCaseErrorBO))
                    }
                }
        )

    }

    fun subscribeClubFeel(repositoryCallback: RepositoryCallback<Void>) {
        repositoryCallback.onChange(Resource.loading())

        useCaseHandler.execute(subscribeClubFeelUC, SubscribeClubFeelUC.RequestValue(),
                object : UseCase.UseCaseCallback<SubscribeClubFeelUC.ResponseValue> {
                    override fun onSuccess(responseValue: SubscribeClubFeelUC.ResponseValue) {
                        // The session is updated before the callback is notified, so a callback
                        // that reads Session.user() already sees the new flag; the LiveData is set
                        // last.
                        updateUserIsFeelInCache(true)
                        repositoryCallback.onChange(Resource.success())
                        isUserActiveInClubFeelLiveData.value = true
                    }

                    override fun onError(useCaseErrorBO: UseCaseErrorBO) {
                        // On failure neither the session nor isUserActiveInClubFeelLiveData
                        // changes.
                        repositoryCallback.onChange(Resource.error(useCaseErrorBO))
                    }
                })
    }

    fun unsubscribeClubFeel(repositoryCallback: RepositoryCallback<Void>) {
        repositoryCallback.onChange(Resource.loading())

        useCaseHandler.execute(unsubscribeClubFeelUC, UnsubscribeClubFeelUC.RequestValue(),
                object : UseCase.UseCaseCallback<UnsubscribeClubFeelUC.ResponseValue> {
                    override fun onSuccess(responseValue: UnsubscribeClubFeelUC.ResponseValue) {
                        // Same order as subscribeClubFeel: cache, then callback, then LiveData,
                        // with the flag set to false.
                        updateUserIsFeelInCache(false)
                        repositoryCallback.onChange(Resource.success())
                        isUserActiveInClubFeelLiveData.value = false
                    }

                    override fun onError(useCaseErrorBO: UseCaseErrorBO) {
                        repositoryCallback.onChange(Resource.error(useCaseErrorBO))
                    }
                })
    }

    /* PRIVATE METHODS */

    private fun updateUserIsFeelInCache(is360: Boolean) {
        // With no session user nothing is cached, but callers and the LiveData are still told the
        // request succeeded.
        val user = Session.user()
        user?.let {
            user.setIs360(is360)
            // The same user object is modified in place and then handed back to the session store.
            DIManager.appComponent.sessionData.setUser(user)
        }
    }

    private fun requestToGenerateQrCode(userClubFeelBO: UserQRClubFeelBO, barcodeFormat: BarcodeFormat, width: Int, height: Int, user: UserBO) {
        useCaseHandler.execute(getQRCrm360UC, GetQRCrm360UC.RequestValue(UserQRClubFeelMapper.boToDto(userClubFeelBO), barcodeFormat, width, height), object : UseCase.UseCaseCallback<GetQRCrm360UC.ResponseValue> {
            override fun onSuccess(responseValue: GetQRCrm360UC.ResponseValue) {
                // Caching the image first means the next generateClubFeelQrCode call for this
                // session takes the cached-path branch instead of calling the use case.
                updateQrImageUriInUserCache(user, responseValue.imageUri)
                qrImageUriLiveData.value = Resource.success(responseValue.imageUri)
            }

            override fun onError(useCaseErrorBO: UseCaseErrorBO) {
                // Errors are not cached, so the next call to generateClubFeelQrCode runs the use
                // case again.
                qrImageUriLiveData.value = Resource.error(useCaseErrorBO)
            }
        })
    }

    private fun updateQrImageUriInUserCache(user: UserBO?, qrImageUri: Uri?) {
        if (user != null) {
            // Only the Uri's path component is stored, and Uri.parse later rebuilds a Uri from
            // that path alone; a null Uri stores null, which makes the next request call the use
            // case again.
            user.qrImageUriPath = qrImageUri?.path
            DIManager.appComponent.sessionData.setUser(user)
        }
    }

    private fun buildMainAddressHasNoPhoneError(): UseCaseErrorBO {
        // Pairs the MainAddressWithNoPhone code with a localized message read through ResourceUtil
        // at the time of the call.
        return UseCaseErrorBO(UseCaseErrorBO.MainAddressWithNoPhone, ResourceUtil.getString(R.string.must_add_phone_to_activate_identification_without_qr))
    }
}

/*
 * Switches the app to another store: it logs out through a use case, clears cached CMS data, loads
 * the new store's details synchronously, picks a language for it and installs it on the
 * application. The caller's callback gets a success resource in both the logout success and logout
 * error paths, and its boolean says whether the switch happened.
 */
package es.braratra.elvatec.data.repository

import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.data.bo.LanguageBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.repository.cms.CMSRepository
import es.braratra.elvatec.task.usecases.CallWsLogoutUC
import es.braratra.elvatec.task.usecases.GetWsStoreDetailUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import javax.inject.Inject

class RedirectToWorldWideRepository @Inject constructor(
    private val useCaseHandler: UseCaseHandler,
    private val callWsLogoutUC: CallWsLogoutUC,
    private val getWsStoreDetailUC: GetWsStoreDetailUC,
    private val cmsRepository: CMSRepository
) {
    fun changeStoreToApp(
        oldLanguageId: Long,
        newStoreId: Long,
        newISOCountryCode: String,
        callback: RepositoryCallback<Boolean>
    ) {
        useCaseHandler.execute(
            callWsLogoutUC,
            CallWsLogoutUC.RequestValues(false),
            object : UseCase.UseCaseCallback<CallWsLogoutUC.ResponseValue> {
                override fun onSuccess(response: CallWsLogoutUC.ResponseValue?) {
                    // clear cached CMS data
                    cmsRepository.clearCachedData()

                    // Runs inside the logout success callback, so the store is fetched only after
                    // logout; a missing response or detail gives null.
                    val newStore = getStoreDetailSynchronous(newStoreId, newISOCountryCode)
                    val changeStoreSuccess = newStore != null

                    newStore?.let {
                        updateLanguageToNewStore(it, oldLanguageId)
                        // The selected language is set on the same object that is then passed to
                        // setStore.
                        QuaravoApplication.get().setStore(newStore)
                    }

                    callback.onChange(Resource.success(changeStoreSuccess))
                }

                override fun onError(error: UseCaseErrorBO?) {
                    // A logout failure is reported as success(false), not as an error resource.
                    callback.onChange(Resource.success(false))
                }
            })
    }

    private fun updateLanguageToNewStore(newStore: StoreBO, oldLanguageId: Long) {
        // Tries in order: the user's previous language, the store default, the language whose id
        // is ENGLISH_DEFAULT_CODE, then the first supported one.
        val language: LanguageBO? = newStore.supportedLanguages.firstOrNull { language -> language.id == oldLanguageId }
            ?: newStore.defaultLanguage
            ?: newStore.supportedLanguages.firstOrNull { language -> language.id == ENGLISH_DEFAULT_CODE }
            ?: if (!newStore.supportedLanguages.isNullOrEmpty()) newStore.supportedLanguages[0] else null

        // If every fallback is null, the store keeps its current selectedLanguage.
        language?.let { newStore.selectedLanguage = it }
    }

    private fun getStoreDetailSynchronous(
        newStoreId: Long,
        newISOCountryCode: String
    ): StoreBO? {
        return getWsStoreDetailUC.executeSynchronous(
            GetWsStoreDetailUC.RequestValues(
                newStoreId,
                null,
                newISOCountryCode
            )
        ).response?.storeDetail
    }

    companion object {
        private const val ENGLISH_DEFAULT_CODE = -1L
    }
}

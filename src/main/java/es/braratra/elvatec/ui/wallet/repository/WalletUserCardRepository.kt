/*
 * Coordinates the wallet card screen by running wallet use cases through the injected
 * UseCaseHandler and reporting each outcome on two observable streams: one carries a
 * WalletCardState decision, the other the result of deleting the user's wallet data. Each public
 * operation first publishes a loading Resource, then success or error from its callback. Loading
 * cards may sync cards by device first, then routes by login and stored address, falling back to
 * fetching the address book. Dependencies are field-injected in init, so they are ready once
 * construction ends.
 */
package es.braratra.elvatec.ui.wallet.repository

import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.WalletCardByDeviceBO
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.WalletManager
import es.braratra.elvatec.task.usecases.DeleteWsWalletCardByGuidUC
import es.braratra.elvatec.task.usecases.GetWsUserAddressBookUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.task.usecases.base.WalletDeleteUserWalletDataUC
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class WalletUserCardRepository {

    @Inject
    lateinit var useCaseHandler: UseCaseHandler
    @Inject
    lateinit var walletManager: WalletManager
    @Inject
    lateinit var sessionData: SessionData
    @Inject
    lateinit var deleteWsWalletCardByGuidUC: DeleteWsWalletCardByGuidUC
    @Inject
    lateinit var getWsUserAddressBookUC: GetWsUserAddressBookUC
    @Inject
    lateinit var walletDeleteUserWalletDataUC: WalletDeleteUserWalletDataUC

    /**
     * Shared by card loading, address lookup and card removal, so an observer cannot tell which
     * call produced a given state.
     */
    val walletCardStateLiveData: QuaravoLiveData<Resource<WalletCardState>> = QuaravoLiveData()
    val deleteUserWalletLiveData: QuaravoLiveData<Resource<Boolean>> = QuaravoLiveData()


    init {
        // Must run before any lateinit field is read; otherwise Kotlin throws
        // UninitializedPropertyAccessException.
        DIManager.getAppComponent().inject(this)
    }

    fun deleteUserWalletData() {
        deleteUserWalletLiveData.value = Resource.loading()
        useCaseHandler.execute(walletDeleteUserWalletDataUC, WalletDeleteUserWalletDataUC.RequestValues(), object : UseCase.UseCaseCallback<WalletDeleteUserWalletDataUC.ResponseValue> {
            override fun onSuccess(response: WalletDeleteUserWalletDataUC.ResponseValue) {
                deleteUserWalletLiveData.value = Resource.success()
            }

            override fun onError(error: UseCaseErrorBO) {
                deleteUserWalletLiveData.value = Resource.error(error)
            }
        })

    }

    fun getWalletManagerCardsState() {
        walletCardStateLiveData.postValue(Resource.loading())

        // Once synced, cards are drawn immediately, skipping the login and address checks made
        // after a sync.
        if (walletManager.isCardByDeviceSynchronized) {
            walletCardStateLiveData.postValue(Resource.success(WalletCardState.DRAW_WALLET_CARDS))
        } else {
            walletManager.syncCardsByDevice(WalletManager.SyncType.SINGLE, object : WalletManager.SyncCallback {
                override fun onFinish() {
                    // The flag is set only on a successful sync, so a failed sync is retried on
                    // the next call; both outcomes still continue to the state decision.
                    walletManager.setCardByDeviceSynchronized(true)
                    onSyncCardByDevice()
                }

                override fun onError(isError: Boolean?, errorDescription: String) {
                    onSyncCardByDevice()
                }
            })
        }
    }

    /**
     * Checks run in order: a logged-out user goes to login, a stored address with a phone draws
     * cards, anything else fetches the address book. For example, a logged-in user with a null
     * address ends in getAddress.
     */
    private fun onSyncCardByDevice() {
        val address = sessionData.address
        if (!sessionData.isUserLogged()) {
            walletCardStateLiveData.postValue(Resource.success(WalletCardState.NAVIGATE_TO_LOGIN_HOME))
        } else if (address != null && address.existsPhone()!!) {
            walletCardStateLiveData.postValue(Resource.success(WalletCardState.DRAW_WALLET_CARDS))
        } else {
            getAddress()
        }
    }

    private fun getAddress() {
        walletCardStateLiveData.postValue(Resource.loading())

        useCaseHandler.execute(getWsUserAddressBookUC, GetWsUserAddressBookUC.RequestValues(), object : UseCase.UseCaseCallback<GetWsUserAddressBookUC.ResponseValue> {
            // Any successful response draws cards; the returned addresses are not inspected here,
            // unlike in requestAddress.
            override fun onSuccess(response: GetWsUserAddressBookUC.ResponseValue) {
                walletCardStateLiveData.postValue(Resource.success(WalletCardState.DRAW_WALLET_CARDS))

            }

            override fun onError(error: UseCaseErrorBO) {
                walletCardStateLiveData.postValue(Resource.error(error))
            }
        })
    }

     /**
      * Only the first address and its first phone decide the route. A phone with a country code
      * leads to the payment method step. An address with no phones, or whose first phone lacks a
      * country code, leads to adding a phone.
      */
     fun requestAddress() {
        walletCardStateLiveData.postValue(Resource.loading())
        useCaseHandler.execute(getWsUserAddressBookUC, GetWsUserAddressBookUC.RequestValues(), object : UseCase.UseCaseCallback<GetWsUserAddressBookUC.ResponseValue> {
            override fun onSuccess(response: GetWsUserAddressBookUC.ResponseValue) {
                if (response.addressList != null && !response.addressList.isEmpty()) {
                    val addressBO = response.addressList[0]
                    if (addressBO.getPhones() != null && !addressBO.getPhones().isEmpty() && addressBO.getPhones()[0].countryCode != null) {
                        walletCardStateLiveData.postValue(Resource.success(WalletCardState.NAVIGATE_TO_WALLET_PAYMENT_METHOD))
                    } else {
                        walletCardStateLiveData.postValue(Resource.success(WalletCardState.NAVIGATE_TO_WALLET_ADD_PHONE))
                    }
                } else {
                    // A null or empty address list is reported as an error built from the default
                    // error DTO rather than as success.
                    walletCardStateLiveData.postValue(Resource.error(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError())))
                }
            }

            override fun onError(error: UseCaseErrorBO) {
                walletCardStateLiveData.postValue(Resource.error(error))
            }
        })
    }


    fun removeWalletCard(item: WalletCardByDeviceBO) {
        walletCardStateLiveData.postValue(Resource.loading())

        // The card is deleted by its GUID; on success DRAW_WALLET_CARDS is posted again so the
        // list is redrawn.
        useCaseHandler.execute(deleteWsWalletCardByGuidUC, DeleteWsWalletCardByGuidUC.RequestValues(item.cardGuid), object : UseCase.UseCaseCallback<DeleteWsWalletCardByGuidUC.ResponseValue> {
            override fun onSuccess(response: DeleteWsWalletCardByGuidUC.ResponseValue) {
                walletCardStateLiveData.postValue(Resource.success(WalletCardState.DRAW_WALLET_CARDS))
            }

            override fun onError(error: UseCaseErrorBO) {
                walletCardStateLiveData.postValue(Resource.error(error))
            }
        })
    }

    /**
     * States the observer of walletCardStateLiveData reacts to: draw the cards or navigate to one
     * of three screens.
     */
    enum class WalletCardState {
        DRAW_WALLET_CARDS, NAVIGATE_TO_LOGIN_HOME, NAVIGATE_TO_WALLET_PAYMENT_METHOD, NAVIGATE_TO_WALLET_ADD_PHONE
    }
}

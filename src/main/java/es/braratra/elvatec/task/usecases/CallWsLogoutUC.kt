package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.mapper.UserMapper
import es.braratra.elvatec.data.repository.safecart.SafeCartRepository
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.manager.CartManager
import es.braratra.elvatec.manager.WishCartManager
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import java.io.IOException
import javax.inject.Inject

/**
 * Closes the user's session on the server and drops what the app keeps of the user (session data,
 * carts). With requestGuestUser, a new anonymous session is asked for afterwards.
 */
class CallWsLogoutUC @Inject constructor() :
    UltimateUseCaseWS<CallWsLogoutUC.RequestValues, CallWsLogoutUC.ResponseValue, Void>() {

    @Inject
    lateinit var userWs: UserWs

    @Inject
    lateinit var sessionData: SessionData

    @Inject
    lateinit var cartManager: CartManager

    @Inject
    lateinit var wishCartManager: WishCartManager

    @Inject
    lateinit var safeCartRepository: SafeCartRepository

    override fun createCall(requestValues: RequestValues): Call<*> = userWs.logout(requestValues.storeId)

    override fun onSuccess(requestValues: RequestValues, response: Response<Void>, callback: UseCaseCallback<ResponseValue>) {
        clearAppData()
        if (requestValues.requestGuestUser) {
            try {
                val guest = userWs.guestLogin(requestValues.storeId).execute()
                if (guest.isSuccessful) {
                    sessionData.user = UserMapper.dtoToBO(guest.body())
                }
            } catch (e: IOException) {
                // The logout itself succeeded; the app goes on without a guest session.
            }
        }
        callback.onSuccess(ResponseValue())
    }

    /**
     * Drops the signed-in user's data: the session's user keys and the carts the app holds.
     */
    fun clearAppData() {
        sessionData.clear()
        cartManager.shopCart = null
        wishCartManager.wishCartBO = null
        safeCartRepository.clear()
    }

    class RequestValues(val requestGuestUser: Boolean) : UseCase.RequestValues()

    class ResponseValue : UseCase.ResponseValue
}

/*
 * Asks the user service whether private sales should be shown for the store currently held in
 * Session, and stores the answer. onSuccess writes the flag to Session only when the body carries
 * it. In that case it also clears the CMS repository cache for VIP or Feel users. The callback is
 * notified on every success, even when there is no body.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.dto.response.ShowPrivateSaleDTO
import es.braratra.elvatec.data.repository.cms.CMSRepository
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.currentUserIsVipUser
import es.braratra.elvatec.util.isFeelUser

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class CallWsShowPrivateSalesUC @Inject constructor() :
  UltimateUseCaseWS<CallWsShowPrivateSalesUC.RequestValues, CallWsShowPrivateSalesUC.ResponseValue, ShowPrivateSaleDTO>() {

  @Inject
  lateinit var userWs: UserWs

  @Inject
  lateinit var cmsRepository: CMSRepository

  class RequestValues : UseCase.RequestValues()
  class ResponseValue : UseCase.ResponseValue

  override fun createCall(requestValues: RequestValues?): Call<*> {
    // With no store in the session, a null id is passed to the service.
    val store = Session.store()
    return userWs.showPrivateSales(store?.id)
  }

  override fun onSuccess(
    requestValues: RequestValues?,
    response: Response<ShowPrivateSaleDTO>?,
    callback: UseCase.UseCaseCallback<ResponseValue>?
  ) {
    val showPrivateData = response?.body()?.showPrivateSales
    showPrivateData?.let {
      Session.setShowPrivateSales(it)
      if (currentUserIsVipUser() || isFeelUser) {
        cmsRepository.clearCachedData()
      }
    }
    callback?.onSuccess(ResponseValue())
  }

}

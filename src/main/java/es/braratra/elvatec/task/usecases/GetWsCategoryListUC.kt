package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.dto.response.CategoryListResponseDTO
import es.braratra.elvatec.data.logic.CmsCategoryActionsChecker
import es.braratra.elvatec.data.mapper.CategoryMapper
import es.braratra.elvatec.data.ws.CategoryWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import java.io.IOException
import javax.inject.Inject

/**
 * The category tree of the store. When the CMS configures actions over categories (hide, show,
 * rename), they are applied, at the server's time.
 */
class GetWsCategoryListUC @Inject constructor() :
    UltimateUseCaseWS<GetWsCategoryListUC.RequestValues, GetWsCategoryListUC.ResponseValue, CategoryListResponseDTO>() {

    @Inject
    lateinit var categoryWs: CategoryWs

    @Inject
    lateinit var getAkamaiTimeUC: GetAkamaiTimeUC

    override fun createCall(requestValues: RequestValues): Call<*> =
        categoryWs.getCategoryList(requestValues.storeId, requestValues.catalogId, requestValues.languageId, requestValues.fromCMSPreview)

    override fun onSuccess(requestValues: RequestValues, response: Response<CategoryListResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        var categories: List<CategoryBO> = CategoryMapper.dtoToBO(response.body()?.categories)
        if (CmsCategoryActionsChecker.shouldProcessCmsExtraActionsOverCategories()) {
            categories = CmsCategoryActionsChecker.executeActions(categories, akamaiTime(getAkamaiTimeUC))
        }
        callback.onSuccess(ResponseValue(categories))
    }

    class RequestValues : UseCase.RequestValues() {
        /** Asks for the categories of the CMS preview (a deep link forced the CMS URL). */
        var fromCMSPreview = false
    }

    class ResponseValue(val categories: List<CategoryBO>) : UseCase.ResponseValue

    companion object {
        /** The server's time, or null when it cannot be had. */
        internal fun akamaiTime(getAkamaiTimeUC: GetAkamaiTimeUC): String? = try {
            getAkamaiTimeUC.executeSynchronous(GetAkamaiTimeUC.RequestValues()).response?.dateString
        } catch (e: IOException) {
            null
        }
    }
}

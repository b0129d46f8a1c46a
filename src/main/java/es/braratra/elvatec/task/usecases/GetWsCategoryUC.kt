package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.dto.`object`.CategoryDTO
import es.braratra.elvatec.data.logic.CmsCategoryActionsChecker
import es.braratra.elvatec.data.mapper.CategoryMapper
import es.braratra.elvatec.data.ws.CategoryWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * One category with its subcategories. With processCmsActions, the CMS actions over categories
 * apply to it: a hidden category is answered as null.
 */
class GetWsCategoryUC @Inject constructor() :
    UltimateUseCaseWS<GetWsCategoryUC.RequestValues, GetWsCategoryUC.ResponseValue, CategoryDTO>() {

    @Inject
    lateinit var categoryWs: CategoryWs

    @Inject
    lateinit var getAkamaiTimeUC: GetAkamaiTimeUC

    override fun createCall(requestValues: RequestValues): Call<*> =
        categoryWs.getCategory(requestValues.storeId, requestValues.catalogId, requestValues.categoryId,
            requestValues.languageId, requestValues.fromCMSPreview)

    override fun onSuccess(requestValues: RequestValues, response: Response<CategoryDTO>, callback: UseCaseCallback<ResponseValue>) {
        var category: CategoryBO? = response.body()?.let { CategoryMapper.dtoToBO(it) }
        if (category != null && requestValues.processCmsActions) {
            category = CmsCategoryActionsChecker.executeActions(listOf(category),
                GetWsCategoryListUC.akamaiTime(getAkamaiTimeUC)).firstOrNull()
        }
        callback.onSuccess(ResponseValue(category))
    }

    class RequestValues(val categoryId: Long?, val processCmsActions: Boolean) : UseCase.RequestValues() {
        /** Asks for the category of the CMS preview (a deep link forced the CMS URL). */
        var fromCMSPreview = false
    }

    class ResponseValue(val category: CategoryBO?) : UseCase.ResponseValue
}

package es.braratra.elvatec.ui.category

import androidx.lifecycle.LiveData
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.logic.CmsCategoryActionsChecker
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.task.usecases.GetWsCategoryUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.util.common.QuaravoLiveData
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The store's categories: the tree loaded last (the menu and the CMS share it) and single
 * categories on request, from that tree or from the server.
 */
@Singleton
class CategoryRepository @Inject constructor() {

    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    @Inject
    lateinit var getWsCategoryUC: GetWsCategoryUC

    private val categories = QuaravoLiveData<Resource<List<CategoryBO>>>()

    val categoriesLiveData: LiveData<Resource<List<CategoryBO>>>
        get() = categories

    /**
     * Keeps the tree the caller loaded; it may be called from any thread.
     */
    fun updateCategoryListSynchronous(categoryList: List<CategoryBO>?) {
        categories.postValue(Resource.success(categoryList ?: emptyList()))
    }

    /**
     * The category with the id: from the tree when it holds it, else from the server. The callback
     * hears loading first when the server is asked, then success or the server's error.
     */
    fun requestCategory(categoryId: Long?, callback: RepositoryCallback<CategoryBO>) {
        val cachedCategory = findCategory(categories.value?.data, categoryId)
        if (cachedCategory != null) {
            callback.onChange(Resource.success(cachedCategory))
            return
        }
        callback.onChange(Resource.loading())
        val requestValues = GetWsCategoryUC.RequestValues(categoryId, CmsCategoryActionsChecker.shouldProcessCmsExtraActionsOverCategories())
        useCaseHandler.execute(getWsCategoryUC, requestValues, object : UseCase.UseCaseCallback<GetWsCategoryUC.ResponseValue> {
            override fun onSuccess(response: GetWsCategoryUC.ResponseValue?) {
                callback.onChange(Resource.success(response?.category))
            }

            override fun onError(error: UseCaseErrorBO?) {
                callback.onChange(Resource.error(error))
            }
        })
    }

    private fun findCategory(categoryList: List<CategoryBO?>?, categoryId: Long?): CategoryBO? {
        if (categoryList == null || categoryId == null) return null
        for (category in categoryList) {
            if (category == null) continue
            if (category.id == categoryId) return category
            findCategory(category.subcategories, categoryId)?.let { return it }
        }
        return null
    }
}

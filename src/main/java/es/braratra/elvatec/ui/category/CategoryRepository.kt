package es.braratra.elvatec.ui.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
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
     * The categories whose products the grid shows (those without subcategories), in the order
     * of the menu (depth first): the grid loads a category's neighbours in this list.
     */
    private val plainCategories: LiveData<Resource<List<CategoryBO>>> = Transformations.map(categories) { resource ->
        Resource.copyStatus(resource, resource.data?.let { flatten(it) })
    }

    private val menuSelectedCategoryId = QuaravoLiveData<Long>()

    private val lastSeenCategory = QuaravoLiveData<CategoryBO>()

    fun getPlainCategoriesLiveData(): LiveData<Resource<List<CategoryBO>>> = plainCategories

    /**
     * The category whose subcategories the menu shows (the user went down to it).
     */
    val menuSelectedCategoryIdLiveData: LiveData<Long>
        get() = menuSelectedCategoryId

    fun updateMenuSelectedCategoryId(categoryId: Long) {
        menuSelectedCategoryId.value = categoryId
    }

    /**
     * The category the user opened last from the menu.
     */
    val lastSeenCategoryLiveData: LiveData<CategoryBO>
        get() = lastSeenCategory

    fun notifyLastSeenCategory(category: CategoryBO) {
        lastSeenCategory.value = category
    }

    /**
     * The category with the id in the tree loaded, or null.
     */
    fun getCategory(categoryId: Long): CategoryBO? = findCategory(categories.value?.data, categoryId)

    /**
     * Forgets the tree (e.g. the store's prices changed, so its categories are asked again).
     */
    fun clear() {
        categories.postValue(Resource.success(emptyList()))
    }

    private fun flatten(categoryList: List<CategoryBO?>): List<CategoryBO> {
        val plain = mutableListOf<CategoryBO>()
        for (category in categoryList) {
            if (category == null) continue
            if (category.subcategories.isNullOrEmpty()) plain.add(category) else plain.addAll(flatten(category.subcategories))
        }
        return plain
    }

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

/*
 * Backs a category menu screen. It exposes the repository's category list as LiveData, either raw
 * or mapped into an id list or a menu structure. It turns a tapped category into either a change
 * of the selected category or a navigation to one of several destinations. A tap runs from
 * onMenuCategoryClick, which counts the filtered subcategories and then calls
 * changeSelectedCategory (through the repository's selected-id LiveData) or openCategory.
 * openCategory dispatches on the category's type and keys. The shared transitioning flag blocks
 * new taps until one of those two methods clears it. The init block fills the injected fields
 * through DIManager, and it also tracks scroll status and the wish-cart badge text for observers.
 */
package es.braratra.elvatec.ui.menu.viewModel

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.BrandConstants
import es.braratra.elvatec.R
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsMicrosite
import es.braratra.elvatec.inditexextensions.view.hasAtLeast
import es.braratra.elvatec.inditexextensions.view.hasExactlyXElements
import es.braratra.elvatec.manager.NavigationManager
import es.braratra.elvatec.manager.WishCartManager
import es.braratra.elvatec.ui.base.activity.MicrositeActivity
import es.braratra.elvatec.ui.category.CategoryRepository
import es.braratra.elvatec.ui.gift.util.GiftCardUtils
import es.braratra.elvatec.ui.menu.viewModel.model.CategoryScrollListener
import es.braratra.elvatec.ui.menu.viewModel.model.MenuCategories
import es.braratra.elvatec.ui.menu.viewModel.model.ScrollStatus
import es.braratra.elvatec.ui.menu.viewModel.model.buildMenuCategories
import es.braratra.elvatec.ui.menu.viewModel.model.filterForMenuAdapterCategories
import es.braratra.elvatec.ui.menu.viewModel.model.shouldAutoOpenFirstChild
import es.braratra.elvatec.util.gender
import es.braratra.elvatec.util.BrandsUtils
import es.braratra.elvatec.util.extractIdsFromCategoryList
import es.braratra.elvatec.util.getCategoryById
import es.braratra.elvatec.util.getTrendCategory
import es.braratra.elvatec.util.hasCategoryViewHasSubcategory
import es.braratra.elvatec.util.isBuyByProductCategory
import es.braratra.elvatec.util.isGiftCardCategory
import es.braratra.elvatec.util.LooperUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.common.QuaravoLiveData
import es.braratra.elvatec.util.oracle.OraclePushManager
import es.braratra.elvatec.util.resendTokenToServer
import java.util.Locale
import javax.inject.Inject

/**
 * Also acts as the CategoryScrollListener, so the scroll callbacks below update a LiveData that
 * the UI observes.
 */
class CategoryViewModel : ViewModel(), CategoryScrollListener {

    @Inject
    lateinit var categoryRepository: CategoryRepository

    @Inject
    lateinit var navigationManager: NavigationManager

    @Inject
    lateinit var sessionData: SessionData

    @Inject
    lateinit var wishCartManager: WishCartManager

    private val CMS_APP_PAGE = "CMS_APP_PAGE"
    private val LANDING = "6"
    private val LANDING_APP = "&app=true"

    /**
     * Holds the wish-cart count as text, or null when the count is zero or below.
     */
    private val _wishCartBadge = MutableLiveData<String>()
    private val _trendingCategories: MutableLiveData<List<CategoryBO>> = QuaravoLiveData()
    val selectedCategory = QuaravoLiveData<Resource<CategoryBO>>()
    private val _categoryScrollStatusLiveData = QuaravoLiveData<ScrollStatus>()

    val categoryScrollStatusLiveData: LiveData<ScrollStatus>
        get() = _categoryScrollStatusLiveData

    val categoriesLiveData: LiveData<Resource<List<CategoryBO>>>
        get() = categoryRepository.categoriesLiveData

    /**
     * Each read of this getter builds a new mapped LiveData, so callers should observe one
     * instance. Only a SUCCESS with a non-empty list yields ids; anything else goes through
     * copyStatus with null data.
     */
    val categoryIdListLiveData: LiveData<Resource<List<String>>>
        get() = Transformations.map(categoryRepository.categoriesLiveData) { categoriesResource ->
            if (categoriesResource.status === Status.SUCCESS && true == categoriesResource.data?.isNotEmpty())
                Resource.success(extractIdsFromCategoryList(categoriesResource.data).toList())
            else Resource.copyStatus(categoriesResource, null)
        }

    /**
     * Unlike the id mapping, an empty but non-null list still builds MenuCategories; only null
     * data or a status other than SUCCESS falls back to copyStatus.
     */
    val menuCategoriesLiveData: LiveData<Resource<MenuCategories>>
        get() = Transformations.map(categoryRepository.categoriesLiveData) { categoriesResource ->
            if (categoriesResource.status == Status.SUCCESS && categoriesResource.data != null)
                Resource.success(buildMenuCategories(categoriesResource.data))
            else Resource.copyStatus(categoriesResource, null)
        }

    fun getTrendingCategories(): LiveData<List<CategoryBO>> {
        return _trendingCategories
    }

    fun updateGenderTrendingCategories() {
        // Returns without touching the trending list when no categories have loaded yet.
        val categoryList = categoryRepository.categoriesLiveData?.value?.data ?: return
        _trendingCategories.setValue(getTrendCategory(categoryList))
    }

    fun getWishCartBadge(): LiveData<String> {
        return _wishCartBadge
    }

    /**
     * Only a SUCCESS carrying data opens the category; other statuses are ignored, so the callback
     * can run several times before anything happens.
     */
    fun getCategoryInfo(id: Long, activity: Activity) {
        categoryRepository.requestCategory(id, object : RepositoryCallback<CategoryBO> {
            override fun onChange(resource: Resource<CategoryBO>?) {
                if (resource != null && resource.data != null && resource.status === Status.SUCCESS) {
                    openCategory(resource.data, activity)
                }
            }
        })
    }

    val selectedCategoryIdLiveData: LiveData<Long>
        get() {
            return categoryRepository.menuSelectedCategoryIdLiveData
        }

    /**
     * The order of the checks decides the destination: buy-by-product first, then landing pages
     * (skipped when BrandsUtils.isPull()), then HTML or type "2" content, then gift cards, and
     * last the generic path, which runs only when the activity is still usable. transitioning is
     * cleared at the end whichever branch ran, including none.
     */
    fun openCategory(categoryBO: CategoryBO, activity: Activity) {
        if (isBuyByProductCategory(categoryBO)) {
            DIManager.getAppComponent().navigationManager.goToInspirationMenuCategoryActivity(
                activity,
                categoryBO,
                true
            )
        } else if (LANDING.equals(categoryBO.type, ignoreCase = true) && !BrandsUtils.isPull()) {
            // Reloads the shared ENDPOINT from session data before use. For example, description
            // "foo" yields ENDPOINT + "/foo&app=true".
            BrandConstants.ENDPOINT = sessionData.getString("ENDPOINT")
            var url = BrandConstants.ENDPOINT + "/" + categoryBO.description + LANDING_APP
            if (url.contains("itxrest")) {
                // The endpoint ends in "/itxrest/", so the url holds "/itxrest//": dropping
                // "/itxrest/" leaves the host, one "/" and the description.
                url = url.replace("/itxrest/", "")
            }
            MicrositeActivity.startUrl(
                activity, url, categoryBO.name,
                ProcedenceAnalyticsMicrosite.NOT_SPECIFIED_BY_DEVELOPER
            )
            categoryRepository.notifyLastSeenCategory(categoryBO)
        } else if (categoryBO.isCategoryWithContentHtml || "2".equals(
                categoryBO.type,
                ignoreCase = true
            )
        ) {
            // CMS pages are opened without notifying the last seen category, while lookbooks do
            // notify it.
            if (isEditsCMSCategory(categoryBO)) {
                navigationManager.goToCMSCategory(activity, categoryBO)
            } else {
                navigationManager.goToLookBook(activity, categoryBO, false)
                categoryRepository.notifyLastSeenCategory(categoryBO)
            }
        } else if (isGiftCard(categoryBO)) {
            goToGiftCard(categoryBO, activity)
            categoryRepository.notifyLastSeenCategory(categoryBO)
        } else if (ViewUtils.canUse(activity)) {
            val viewCategoryId = categoryBO.viewCategoryId
            // A positive viewCategoryId with no subcategory view fetches that category and
            // re-enters openCategory with the result. Otherwise the menu category is opened
            // directly and the click is tracked.
            if ((null != viewCategoryId) && (viewCategoryId > 0) && !hasCategoryViewHasSubcategory(
                    categoryBO
                )
            ) {
                getCategoryInfo(viewCategoryId, activity)
            } else {
                DIManager.getAppComponent().navigationManager.goToCategory(activity, categoryBO)
                trackOnMenuCategoryClicked(categoryBO)
            }
        }
        transitioning = false
    }

    /**
     * The safe call means null attachments never match.
     */
    private fun isEditsCMSCategory(category: CategoryBO) =
        category.attachments.any { attachment -> attachment?.type == CMS_APP_PAGE }

    private fun isGiftCard(category: CategoryBO): Boolean {
        // The match ignores case: a key such as "giftcard_es" becomes "GIFTCARD_ES", which
        // contains "GIFTCARD". Without a match, the method falls back to isGiftCardCategory.
        return if (!TextUtils.isEmpty(category.key) && category.key.uppercase(Locale.getDefault())
                .contains("GiftCard".uppercase(Locale.getDefault()))
        ) {
            true
        } else isGiftCardCategory(category)
    }

    private fun goToGiftCard(item: CategoryBO, activity: Activity) {
        // When the resource flag is set, navigation happens only if GiftCardUtils recognizes the
        // key. Otherwise the generic detail screen opens with no key.
        if (ResourceUtil.getBoolean(R.bool.has_its_own_card_detail_activity)) {
            if (GiftCardUtils.isGiftCardCategory(item.key)) {
                DIManager.getAppComponent().navigationManager.goToGiftCardDetailActivity(activity, item.key)
            }
        } else {
            DIManager.getAppComponent().navigationManager.goToGiftCardDetailActivity(activity, false)
        }
    }

    /**
     * postValue lets this run off the main thread. A count of 3 posts "3", and 0 posts null so
     * observers get no badge text.
     */
    fun updateWishCartTabBadget() {
        val count = wishCartManager.wishCartItemCount
        val text = count.toString()
        if (count > 0) {
            _wishCartBadge.postValue(text)
        } else {
            _wishCartBadge.postValue(null)
        }
    }

    fun updatePushToken() {
        resendTokenToServer()
        OraclePushManager.setGenderPreference(true)
    }

    /**
     * Set by onMenuCategoryClick and cleared only in openCategory and changeSelectedCategory.
     */
    private var transitioning = false

    fun onMenuCategoryClick(category: CategoryBO, activity: Activity) {
        // A tap that arrives while a previous one is still being handled is dropped.
        if (transitioning) return
        transitioning = true

        // 1) Si tiene al menos 2 hijas → subcategorías
        val subcategories = filterForMenuAdapterCategories(category.subcategories)
        // The two-or-more check comes first, so the exactly-one branch only sees lists of size
        // one; an empty filtered list falls to else.
        when {
            subcategories.hasAtLeast(2) -> {
                // 1A) Autoapertura del primer hijo + refresco de hijas
                if (shouldAutoOpenFirstChild(category)) {
                    openFirstChildAndPrepareSubcategoriesSilently(category, activity)
                } else {
                    // 1B) Cambio de categoría seleccionada → refresca hijas
                    changeSelectedCategory(category.id)
                }
            }

            // 2) Si tiene exactamente una hija → abrir esa hija
            subcategories.hasExactlyXElements(1) -> {
                // firstOrNull guards the open even though the branch already checked for one
                // element.
                subcategories.firstOrNull()?.let {
                    openCategory(it, activity)
                }
            }

            // 3) Sin hijas → abrir la propia categoría
            else -> openCategory(category, activity)
        }
    }

    /**
     * Passes the tapped category itself to openCategory, which clears transitioning at once. The
     * selected-id change follows CATEGORY_TRANSITION_TIME (300 ms) later on the UI thread.
     */
    private fun openFirstChildAndPrepareSubcategoriesSilently(category: CategoryBO, activity: Activity) {
        // 1) Abrir inmediatamente
        openCategory(category, activity)

        // 2) Diferir refresco de hijas
        LooperUtils.runOnUiDelayed(Runnable {
            changeSelectedCategory(category.id)
        }, CATEGORY_TRANSITION_TIME)
    }

    private fun changeSelectedCategory(categoryId: Long) {
        // Updating the repository's id is what emits through selectedCategoryIdLiveData and
        // refreshes the subcategory list.
        categoryRepository.updateMenuSelectedCategoryId(categoryId)
        transitioning = false
    }

    override fun categoryScrollTop() {
        // Writes only on a change of state, so continuous scrolling does not re-emit the same
        // status to observers.
        if (_categoryScrollStatusLiveData.value != ScrollStatus.TOP)
            _categoryScrollStatusLiveData.value = ScrollStatus.TOP
    }

    override fun categoryScrollOther() {
        if (_categoryScrollStatusLiveData.value != ScrollStatus.OTHER)
            _categoryScrollStatusLiveData.value = ScrollStatus.OTHER
    }

    override fun categoryScrollBottom() {
        if (_categoryScrollStatusLiveData.value != ScrollStatus.BOTTOM)
            _categoryScrollStatusLiveData.value = ScrollStatus.BOTTOM
    }


    private fun trackOnMenuCategoryClicked(category: CategoryBO) {
        AnalyticsHelper.onHomeMenuCategoryClicked(
            category,
            gender
        )
    }

    fun selectCategoryById(categoryId: Long) {
        // When no categories are loaded or no id matches, selectedCategory keeps its previous
        // value.
        getCategoryById(
            categoryId,
            categoryRepository.categoriesLiveData.value?.data,
        )?.let {
            selectedCategory.value = Resource.success(it)
        }
    }

    companion object {
        /**
         * Delay in milliseconds passed to LooperUtils.runOnUiDelayed.
         */
        const val CATEGORY_TRANSITION_TIME = 300L
    }

    init {
        // Runs in the constructor, so the lateinit fields are set before any other member can use
        // them.
        DIManager.getAppComponent().inject(this)
    }
}

package es.braratra.elvatec.ui.product.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.WishCartManager
import es.braratra.elvatec.ui.product.controller.CategoryIndexController
import es.braratra.elvatec.ui.widget.filter.manager.ModularFilterManager
import es.braratra.elvatec.util.common.QuaravoLiveData
import javax.inject.Inject

/**
 * State of the product grid screen, shared by the grid, the filter panel and the toolbar: the
 * controller that loads the grid's categories, the category shown, the wishlist count, the
 * text of a voice search and the filter choices.
 */
class ProductListViewModel : ViewModel() {

    @Inject
    lateinit var filterManager: ModularFilterManager

    @Inject
    lateinit var wishCartManager: WishCartManager

    /**
     * Made by the grid when it starts (category or search mode); null before.
     */
    var categoryIndexController: CategoryIndexController? = null

    /**
     * The name of the product feature chosen in the feature carousel.
     */
    var filterSelectedName: CharSequence? = null

    /**
     * Whether the filter panel is open (the grid opens it; applying or closing closes it).
     */
    var isFilterPanelOpen: Boolean = false

    private val currentCategory = QuaravoLiveData<CategoryBO>()
    private val wishlistItemCount = QuaravoLiveData<Int>()
    private val currentVoiceSearch = QuaravoLiveData<String>()
    private val qualityFilterSelected = QuaravoLiveData<AttributeBO>()

    init {
        DIManager.getAppComponent().inject(this)
        updateWishlistItemCount()
    }

    val currentCategoryLiveData: LiveData<CategoryBO>
        get() = currentCategory

    val wishlistItemCountLiveData: LiveData<Int>
        get() = wishlistItemCount

    fun getCurrentVoiceSearchLiveData(): LiveData<String> = currentVoiceSearch

    /**
     * Makes the controller of the grid, once.
     */
    fun getOrCreateCategoryIndexController(): CategoryIndexController =
        categoryIndexController ?: CategoryIndexController().also { categoryIndexController = it }

    fun setCurrentCategory(category: CategoryBO?) {
        if (category != null && category != currentCategory.value) {
            currentCategory.value = category
        }
    }

    fun updateWishlistItemCount() {
        wishlistItemCount.postValue(wishCartManager.wishCartItemCount)
    }

    /**
     * The text the speech recognizer heard, which the grid searches.
     */
    fun setCurrentVoiceSearch(spokenText: String) {
        currentVoiceSearch.value = spokenText
    }

    /**
     * Opens another category in the grid (e.g. a subcategory of the carousel).
     */
    fun loadCategory(category: CategoryBO?) {
        if (category == null) return
        setCurrentCategory(category)
        categoryIndexController?.loadCategory(category)
    }

    /**
     * A value of the quality carousel was tapped: it becomes the only choice of its group and the
     * grid is filtered by it (tapping the chosen one drops it).
     */
    fun updateQualityFilterSelected(attribute: AttributeBO) {
        val wasSelected = filterManager.isFilterSelected(attribute)
        filterManager.removeAllSelectedFilter(filterManager.getSelectedFiltersByGroup(attribute.groupFilter))
        if (!wasSelected) {
            filterManager.addSelectedFilter(attribute)
        }
        filterManager.applyFilters()
        qualityFilterSelected.value = attribute
        categoryIndexController?.applyProductFilters()
    }

    /**
     * Drops every filter choice, applied or not.
     */
    fun cleanFilters() {
        filterSelectedName = null
        filterManager.cleanFilters()
    }

    /**
     * Drops the choices that were not applied.
     */
    fun restoreSelectedFilters() {
        filterManager.restoreSelectedFilters()
    }

    /**
     * Applies the chosen filters to the grid.
     */
    fun applyFilters() {
        isFilterPanelOpen = false
        filterManager.applyFilters()
        categoryIndexController?.applyProductFilters()
    }
}

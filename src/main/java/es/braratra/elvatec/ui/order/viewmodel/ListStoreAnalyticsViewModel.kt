/*
 * Records analytics for a list of physical stores, sending each screen view both to the injected
 * analyticsManager and to the static AnalyticsHelper. initViewModel stores the origin, category
 * path and part number that every AnalyticsHelper call here passes along. onStoreListReceived
 * marks the list as loaded and reports the first view. onPause saves the loaded flag, and onResume
 * uses it to decide whether to report the view again. onScreenShown caches the list size, and the
 * later click events use that cached size to tell an empty list from a filled one.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.manager.AnalyticsManager
import es.braratra.elvatec.manager.StockManager

import javax.inject.Inject

class ListStoreAnalyticsViewModel : ViewModel() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var stockManager: StockManager

    /**
     * Set to true when the first store list arrives and never reset here, so it stays true for the
     * rest of the ViewModel's life.
     */
    private var isStoreListLoaded: Boolean = false
    private var isStoreListLoadedBeforePause: Boolean = false
    /**
     * Last size given to onScreenShown, null until the first view is reported; the click handlers
     * read it through isEmpty.
     */
    private var storeListSize: Int? = null

    /**
     * Stays NOT_SPECIFIED_BY_DEVELOPER unless initViewModel is called before tracking starts.
     */
    private var procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint = ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER
    private var categoryFullPath: String? = null
    private var partNumber: String? = null

    init {
        // Injection runs at construction, so the lateinit managers are filled before any tracking
        // method can be called.
        DIManager.appComponent.inject(this)
    }

    /**
     * Generates Java overloads that leave out the trailing nullable category path and part number,
     * which then default to null.
     */
    @JvmOverloads
    fun initViewModel(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint, categoryFullPath: String? = null, partNumber: String? = null) {
        this.procedenceAnalyticsLocateStoreDropPoint = procedenceAnalyticsLocateStoreDropPoint
        this.categoryFullPath = categoryFullPath
        this.partNumber = partNumber
    }

    fun onResume(storeListSize: Int?) {
        // The view is reported again only if the list had loaded before the last pause. A resume
        // that comes before any list arrives sends nothing, because onStoreListReceived reports
        // that first view itself.
        if (this.isStoreListLoaded && this.isStoreListLoadedBeforePause) {
            onScreenShown(storeListSize)
        }
    }

    fun onPause() {
        this.isStoreListLoadedBeforePause = this.isStoreListLoaded
    }

    fun onStoreListReceived(storeList: List<PhysicalStoreBO>?) {
        this.isStoreListLoaded = true
        onScreenShown(storeList?.size)
    }

    fun onScreenLocateStoreStock(storeListSize: Int?) {
        onScreenShown(storeListSize)
    }

    fun onScreenShown(storeListSize: Int?) {
        this.storeListSize = storeListSize
        // A null size skips the section, page type and screen push, but it still reaches the
        // empty-list branch below.
        if (storeListSize != null) {
            analyticsManager.pushSection("checkout")
            analyticsManager.pushPageType("envio")
            analyticsManager.trackScreenPhysicalStore("localizador_tiendas/localizar/lista", storeListSize)
            AnalyticsHelper.pushSection("checkout")
            AnalyticsHelper.pushPageType("envio")
        }
        // For example, a size of 0 or null is reported as an empty list, and a size of 3 as a
        // filled one.
        if (isEmpty(storeListSize)) {
            AnalyticsHelper.onScreenEmptyListStoreShown(procedenceAnalyticsLocateStoreDropPoint, storeListSize, stockManager.stockManagerBO, categoryFullPath, partNumber)
        } else {
            AnalyticsHelper.onScreenListStoreShown(procedenceAnalyticsLocateStoreDropPoint, storeListSize, stockManager.stockManagerBO, categoryFullPath, partNumber)
        }
    }

    fun onLocateStoreSearched(state: String?, zipCode: String?, city: String?, searchTerm: String?, isEmpty: Boolean?) {
        AnalyticsHelper.onLocateStoreSearched(state, zipCode, city, searchTerm, procedenceAnalyticsLocateStoreDropPoint, isEmpty, stockManager.stockManagerBO?.reference)
    }

    fun onSearchStoreSuccess(physicalStores: List<PhysicalStoreBO>?, searchTerm: String?) {
        val firstStore = physicalStores?.firstOrNull()
        val zipCode: String? = firstStore?.zipCode
        val city: String? = firstStore?.city
        val province: String? = firstStore?.state

        // The empty flag is null when the search gave a null list, and true for an empty one.
        onLocateStoreSearched(province, zipCode, city, searchTerm, physicalStores?.isEmpty())
        onScreenShown(physicalStores?.size)
    }

    fun onFavouriteStoreSelected(item: PhysicalStoreBO?) {
        // A favourite store gives the add label; a non-favourite or a null item gives the remove
        // label.
        val label = item?.takeIf { it.isFavourite }?.let { "anadir_tienda_favorita" } ?: "eliminar_tienda_favorita"
        analyticsManager.trackPickUpStorePhysicalStore("perfil_comprador", "envio", label, item?.stringId)
    }

    fun onStoreItemClicked(item: PhysicalStoreBO?) {
        analyticsManager.trackPickUpStorePhysicalStore("localizador_tiendas", "envio", "desplegar_mapa", item?.stringId)
        // The empty flag comes from the size cached by the last onScreenShown, not from the
        // clicked item.
        AnalyticsHelper.onLocateStoreOpenMapClicked(item, procedenceAnalyticsLocateStoreDropPoint, isEmpty(storeListSize), stockManager.stockManagerBO?.reference)
    }

    fun onMapButtonClicked() {
        //analytics Only
        AnalyticsHelper.onLocateStoreShowMapClicked(procedenceAnalyticsLocateStoreDropPoint, isEmpty(storeListSize), stockManager.stockManagerBO?.reference)
    }

    private fun isEmpty(storeListSize: Int?): Boolean =
            storeListSize == null || storeListSize == 0

}

/*
 * Records analytics for the map detail of a store or drop point. initViewModel stores the origin
 * and the product context, and onResume keeps the shown id and sends the page view. The click
 * handlers then send events that carry the stored origin and part number. Some handlers report to
 * both the injected analyticsManager and the static AnalyticsHelper, while others report to only
 * one of them. The brand decides which section and page type the page view pushes, and the origin
 * decides between the store and drop-point variants.
 */
package es.braratra.elvatec.ui.order.viewmodel

import android.content.Intent

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.manager.AnalyticsManager
import es.braratra.elvatec.util.BrandsUtils

import javax.inject.Inject

class MapDetailAnalyticsViewModel : ViewModel() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Stays NOT_SPECIFIED_BY_DEVELOPER until initViewModel runs. In that state trackPageView
     * reports a store map, while trackSelectedStoreDropPoint reports a drop point.
     */
    private var procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint = ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER
    private var categoryId: Long = 0
    private var categoryFullPath: String? = null
    private var productId: Long = 0
    private var productColorId: String? = null
    private var partNumber: String? = null
    private var idStoreDropPoint: String? = null

    init {
        DIManager.appComponent.inject(this)
    }

    /**
     * Every resume sends a fresh page view with the current id and stock data, so coming back to
     * the screen is counted again.
     */
    fun onResume(id: String?, stockManager: StockManagerBO?) {
        idStoreDropPoint = id
        trackPageView(id, stockManager)
    }

    /**
     * Callers that pass only the origin and part number get 0 for both ids and null for the colour
     * id and category path.
     */
    fun initViewModel(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint, partNumber: String?, categoryId: Long = 0L, productId: Long = 0L, productColorId: String? = null, categoryFullPath: String? = null) {
        this.procedenceAnalyticsLocateStoreDropPoint = procedenceAnalyticsLocateStoreDropPoint
        this.categoryId = categoryId
        this.productId = productId
        this.productColorId = productColorId
        this.categoryFullPath = categoryFullPath
        this.partNumber = partNumber
    }

    fun trackPageView(id: String?, stockManager: StockManagerBO?) {
        // Stradivarius pushes the localizador_tiendas section with the localizar page type, while
        // other brands push checkout with envio. Both send the same screen name.
        if (BrandsUtils.isStradivarius()) {
            analyticsManager.pushSection("localizador_tiendas")
            analyticsManager.pushPageType("localizar")
            analyticsManager.trackScreen("localizador_tiendas/localizar/mapa")

            AnalyticsHelper.pushSection("localizador_tiendas")
            AnalyticsHelper.pushPageType("localizar")
        } else {
            analyticsManager.pushSection("checkout")
            analyticsManager.pushPageType("envio")
            analyticsManager.trackScreen("localizador_tiendas/localizar/mapa")

            AnalyticsHelper.pushSection("checkout")
            AnalyticsHelper.pushPageType("envio")
        }

        // SEARCHER, STOCK and SHIPPING_STORE, as well as any origin caught by the else branch,
        // report a store map detail with the id, part number, stock and category.
        // SHIPPING_DROPPOINT reports only the origin.
        when (procedenceAnalyticsLocateStoreDropPoint) {
            ProcedenceAnalyticsLocateStoreDropPoint.SEARCHER, ProcedenceAnalyticsLocateStoreDropPoint.STOCK, ProcedenceAnalyticsLocateStoreDropPoint.SHIPPING_STORE -> {
                AnalyticsHelper.onScreenStoreMapDetail(procedenceAnalyticsLocateStoreDropPoint, id, partNumber, stockManager, categoryFullPath)
            }
            ProcedenceAnalyticsLocateStoreDropPoint.SHIPPING_DROPPOINT -> {
                AnalyticsHelper.onScreenDropPointMapDetail(procedenceAnalyticsLocateStoreDropPoint)
            }
            else -> {
                AnalyticsHelper.onScreenStoreMapDetail(procedenceAnalyticsLocateStoreDropPoint, id, partNumber, stockManager, categoryFullPath)
            }
        }
    }

    fun notifyOnListEventClicked() {
        analyticsManager.trackEvent("localizador_tiendas", "envio", "ver_lista", null)
    }

    fun trackOnStoreEventClicked(item: PhysicalStoreBO?) {
        analyticsManager.trackPickUpStorePhysicalStore("localizador_tiendas", "envio", "seleccionar_tienda", item?.stringId)
    }

    fun trackOnFavouriteEventClicked(item: PhysicalStoreBO?) {
        // A favourite store gives the add label; a non-favourite or a null item gives the remove
        // label.
        val label = item?.takeIf { it.isFavourite }?.let { "anadir_tienda_favorita" } ?: "eliminar_tienda_favorita"
        analyticsManager.trackPickUpStorePhysicalStore(
                "perfil_comprador",
                "envio",
                label,
                item?.stringId)
        // This uses the same favourite test as the label, so a null item goes to the drop branch
        // with a null id.
        if (item != null && item.isFavourite) {
            AnalyticsHelper.onMapAddFavouriteClicked(item.stringId, procedenceAnalyticsLocateStoreDropPoint, partNumber)
        } else {
            AnalyticsHelper.onMapDropFavouriteClicked(item?.stringId, procedenceAnalyticsLocateStoreDropPoint, partNumber)
        }
    }

    fun onCallClicked(item: PhysicalStoreBO?, intent: Intent? = null) {
        // The analyticsManager event is sent only when an intent is supplied, while the
        // AnalyticsHelper event below is sent in every case.
        intent?.let {
            analyticsManager.trackCallStore("localizador_tiendas", "localizador_tiendas", "llamar_tienda", intent)
        }
        AnalyticsHelper.onMapCallToStoreClicked(item?.stringId, procedenceAnalyticsLocateStoreDropPoint, partNumber)
    }

    fun onHowToGetClicked(id: String?, intent: Intent? = null) {
        // As with the call button, the route intent only controls the analyticsManager event; the
        // AnalyticsHelper event is sent either way.
        intent?.let {
            analyticsManager.trackCallStore("localizador_tiendas", "localizador_tiendas", "ver_ruta", intent)
        }
        AnalyticsHelper.onMapHowToGoClicked(id, procedenceAnalyticsLocateStoreDropPoint, partNumber)
    }

    fun trackSelectedStoreDropPoint(id: String?) {
        // The three store origins report a selected store. SHIPPING_DROPPOINT,
        // NOT_SPECIFIED_BY_DEVELOPER and any other origin report a selected drop point.
        when (procedenceAnalyticsLocateStoreDropPoint) {
            ProcedenceAnalyticsLocateStoreDropPoint.SHIPPING_STORE, ProcedenceAnalyticsLocateStoreDropPoint.STOCK, ProcedenceAnalyticsLocateStoreDropPoint.SEARCHER -> {
                AnalyticsHelper.onMapSelectedStore(procedenceAnalyticsLocateStoreDropPoint, id, partNumber)
            }
            else -> {
                AnalyticsHelper.onMapSelectedDropPoint(procedenceAnalyticsLocateStoreDropPoint, id, partNumber)
            }
        }
    }

    /**
     * Only AnalyticsHelper receives the marker click, with the stored origin and part number.
     */
    fun onMapMarkerClicked(id: String?) {
        AnalyticsHelper.onMapOpenMapClicked(id, procedenceAnalyticsLocateStoreDropPoint, partNumber)
    }
}

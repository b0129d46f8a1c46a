/*
 * Sends analytics events for the drop point list screen and tracks when the screen counts as shown
 * again. Every event carries the origin set by initViewModel. Row and map clicks also carry the
 * last emptiness flag stored by onScreenShown or onLocateDropPointSearched. The load and pause
 * flags make onResume repeat the screen event only if the list had loaded before the pause. The
 * first display is sent by onDropPointListReceived.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.DropPointBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.manager.AnalyticsManager
import javax.inject.Inject

class ListDropPointAnalyticsViewModel : ViewModel() {

    @Inject lateinit var analyticsManager: AnalyticsManager

    //Las variables para medir el movimiento
    private var isDropPointListLoaded = false
    /**
     * Copied from isDropPointListLoaded on pause. If the pause came before the list arrived, it
     * stays false, so the next resume sends nothing, since onDropPointListReceived already sent
     * the event.
     */
    private var isDropPointListLoadedBeforePause = false
    private var procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint =
        ProcedenceAnalyticsLocateStoreDropPoint.NOT_SPECIFIED_BY_DEVELOPER
    private var isEmpty: Boolean? = false

    //Analítica
    fun initViewModel(procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint) {
        // Until this is called, every event carries NOT_SPECIFIED_BY_DEVELOPER as its origin.
        this.procedenceAnalyticsLocateStoreDropPoint = procedenceAnalyticsLocateStoreDropPoint
    }


    /*******
     *
     * CONTROL DE MOVIMIENTOS
     */
    init {
        DIManager.appComponent.inject(this)
    }


    fun onResume(dropPointList: List<DropPointBO>?) {
        if (isDropPointListLoaded && isDropPointListLoadedBeforePause) {
            onScreenShown(dropPointList?.isEmpty())
        }
    }

    fun onPause() {
        isDropPointListLoadedBeforePause = isDropPointListLoaded
    }

    fun onDropPointListReceived(dropPointList: List<DropPointBO>?) {
        this.isDropPointListLoaded = true
        onScreenShown(dropPointList?.isEmpty())
    }

    fun onResetData(dropPointList: List<DropPointBO>?) {
        // Here a null list counts as empty. In onResume and onDropPointListReceived a null list
        // gives null instead, which onScreenShown treats as not empty.
        val isListEmpty = dropPointList == null || dropPointList.isEmpty()
        onScreenShown(isListEmpty)
    }


    /**
     * ANALITICA
     */
    fun onScreenShown(isEmpty: Boolean?) {
        // Stored so that later row and map click events report the same emptiness as the last
        // screen event.
        this.isEmpty = isEmpty
        if (isEmpty == true) {
            AnalyticsHelper.onScreenEmptyListDropPointShown(procedenceAnalyticsLocateStoreDropPoint)
        } else {
            AnalyticsHelper.onScreenListDropPointShown(procedenceAnalyticsLocateStoreDropPoint)
        }
    }

    fun onLocateDropPointSearched(
        state: String?,
        zipCode: String?,
        city: String?,
        searchTerm: String?,
        isEmpty: Boolean?
    ) {
        this.isEmpty = isEmpty
        AnalyticsHelper.onLocateDropPointSearched(state, zipCode, city, searchTerm, procedenceAnalyticsLocateStoreDropPoint, isEmpty)
    }

    fun trackSearchDropPointSuccess(dropPointList: List<DropPointBO>?, searchTerm: String?) {
        if (searchTerm.isNotEmpty()) {
            // The location fields come from the first result. With an empty list they are all null
            // and isEmpty is true.
            val firstDrop = dropPointList?.firstOrNull()
            val zipCode = firstDrop?.zipCode
            val city = firstDrop?.city
            onLocateDropPointSearched(
                firstDrop?.state,
                zipCode,
                city,
                searchTerm,
                dropPointList?.isEmpty()
            )
        }
    }

    fun onDropPointRowClicked(dropPoint: DropPointBO) {
        AnalyticsHelper.onLocateDropPointOpenMapClicked(dropPoint, procedenceAnalyticsLocateStoreDropPoint, isEmpty)
    }
    fun onShowMapMenuClicked() {
        AnalyticsHelper.onLocateStoreShowMapClicked(procedenceAnalyticsLocateStoreDropPoint, isEmpty, null)
    }
}

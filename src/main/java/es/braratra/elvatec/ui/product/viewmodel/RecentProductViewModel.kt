/*
 * Passes straight through to the recent-products repository for both reading and clearing. The
 * repository is fetched from the app component when the view model is built, not injected into a
 * field.
 */
package es.braratra.elvatec.ui.product.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.repository.RecentProductRepository
import es.braratra.elvatec.di.DIManager

/**
 * The products the user saw last, newest first.
 */
class RecentProductViewModel : ViewModel() {

    private val recentProductRepository: RecentProductRepository = DIManager.getAppComponent().recentProductRepository

    fun getRecentProductsLiveData(): LiveData<List<RecentProductBO>> = recentProductRepository.getRecentProducts()

    /**
     * Forgets every product seen.
     */
    fun clear() {
        recentProductRepository.clear()
    }
}

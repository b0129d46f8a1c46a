/*
 * Reads and writes recently viewed products through the Room DAO and maps the stored rows to BOs
 * with RecentProductMapper. One list LiveData is built when the repository is created and is
 * shared by every caller. The date-bounded and single-product queries build a new LiveData on each
 * call. Inserts and deletes go through LooperUtils.run.
 */
package es.braratra.elvatec.data.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.mapper.RecentProductMapper
import es.braratra.elvatec.data.roomDB.QuaravoDatabase
import es.braratra.elvatec.data.roomDB.dao.RecentProductDAO
import es.braratra.elvatec.util.LooperUtils
import es.braratra.elvatec.util.ResourceUtil

import java.util.Date

class RecentProductRepository(context: Context) {

    private val recentProductDAO: RecentProductDAO
    private val recentProductsLiveData: LiveData<List<RecentProductBO>>

    init {
        // The limit is one more than the resource value, so a value of 10 passes 11 to the query.
        val limit = ResourceUtil.getInteger(R.integer.product_detail_recent_products_num_items) + 1 //One item more than the configured count
        recentProductDAO = QuaravoDatabase.getInstance(context).recentProductDAO()
        val ldDBO = recentProductDAO.getAll(limit)
        // The !! throws if the DAO ever emits a null list.
        recentProductsLiveData = Transformations.map(ldDBO) { t -> RecentProductMapper.dboToBo(t!!) }
    }

    fun getRecentProducts(): LiveData<List<RecentProductBO>> {
        return recentProductsLiveData
    }

    /**
     * Each call builds a fresh LiveData, unlike the shared one returned above.
     */
    fun getRecentProducts(untilDate: Date): LiveData<List<RecentProductBO>> {
        val limit = ResourceUtil.getInteger(R.integer.product_detail_recent_products_num_items) + 1 //One item more than the configured count
        val ldDBO = recentProductDAO.getAll(untilDate, limit)
        return Transformations.map(ldDBO) { t -> RecentProductMapper.dboToBo(t!!) }
    }

    fun addProductToRecent(productBO: ProductBundleBO) {
        // A bundle without productDetail is ignored, and nothing is stored.
        if (productBO.productDetail != null) {
            LooperUtils.run { recentProductDAO.insert(RecentProductMapper.boToDbo(productBO)) }
        }
    }

    fun clear() {
        LooperUtils.run { recentProductDAO.deleteAll() }
    }

    fun findProduct(productId: Long): LiveData<RecentProductBO> {
        val ldDBO = recentProductDAO.find(productId)
        // Emits null if the DAO emits null for this productId.
        @Suppress("UNCHECKED_CAST")
        return Transformations.map(ldDBO) { t -> t?.let { RecentProductMapper.dboToBo(it) } } as LiveData<RecentProductBO>
    }

    fun count(): LiveData<Int> {
        return recentProductDAO.count()
    }

    /**
     * Returns null until the shared LiveData has mapped a value. Transformations.map only runs
     * while the result has an active observer, so with no observer this can stay null or stale.
     */
    fun getRecentProductsValue(): List<RecentProductBO>? {
        return recentProductsLiveData.value
    }
}

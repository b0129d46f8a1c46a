package es.braratra.android.project.local.customizeproduct

import es.braratra.android.project.model.customizeproduct.ProductCustomizationPropertiesBO
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

/**
 * The customization config of each store, kept in memory for as long as the app runs.
 */
class CustomizeProductCacheDataSource @Inject constructor() {

    private val configByStore = ConcurrentHashMap<Long, ProductCustomizationPropertiesBO>()

    /**
     * Null when nothing is kept for the store yet.
     */
    suspend fun getCustomizeProductConfig(storeId: Long): ProductCustomizationPropertiesBO? = configByStore[storeId]

    suspend fun saveCustomizeProductConfig(storeId: Long, config: ProductCustomizationPropertiesBO) {
        configByStore[storeId] = config
    }
}
